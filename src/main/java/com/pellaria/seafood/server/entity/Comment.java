/*
 * Data holder for one review: the item it concerns, the reviewer's id and name, a score, text and
 * date, plus price and quantity fields. The setters take any Double or null, so the score range
 * named on commentScore is not enforced here.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

import java.util.Date;

/**
 * A user's comment on one seafood item of an order.
 */
public class Comment extends IdEntity {

	/**评价对象主键（城区海鲜）。*/
	private Long foreignKey;

	/**用户主键。*/
	private Long userId;

	/**用户名称。*/
	private String userName;

	/**评分（0-5）。*/
	private Double commentScore;

	/**评价内容。*/
	private String commentText;

	/**评价日期。*/
	private Date commentDate;

	/**商品价格。*/
	private Double itemPrice;

	/**商品数量。*/
	private Double itemNumber;

        public Long getForeignKey() {
            return foreignKey;
        }

        public void setForeignKey(Long foreignKey) {
            this.foreignKey = foreignKey;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Double getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(Double commentScore) {
            this.commentScore = commentScore;
        }

        public String getCommentText() {
            return commentText;
        }

        public void setCommentText(String commentText) {
            this.commentText = commentText;
        }

        public Date getCommentDate() {
            return commentDate;
        }

        /**
         * The given Date object is stored as is, not copied, so later changes to it by the caller
         * show up here.
         */
        public void setCommentDate(Date commentDate) {
            this.commentDate = commentDate;
        }

        public void setItemPrice(Double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemNumber(Double itemNumber) {
            this.itemNumber = itemNumber;
        }
}
