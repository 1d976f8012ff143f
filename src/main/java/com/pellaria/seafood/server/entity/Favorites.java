/*
 * Links one user, by userId, to one city seafood item, by foreignKey, and can also carry the
 * loaded item in seafoodCity; the id itself comes from IdEntity.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * A seafood item a user has kept in the favourites.
 */
public class Favorites extends IdEntity {

	/**收藏对象主键（城区海鲜）。*/
	private Long foreignKey;

	/**用户主键。*/
	private Long userId;

	/**城区海鲜。*/
	private SeafoodCity seafoodCity;

        public Long getForeignKey() {
            return foreignKey;
        }

        /**
         * foreignKey and seafoodCity are set separately, and nothing in this class keeps
         * foreignKey equal to the id of seafoodCity.
         */
        public void setForeignKey(Long foreignKey) {
            this.foreignKey = foreignKey;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public SeafoodCity getSeafoodCity() {
            return seafoodCity;
        }

        public void setSeafoodCity(SeafoodCity seafoodCity) {
            this.seafoodCity = seafoodCity;
        }
}
