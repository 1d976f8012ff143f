/*
 * Declares operations on addresses, carts, comments, favorites, feedback, orders, messages and
 * seafood-city entries, mostly keyed by Long ids. Each paged query takes a Pagination and returns
 * a ResultBean of its entity type; the other reads return single entities, lists or counts. Order
 * handling spans submitOrder, payOrderByPk, cancelOrderByPk, deleteOrder and buyOrderAgain.
 */
package com.pellaria.seafood.server.hessian.service;

import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.entity.Feedback;
import com.pellaria.seafood.server.entity.Message;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.SeafoodCity;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.ArrayList;
import java.util.List;

public interface DocumentHessianService {
	
	void addAddress(Address address);

	void addCart(Long userId, Long goodsId, Double count);
	
	/**
	 * One again flag is passed for the whole list of comments.
	 */
	void addComment(Long orderId, List<Comment> comments, int again);

	Favorites addFavorites(Favorites favorites);

	void addFeedback(Feedback feedback);

	List<Cart> buyOrderAgain(Long orderId);

	void cancelOrderByPk(Long orderId);

	/**
	 * Removes several addresses in one call from a list of primary keys; deleteCartByPkMore does
	 * the same for carts.
	 */
	void deleteAddressByPkMore(List<Long> addressId);

	void deleteCartByPkMore(List<Long> cartId);

	/**
	 * A favorite is found by its user and goods id pair, not by a key of its own;
	 * getFavoritesByUserId takes the same pair.
	 */
	void deleteFavoritesByUserId(Long userId, Long goodsId);

	void deleteOrder(Long orderId);

	Address getAddress(Long addressId);

	List<Address> getAddressByUserId(Long userId);

	ResultBean<Address> getAddressPage(Pagination pagination);

	/**
	 * The order number is passed as a String.
	 */
	List<Comment> getByNowLog(Long userId, Long foreignKey, String orderNumber);

	int getCartCount(Long userId);

	ResultBean<Cart> getCartPage(Pagination pagination);

	List<Comment> getCommentByList(Long seafoodCityId);

	ResultBean<Comment> getCommentPage(Pagination pagination);

	Favorites getFavoritesByUserId(Long userId, Long goodsId);

	ResultBean<Favorites> getFavoritesPage(Pagination pagination);

	Message getMessage(Long pk);

	ResultBean<Message> getMessagePage(Pagination pagination);

	Order getOrder(Long orderId);

	ResultBean<Order> getOrderPage(Pagination pagination);

	SeafoodCity getSeafoodcity(Long seafoodCityId);

	void payOrderByPk(Long orderId);

	/**
	 * Takes the cart items as a concrete ArrayList together with the order and delivery address,
	 * and returns an Order.
	 */
	Order submitOrder(Order order, ArrayList<Cart> items, Address addr);

	int getNewsMessageCount(Long userId);

	ResultBean<SeafoodCity> getSeafoodCityPage(Pagination pagination);

}
