/*
 * Carries one piece of user feedback: its type, text, contact name, email, phone and the sending
 * user's id and name. It has setters only, so code can fill it before sending but cannot read the
 * fields back through this class; the id comes from IdEntity.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * A user's feedback. It is only sent to the server, never read back.
 */
public class Feedback extends IdEntity {

	/**反馈类型。*/
	private String feedbackType;

	/**反馈内容。*/
	private String feedbackText;

	/**联系人。*/
	private String feedbackUser;

	/**邮箱。*/
	private String feedbackEmail;

	/**电话。*/
	private String feedbackPhone;

	/**用户主键。*/
	private Long userId;

	/**用户名称。*/
	private String userName;

        public void setFeedbackType(String feedbackType) {
            this.feedbackType = feedbackType;
        }

        public void setFeedbackText(String feedbackText) {
            this.feedbackText = feedbackText;
        }

        public void setFeedbackUser(String feedbackUser) {
            this.feedbackUser = feedbackUser;
        }

        public void setFeedbackEmail(String feedbackEmail) {
            this.feedbackEmail = feedbackEmail;
        }

        public void setFeedbackPhone(String feedbackPhone) {
            this.feedbackPhone = feedbackPhone;
        }

        /**
         * userId and userName are independent values, and setting one does not fill the other.
         */
        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
}
