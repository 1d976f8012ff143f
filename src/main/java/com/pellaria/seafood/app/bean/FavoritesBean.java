package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Favorites;

/**
 * 收藏分页数据
 */
public class FavoritesBean extends PageBean<Favorites> {
}
