package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Cart;

/**
 * 购物车分页数据
 */
public class CartBean extends PageBean<Cart> {
}
