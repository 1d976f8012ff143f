/*
 * Stand-in for the seafood server, which can't be had here: the three Hessian services of
 * com.pellaria.seafood.server.hessian.service, kept in memory and seeded from stubs/seafood-data.txt.
 */
package com.pellaria.seafood.stub;

import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.Attachment;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.EnumDeliveryType;
import com.pellaria.seafood.server.entity.EnumOrderStatus;
import com.pellaria.seafood.server.entity.EnumPayType;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.entity.Feedback;
import com.pellaria.seafood.server.entity.Message;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;
import com.pellaria.seafood.server.entity.Seafood;
import com.pellaria.seafood.server.entity.SeafoodCity;
import com.pellaria.seafood.server.entity.Update;
import com.pellaria.seafood.server.entity.User;
import com.pellaria.seafood.server.entity.UserInfo;
import com.pellaria.seafood.server.hessian.service.DocumentHessianService;
import com.pellaria.seafood.server.hessian.service.MediaHessianService;
import com.pellaria.seafood.server.hessian.service.SystemHessianService;
import com.pellaria.seafood.server.page.PageRowBounds;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * 海鲜服务器替身：http://HOST:8080/seafood/hessian/{document,media,system}HessianService，
 * 数据在内存中。调用方传的参数与接口的参数名不一致时，以调用方为准。
 */
public class SeafoodServer implements DocumentHessianService, MediaHessianService, SystemHessianService {

	/**数据文件，相对于工作目录（项目根目录）*/
	private static final String DATA_FILE = "stubs/seafood-data.txt";

	private static final int PORT = 8080;

	private static HttpServer http;

	private long nextId = 1000;
	private final Map<Long, SeafoodCity> seafoodCitys = new LinkedHashMap<Long, SeafoodCity>();
	private final Map<String, Map<String, String>> weathers = new HashMap<String, Map<String, String>>();
	private final List<String[]> citys = new ArrayList<String[]>();
	private Update update;
	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<Long, UserInfo> userInfos = new HashMap<Long, UserInfo>();
	/**QQ openId -> 用户id*/
	private final Map<String, Long> qqUsers = new HashMap<String, Long>();
	/**按用户id（接收人）*/
	private final Map<Long, List<Message>> messages = new HashMap<Long, List<Message>>();
	/**按用户id*/
	private final Map<Long, List<Cart>> carts = new HashMap<Long, List<Cart>>();
	private final List<Address> addresses = new ArrayList<Address>();
	private final List<Favorites> favorites = new ArrayList<Favorites>();
	private final List<Feedback> feedbacks = new ArrayList<Feedback>();
	private final List<Order> orders = new ArrayList<Order>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("seafood stand-in server on port " + PORT);
	}

	/**
	 * 在本JVM中启动服务。
	 */
	public static void start() throws Exception {
		SeafoodServer server = new SeafoodServer();
		server.load();
		http = HttpServer.create(new InetSocketAddress(HostUtils.HOST, PORT), 0);
		bind(server, "documentHessianService", DocumentHessianService.class);
		bind(server, "mediaHessianService", MediaHessianService.class);
		bind(server, "systemHessianService", SystemHessianService.class);
		http.start();
	}

	private static void bind(Object service, String name, Class<?> api) {
		final HessianSkeleton skeleton = new HessianSkeleton(service, api);
		final SerializerFactory factory = new SerializerFactory(SeafoodServer.class.getClassLoader());
		http.createContext("/seafood/hessian/" + name, exchange -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				skeleton.invoke(exchange.getRequestBody(), out, factory);
			} catch (Exception e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "x-application/hessian");
			exchange.sendResponseHeaders(200, out.size());
			exchange.getResponseBody().write(out.toByteArray());
			exchange.close();
		});
	}

	/**
	 * 读入数据文件，格式见文件开头的注释。
	 */
	private void load() throws IOException, ParseException {
		Map<Long, Seafood> seafoods = new HashMap<Long, Seafood>();
		for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "seafood":
				Seafood seafood = new Seafood();
				seafood.setId(Long.valueOf(f[1]));
				seafood.setSeafoodName(f[2]);
				seafood.setSeafoodType(f[3]);
				seafood.setSeafoodStoretype(f[4]);
				seafood.setSeafoodPlace(f[5]);
				seafood.setSeafoodDesc(f[6]);
				seafood.setSeafoodTips(f[7]);
				seafood.setSeafoodPerson(f[8]);
				seafood.setSeafoodMake(f[9]);
				seafood.setSeafoodHotel(f[10]);
				seafood.setCommendIndex(Double.valueOf(f[11]));
				seafood.setAttachmentList(new ArrayList<Attachment>());
				seafoods.put(seafood.getId(), seafood);
				break;
			case "attachment":
				Attachment attachment = new Attachment();
				attachment.setId(Long.valueOf(f[1]));
				attachment.setAttachmentType(Short.valueOf(f[3]));
				attachment.setAttachmentMediatype(f[4]);
				attachment.setAttachmentFilepath(f[5]);
				Seafood owner = seafoods.get(Long.valueOf(f[2]));
				owner.getAttachmentList().add(attachment);
				// 第一张列表图作为列表缩略图
				if (owner.getAttachment() == null && attachment.getAttachmentType() == 1) {
					owner.setAttachment(attachment);
				}
				break;
			case "price":
				SeafoodCity city = new SeafoodCity();
				city.setId(Long.valueOf(f[1]));
				city.setSeafoodId(Long.valueOf(f[2]));
				city.setSeafood(seafoods.get(city.getSeafoodId()));
				city.setCityCode(f[3]);
				city.setOutPrice(Double.valueOf(f[4]));
				city.setMarketPrice(Double.valueOf(f[5]));
				city.setIsMore(Short.valueOf(f[6]));
				city.setSalesCount(Double.valueOf(f[7]));
				city.setFavoritesCount(Integer.valueOf(f[8]));
				city.setReviewCount(Integer.valueOf(f[9]));
				city.setCommentList(new ArrayList<Comment>());
				seafoodCitys.put(city.getId(), city);
				break;
			case "comment":
				Comment comment = new Comment();
				comment.setId(Long.valueOf(f[1]));
				comment.setForeignKey(Long.valueOf(f[2]));
				comment.setUserId(Long.valueOf(f[3]));
				comment.setUserName(f[4]);
				comment.setCommentScore(Double.valueOf(f[5]));
				comment.setCommentDate(date(f[6]));
				comment.setCommentText(f[7]);
				seafoodCitys.get(comment.getForeignKey()).getCommentList().add(comment);
				break;
			case "weather":
				Map<String, String> weather = new HashMap<String, String>();
				weather.put("one", f[2]);
				weather.put("two", f[3]);
				weather.put("three", f[4]);
				weather.put("weather", f[5]);
				weathers.put(f[1], weather);
				break;
			case "city":
				citys.add(f);
				break;
			case "update":
				update = new Update();
				update.setVersionCode(Integer.valueOf(f[1]));
				update.setVersionName(f[2]);
				update.setDownloadUrl(f[3]);
				update.setUpdateLog(f[4]);
				break;
			case "user":
				User user = new User();
				user.setId(Long.valueOf(f[1]));
				user.setUserLoginname(f[2]);
				user.setUserPassword(f[3]);
				user.setUserName(f[4]);
				user.setUserNickname(f[5]);
				user.setUserEmail(f[6]);
				user.setUserMobile(f[7]);
				user.setUserinfoId(Long.valueOf(f[8]));
				UserInfo info = new UserInfo();
				info.setId(user.getUserinfoId());
				info.setScoreCount(Integer.valueOf(f[9]));
				info.setFruitNumber(Integer.valueOf(f[10]));
				users.put(user.getId(), user);
				userInfos.put(info.getId(), info);
				break;
			case "message":
				Message message = new Message();
				message.setId(Long.valueOf(f[1]));
				message.setMessageType(f[3]);
				message.setMessageMode(Short.valueOf(f[4]));
				message.setStatus(Short.valueOf(f[5]));
				message.setSendDate(date(f[6]));
				message.setMessageTitle(f[7]);
				message.setMessageText(f[8]);
				list(messages, Long.valueOf(f[2])).add(message);
				break;
			case "order":
				// 按购物车行下单，再换上文件里的订单id和下单时间
				ArrayList<Cart> items = new ArrayList<Cart>();
				for (String item : f[5].split(",")) {
					Cart cart = new Cart();
					cart.setItemId(Long.valueOf(item.split(":")[0]));
					cart.setItemNum(Double.valueOf(item.split(":")[1]));
					items.add(cart);
				}
				Order order = new Order();
				order.setOrderUserid(Long.valueOf(f[2]));
				order.setOrderStatus(Short.valueOf(f[3]));
				order.setAddressUser(f[6]);
				order.setAddressPhone(f[7]);
				order.setAddressText(f[8]);
				submitOrder(order, items, null);
				order.setId(Long.valueOf(f[1]));
				order.setOrderCreatedate(date(f[4]));
				break;
			}
		}
	}

	private static Date date(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
	}

	private static <T> List<T> list(Map<Long, List<T>> map, Long userId) {
		return map.computeIfAbsent(userId, k -> new ArrayList<T>());
	}

	/**参数值转成Long（Hessian可能传来Integer）*/
	private static Long id(Object value) {
		return value == null ? null : Long.valueOf(value.toString());
	}

	private static boolean empty(Object value) {
		return value == null || value.toString().isEmpty();
	}

	/**参数为空，或与值相等*/
	private static boolean match(Map<String, Object> params, String key, String value) {
		return empty(params.get(key)) || params.get(key).toString().equals(value);
	}

	/**
	 * 用PageRowBounds截取一页。
	 */
	private static <T> ResultBean<T> page(List<T> all, Pagination pagination) {
		PageRowBounds bounds = new PageRowBounds(pagination);
		bounds.setCount(all.size());
		int from = Math.min(bounds.getOffsetForPagination(), all.size());
		int to = Math.max(from, Math.min(from + bounds.getLimitForPagination(), all.size()));
		ResultBean<T> result = new ResultBean<T>();
		result.setRows(new ArrayList<T>(all.subList(from, to)));
		result.setPageCount(bounds.getPageCount());
		return result;
	}

	// ---------------------------------------------------------------- SystemHessianService

	@Override
	public Update getLastUpdate() {
		return update;
	}

	/**
	 * 参数：userLoginname, userPassword。
	 */
	@Override
	public User login(Map<String, Object> params) {
		for (User user : users.values()) {
			if (user.getUserLoginname() != null && user.getUserLoginname().equals(params.get("userLoginname"))
					&& user.getUserPassword().equals(params.get("userPassword"))) {
				user.setSessionId(UUID.randomUUID().toString());
				return user;
			}
		}
		return null;
	}

	/**
	 * 成功时返回status为null的用户；登录名已被占用时返回status为2的用户。没有用户名时用登录名（用户页显示用户名）。
	 */
	@Override
	public User register(User user) {
		for (User other : users.values()) {
			if (user.getUserLoginname() != null && user.getUserLoginname().equals(other.getUserLoginname())) {
				User exist = new User();
				exist.setStatus((short) 2);
				return exist;
			}
		}
		user.setId(nextId++);
		if (user.getUserName() == null) {
			user.setUserName(user.getUserLoginname());
		}
		user.setUserinfoId(user.getId());
		user.setSessionId(UUID.randomUUID().toString());
		UserInfo info = new UserInfo();
		info.setId(user.getUserinfoId());
		info.setScoreCount(0);
		info.setFruitNumber(0);
		users.put(user.getId(), user);
		userInfos.put(info.getId(), info);
		return user;
	}

	/**
	 * 调用方传 (sessionId, 用户id)。
	 */
	@Override
	public void logout(String sessionId, Long userId) {
		users.get(userId).setSessionId(null);
	}

	@Override
	public UserInfo getUserInfo(Long userInfoId) {
		return userInfos.get(userInfoId);
	}

	/**
	 * 成功时返回完整用户（status为null）；邮箱或手机已被别的用户使用时返回status为2的用户。
	 */
	@Override
	public User updateUser(User user) {
		for (User other : users.values()) {
			if (!other.getId().equals(user.getId())
					&& (user.getUserEmail().equals(other.getUserEmail()) || user.getUserMobile().equals(other.getUserMobile()))) {
				User exist = new User();
				exist.setStatus((short) 2);
				return exist;
			}
		}
		User stored = users.get(user.getId());
		stored.setUserNickname(user.getUserNickname());
		stored.setUserEmail(user.getUserEmail());
		stored.setUserMobile(user.getUserMobile());
		return stored;
	}

	/**
	 * 调用方传 (用户id, 旧密码, 新密码)；旧密码为null时不校验。返回2成功，1旧密码错误。
	 */
	@Override
	public int updatePwd(Long userId, String oldPwd, String newPwd) {
		User user = users.get(userId);
		if (oldPwd != null && !oldPwd.equals(user.getUserPassword())) {
			return 1;
		}
		user.setUserPassword(newPwd);
		return 2;
	}

	/**
	 * 调用方传 (登录名, 邮箱, 手机)，邮箱或手机与登录名相符时返回该用户。
	 */
	@Override
	public User checkForget(String loginname, String email, String mobile) {
		for (User user : users.values()) {
			if (Objects.equals(user.getUserLoginname(), loginname)
					&& (email != null && email.equals(user.getUserEmail())
					|| mobile != null && mobile.equals(user.getUserMobile()))) {
				return user;
			}
		}
		return null;
	}

	/**
	 * 参数：userName（QQ昵称）, userCode（QQ openId）；没有该QQ用户时新建。
	 */
	@Override
	public User loginQQ(Map<String, Object> param) {
		Long userId = qqUsers.get(param.get("userCode"));
		User user;
		if (userId == null) {
			user = new User();
			user.setUserName((String) param.get("userName"));
			user.setUserNickname(user.getUserName());
			register(user);
			qqUsers.put((String) param.get("userCode"), user.getId());
		} else {
			user = users.get(userId);
		}
		user.setSessionId(UUID.randomUUID().toString());
		return user;
	}

	// ---------------------------------------------------------------- MediaHessianService

	/**
	 * 离给定经纬度最近的城市名。
	 */
	@Override
	public String getCityLBS(Double longitude, Double latitude) {
		String name = null;
		double best = Double.MAX_VALUE;
		for (String[] city : citys) {
			double dx = Double.parseDouble(city[3]) - longitude;
			double dy = Double.parseDouble(city[4]) - latitude;
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				name = city[2];
			}
		}
		return name;
	}

	@Override
	public Map<String, String> getWeathers(String cityName) {
		return weathers.get(cityName);
	}

	// ---------------------------------------------------------------- DocumentHessianService

	@Override
	public void addAddress(Address address) {
		address.setId(nextId++);
		addresses.add(address);
	}

	/**
	 * 已在购物车中的商品累加数量。
	 */
	@Override
	public void addCart(Long userId, Long goodsId, Double count) {
		putCart(userId, goodsId, count);
	}

	private Cart putCart(Long userId, Long goodsId, Double count) {
		List<Cart> list = list(carts, userId);
		for (Cart cart : list) {
			if (cart.getItemId().equals(goodsId)) {
				cart.setItemNum(cart.getItemNum() + count);
				return cart;
			}
		}
		SeafoodCity city = seafoodCitys.get(goodsId);
		Cart cart = new Cart();
		cart.setId(nextId++);
		cart.setItemId(goodsId);
		cart.setItemName(city.getSeafood().getSeafoodName());
		cart.setItemNum(count);
		cart.setSeafoodCity(city);
		list.add(cart);
		return cart;
	}

	/**
	 * 调用方传订单id；每条评论带商品id（foreignKey），订单标记为已评价。
	 */
	@Override
	public void addComment(Long orderId, List<Comment> comments, int again) {
		for (Comment comment : comments) {
			comment.setId(nextId++);
			comment.setCommentDate(new Date());
			seafoodCitys.get(comment.getForeignKey()).getCommentList().add(comment);
		}
		getOrder(orderId).setIsComment((short) 1);
	}

	@Override
	public Favorites addFavorites(Favorites favorite) {
		favorite.setId(nextId++);
		favorite.setSeafoodCity(seafoodCitys.get(favorite.getForeignKey()));
		favorites.add(favorite);
		return favorite;
	}

	@Override
	public void addFeedback(Feedback feedback) {
		feedback.setId(nextId++);
		feedbacks.add(feedback);
	}

	/**
	 * 把订单的商品放回购物车，返回这些购物车行。
	 */
	@Override
	public List<Cart> buyOrderAgain(Long orderId) {
		Order order = getOrder(orderId);
		List<Cart> result = new ArrayList<Cart>();
		for (OrderDetail detail : order.getOrderDetailList()) {
			result.add(putCart(order.getOrderUserid(), detail.getItemId(), detail.getItemNum()));
		}
		return result;
	}

	@Override
	public void cancelOrderByPk(Long orderId) {
		getOrder(orderId).setOrderStatus(EnumOrderStatus.CANCEL.getStatus());
	}

	@Override
	public void deleteAddressByPkMore(List<Long> addressId) {
		addresses.removeIf(a -> addressId.contains(a.getId()));
	}

	@Override
	public void deleteCartByPkMore(List<Long> cartId) {
		for (List<Cart> list : carts.values()) {
			list.removeIf(c -> cartId.contains(c.getId()));
		}
	}

	@Override
	public void deleteFavoritesByUserId(Long userId, Long goodsId) {
		favorites.removeIf(f -> Objects.equals(f.getUserId(), userId) && f.getForeignKey().equals(goodsId));
	}

	@Override
	public void deleteOrder(Long orderId) {
		orders.remove(getOrder(orderId));
	}

	@Override
	public Address getAddress(Long addressId) {
		// Throws UnsupportedOperationException in this stub, whereas the DocumentHessianService
		// method it implements is declared to return an Address.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Address> getAddressByUserId(Long userId) {
		List<Address> result = new ArrayList<Address>();
		for (Address address : addresses) {
			if (Objects.equals(address.getUserId(), userId)) {
				result.add(address);
			}
		}
		return result;
	}

	/**
	 * 参数：userId。
	 */
	@Override
	public ResultBean<Address> getAddressPage(Pagination pagination) {
		return page(getAddressByUserId(id(pagination.getParams().get("userId"))), pagination);
	}

	@Override
	public List<Comment> getByNowLog(Long userId, Long foreignKey, String orderNumber) {
		// Throws UnsupportedOperationException in this stub, whereas the DocumentHessianService
		// method it implements is declared to return a list of comments.
		throw new UnsupportedOperationException();
	}

	@Override
	public int getCartCount(Long userId) {
		return list(carts, userId).size();
	}

	/**
	 * 参数：userId。
	 */
	@Override
	public ResultBean<Cart> getCartPage(Pagination pagination) {
		return page(list(carts, id(pagination.getParams().get("userId"))), pagination);
	}

	/**
	 * 调用方传商品id（SeafoodCity id）。
	 */
	@Override
	public List<Comment> getCommentByList(Long seafoodCityId) {
		return seafoodCitys.get(seafoodCityId).getCommentList();
	}

	/**
	 * 参数：foreignKey（商品id）。
	 */
	@Override
	public ResultBean<Comment> getCommentPage(Pagination pagination) {
		return page(getCommentByList(id(pagination.getParams().get("foreignKey"))), pagination);
	}

	/**
	 * 不是收藏时返回null。
	 */
	@Override
	public Favorites getFavoritesByUserId(Long userId, Long goodsId) {
		for (Favorites favorite : favorites) {
			if (Objects.equals(favorite.getUserId(), userId) && favorite.getForeignKey().equals(goodsId)) {
				return favorite;
			}
		}
		return null;
	}

	/**
	 * 参数：userId。
	 */
	@Override
	public ResultBean<Favorites> getFavoritesPage(Pagination pagination) {
		Long userId = id(pagination.getParams().get("userId"));
		List<Favorites> rows = new ArrayList<Favorites>();
		for (Favorites favorite : favorites) {
			if (Objects.equals(favorite.getUserId(), userId)) {
				rows.add(favorite);
			}
		}
		return page(rows, pagination);
	}

	/**
	 * 读取消息，未读消息标记为已读。
	 */
	@Override
	public Message getMessage(Long pk) {
		for (List<Message> list : messages.values()) {
			for (Message message : list) {
				if (message.getId().equals(pk)) {
					message.setStatus((short) 0);
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * 参数：receiverId（用户id），messageType（EnumMessageType名，可空）。
	 */
	@Override
	public ResultBean<Message> getMessagePage(Pagination pagination) {
		Map<String, Object> params = pagination.getParams();
		List<Message> rows = new ArrayList<Message>();
		for (Message message : list(messages, id(params.get("receiverId")))) {
			if (match(params, "messageType", message.getMessageType())) {
				rows.add(message);
			}
		}
		return page(rows, pagination);
	}

	@Override
	public Order getOrder(Long orderId) {
		for (Order order : orders) {
			if (order.getId().equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	/**
	 * 参数：orderUserid；ago="true" 只要上个月的订单，after="true" 只要本月的订单。新订单在前。
	 */
	@Override
	public ResultBean<Order> getOrderPage(Pagination pagination) {
		Map<String, Object> params = pagination.getParams();
		Calendar month = Calendar.getInstance();
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		month.set(Calendar.MILLISECOND, 0);
		Date thisMonth = month.getTime();
		month.add(Calendar.MONTH, -1);
		Date lastMonth = month.getTime();
		Long userId = id(params.get("orderUserid"));
		List<Order> rows = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order order = orders.get(i);
			Date created = order.getOrderCreatedate();
			if (Objects.equals(order.getOrderUserid(), userId)
					&& (!"true".equals(params.get("ago")) || !created.before(lastMonth) && created.before(thisMonth))
					&& (!"true".equals(params.get("after")) || !created.before(thisMonth))) {
				rows.add(order);
			}
		}
		return page(rows, pagination);
	}

	/**
	 * 商品（SeafoodCity）连同海鲜、附件和评论。
	 */
	@Override
	public SeafoodCity getSeafoodcity(Long seafoodCityId) {
		return seafoodCitys.get(seafoodCityId);
	}

	@Override
	public void payOrderByPk(Long orderId) {
		getOrder(orderId).setOrderStatus(EnumOrderStatus.PAYED.getStatus());
	}

	/**
	 * 由购物车行生成订单明细，价格取商品售价，并从购物车中删除这些行。
	 * 在线支付时客户端已设为PAY；未设状态（货到付款）时为RETURN（待发货）。
	 */
	@Override
	public Order submitOrder(Order order, ArrayList<Cart> items, Address addr) {
		List<OrderDetail> details = new ArrayList<OrderDetail>();
		List<Long> cartIds = new ArrayList<Long>();
		for (Cart cart : items) {
			SeafoodCity city = seafoodCitys.get(cart.getItemId());
			OrderDetail detail = new OrderDetail();
			detail.setId(nextId++);
			detail.setItemId(city.getId());
			detail.setItemName(city.getSeafood().getSeafoodName());
			detail.setItemNum(cart.getItemNum());
			detail.setItemPrice(city.getOutPrice());
			detail.setSeafoodCity(city);
			details.add(detail);
			cartIds.add(cart.getId());
		}
		deleteCartByPkMore(cartIds);
		Date now = new Date();
		order.setId(nextId++);
		order.setOrderNumber(new SimpleDateFormat("yyyyMMddHHmmss").format(now) + order.getId());
		order.setOrderCreatedate(now);
		order.setOrderDetailList(details);
		order.setIsComment((short) 0);
		if (order.getOrderStatus() == null) {
			order.setOrderStatus(EnumOrderStatus.RETURN.getStatus());
		}
		if (order.getPayType() == null) {
			order.setPayType(EnumPayType.OFFLINE.getStatus());
		}
		if (order.getDeliveryType() == null) {
			order.setDeliveryType(EnumDeliveryType.SELF.getStatus());
		}
		orders.add(order);
		return order;
	}

	@Override
	public int getNewsMessageCount(Long userId) {
		int count = 0;
		for (Message message : list(messages, userId)) {
			if (message.getStatus() == 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 参数：cityCode, seafoodType, seafoodStoretype, seafoodPlace（相等）, s（名称包含）,
	 * _sort（如 "a.SALES_COUNT" 或 "a.FAVORITES_COUNT desc, a.REVIEW_COUNT"）, _order（最后一列的方向）。
	 */
	@Override
	public ResultBean<SeafoodCity> getSeafoodCityPage(Pagination pagination) {
		Map<String, Object> params = pagination.getParams();
		List<SeafoodCity> rows = new ArrayList<SeafoodCity>();
		for (SeafoodCity city : seafoodCitys.values()) {
			Seafood seafood = city.getSeafood();
			if (match(params, "cityCode", city.getCityCode()) && match(params, "seafoodType", seafood.getSeafoodType())
					&& match(params, "seafoodStoretype", seafood.getSeafoodStoretype())
					&& match(params, "seafoodPlace", seafood.getSeafoodPlace())
					&& (empty(params.get("s")) || seafood.getSeafoodName().contains(params.get("s").toString()))) {
				rows.add(city);
			}
		}
		if (!empty(params.get("_sort"))) {
			String[] columns = params.get("_sort").toString().split(",");
			Comparator<SeafoodCity> order = null;
			for (int i = 0; i < columns.length; i++) {
				String[] words = columns[i].trim().split("\\s+");
				String direction = words.length > 1 ? words[1] : i == columns.length - 1 ? String.valueOf(params.get("_order")) : "asc";
				Comparator<SeafoodCity> next = Comparator.comparingDouble(c -> column(c, words[0]));
				if ("desc".equalsIgnoreCase(direction)) {
					next = next.reversed();
				}
				order = order == null ? next : order.thenComparing(next);
			}
			rows.sort(order);
		}
		return page(rows, pagination);
	}

	/**
	 * 排序列的值：a.SALES_COUNT, a.FAVORITES_COUNT, a.REVIEW_COUNT。
	 */
	private static double column(SeafoodCity city, String column) {
		if ("a.SALES_COUNT".equals(column)) {
			return city.getSalesCount();
		}
		return "a.FAVORITES_COUNT".equals(column) ? city.getFavoritesCount() : city.getReviewCount();
	}

}
