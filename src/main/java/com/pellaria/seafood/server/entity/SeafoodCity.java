/*
 * Holds one seafood's city-level listing as a mutable bean: several prices, a price date, a
 * promotion window, stock and counters, display and sales flags kept as Short codes, ordering,
 * creation details, status and remark. It links to a seafood both through the seafoodId key and
 * through an optional Seafood object, and carries a list of Comment objects. Each getter and
 * setter reads or writes one private field directly, with no checks across fields, so any
 * agreement among prices, dates and flags depends on the code that fills the record.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

import java.util.Date;
import java.util.List;

/**
 * All fields are boxed types and start as null; an expression such as getIsHot() == 1 unboxes the
 * Short and throws NullPointerException when isHot was never set.
 */
public class SeafoodCity extends IdEntity {
    
        /**海鲜主键。*/
        private Long seafoodId;
        
	/**城区编码。*/
	private String cityCode;
        
	/**进价。*/
	private Double inPrice;
        
	/**市场价。*/
	private Double marketPrice;
        
	/**会员价。*/
	private Double memberPrice;
        
	/**促销价。*/
	private Double promotePrice;
        
	/**报价。*/
	private Double outPrice;
        
	/**报价日期。*/
	private Date priceDate;
        
	/**模拟销售单位。*/
	private Short salesType;
        
	/**模拟销售数量。*/
	private Double salesCount;
        
	/**促销开始日期。*/
	private Date promoteStartdate;
        
	/**促销结束日期。*/
	private Date promoteEnddate;
        
	/**库存数量。*/
	private Double stockNumber;
        
	/**收藏次数。*/
	private Integer favoritesCount;
        
	/**评价次数。*/
	private Integer reviewCount;
        
	/**价格是否可见。*/
	private Short isPrice;
        
	/**是否热销。*/
	private Short isHot;
        
	/**是否推荐。*/
	private Short isCommend;
        
	/**是否爆款。*/
	private Short isMore;
        
	/**是否是折扣商品。*/
	private Short isDiscount;
        
	/**商品折扣数量。*/
	private Double discountNum;
        
	/**商品预付款比例。*/
	private Double prepayRatio;
        
	/**商品前台是否可见。*/
	private Short isDisplay;
        
	/**排序。*/
	private Integer orderNo;
        
	/**创建人。*/
	private Long createAuthor;
        
	/**创建日期。*/
	private Date createDate;
        
	/**状态（0无效；1有效）。*/
	private Short status;
        
	/**备注。*/
	private String remark;
        
	/**
	 * The optional full Seafood record sits beside seafoodId, but setSeafood does not copy its key
	 * into seafoodId and setSeafoodId does not clear it, so the two can disagree when only one is
	 * updated.
	 */
	private Seafood seafood;
        
	/**
	 * The comment list is held by reference and stays null until setCommentList is called.
	 */
	private List<Comment> commentList;

        public Long getSeafoodId() {
            return seafoodId;
        }

        public void setSeafoodId(Long seafoodId) {
            this.seafoodId = seafoodId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * The in, market, member, promote and out prices are separate Doubles with no rule linking
         * them here, so a promote price above the market price, for example, is stored as given.
         */
        public Double getInPrice() {
            return inPrice;
        }

        public void setInPrice(Double inPrice) {
            this.inPrice = inPrice;
        }

        public Double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(Double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public Double getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(Double memberPrice) {
            this.memberPrice = memberPrice;
        }

        public Double getPromotePrice() {
            return promotePrice;
        }

        public void setPromotePrice(Double promotePrice) {
            this.promotePrice = promotePrice;
        }

        public Double getOutPrice() {
            return outPrice;
        }

        public void setOutPrice(Double outPrice) {
            this.outPrice = outPrice;
        }

        /**
         * Returns the stored Date instance itself; because java.util.Date is mutable, calling
         * setTime on the result changes this record's price date.
         */
        public Date getPriceDate() {
            return priceDate;
        }

        public void setPriceDate(Date priceDate) {
            this.priceDate = priceDate;
        }

        public Short getSalesType() {
            return salesType;
        }

        public void setSalesType(Short salesType) {
            this.salesType = salesType;
        }

        public Double getSalesCount() {
            return salesCount;
        }

        public void setSalesCount(Double salesCount) {
            this.salesCount = salesCount;
        }

        public Date getPromoteStartdate() {
            return promoteStartdate;
        }

        /**
         * The start is stored without comparing it to promoteEnddate, so a window whose start
         * falls after its end is accepted; a check that a moment lies inside the window must also
         * handle either date being null.
         */
        public void setPromoteStartdate(Date promoteStartdate) {
            this.promoteStartdate = promoteStartdate;
        }

        public Date getPromoteEnddate() {
            return promoteEnddate;
        }

        public void setPromoteEnddate(Date promoteEnddate) {
            this.promoteEnddate = promoteEnddate;
        }

        public Double getStockNumber() {
            return stockNumber;
        }

        public void setStockNumber(Double stockNumber) {
            this.stockNumber = stockNumber;
        }

        public Integer getFavoritesCount() {
            return favoritesCount;
        }

        public void setFavoritesCount(Integer favoritesCount) {
            this.favoritesCount = favoritesCount;
        }

        public Integer getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(Integer reviewCount) {
            this.reviewCount = reviewCount;
        }

        /**
         * The is-prefixed fields are Short codes rather than booleans, and the class defines no
         * constants for their values, so callers compare them against numeric codes.
         */
        public Short getIsPrice() {
            return isPrice;
        }

        public void setIsPrice(Short isPrice) {
            this.isPrice = isPrice;
        }

        public Short getIsHot() {
            return isHot;
        }

        public void setIsHot(Short isHot) {
            this.isHot = isHot;
        }

        public Short getIsCommend() {
            return isCommend;
        }

        public void setIsCommend(Short isCommend) {
            this.isCommend = isCommend;
        }

        public Short getIsMore() {
            return isMore;
        }

        public void setIsMore(Short isMore) {
            this.isMore = isMore;
        }

        public Short getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(Short isDiscount) {
            this.isDiscount = isDiscount;
        }

        public Double getDiscountNum() {
            return discountNum;
        }

        public void setDiscountNum(Double discountNum) {
            this.discountNum = discountNum;
        }

        public Double getPrepayRatio() {
            return prepayRatio;
        }

        /**
         * The ratio is kept as given with no bounds check, so a value such as 1.5 or a negative
         * number is stored unchanged.
         */
        public void setPrepayRatio(Double prepayRatio) {
            this.prepayRatio = prepayRatio;
        }

        public Short getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(Short isDisplay) {
            this.isDisplay = isDisplay;
        }

        /**
         * Nothing here assigns a default order number, so sorting listings by this Integer must
         * decide where null values go.
         */
        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

        public Long getCreateAuthor() {
            return createAuthor;
        }

        public void setCreateAuthor(Long createAuthor) {
            this.createAuthor = createAuthor;
        }

        /**
         * Like the other Date getters, this returns the stored mutable instance rather than a
         * copy.
         */
        public Date getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Date createDate) {
            this.createDate = createDate;
        }

        /**
         * The setter accepts any Short, including null or codes other than the two documented
         * ones, so a validity test should compare against 1 rather than check for nonzero.
         */
        public Short getStatus() {
            return status;
        }

        public void setStatus(Short status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Seafood getSeafood() {
            return seafood;
        }

        public void setSeafood(Seafood seafood) {
            this.seafood = seafood;
        }

        /**
         * Returns the stored list itself, null until set, so edits made through the result change
         * this record's comments.
         */
        public List<Comment> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<Comment> commentList) {
            this.commentList = commentList;
        }
}
