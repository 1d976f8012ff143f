/*
 * Describes the newest app version offered by the server: a numeric version code, a display name,
 * the change log and the download location. The class only stores these values and compares
 * nothing itself.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * The latest app version published by the server.
 */
public class Update extends IdEntity {

	/**版本号。*/
	private Integer versionCode;

	/**版本名称。*/
	private String versionName;

	/**更新内容。*/
	private String updateLog;

	/**下载地址。*/
	private String downloadUrl;

        /**
         * The code is a boxed Integer, so an unset code reads as null rather than 0.
         */
        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
}
