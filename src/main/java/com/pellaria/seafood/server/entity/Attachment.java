/*
 * Data holder for a file tied to a seafood item: its path, a media type code and a numeric
 * attachment type, the last kept as a Short so it can be null. The codes are not checked here; any
 * string or Short is accepted.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * A file attached to a seafood item, such as a picture.
 */
public class Attachment extends IdEntity {

	/**文件路径。*/
	private String attachmentFilepath;

	/**媒体类型（P图片）。*/
	private String attachmentMediatype;

	/**附件类型（2轮播图）。*/
	private Short attachmentType;

        public String getAttachmentFilepath() {
            return attachmentFilepath;
        }

        public void setAttachmentFilepath(String attachmentFilepath) {
            this.attachmentFilepath = attachmentFilepath;
        }

        public String getAttachmentMediatype() {
            return attachmentMediatype;
        }

        public void setAttachmentMediatype(String attachmentMediatype) {
            this.attachmentMediatype = attachmentMediatype;
        }

        public Short getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(Short attachmentType) {
            this.attachmentType = attachmentType;
        }
}
