/*
 * Stand-in for the app's XML-over-HTTP server, which can't be had: it answers every action the app
 * sends from the users, goods, messages, friends, trades and task replies of seed.xml beside it, and
 * keeps what is posted for as long as it runs. It also serves the images the data names (/img/...),
 * and shows the last request of an action (/last/ACTION) to the tests.
 */
package com.quanevan.dddc.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class StubServer implements HttpHandler {
	/** Rows in a page of goods or trades. */
	public static final int PAGE_SIZE = 5;
	private static final String[] USER_DETAIL = { "UID", "UserType", "NickName", "Gender", "TelNo", "CreateTime",
			"DetectRange", "Description", "RegionID", "Age", "FriendNum", "RouteNum", "CommendNum", "MessageNum",
			"UserAvatar" };

	private final Element data;
	private final String base;
	/** The last request of each action, which GET /last/ACTION shows. */
	private final Map<String, Document> requests = new ConcurrentHashMap<String, Document>();

	private StubServer(Element data, String base) {
		this.data = data;
		this.base = base;
	}

	/**
	 * Starts the stand-in on 127.0.0.1 once for this JVM and points the app's setting (the system
	 * property dddc.server) at it; returns that address.
	 */
	public static synchronized String start() throws IOException, DocumentException {
		if (System.getProperty("dddc.server") == null) {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			http.createContext("/", new StubServer(new SAXReader().read(new File("stubs/server/seed.xml"))
					.getRootElement(), base));
			http.start();
			System.setProperty("dddc.server", base + "/GH.ashx");
		}
		return System.getProperty("dddc.server");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] out;
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/img/")) {
			out = image(path);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else if (path.startsWith("/last/")) {
			Document last = requests.get(path.substring(6));
			out = (last == null ? "" : last.asXML()).getBytes("UTF-8");
		} else {
			try {
				Document request = new SAXReader().read(exchange.getRequestBody());
				requests.put(request.valueOf("/Request/Header/Action"), request);
				out = answer(request).asXML().getBytes("UTF-8");
			} catch (DocumentException e) {
				out = reply("400", "请求格式错误").asXML().getBytes("UTF-8");
			}
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		}
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A small PNG of one colour, taken from the image's name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bao);
		return bao.toByteArray();
	}

	private synchronized Document answer(Document request) {
		String action = request.valueOf("/Request/Header/Action");
		Element req = (Element) request.selectSingleNode("/Request/Body/Req" + action);
		if (req == null) {
			return reply("400", "未知请求");
		}
		Element self = user(request.valueOf("/Request/Header/UserName"));
		if (self != null && !self.attributeValue("Password").equals(request.valueOf("/Request/Header/Password"))) {
			self = null;
		}
		String id = req.elementText("UserID");
		Element who = id == null || "0".equals(id) ? self : find("User", "UID", id);
		if ("Login".equals(action) || "Register".equals(action) || "ResetPassword".equals(action)) {
			return account(action, req.elementText("UserName"), req.elementText("Password"));
		}
		if ("GetCommodityList".equals(action)) {
			Document doc = reply("200", "成功");
			Element list = body(doc, "RspGetFriendsList").addElement("ArrayOfV_Commodity");
			for (Element good : page(data.elements("Good"), req.elementText("PageIndex"))) {
				list.add(row("V_Commodity", good));
			}
			return doc;
		}
		if ("GetCommodityDetail".equals(action)) {
			Element good = find("Good", "CID", req.elementText("CID"));
			if (good == null) {
				return reply("404", "商品不存在");
			}
			Document doc = reply("200", "成功");
			body(doc, "RspGetCommodityDetail").add(row("V_Commodity", good));
			return doc;
		}
		if ("PostUserIDEValidation".equals(action)) {
			return validate(req, who);
		}
		if (who == null) {
			return reply("401", "请先登录");
		}
		String uid = who.attributeValue("UID");
		if ("SendPushToken".equals(action)) {
			who.addAttribute("PushToken", req.elementText("PushToken"));
			return reply("200", "成功");
		}
		if ("GetUserAccountList".equals(action)) {
			Document doc = reply("200", "成功");
			account(body(doc, "RspGetUserAccountList").addElement("ArrayOfV_UserAccount"), who);
			return doc;
		}
		if ("GetUserInfo".equals(action)) {
			return userInfo(who);
		}
		if ("GetSysMsgList".equals(action)) {
			return rows("RspGetTaskResponseList", "ArrayOfV_TaskResponse", "V_TaskResponse", "Msg", uid);
		}
		if ("GetTaskResponseList".equals(action)) {
			return rows("RspGetTaskResponseList", "ArrayOfV_TaskResponse", "V_TaskResponse", "Reply", uid);
		}
		if ("GetFriendsList".equals(action)) {
			Document doc = reply("200", "成功");
			Element list = body(doc, "RspGetFriendsList").addElement("ArrayOfV_UserFriend");
			for (Element friend : all("Friend", "UserID", uid)) {
				Element f = find("User", "UID", friend.attributeValue("FriendID"));
				Element row = list.addElement("V_UserFriend");
				row.addElement("UID").setText(f.attributeValue("UID"));
				row.addElement("NickName").setText(f.attributeValue("NickName"));
				row.addElement("UserAvatar").setText(base + f.attributeValue("UserAvatar"));
			}
			return doc;
		}
		if ("SendFriendApply".equals(action)) {
			String friendId = req.elementText("FriendID");
			if (find("User", "UID", friendId) == null) {
				return reply("404", "用户不存在");
			}
			if (uid.equals(friendId)) {
				return reply("400", "不能添加自己");
			}
			for (Element apply : all("Apply", "UserID", uid)) {
				if (friendId.equals(apply.attributeValue("FriendID"))) {
					return reply("409", "已发送过好友申请");
				}
			}
			data.addElement("Apply").addAttribute("UserID", uid).addAttribute("FriendID", friendId);
			return reply("200", "好友申请已发送");
		}
		if ("Pay".equals(action) || "Recharge".equals(action)) {
			return pay(action, req, who);
		}
		if ("GetAccountTradeList".equals(action)) {
			return trades(who, req.elementText("PageIndex"));
		}
		return reply("400", "未知请求");
	}

	/** Log-in, registration and a new password, by the account's name. */
	private Document account(String action, String userName, String password) {
		Element user = user(userName);
		if ("Register".equals(action)) {
			if (user != null) {
				return reply("409", "该账号已注册");
			}
			if (userName.isEmpty() || password.isEmpty()) {
				return reply("400", "请输入账号和密码");
			}
			int uid = 0;
			for (Element u : data.elements("User")) {
				uid = Math.max(uid, Integer.parseInt(u.attributeValue("UID")));
			}
			user = data.addElement("User").addAttribute("UID", String.valueOf(uid + 1))
					.addAttribute("UserName", userName).addAttribute("Password", password)
					.addAttribute("Balance", "0").addAttribute("NickName", userName).addAttribute("CreateTime", now());
			Document doc = reply("200", "注册成功");
			body(doc, "RspRegister").addElement("UID").setText(user.attributeValue("UID"));
			return doc;
		}
		if (user == null) {
			return reply("404", "用户不存在");
		}
		if ("ResetPassword".equals(action)) {
			user.addAttribute("Password", password);
			return reply("200", "密码已修改");
		}
		if (!user.attributeValue("Password").equals(password)) {
			return reply("401", "密码错误");
		}
		Document doc = reply("200", "登录成功");
		body(doc, "RspLogin").addElement("UID").setText(user.attributeValue("UID"));
		return doc;
	}

	/** An identity check: "1" submits it once, "2" submits it again over the earlier one. */
	private Document validate(Element req, Element user) {
		if (user == null) {
			return reply("404", "用户不存在");
		}
		Element old = find("Validation", "UserID", user.attributeValue("UID"));
		if (old != null && "1".equals(req.elementText("Flag"))) {
			return reply("409", "已提交过身份验证");
		}
		if (old != null) {
			data.remove(old);
		}
		Element v = data.addElement("Validation").addAttribute("UserID", user.attributeValue("UID"))
				.addAttribute("UIVID", user.attributeValue("UID"));
		for (String name : new String[] { "RealName", "CardType", "CardNo", "CardImgFront", "CardImgBack" }) {
			v.addAttribute(name, req.elementText(name));
		}
		return reply("200", "提交成功");
	}

	/** An exchange (Pay) takes the good's price times Num from the balance; a recharge adds to it. */
	private Document pay(String action, Element req, Element user) {
		int amount;
		String direction = "1";
		String type = req.elementText("PayType");
		try {
			amount = Integer.parseInt(req.elementText("CurrencyAmount"));
			if ("Pay".equals(action)) {
				Element good = find("Good", "CID", req.elementText("CID"));
				if (good == null) {
					return reply("404", "商品不存在");
				}
				if (amount != Integer.parseInt(good.attributeValue("CurrencyAmount"))) {
					return reply("409", "商品价格已变动");
				}
				amount *= Integer.parseInt(req.elementText("Num"));
				direction = "2";
				type = "1";
			}
		} catch (NumberFormatException e) {
			return reply("400", "金额错误");
		}
		int balance = Integer.parseInt(user.attributeValue("Balance"));
		if (amount <= 0) {
			return reply("400", "金额错误");
		}
		if ("2".equals(direction) && balance < amount) {
			return reply("402", "叮叮币不足");
		}
		user.addAttribute("Balance", String.valueOf("2".equals(direction) ? balance - amount : balance + amount));
		data.addElement("Trade").addAttribute("UserID", user.attributeValue("UID")).addAttribute("ManipulateTime", now())
				.addAttribute("CurrencyAmount", String.valueOf(amount)).addAttribute("ManipulateDirection", direction)
				.addAttribute("ManipulateType", type);
		return reply("200", "Pay".equals(action) ? "兑换成功" : "充值成功");
	}

	/** The user's trades, newest first, each with the totals in and out. */
	private Document trades(Element user, String pageIndex) {
		List<Element> list = all("Trade", "UserID", user.attributeValue("UID"));
		int in = 0;
		int out = 0;
		for (Element t : list) {
			int amount = Integer.parseInt(t.attributeValue("CurrencyAmount"));
			if ("1".equals(t.attributeValue("ManipulateDirection"))) {
				in += amount;
			} else {
				out += amount;
			}
		}
		list.sort((a, b) -> b.attributeValue("ManipulateTime").compareTo(a.attributeValue("ManipulateTime")));
		Document doc = reply("200", "成功");
		Element rows = body(doc, "RspGetAccountTradeList").addElement("ArrayOfV_AccountManipulate");
		for (Element t : page(list, pageIndex)) {
			Element row = row("V_AccountManipulate", t);
			row.addElement("InSum").setText(String.valueOf(in));
			row.addElement("OutSum").setText(String.valueOf(out));
			rows.add(row);
		}
		return doc;
	}

	private Document userInfo(Element user) {
		String uid = user.attributeValue("UID");
		Document doc = reply("200", "成功");
		Element rsp = body(doc, "RspGetUserInfo");
		Element detail = rsp.addElement("V_UserDetail");
		for (String name : USER_DETAIL) {
			String value = user.attributeValue(name, "");
			if ("TelNo".equals(name)) {
				value = user.attributeValue("UserName");
			} else if ("FriendNum".equals(name)) {
				value = String.valueOf(all("Friend", "UserID", uid).size());
			} else if ("MessageNum".equals(name)) {
				value = String.valueOf(all("Msg", "UserID", uid).size());
			} else if ("UserAvatar".equals(name) && !value.isEmpty()) {
				value = base + value;
			}
			detail.addElement(name).setText(value);
		}
		account(rsp.addElement("ArrayOfV_UserAccount"), user);
		Element validation = find("Validation", "UserID", uid);
		if (validation != null) {
			rsp.add(row("V_UserIdeValidation", validation));
		}
		return doc;
	}

	private void account(Element list, Element user) {
		Element acc = list.addElement("V_UserAccount");
		acc.addElement("UAID").setText(user.attributeValue("UID"));
		acc.addElement("CurrencyID").setText("1");
		acc.addElement("CurrencyName").setText("叮叮币");
		acc.addElement("CurrencyAmount").setText(user.attributeValue("Balance"));
		acc.addElement("Status").setText("1");
		acc.addElement("UserID").setText(user.attributeValue("UID"));
	}

	private Document rows(String rsp, String array, String name, String kind, String uid) {
		Document doc = reply("200", "成功");
		Element list = body(doc, rsp).addElement(array);
		for (Element e : all(kind, "UserID", uid)) {
			list.add(row(name, e));
		}
		return doc;
	}

	/** A seed record as a reply's element: one child per attribute, images under this server. */
	private Element row(String name, Element record) {
		Element row = DocumentHelper.createElement(name);
		for (Attribute a : record.attributes()) {
			row.addElement(a.getName()).setText(a.getValue().startsWith("/img/") ? base + a.getValue() : a.getValue());
		}
		return row;
	}

	private static List<Element> page(List<Element> list, String pageIndex) {
		int from = (Integer.parseInt(pageIndex) - 1) * PAGE_SIZE;
		return from < 0 || from >= list.size() ? new ArrayList<Element>()
				: list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	private Element user(String userName) {
		return find("User", "UserName", userName);
	}

	private Element find(String kind, String key, String value) {
		List<Element> found = all(kind, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private List<Element> all(String kind, String key, String value) {
		List<Element> found = new ArrayList<Element>();
		for (Element e : data.elements(kind)) {
			if (e.attributeValue(key).equals(value)) {
				found.add(e);
			}
		}
		return found;
	}

	private static Document reply(String code, String message) {
		Document doc = DocumentHelper.createDocument();
		Element header = doc.addElement("Response").addElement("Header");
		header.addElement("ResultCode").setText(code);
		header.addElement("ResultMessage").setText(message);
		doc.getRootElement().addElement("Body");
		return doc;
	}

	private static Element body(Document doc, String name) {
		return doc.getRootElement().element("Body").addElement(name);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
