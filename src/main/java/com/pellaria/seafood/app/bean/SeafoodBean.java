package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.SeafoodCity;

/**
 * 海鲜分页数据
 */
public class SeafoodBean extends PageBean<SeafoodCity> {
}
