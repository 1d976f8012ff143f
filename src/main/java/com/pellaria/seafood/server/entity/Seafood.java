/*
 * Holds one seafood product record as a mutable bean: descriptive text fields, numeric quantities
 * and rating scores, the key of an owning factory, and one attachment plus a list of attachments.
 * Every member is a private field with a public getter and setter that read or write it directly,
 * with no validation, conversion or defaulting, so each field stays null until its setter runs.
 * The class extends IdEntity, so whatever that base declares travels with each record. Callers can
 * fill it by calling setters in any order, because no setter depends on another having run first.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

import java.util.List;

/**
 * Every field uses a reference type, including the numeric ones, so an absent value is null rather
 * than zero; code that unboxes a getter result into a primitive double or long throws
 * NullPointerException when that field was never set.
 */
public class Seafood extends IdEntity {

        /**
         * Only the factory key is kept, as a Long, and no factory object is held, so turning the
         * key into a factory happens outside this class; null means no factory has been assigned.
         */
        private Long factoryId;
        
	/**海鲜名称。*/
	private String seafoodName;
        
	/**海鲜英文名称。*/
	private String seafoodEnname;
        
	/**海鲜学名。*/
	private String seafoodFullname;
        
	/**海鲜别名。*/
	private String seafoodAliasname;
        
	/**海鲜种类。*/
	private String seafoodType;
        
	/**海鲜存储方式。*/
	private String seafoodStoretype;
        
	/**海鲜编码。*/
	private String seafoodCode;
        
	/**海鲜描述。*/
	private String seafoodDesc;
        
	/**海鲜小贴士。*/
	private String seafoodTips;
        
	/**保护级别。*/
	private String seafoodLevel;
        
	/**海鲜入册。*/
	private String seafoodBook;
        
	/**产地。*/
	private String seafoodArea;
        
	/**管理主体。*/
	private String seafoodPerson;
        
	/**营养价值。*/
	private String seafoodEffect;
        
	/**适用范围。*/
	private String seafoodPlace;
        
	/**制法。*/
	private String seafoodMake;
        
	/**酒店服务。*/
	private String seafoodHotel;
        
	/**件数。*/
	private Double seafoodNumber;
        
	/**包装。*/
	private String seafoodPackage;
        
	/**重量。*/
	private Double seafoodWeight;
        
	/**品质特性。*/
	private String seafoodQuality;
        
	/**添加剂。*/
	private String seafoodAdditive;
        
	/**加工技术。*/
	private String seafoodProcess;
        
	/**国标码。*/
	private String seafoodGbno;
        
	/**热点。*/
	private Double hotIndex;
        
	/**推荐。*/
	private Double commendIndex;
        
	/**营养。*/
	private Double nutritionIndex;
        
	/**口味。*/
	private Double tasteIndex;
        
	/**备注。*/
	private String remark;
        
        /**
         * This single attachment is independent of attachmentList, so setting one never fills or
         * checks the other, and a record may carry one, both or neither.
         */
        private Attachment attachment;
        
        /**
         * The list is stored by reference exactly as passed in, and it is null rather than empty
         * until setAttachmentList is called, so iterate it only after a null check.
         */
        private List<Attachment> attachmentList;

        
        /**
         * Returns the boxed key as stored; comparing two results with == tests object identity, so
         * factory keys such as 1000, outside the small range Long caches, can differ under ==
         * while equal under equals.
         */
        public Long getFactoryId() {
            return factoryId;
        }

        public void setFactoryId(Long factoryId) {
            this.factoryId = factoryId;
        }

        /**
         * Text fields such as the name are returned exactly as stored, with no trimming, so a name
         * set as " Crab " keeps its spaces.
         */
        public String getSeafoodName() {
            return seafoodName;
        }

        public void setSeafoodName(String seafoodName) {
            this.seafoodName = seafoodName;
        }

        public String getSeafoodEnname() {
            return seafoodEnname;
        }

        public void setSeafoodEnname(String seafoodEnname) {
            this.seafoodEnname = seafoodEnname;
        }

        public String getSeafoodFullname() {
            return seafoodFullname;
        }

        public void setSeafoodFullname(String seafoodFullname) {
            this.seafoodFullname = seafoodFullname;
        }

        public String getSeafoodAliasname() {
            return seafoodAliasname;
        }

        public void setSeafoodAliasname(String seafoodAliasname) {
            this.seafoodAliasname = seafoodAliasname;
        }

        public String getSeafoodType() {
            return seafoodType;
        }

        public void setSeafoodType(String seafoodType) {
            this.seafoodType = seafoodType;
        }

        public String getSeafoodStoretype() {
            return seafoodStoretype;
        }

        public void setSeafoodStoretype(String seafoodStoretype) {
            this.seafoodStoretype = seafoodStoretype;
        }

        public String getSeafoodCode() {
            return seafoodCode;
        }

        public void setSeafoodCode(String seafoodCode) {
            this.seafoodCode = seafoodCode;
        }

        public String getSeafoodDesc() {
            return seafoodDesc;
        }

        public void setSeafoodDesc(String seafoodDesc) {
            this.seafoodDesc = seafoodDesc;
        }

        public String getSeafoodTips() {
            return seafoodTips;
        }

        public void setSeafoodTips(String seafoodTips) {
            this.seafoodTips = seafoodTips;
        }

        public String getSeafoodLevel() {
            return seafoodLevel;
        }

        public void setSeafoodLevel(String seafoodLevel) {
            this.seafoodLevel = seafoodLevel;
        }

        public String getSeafoodBook() {
            return seafoodBook;
        }

        public void setSeafoodBook(String seafoodBook) {
            this.seafoodBook = seafoodBook;
        }

        public String getSeafoodArea() {
            return seafoodArea;
        }

        public void setSeafoodArea(String seafoodArea) {
            this.seafoodArea = seafoodArea;
        }

        public String getSeafoodPerson() {
            return seafoodPerson;
        }

        public void setSeafoodPerson(String seafoodPerson) {
            this.seafoodPerson = seafoodPerson;
        }

        public String getSeafoodEffect() {
            return seafoodEffect;
        }

        public void setSeafoodEffect(String seafoodEffect) {
            this.seafoodEffect = seafoodEffect;
        }

        public String getSeafoodPlace() {
            return seafoodPlace;
        }

        public void setSeafoodPlace(String seafoodPlace) {
            this.seafoodPlace = seafoodPlace;
        }

        public String getSeafoodMake() {
            return seafoodMake;
        }

        public void setSeafoodMake(String seafoodMake) {
            this.seafoodMake = seafoodMake;
        }

        public String getSeafoodHotel() {
            return seafoodHotel;
        }

        public void setSeafoodHotel(String seafoodHotel) {
            this.seafoodHotel = seafoodHotel;
        }

        /**
         * The item count is a Double, so fractional counts such as 2.5 can be stored, and nothing
         * here rounds or rejects them.
         */
        public Double getSeafoodNumber() {
            return seafoodNumber;
        }

        public void setSeafoodNumber(Double seafoodNumber) {
            this.seafoodNumber = seafoodNumber;
        }

        public String getSeafoodPackage() {
            return seafoodPackage;
        }

        public void setSeafoodPackage(String seafoodPackage) {
            this.seafoodPackage = seafoodPackage;
        }

        public Double getSeafoodWeight() {
            return seafoodWeight;
        }

        /**
         * Accepts any Double, including null, negative values or NaN, and stores it unchanged, so
         * any range rule must be applied before this call.
         */
        public void setSeafoodWeight(Double seafoodWeight) {
            this.seafoodWeight = seafoodWeight;
        }

        public String getSeafoodQuality() {
            return seafoodQuality;
        }

        public void setSeafoodQuality(String seafoodQuality) {
            this.seafoodQuality = seafoodQuality;
        }

        public String getSeafoodAdditive() {
            return seafoodAdditive;
        }

        public void setSeafoodAdditive(String seafoodAdditive) {
            this.seafoodAdditive = seafoodAdditive;
        }

        public String getSeafoodProcess() {
            return seafoodProcess;
        }

        public void setSeafoodProcess(String seafoodProcess) {
            this.seafoodProcess = seafoodProcess;
        }

        public String getSeafoodGbno() {
            return seafoodGbno;
        }

        public void setSeafoodGbno(String seafoodGbno) {
            this.seafoodGbno = seafoodGbno;
        }

        /**
         * The hot, commend, nutrition and taste scores are separate Doubles with no common scale
         * enforced here; a sort on one of them must place null scores itself, since
         * Double.compareTo throws on a null argument.
         */
        public Double getHotIndex() {
            return hotIndex;
        }

        public void setHotIndex(Double hotIndex) {
            this.hotIndex = hotIndex;
        }

        public Double getCommendIndex() {
            return commendIndex;
        }

        public void setCommendIndex(Double commendIndex) {
            this.commendIndex = commendIndex;
        }

        public Double getNutritionIndex() {
            return nutritionIndex;
        }

        public void setNutritionIndex(Double nutritionIndex) {
            this.nutritionIndex = nutritionIndex;
        }

        public Double getTasteIndex() {
            return tasteIndex;
        }

        public void setTasteIndex(Double tasteIndex) {
            this.tasteIndex = tasteIndex;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the same Attachment instance that was set, so changes made to it through this
         * getter show up on the record.
         */
        public Attachment getAttachment() {
            return attachment;
        }

        public void setAttachment(Attachment attachment) {
            this.attachment = attachment;
        }

        /**
         * Hands back the stored list itself, not a copy: adding to or removing from the returned
         * list changes this record's attachments, and later edits to a list passed to
         * setAttachmentList have the same effect.
         */
        public List<Attachment> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<Attachment> attachmentList) {
            this.attachmentList = attachmentList;
        }
        
}
