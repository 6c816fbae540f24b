// Stand-in of the app's backend (www.appserver.example): the answers of its PHP endpoints, computed from the state.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/** Every method runs while the caller holds the lock of the state. */
final class BackendActions {
	private static final String IMAGE_FOLDER = "http://www.appserver.example/data/indeximg/";
	private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter TRADE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	private final JsonObject state;
	private final SecureRandom random = new SecureRandom();
	private int tradeCounter;

	BackendActions(JsonObject state) {
		this.state = state;
	}

	/** The answer to a POST on a PHP path, or null when the path is unknown. */
	JsonObject answer(String path, BackendServer.Request request) {
		switch (path) {
			case "/app_work.php":
				return work(request.field("action"), request);
			case "/app_user.php":
				return user(request.field("action"), request);
			case "/app_order.php":
				return order(request.field("action"), request);
			case "/app_order_status.php":
				return "order_status".equals(request.field("action")) ? orderStatus(request) : refuse("未知操作");
			case "/upload_work_photo.php":
				return uploadWorkPhoto(request);
			case "/upload_receipt.php":
				return uploadReceipt(request);
			default:
				return null;
		}
	}

	// app_work.php

	private JsonObject work(String action, BackendServer.Request request) {
		switch (action) {
			case "order_list":
				return orderList(request);
			case "grab_buttom":
				return grab(request);
			case "my_orders":
				return myOrders(request);
			case "work_types":
				return workTypes();
			case "order_info":
				return orderInfo(request);
			default:
				return refuse("未知操作");
		}
	}

	private JsonObject orderList(BackendServer.Request request) {
		List<String> types = List.of(request.field("work_type").split("\\s*,\\s*"));
		JsonArray total = new JsonArray();
		for (JsonObject order : list("orders")) {
			if (text(order, "status").equals("1") && types.contains(text(order, "type"))) {
				total.add(object("number", text(order, "number"), "", text(order, "type"),
						"name", text(order, "name"), "time", text(order, "time")));
			}
		}
		return total(total);
	}

	private JsonObject grab(BackendServer.Request request) {
		JsonObject order = find("orders", "number", request.field("number"));
		if (order == null || !text(order, "status").equals("1")) {
			return object("messinfo", "2", "message", "订单已被抢走");
		}
		JsonObject worker = find("workers", "user_id", request.field("grid"));
		if (worker == null) {
			worker = find("workers", "telphone", request.field("telphone"));
		}
		if (worker == null) {
			return object("messinfo", "1", "message", "用户不存在");
		}
		int cost = order.get("points").getAsInt();
		int points = worker.get("points").getAsInt();
		if (points < cost) {
			return object("messinfo", "1", "message", "积分不足，请先充值");
		}
		worker.addProperty("points", points - cost);
		order.addProperty("status", "2");
		order.addProperty("user_id", text(worker, "user_id"));
		order.addProperty("qiang_time", LocalDateTime.now().format(MINUTES));
		return object("messinfo", "0", "message", "抢单成功");
	}

	private JsonObject myOrders(BackendServer.Request request) {
		String userId = request.field("grid");
		String status = request.field("status");
		JsonArray total = new JsonArray();
		for (JsonObject order : list("orders")) {
			if (!userId.isEmpty() && text(order, "user_id").equals(userId) && text(order, "status").equals(status)) {
				total.add(object("number", text(order, "number"), "name", text(order, "name"),
						"address", text(order, "address"), "phone", text(order, "phone"),
						"qiang_time", text(order, "qiang_time"), "time", text(order, "time")));
			}
		}
		return total(total);
	}

	private JsonObject workTypes() {
		List<JsonObject> types = list("work_types");
		types.sort((a, b) -> Integer.compare(Integer.parseInt(text(a, "id")), Integer.parseInt(text(b, "id"))));
		JsonArray total = new JsonArray();
		for (JsonObject type : types) {
			total.add(object("id", text(type, "id"), "name", text(type, "name")));
		}
		return total(total);
	}

	private JsonObject orderInfo(BackendServer.Request request) {
		JsonObject order = find("orders", "number", request.field("number"));
		if (order == null) {
			return refuse("订单不存在");
		}
		JsonObject result = object("number", text(order, "number"), "name", text(order, "name"),
				"phone", text(order, "phone"), "address", text(order, "address"), "time", text(order, "time"),
				"qiang_time", text(order, "qiang_time"), "status", text(order, "status"),
				"content", text(order, "content"), "type_name", typeName(text(order, "type")));
		JsonObject answer = object("error", "0");
		answer.add("result", result);
		return answer;
	}

	// app_user.php

	private JsonObject user(String action, BackendServer.Request request) {
		switch (action) {
			case "message":
				return messages(request);
			case "message_info":
				return messageInfo(request);
			case "getintegral":
				return integral(request);
			case "get_work_info":
				return workInfo(request);
			case "add_opinion":
				return addOpinion(request);
			case "login":
				return login(request);
			case "send_code":
				return sendCode(request);
			case "register":
				return register(request);
			case "reset_password":
				return resetPassword(request);
			default:
				return refuse("未知操作");
		}
	}

	private JsonObject messages(BackendServer.Request request) {
		String type = request.field("message_type");
		JsonArray total = new JsonArray();
		for (JsonObject notice : list("notices")) {
			if (text(notice, "message_type").equals(type)) {
				total.add(object("", text(notice, "id"), "message_title", text(notice, "title"),
						"message_des", text(notice, "des"), "message_time", text(notice, "time")));
			}
		}
		return total(total);
	}

	private JsonObject messageInfo(BackendServer.Request request) {
		JsonObject notice = find("notices", "id", request.field(""));
		if (notice == null) {
			return refuse("消息不存在");
		}
		return object("message_title", text(notice, "title"), "message_content", text(notice, "content"),
				"message_time", text(notice, "time"), "message_images", IMAGE_FOLDER + text(notice, "image"));
	}

	private JsonObject integral(BackendServer.Request request) {
		JsonObject worker = find("workers", "telphone", request.field("telphone"));
		if (worker == null) {
			return refuse("该手机号未注册");
		}
		return object("result", text(worker, "points"));
	}

	private JsonObject workInfo(BackendServer.Request request) {
		JsonObject worker = find("workers", "telphone", request.field("telphone"));
		if (worker == null) {
			return refuse("该手机号未注册");
		}
		List<String> names = new ArrayList<>();
		for (String id : text(worker, "work_type").split("\\s*,\\s*")) {
			String name = typeName(id);
			if (!name.isEmpty()) {
				names.add(name);
			}
		}
		int orderCount = 0;
		for (JsonObject order : list("orders")) {
			String status = text(order, "status");
			if (text(order, "user_id").equals(text(worker, "user_id")) && (status.equals("2") || status.equals("7"))) {
				orderCount++;
			}
		}
		JsonObject result = object("name", text(worker, "name"), "province", text(worker, "province"),
				"city", text(worker, "city"), "district", text(worker, "district"),
				"person_photo", text(worker, "person_photo"), "telphone", text(worker, "telphone"),
				"work_type", text(worker, "work_type"), "work_type_name", String.join(" ", names),
				"order_num", String.valueOf(orderCount));
		JsonObject answer = new JsonObject();
		answer.add("result", result);
		return answer;
	}

	private JsonObject addOpinion(BackendServer.Request request) {
		String content = request.field("content");
		if (content.isEmpty()) {
			return refuse("请输入意见内容");
		}
		state.getAsJsonArray("opinions").add(object("user_id", request.field("user_id"), "content", content,
				"telphone", request.field("telphone"), "time", LocalDateTime.now().format(MINUTES)));
		return object("error", "0");
	}

	private JsonObject login(BackendServer.Request request) {
		String phone = request.field("telphone");
		String password = request.field("password");
		if (phone.isEmpty() || password.isEmpty()) {
			return refuse("请输入手机号和密码");
		}
		JsonObject worker = find("workers", "telphone", phone);
		if (worker == null || !text(worker, "password").equals(password)) {
			return refuse("账号或密码错误");
		}
		return object("error", "0", "user_id", text(worker, "user_id"), "telphone", phone,
				"work_type", text(worker, "work_type"), "address", text(worker, "city"));
	}

	private JsonObject sendCode(BackendServer.Request request) {
		String phone = request.field("telphone");
		String codeType = request.field("code_type");
		if (phone.isEmpty()) {
			return refuse("请输入手机号");
		}
		boolean registered = find("workers", "telphone", phone) != null;
		if (codeType.equals("register")) {
			if (registered) {
				return refuse("该手机号已注册");
			}
		} else if (codeType.equals("reset")) {
			if (!registered) {
				return refuse("该手机号未注册");
			}
		} else {
			return refuse("验证码类型错误");
		}
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
		state.getAsJsonObject("codes").addProperty(phone, code);
		return object("error", "0", "code", code);
	}

	private JsonObject register(BackendServer.Request request) {
		String[] names = {"telphone", "name", "password", "code", "province", "city", "district", "work_type"};
		for (String name : names) {
			if (request.field(name).isEmpty()) {
				return refuse("请完善信息");
			}
		}
		String phone = request.field("telphone");
		if (find("workers", "telphone", phone) != null) {
			return refuse("该手机号已注册");
		}
		if (!takeCode(phone, request.field("code"))) {
			return refuse("验证码错误");
		}
		int lastId = 0;
		for (JsonObject worker : list("workers")) {
			lastId = Math.max(lastId, Integer.parseInt(text(worker, "user_id")));
		}
		JsonObject worker = object("user_id", String.valueOf(lastId + 1), "telphone", phone,
				"password", request.field("password"), "name", request.field("name"),
				"province", request.field("province"), "city", request.field("city"),
				"district", request.field("district"), "work_type", request.field("work_type"));
		worker.addProperty("points", 0);
		worker.addProperty("person_photo", "");
		state.getAsJsonArray("workers").add(worker);
		return object("error", "0", "message", "注册成功");
	}

	private JsonObject resetPassword(BackendServer.Request request) {
		String phone = request.field("telphone");
		JsonObject worker = find("workers", "telphone", phone);
		if (worker == null) {
			return refuse("该手机号未注册");
		}
		if (request.field("password").isEmpty()) {
			return refuse("请输入新密码");
		}
		if (!takeCode(phone, request.field("code"))) {
			return refuse("验证码错误");
		}
		worker.addProperty("password", request.field("password"));
		return object("error", "0");
	}

	/** True, and the code is consumed, when it is the one last sent to that phone. */
	private boolean takeCode(String phone, String code) {
		JsonObject codes = state.getAsJsonObject("codes");
		if (code.isEmpty() || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	// app_order.php, app_order_status.php

	private JsonObject order(String action, BackendServer.Request request) {
		switch (action) {
			case "add_to_cart":
				return addToCart(request);
			case "submit_order":
				return submitOrder(request);
			default:
				return refuse("未知操作");
		}
	}

	private JsonObject addToCart(BackendServer.Request request) {
		String userId = request.field("user_id");
		if (userId.isEmpty()) {
			return refuse("请先登录");
		}
		if (find("goods", "id", request.field("goods_id")) == null) {
			return refuse("商品不存在");
		}
		int number;
		try {
			number = request.field("number").isEmpty() ? 1 : Integer.parseInt(request.field("number"));
		} catch (NumberFormatException e) {
			number = 0;
		}
		if (number < 1) {
			return refuse("数量错误");
		}
		JsonObject carts = state.getAsJsonObject("carts");
		if (!carts.has(userId)) {
			carts.add(userId, new JsonArray());
		}
		JsonObject item = object("goods_id", request.field("goods_id"), "spec", request.field("spec"));
		item.addProperty("number", number);
		carts.getAsJsonArray(userId).add(item);
		return object("error", "0");
	}

	private JsonObject submitOrder(BackendServer.Request request) {
		String userId = request.field("user_id");
		JsonObject carts = state.getAsJsonObject("carts");
		JsonArray cart = carts.has(userId) ? carts.getAsJsonArray(userId) : new JsonArray();
		if (cart.isEmpty()) {
			return refuse("购物车为空");
		}
		double totalFee = 0;
		int points = 0;
		List<String> names = new ArrayList<>();
		for (JsonElement element : cart) {
			JsonObject item = element.getAsJsonObject();
			JsonObject goods = find("goods", "id", text(item, "goods_id"));
			if (goods == null) {
				continue;
			}
			int number = item.get("number").getAsInt();
			totalFee += goods.get("price").getAsDouble() * number;
			points += goods.get("points").getAsInt() * number;
			names.add(text(goods, "name"));
		}
		if (names.isEmpty()) {
			return refuse("购物车为空");
		}
		tradeCounter++;
		String tradeNo = LocalDateTime.now().format(TRADE_TIME) + String.format(Locale.ROOT, "%04d", tradeCounter % 10000);
		String body = String.join(",", names);
		String fee = String.format(Locale.ROOT, "%.2f", totalFee);
		JsonObject payOrder = object("out_trade_no", tradeNo, "user_id", userId, "subject", "积分充值",
				"body", body, "total_fee", fee);
		payOrder.addProperty("points", points);
		payOrder.addProperty("pay_status", "0");
		state.getAsJsonArray("pay_orders").add(payOrder);
		carts.remove(userId);
		return object("error", "0", "out_trade_no", tradeNo, "subject", "积分充值", "body", body, "total_fee", fee);
	}

	private JsonObject orderStatus(BackendServer.Request request) {
		for (JsonObject payOrder : list("pay_orders")) {
			if (text(payOrder, "out_trade_no").equals(request.field("out_trad_no"))
					&& text(payOrder, "user_id").equals(request.field("user_id"))) {
				return object("error", "0", "out_trade_no", text(payOrder, "out_trade_no"),
						"pay_status", text(payOrder, "pay_status"));
			}
		}
		return refuse("订单不存在");
	}

	// uploads

	private JsonObject uploadWorkPhoto(BackendServer.Request request) {
		JsonObject worker = find("workers", "telphone", request.field("telphone"));
		if (worker == null) {
			return refuse("该手机号未注册");
		}
		byte[] photo = request.files.get("upload_work_photo");
		if (photo == null || photo.length == 0) {
			return refuse("请选择照片");
		}
		String path = "data/workphoto/" + text(worker, "telphone") + "_" + System.currentTimeMillis() + ".png";
		state.getAsJsonObject("files").addProperty(path, Base64.getEncoder().encodeToString(photo));
		worker.addProperty("person_photo", path);
		return object("error", "0", "person_photo", path);
	}

	private JsonObject uploadReceipt(BackendServer.Request request) {
		JsonObject order = find("orders", "number", request.field("number"));
		if (order == null) {
			return refuse("订单不存在");
		}
		JsonObject worker = find("workers", "telphone", request.field("telphone"));
		if (worker == null || !text(order, "user_id").equals(text(worker, "user_id")) || !text(order, "status").equals("2")) {
			return refuse("该订单不能上传回执");
		}
		byte[] receipt = request.files.get("upload_receipt");
		if (receipt == null || receipt.length == 0) {
			return refuse("请选择回执照片");
		}
		String path = "data/receipt/" + text(order, "number") + ".png";
		state.getAsJsonObject("files").addProperty(path, Base64.getEncoder().encodeToString(receipt));
		order.addProperty("receipt", path);
		order.addProperty("status", "7");
		state.getAsJsonArray("receipts").add(object("number", text(order, "number"), "telphone", text(worker, "telphone"),
				"path", path, "time", LocalDateTime.now().format(MINUTES)));
		return object("error", "0");
	}

	// helpers

	private List<JsonObject> list(String name) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement element : state.getAsJsonArray(name)) {
			items.add(element.getAsJsonObject());
		}
		return items;
	}

	private JsonObject find(String listName, String key, String value) {
		for (JsonObject item : list(listName)) {
			if (text(item, key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private String typeName(String id) {
		JsonObject type = find("work_types", "id", id);
		return type == null ? "" : text(type, "name");
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject total(JsonArray total) {
		JsonObject answer = new JsonObject();
		answer.add("total", total);
		return answer;
	}

	private static JsonObject refuse(String message) {
		return object("error", "1", "message", message);
	}

	/** A JSON object of string values from key, value, key, value... */
	private static JsonObject object(String... keysAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}
}
