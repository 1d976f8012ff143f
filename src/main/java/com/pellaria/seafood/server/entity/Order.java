/*
 * Holds one order as the app sends and reads it: number, creation date, ordering user, delivery
 * address and receiver, delivery date and type, pay type, comment flag, remark and its item rows.
 * Status, pay type and delivery type are raw Short codes rather than enum values, so callers turn
 * them into labels; in the tests OrderService.convertStatus, convertPayType and
 * convertDeliveryType do this. The setter keeps the item list passed to it, so the order and the
 * caller then share that list.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

import java.util.Date;
import java.util.List;

/**
 * An order with its items. orderStatus, payType and deliveryType hold the codes of EnumOrderStatus,
 * EnumPayType and EnumDeliveryType.
 */
public class Order extends IdEntity {

	/**订单编号。*/
	private String orderNumber;

	/**下单日期。*/
	private Date orderCreatedate;

	/**订单状态。*/
	private Short orderStatus;

	/**下单用户主键。*/
	private Long orderUserid;

	/**下单用户名称。*/
	private String orderUsername;

	/**收货地址。*/
	private String addressText;

	/**收货人。*/
	private String addressUser;

	/**联系电话。*/
	private String addressPhone;

	/**送货（提货）时间。*/
	private Date deliveryDate;

	/**配送方式。*/
	private Short deliveryType;

	/**支付方式。*/
	private Short payType;

	/**是否已评价（0未评价）。*/
	private Short isComment;

	/**备注。*/
	private String remark;

	/**订单明细。*/
	private List<OrderDetail> orderDetailList;

        public String getOrderNumber() {
            return orderNumber;
        }

        /**
         * orderNumber is the text shown on the booking result and pay screens; it is separate from
         * the numeric id that comes from IdEntity.
         */
        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public Date getOrderCreatedate() {
            return orderCreatedate;
        }

        public void setOrderCreatedate(Date orderCreatedate) {
            this.orderCreatedate = orderCreatedate;
        }

        /**
         * Returns the raw code; after paying, the tests compare it with
         * EnumOrderStatus.PAYED.getStatus().
         */
        public Short getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Short orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Long getOrderUserid() {
            return orderUserid;
        }

        public void setOrderUserid(Long orderUserid) {
            this.orderUserid = orderUserid;
        }

        /**
         * orderUsername has a setter but no getter, so through this class it can be written but
         * not read back.
         */
        public void setOrderUsername(String orderUsername) {
            this.orderUsername = orderUsername;
        }

        public String getAddressText() {
            return addressText;
        }

        public void setAddressText(String addressText) {
            this.addressText = addressText;
        }

        public String getAddressUser() {
            return addressUser;
        }

        public void setAddressUser(String addressUser) {
            this.addressUser = addressUser;
        }

        public String getAddressPhone() {
            return addressPhone;
        }

        public void setAddressPhone(String addressPhone) {
            this.addressPhone = addressPhone;
        }

        public Date getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(Date deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public Short getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(Short deliveryType) {
            this.deliveryType = deliveryType;
        }

        public Short getPayType() {
            return payType;
        }

        public void setPayType(Short payType) {
            this.payType = payType;
        }

        /**
         * Per its field note, 0 means not yet commented; other values are not checked here.
         */
        public Short getIsComment() {
            return isComment;
        }

        public void setIsComment(Short isComment) {
            this.isComment = isComment;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored list itself, which stays null until the setter is called; changing
         * that list changes this order's items.
         */
        public List<OrderDetail> getOrderDetailList() {
            return orderDetailList;
        }

        public void setOrderDetailList(List<OrderDetail> orderDetailList) {
            this.orderDetailList = orderDetailList;
        }
}
