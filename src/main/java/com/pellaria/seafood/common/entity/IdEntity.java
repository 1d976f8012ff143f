package com.pellaria.seafood.common.entity;

import java.io.Serializable;

/**
 * Base of every entity: the boxed primary key. Serializable, so entities travel over Hessian and
 * through Intents.
 */
public class IdEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**主键。*/
	private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
}
