/*
 * Stand-in for the app's HTTP backend, http://www.service.example/ (ConstantValue.BaseURL).
 * The app, images included, reaches it as its HTTP proxy (http.proxyHost = 127.0.0.1, http.proxyPort = port()),
 * so requests carry absolute URIs; routing is on the URI's path. Data lives in memory and every answer is
 * computed from the request and that data. The seed in the constructor is what an operator would have
 * entered: teams with infos, images and journeys, orders (oid -> team), one message for everyone.
 * Security codes stand in for SMS: they are printed to System.out and readable through lastCode(mobile).
 * Uploaded files are kept in memory and served back under /files/N; any other path gets a small HTML page.
 */
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Parses each request in serve(): NanoHTTPD saves POST uploads to temporary files whose paths
 * upload() reads, each parameter keeps only its first value, and scheme and host are stripped off
 * the path. serve() then calls route() under a lock on this object, which lastCode and bindOpenid
 * also take, so only one request at a time touches the maps. route() first handles the endpoints
 * that need no login, then files/N, and answers any request without a tokenid with an HTML page.
 * For the rest it looks up the mobile for the tokenid and the Team for the teamNo. A client sends
 * a code, registers with it, logs in for a tokenid, then calls the rest. A byte[] result goes out
 * as octet-stream, a String as HTML and anything else as JSON.
 */
public class Backend {
	static final String BASE = "http://www.service.example/";
	static final String TOKEN_ERR = "tokenid信息错误，请重新登录";
	/** a 1x1 PNG: the seed's pictures */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	static class Team {
		String no, title, pdate, imageUrl;
		JSONArray infos = new JSONArray(), images = new JSONArray(), journeys = new JSONArray();
		JSONArray comments = new JSONArray(), statements = new JSONArray();
		Set<String> members = new LinkedHashSet<>();
		Map<String, String[]> positions = new LinkedHashMap<>();
	}

	/** a system message, a member's join note (team set) or a reply */
	static class Msg {
		String id, title, content, time = now(), senderName, senderPhoneNo, senderRole, link, to, team;
		Set<String> replied = new HashSet<>();

		JSONObject json(String me) {
			return o("messageId", id, "title", title, "content", content, "time", time, "senderName", senderName,
					"senderPhoneNo", senderPhoneNo, "senderRole", senderRole, "link", link, "isreply", replied.contains(me) ? 1 : 0);
		}
	}

	private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
		@Override
		public Response serve(IHTTPSession s) {
			return Backend.this.serve(s);
		}
	};
	private final Random random = new Random();
	private int ids;
	private final List<byte[]> files = new ArrayList<>();
	/** mobile -> accountinfo */
	private final Map<String, JSONObject> users = new LinkedHashMap<>(), orgs = new HashMap<>();
	private final Map<String, String> passwords = new HashMap<>(), tokens = new HashMap<>(), codes = new HashMap<>();
	private final Map<String, String> oauth = new HashMap<>(), orders = new HashMap<>();
	private final Map<String, Set<String>> collects = new HashMap<>();
	private final Map<String, Team> teams = new LinkedHashMap<>();
	private final List<Msg> msgs = new ArrayList<>(), replies = new ArrayList<>();
	private final List<JSONObject> travels = new ArrayList<>();
	private final List<String> advices = new ArrayList<>();

	private Backend() {
		String img = file(Base64.getDecoder().decode(PNG));
		Team t = team("T1001", "北京五日游", "2024-05-01", img);
		t.infos.add(o("title", "集合地点", "text", "北京站南广场，早上8:00"));
		t.infos.add(o("title", "导游", "text", "王导 13800000001"));
		t.images.add(o("title", "故宫", "imageUrl", img));
		t.journeys.add(o("title", "第一天", "content", "天安门广场、故宫博物院", "time", "2024-05-01"));
		t.journeys.add(o("title", "第二天", "content", "八达岭长城", "time", "2024-05-02"));
		t = team("T1002", "云南七日游", "2024-06-10", img);
		t.infos.add(o("title", "集合地点", "text", "昆明长水机场"));
		t.images.add(o("title", "洱海", "imageUrl", img));
		t.journeys.add(o("title", "第一天", "content", "昆明滇池", "time", "2024-06-10"));
		orders.put("100001", "T1001");
		orders.put("100002", "T1001");
		orders.put("200001", "T1002");
		Msg m = msg("五一出行须知", "出行前请带好身份证件。", "系统管理员", "10000", "admin", null);
		m.link = BASE + "notice/1";
		m.time = "2024-04-20 09:00:00";
	}

	public static Backend start() throws IOException {
		Backend b = new Backend();
		b.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
		return b;
	}

	public int port() {
		return http.getListeningPort();
	}

	public void stop() {
		http.stop();
	}

	/** the last security code sent to the mobile (what the SMS would show) */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** binds a third-party account (type, openid) to a registered mobile, as an operator would */
	public synchronized void bindOpenid(String type, String openid, String mobile) {
		oauth.put(type + ":" + openid, mobile);
	}

	public static void main(String[] args) throws Exception {
		Backend b = start();
		System.out.println("backend port " + b.port());
		Thread.currentThread().join();
	}

	private Response serve(IHTTPSession s) {
		Object r;
		try {
			Map<String, String> f = new HashMap<>();
			String type = s.getHeaders().get("content-type");
			if (type != null && !type.contains("charset")) {
				// form fields are read as UTF-8 unless the request names its charset
				s.getHeaders().put("content-type", type + "; charset=UTF-8");
			}
			if (s.getMethod() == NanoHTTPD.Method.POST) {
				s.parseBody(f);
			}
			Map<String, String> p = new HashMap<>();
			for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) {
				p.put(e.getKey(), e.getValue().get(0));
			}
			String path = s.getUri().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("^/+", "");
			synchronized (this) {
				r = route(path, p, f);
			}
		} catch (Exception e) {
			r = fail("请求错误：" + e);
		}
		if (r instanceof byte[]) {
			byte[] b = (byte[]) r;
			return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(b), b.length);
		}
		if (r instanceof String) {
			return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", (String) r);
		}
		return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", r.toString());
	}

	private Object route(String path, Map<String, String> p, Map<String, String> f) throws IOException {
		String m = p.get("mobile");
		switch (path) {
		case "commons/authcode/message/post":
			if ("1".equals(p.get("validateUsername")) && users.containsKey(m)) {
				return o("status", "failed", "error", "该手机号已注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(m, code);
			System.out.println("短信验证码 " + m + ": " + code);
			return o("status", "successful");
		case "commons/authcode/message/validate":
			return codes.containsValue(p.get("code")) ? o("status", "successful") : o("status", "failed", "error", "验证码错误");
		case "api/opmobile/register":
			return register(p, f);
		case "api/opmobile/login":
			m = p.get("phoneNo");
			return users.containsKey(m) && passwords.get(m).equals(p.get("password")) ? login(m) : fail("手机号或密码错误");
		case "resetPassword":
			if (!users.containsKey(p.get("phoneNo"))) {
				return fail("该手机号尚未注册");
			}
			passwords.put(p.get("phoneNo"), p.get("password"));
			return ok();
		case "oauth2/login":
			m = oauth.get(p.get("type") + ":" + p.get("openid"));
			return m == null ? fail("该账号尚未绑定，请先注册") : login(m);
		}
		if (path.startsWith("files/") && Integer.parseInt(path.substring(6)) < files.size()) {
			return files.get(Integer.parseInt(path.substring(6)));
		}
		if (!p.containsKey("tokenid")) {
			return "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>";
		}
		String me = tokens.get(p.get("tokenid"));
		if (me == null) {
			return fail(TOKEN_ERR);
		}
		JSONObject u = users.get(me);
		Team t = teams.get(p.get("teamNo"));
		if (p.containsKey("teamNo") && t == null) {
			return fail("团队不存在");
		}
		JSONArray a = new JSONArray();
		switch (path) {
		case "api/opmobile/accountinfo":
			return user(me, p.get("tokenid"));
		case "api/opmobile/logout":
			tokens.remove(p.get("tokenid"));
			return ok();
		case "api/opmobile/saveUser":
			for (String k : new String[] { "nickname", "email", "signature" }) {
				if (p.containsKey(k)) {
					u.put(k, p.get(k));
				}
			}
			if (p.containsKey("sex")) {
				u.put("sex", Integer.parseInt(p.get("sex")));
			}
			JSONArray up = upload(f, "file");
			if (!up.isEmpty()) {
				u.put("fsign", up.get(0));
			}
			return ok();
		case "api/opmobile/resetPassword":
			passwords.put(me, p.get("password"));
			return ok();
		case "api/userinfo":
			for (String n : p.get("username").split(",")) {
				JSONObject x = users.get(n.trim());
				if (x != null) {
					a.add(o("phoneNo", n.trim(), "nickName", x.get("nickname"), "imageUrl", x.get("fsign")));
				}
			}
			return ok().fluentPut("data", a);
		case "api/advice":
			advices.add(me + ": " + p.get("advice"));
			return ok();
		case "order/bind":
		case "order/bind/confirm":
			String no = orders.get(p.get("oid"));
			if (no == null) {
				return fail("订单不存在");
			}
			t = teams.get(no);
			if (t.members.add(me)) {
				msg("加入团队", u.get("nickname") + " 加入了" + t.title, (String) u.get("nickname"), me, "member", me).team = no;
			}
			return path.equals("order/bind") ? ok().fluentPut("currentTeamNo", no)
					: ok().fluentPut("data", o("teamNo", no, "teamTitle", t.title, "pdate", t.pdate));
		case "order/selflist":
		case "product/collct":
			Set<String> c = collects(me);
			for (Team x : teams.values()) {
				if (path.equals("product/collct") ? c.contains(x.no) : x.members.contains(me)) {
					a.add(o("teamNo", x.no, "imageUrl", x.imageUrl, "teamTitle", x.title, "pdate", x.pdate, "status", c.contains(x.no)));
				}
			}
			return ok().fluentPut("data", page(a, p.get("pageNo"), p.get("pageSize")));
		case "product/collct/post":
			collects(me).add(t.no);
			return ok();
		case "product/collct/cancel":
			collects(me).remove(t.no);
			return ok();
		case "product/data":
			double sum = 0;
			for (Object x : t.comments) {
				sum += ((JSONObject) x).getIntValue("star");
			}
			return ok().fluentPut("score", t.comments.isEmpty() ? 0 : sum / t.comments.size())
					.fluentPut("commentCount", t.comments.size()).fluentPut("images", t.images).fluentPut("infos", t.infos);
		case "product/journey":
			return ok().fluentPut("journeys", page(t.journeys, p.get("pageNo"), p.get("pageSize")));
		case "product/comments":
			return ok().fluentPut("data", page(rev(t.comments), p.get("pageNo"), p.get("pageSize")));
		case "product/comment/post":
			t.comments.add(o("name", u.get("nickname"), "content", p.get("content"), "star", Integer.parseInt(p.get("star")), "time", now()));
			return ok();
		case "api/opmessages/get":
			return ok().fluentPut("messagelist", page(msgs(msgs, x -> x.to == null || x.to.equals(me), me), p.get("index"), "10"));
		case "api/opmessages/lastCount":
			String last = p.get("lasttime") == null ? "" : p.get("lasttime");
			return ok().fluentPut("messagelist", msgs(msgs, x -> (x.to == null || x.to.equals(me)) && x.time.compareTo(last) > 0, me));
		case "message/self":
			return ok().fluentPut("data", page(msgs(replies, x -> me.equals(x.to), me), p.get("pageNo"), p.get("pageSize")));
		case "message/product":
			String team = t.no;
			return ok().fluentPut("data", page(msgs(msgs, x -> team.equals(x.team), me), p.get("pageNo"), p.get("pageSize")));
		case "replySysMessage":
			for (Msg x : msgs(msgs, replies)) {
				if (x.id.equals(p.get("messageId"))) {
					Msg r = new Msg();
					r.id = String.valueOf(++ids);
					r.title = "回复：" + x.title;
					r.content = p.get("content");
					r.senderName = (String) u.get("nickname");
					r.senderPhoneNo = me;
					r.senderRole = "member";
					r.to = x.senderPhoneNo;
					replies.add(r);
					x.replied.add(me);
					return ok();
				}
			}
			return fail("消息不存在");
		case "location/position/post":
			t.positions.put(me, new String[] { p.get("bdlat"), p.get("bdlng") });
			return ok();
		case "location/friends":
			for (Map.Entry<String, String[]> e : t.positions.entrySet()) {
				if (!e.getKey().equals(me)) {
					a.add(o("phoneNo", e.getKey(), "nickName", users.get(e.getKey()).get("nickname"), "bdlat", e.getValue()[0], "bdlng", e.getValue()[1]));
				}
			}
			return ok().fluentPut("data", a);
		case "writeTravel":
			travels.add(o("travelNoteId", String.valueOf(++ids), "phoneNo", me, "content", p.get("content"), "time", now(),
					"images", upload(f, "imageData"), "praiseCount", 0, "comments", new JSONArray()));
			return ok();
		case "getAllTravelList":
		case "getMyTravelList":
			for (JSONObject x : rev(travels)) {
				if (path.equals("getAllTravelList") || x.getString("phoneNo").equals(me)) {
					a.add(travel(x));
				}
			}
			return o("result", page(a, p.get("pageNo"), p.get("pageSize")));
		case "praiseTravel":
		case "commentTravel":
			JSONObject x = null;
			for (JSONObject y : travels) {
				if (y.getString("travelNoteId").equals(p.get("travelId"))) {
					x = y;
				}
			}
			if (x == null) {
				return fail("游记不存在");
			}
			if (path.equals("praiseTravel")) {
				x.put("praiseCount", x.getIntValue("praiseCount") + 1);
				return ok();
			}
			String id = String.valueOf(++ids);
			x.getJSONArray("comments").add(o("commentId", id, "content", p.get("content"), "name", u.get("nickname"), "phoneNo", me, "time", now()));
			return ok().fluentPut("commentId", id);
		case "statement/post":
			for (Object url : upload(f, "imageData")) {
				a.add(o("imageUrl", url, "thumImageUrl", url, "title", "图片" + (a.size() + 1)));
			}
			t.statements.add(o("id", String.valueOf(++ids), "time", p.get("time"), "item", p.get("item"), "person", p.get("person"),
					"money", p.get("money"), "location", p.get("location"), "remark", p.get("remark"), "images", a));
			return ok();
		case "statement/list":
			return ok().fluentPut("data", t.statements);
		}
		return fail("接口不存在");
	}

	private JSONObject register(Map<String, String> p, Map<String, String> f) throws IOException {
		String m = p.get("user.mobile"), pwd = p.get("user.password");
		String err = !"yes".equals(p.get("agreeService")) ? "请先同意服务协议"
				: m == null || !Objects.equals(p.get("securityCode"), codes.get(m)) ? "验证码错误"
				: pwd == null || !pwd.equals(p.get("cfm-password")) ? "两次输入的密码不一致"
				: users.containsKey(m) ? "该手机号已注册" : null;
		if (err != null) {
			return o("status", "failed", "error", err);
		}
		codes.remove(m);
		String nick = p.get("user.username");
		users.put(m, o("username", m, "nickname", nick, "mobile", m, "fsign", "", "signature", "", "job", "", "uid",
				String.valueOf(++ids), "company", p.get("organization.name"), "email", "", "sex", 0));
		passwords.put(m, pwd);
		JSONObject org = o("files", upload(f, "file"));
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (e.getKey().startsWith("organization.") || e.getKey().startsWith("enterpriseQualification.")) {
				org.put(e.getKey(), e.getValue());
			}
		}
		orgs.put(m, org);
		if (!p.getOrDefault("openid", "").isEmpty() && !p.getOrDefault("type", "").isEmpty()) { // 从第三方登录开始的注册：绑定该账号
			oauth.put(p.get("type") + ":" + p.get("openid"), m);
		}
		msg("欢迎注册", "欢迎您，" + nick + "！", "系统管理员", "10000", "admin", m);
		return o("status", "successful");
	}

	private JSONObject login(String m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, m);
		return user(m, token);
	}

	private JSONObject user(String m, String token) {
		return ok().fluentPut("tokenid", token).fluentPut("accountinfo", users.get(m)).fluentPut("controlUrls",
				o("url1", BASE + "control/home?uid=" + users.get(m).getString("uid"), "url2", BASE + "control/team", "url3", BASE + "control/service"));
	}

	private JSONObject travel(JSONObject x) {
		JSONObject u = users.get(x.getString("phoneNo"));
		JSONArray images = new JSONArray(), comments = x.getJSONArray("comments");
		for (Object url : x.getJSONArray("images")) {
			images.add(o("imageUrl", url, "minImageUrl", url));
		}
		return o("travelNoteId", x.get("travelNoteId"), "content", x.get("content"), "phoneNo", x.get("phoneNo"),
				"time", x.get("time"), "name", u.get("nickname"), "headImageUrl", u.get("fsign"),
				"shareUrl", BASE + "travel/" + x.get("travelNoteId"), "praiseCount", x.get("praiseCount"),
				"commentResult", comments, "commentResultCount", comments.size(),
				"imageUrlResult", images, "imageUrlResultCount", images.size());
	}

	private Team team(String no, String title, String pdate, String imageUrl) {
		Team t = new Team();
		t.no = no;
		t.title = title;
		t.pdate = pdate;
		t.imageUrl = imageUrl;
		teams.put(no, t);
		return t;
	}

	private Msg msg(String title, String content, String senderName, String senderPhoneNo, String senderRole, String to) {
		Msg m = new Msg();
		m.id = String.valueOf(++ids);
		m.title = title;
		m.content = content;
		m.senderName = senderName;
		m.senderPhoneNo = senderPhoneNo;
		m.senderRole = senderRole;
		m.to = to;
		msgs.add(m);
		return m;
	}

	/** the messages that keep passes, newest first */
	private static JSONArray msgs(List<Msg> l, Predicate<Msg> keep, String me) {
		JSONArray a = new JSONArray();
		for (Msg m : rev(l)) {
			if (keep.test(m)) {
				a.add(m.json(me));
			}
		}
		return a;
	}

	private static List<Msg> msgs(List<Msg> a, List<Msg> b) {
		List<Msg> l = new ArrayList<>(a);
		l.addAll(b);
		return l;
	}

	private Set<String> collects(String me) {
		return collects.computeIfAbsent(me, k -> new LinkedHashSet<>());
	}

	/** each uploaded file of the field (nanohttpd names repeats field, field1, field2...) becomes a URL */
	private JSONArray upload(Map<String, String> f, String field) throws IOException {
		JSONArray a = new JSONArray();
		for (int i = 0; f.containsKey(i == 0 ? field : field + i); i++) {
			a.add(file(Files.readAllBytes(Paths.get(f.get(i == 0 ? field : field + i)))));
		}
		return a;
	}

	private String file(byte[] b) {
		files.add(b);
		return BASE + "files/" + (files.size() - 1);
	}

	/** page pageNo (from 0) of pageSize entries */
	static JSONArray page(List<?> l, String pageNo, String pageSize) {
		int n = Integer.parseInt(pageSize), from = Math.min(l.size(), Integer.parseInt(pageNo) * n);
		return new JSONArray(new ArrayList<Object>(l.subList(from, Math.min(l.size(), from + n))));
	}

	static <T> List<T> rev(List<T> l) {
		List<T> r = new ArrayList<>(l);
		Collections.reverse(r);
		return r;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	static JSONObject ok() {
		return o("result", "success");
	}

	static JSONObject fail(String error) {
		return o("result", "fail", "error", error);
	}
}
