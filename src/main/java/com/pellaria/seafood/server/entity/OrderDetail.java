/*
 * Holds one order line: the city seafood item's key and name, its price and its quantity, and
 * optionally the loaded item. Price and quantity are both Double, so fractional quantities are
 * allowed; a line's amount is itemNum times itemPrice, which OrderService.getPriceCount sums in
 * the tests.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * One item of an order.
 */
public class OrderDetail extends IdEntity {

	/**商品主键（城区海鲜）。*/
	private Long itemId;

	/**商品名称。*/
	private String itemName;

	/**商品价格。*/
	private Double itemPrice;

	/**数量。*/
	private Double itemNum;

	/**城区海鲜。*/
	private SeafoodCity seafoodCity;

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public Double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(Double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public Double getItemNum() {
            return itemNum;
        }

        /**
         * The value is a boxed Double, so a quantity that was never set stays null, and arithmetic
         * that unboxes it throws NullPointerException.
         */
        public void setItemNum(Double itemNum) {
            this.itemNum = itemNum;
        }

        public SeafoodCity getSeafoodCity() {
            return seafoodCity;
        }

        public void setSeafoodCity(SeafoodCity seafoodCity) {
            this.seafoodCity = seafoodCity;
        }
}
