package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Order;

/**
 * 订单分页数据
 */
public class OrderBean extends PageBean<Order> {
}
