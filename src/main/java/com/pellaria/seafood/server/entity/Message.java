/*
 * Holds one message for users: a title, a text, a type kept as a String constant name, a Short
 * mode, a send date and a Short status. Every field is a plain property with no checks, so any
 * String or Short value is accepted as given.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

import java.util.Date;

/**
 * A message sent to users. messageType holds the name of an EnumMessageType constant.
 */
public class Message extends IdEntity {

	/**消息标题。*/
	private String messageTitle;

	/**消息内容。*/
	private String messageText;

	/**消息类型。*/
	private String messageType;

	/**消息方式。*/
	private Short messageMode;

	/**发送日期。*/
	private Date sendDate;

	/**状态（1未读）。*/
	private Short status;

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessageText() {
            return messageText;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }

        public String getMessageType() {
            return messageType;
        }

        /**
         * Stores the text as given, without checking that it names an existing enum constant.
         */
        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public Short getMessageMode() {
            return messageMode;
        }

        public void setMessageMode(Short messageMode) {
            this.messageMode = messageMode;
        }

        public Date getSendDate() {
            return sendDate;
        }

        public void setSendDate(Date sendDate) {
            this.sendDate = sendDate;
        }

        /**
         * Its field note gives 1 the meaning unread; this class gives no other value any meaning
         * and returns the raw code.
         */
        public Short getStatus() {
            return status;
        }

        public void setStatus(Short status) {
            this.status = status;
        }
}
