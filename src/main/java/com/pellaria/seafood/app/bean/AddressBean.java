package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Address;

/**
 * 地址分页数据
 */
public class AddressBean extends PageBean<Address> {
}
