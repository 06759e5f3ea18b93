/*
 * Replacement for the app's own server, which can't be had here: forums, users, babies, topics,
 * replies, likes, messages, notices and uploads, kept in memory. It speaks the new API
 * (mclientapi.php?callback=object.method&params=[...]&sign=...) and the old actions that screens
 * reach (bodoo.php and main.php). It listens on 127.0.0.1 port 80; stubs/hosts points the app's
 * server names here. Run on its own with: java -cp <classes> server.AppServer
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class AppServer {

	static final String HOST = "http://api.service.example/";
	static final String SECRET = "YOUR_API_SECRET";
	static final int PAGE = 10;

	private static HttpServer server;
	private static Data data;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		data = new Data();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					synchronized (data) {
						route(exchange);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8), null);
				}
			}
		});
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("server replacement on http://127.0.0.1:80/");
	}

	// ---- the data ----

	static class User {
		String uid, username, email, icon = "", gender = "1", mobile = "", city_id = "", province_id = "", home = "",
				channel, groupid = "10", s_key1, s_key2;
		transient String pwd;
	}

	static class Baby {
		int bid;
		String b_nicename, b_sex, birthday, icon = "";
		transient String uid;
	}

	static class Pic {
		String url, miniurl;

		Pic(String url) {
			this.url = url;
			this.miniurl = url;
		}
	}

	static class Topic {
		String tid, fid, typeid, subject, content, author, authorid, email, icon, groupid, postdate;
		int replies, like;
		String topped = "0", digest = "0", locked = "0";
		List<Pic> attachs = new ArrayList<Pic>();
	}

	static class Comment {
		String pid, author, authorid, icon, content, groupid, postdate;
		List<Pic> attachs = new ArrayList<Pic>();
		transient Topic topic;
	}

	static class Message {
		String sender, face, title, content, createdtime;
		transient String to;
		transient boolean read;
	}

	static class Notice {
		String content, createdtime;
		transient String uid;
		transient boolean read;
	}

	static class Forum {
		String fid, name, forumadmin, logo = "";
		List<Map<String, String>> ptype;
		List<Map<String, String>> top;
	}

	static class Data {
		final List<Forum> forums;
		final List<User> users = new ArrayList<User>();
		final Map<String, String> sessions = new HashMap<String, String>();
		final List<Baby> babies = new ArrayList<Baby>();
		final List<Topic> topics = new ArrayList<Topic>();
		final List<Comment> comments = new ArrayList<Comment>();
		final List<Message> messages = new ArrayList<Message>();
		final List<Notice> notices = new ArrayList<Notice>();
		final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
		int nextBid = 1;

		Data() throws IOException {
			Reader seed = new InputStreamReader(AppServer.class.getResourceAsStream("forums.json"), StandardCharsets.UTF_8);
			forums = new Gson().fromJson(seed, new TypeToken<List<Forum>>() {
			}.getType());
			seed.close();
			for (Forum forum : forums) {
				if (forum.top == null) {
					continue;
				}
				for (Map<String, String> seedTopic : forum.top) {
					Topic topic = newTopic(forum, "0", seedTopic.get("subject"), seedTopic.get("content"));
					topic.author = forum.forumadmin;
					topic.authorid = "0";
					topic.email = "";
					topic.icon = "";
					topic.groupid = "4";
					topic.topped = "1";
				}
			}
		}

		Topic newTopic(Forum forum, String typeid, String subject, String content) {
			Topic topic = new Topic();
			topic.tid = String.valueOf(topics.size() + 1);
			topic.fid = forum.fid;
			topic.typeid = typeid;
			topic.subject = subject;
			topic.content = content;
			topic.postdate = now();
			topics.add(topic);
			return topic;
		}

		User userByEmail(String email) {
			for (User user : users) {
				if (user.email.equalsIgnoreCase(email)) {
					return user;
				}
			}
			return null;
		}

		User user(String uid) {
			for (User user : users) {
				if (user.uid.equals(uid)) {
					return user;
				}
			}
			return null;
		}

		Forum forum(String fid) {
			for (Forum forum : forums) {
				if (forum.fid.equals(fid)) {
					return forum;
				}
			}
			return null;
		}

		Topic topic(String tid) {
			for (Topic topic : topics) {
				if (topic.tid.equals(tid)) {
					return topic;
				}
			}
			return null;
		}

		Baby baby(User owner, int bid) {
			for (Baby baby : babies) {
				if (baby.bid == bid && baby.uid.equals(owner.uid)) {
					return baby;
				}
			}
			return null;
		}

		String store(byte[] file) {
			String name = "uploads/" + (uploads.size() + 1) + ".jpg";
			uploads.put(name, file);
			return HOST + name;
		}

		void notify(String uid, String content) {
			Notice notice = new Notice();
			notice.uid = uid;
			notice.content = content;
			notice.createdtime = now();
			notices.add(notice);
		}
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static boolean today(String postdate) {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		return Long.parseLong(postdate) * 1000 >= midnight.getTimeInMillis();
	}

	static <T> List<T> page(List<T> all, int offset) {
		if (offset < 0 || offset >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(offset, Math.min(all.size(), offset + PAGE)));
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static boolean blank(String text) {
		return text == null || text.trim().length() == 0;
	}

	// ---- HTTP ----

	static class Request {
		final Map<String, String> query = new HashMap<String, String>();
		final Map<String, String> form = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		String session;
		String setCookie;
	}

	static void route(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/uploads/")) {
			byte[] file = data.uploads.get(path.substring(1));
			reply(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file, null);
			return;
		}
		Request request = read(exchange);
		String body;
		if (path.equals("/mclientapi.php")) {
			body = newApi(request);
		} else if (path.equals("/bodoo.php") || path.equals("/main.php")) {
			body = oldApi(request.query.get("controller") + "/" + request.query.get("action"), request);
		} else {
			reply(exchange, 404, "text/plain", new byte[0], null);
			return;
		}
		reply(exchange, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), request.setCookie);
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body, String setCookie) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (setCookie != null) {
			exchange.getResponseHeaders().set("Set-Cookie", setCookie);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		decodeForm(exchange.getRequestURI().getRawQuery(), request.query);
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair[0].equals("sid") && pair.length == 2) {
					request.session = data.sessions.get(pair[1]);
				}
			}
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0], request);
		} else if (body.length > 0) {
			decodeForm(new String(body, StandardCharsets.UTF_8), request.form);
		}
		return request;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void decodeForm(String text, Map<String, String> into) throws IOException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
		}
	}

	/** Splits a multipart body into text fields and files, by each part's name. */
	static void decodeMultipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			int nameAt = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			if (headers.contains("filename=")) {
				request.files.put(name, content);
			} else {
				request.form.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String json(Object value) {
		return new Gson().toJson(value);
	}

	static String ok(Object info) {
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		envelope.put("errCode", "0");
		envelope.put("errMessage", "");
		envelope.put("info", info);
		return json(envelope);
	}

	static String error(int code, String message) {
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		envelope.put("errCode", String.valueOf(code));
		envelope.put("errMessage", message);
		return json(envelope);
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	// ---- the new API ----

	static String newApi(Request request) {
		String callback = request.query.get("callback");
		String params = request.query.get("params");
		if (callback == null || params == null || params.length() < 2) {
			return error(98, "参数错误");
		}
		String inner = params.substring(1, params.length() - 1);
		if (!md5("callback=" + callback + "&params=[" + inner + "]&" + SECRET).equals(request.query.get("sign"))) {
			return error(99, "签名错误");
		}
		List<String> p = new ArrayList<String>();
		if (inner.length() > 1) {
			p.addAll(Arrays.asList(inner.substring(1, inner.length() - 1).split("','", -1)));
		}
		User me = request.session == null ? null : data.user(request.session);
		if (callback.startsWith("forum.")) {
			return forumApi(callback, p);
		}
		if (callback.equals("user.register")) {
			return register(p.get(0), p.get(1), p.get(2), p.get(3));
		}
		if (callback.equals("user.login")) {
			return login(p.get(0), p.get(1), request);
		}
		if (callback.equals("user.getInfo")) {
			User user = data.user(p.get(0));
			return user == null ? error(1, "用户不存在") : ok(user);
		}
		if (callback.equals("user.getThreads")) {
			return userThreads(p.get(0), number(p.get(1)));
		}
		if (callback.equals("user.getComments")) {
			return userComments(p.get(1), number(p.get(0)));
		}
		if (callback.equals("thread.getContent")) {
			Topic topic = data.topic(p.get(0));
			return topic == null ? error(1, "帖子不存在") : ok(topic);
		}
		if (callback.equals("thread.getComments")) {
			return comments(p.get(0), number(p.get(1)));
		}
		if (me == null) {
			return error(10, "请先登录");
		}
		byte[] upload = request.files.get("icon");
		if (callback.startsWith("thread.")) {
			return threadApi(callback, p, me, upload);
		}
		if (callback.startsWith("user.")) {
			return userApi(callback, p, me, upload);
		}
		if (callback.equals("message.getList")) {
			return messages(me, number(p.get(0)));
		}
		if (callback.equals("message.send")) {
			return send(me, p.get(0), p.get(2), p.get(3));
		}
		if (callback.equals("notice.getList")) {
			return notices(me, number(p.get(1)));
		}
		return error(97, "未知的请求：" + callback);
	}

	static String forumApi(String callback, List<String> p) {
		if (callback.equals("forum.getforums")) {
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			for (Forum forum : data.forums) {
				Map<String, Object> child = counts(forum);
				child.putAll(map("fid", forum.fid, "name", forum.name, "logo", forum.logo, "forumadmin",
						forum.forumadmin, "ptype", forum.ptype));
				children.add(child);
			}
			return ok(map("forums", Collections.singletonList(map("fid", "0", "name", "育儿论坛", "type", "group", "child", children))));
		}
		Forum forum = data.forum(p.get(0));
		if (forum == null) {
			return error(1, "版块不存在");
		}
		if (callback.equals("forum.getCount")) {
			return ok(counts(forum));
		}
		List<Topic> top = new ArrayList<Topic>();
		List<Topic> ordinary = new ArrayList<Topic>();
		for (Topic topic : data.topics) {
			if (topic.fid.equals(forum.fid)) {
				(topic.topped.equals("0") ? ordinary : top).add(0, topic);
			}
		}
		if (callback.equals("forum.getTopThreads")) {
			return ok(top);
		}
		if (callback.equals("forum.getThreads")) {
			// start 0 is the first page with the pinned topics; after it, start counts the
			// ordinary topics from 1.
			int start = number(p.get(1));
			List<Topic> threads = page(ordinary, start == 0 ? 0 : start - 1);
			if (threads.isEmpty() && (start > 0 || top.isEmpty())) {
				return error(1, "没有更多帖子了");
			}
			return ok(map("threads", threads, "hasTopThreads", start == 0 ? top : new ArrayList<Topic>()));
		}
		return error(97, "未知的请求：" + callback);
	}

	static Map<String, Object> counts(Forum forum) {
		int article = 0, topic = 0, tpost = 0;
		for (Topic t : data.topics) {
			if (t.fid.equals(forum.fid)) {
				article++;
				topic += today(t.postdate) ? 1 : 0;
			}
		}
		for (Comment c : data.comments) {
			tpost += c.topic.fid.equals(forum.fid) && today(c.postdate) ? 1 : 0;
		}
		return map("article", String.valueOf(article), "topic", String.valueOf(topic), "tpost", String.valueOf(tpost + topic));
	}

	static String register(String nicename, String pwd, String email, String channel) {
		if (blank(email) || blank(pwd)) {
			return error(1, "邮箱和密码不能为空");
		}
		if (data.userByEmail(email) != null) {
			return error(2, "该邮箱已注册");
		}
		User user = new User();
		user.uid = String.valueOf(data.users.size() + 1);
		user.username = blank(nicename) ? "新用户" : nicename;
		user.email = email;
		user.pwd = pwd;
		user.channel = channel;
		user.s_key1 = UUID.randomUUID().toString();
		user.s_key2 = UUID.randomUUID().toString();
		data.users.add(user);
		return ok(map("uid", user.uid));
	}

	static String login(String email, String pwd, Request request) {
		User user = data.userByEmail(email);
		if (user == null) {
			return error(1, "该邮箱未注册");
		}
		if (!user.pwd.equals(pwd)) {
			return error(2, "密码错误");
		}
		String sid = UUID.randomUUID().toString();
		data.sessions.put(sid, user.uid);
		request.setCookie = "sid=" + sid + "; Max-Age=86400; Path=/";
		return ok(user);
	}

	static String userThreads(String uid, int start) {
		List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
		for (Topic topic : data.topics) {
			if (uid.equals(topic.authorid)) {
				threads.add(0, map("tid", topic.tid, "subject", topic.subject, "replies", String.valueOf(topic.replies),
						"postdate", topic.postdate));
			}
		}
		List<Map<String, Object>> shown = page(threads, start);
		return shown.isEmpty() ? error(1, "没有更多帖子了") : ok(map("count", String.valueOf(threads.size()), "threads", shown));
	}

	static String userComments(String uid, int start) {
		List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
		for (Comment comment : data.comments) {
			if (uid.equals(comment.authorid)) {
				replies.add(0, map("tid", comment.topic.tid, "subject", comment.topic.subject, "content", comment.content,
						"postdate", comment.postdate));
			}
		}
		List<Map<String, Object>> shown = page(replies, start);
		return shown.isEmpty() ? error(1, "没有更多回复了") : ok(map("count", String.valueOf(replies.size()), "comments", shown));
	}

	static String comments(String tid, int start) {
		List<Comment> all = new ArrayList<Comment>();
		for (Comment comment : data.comments) {
			if (comment.topic.tid.equals(tid)) {
				all.add(comment);
			}
		}
		List<Comment> shown = page(all, start);
		return shown.isEmpty() ? error(1, "没有更多评论了") : ok(map("comments", shown));
	}

	static String threadApi(String callback, List<String> p, User me, byte[] upload) {
		if (callback.equals("thread.post")) {
			Forum forum = data.forum(p.get(0));
			if (forum == null) {
				return error(1, "版块不存在");
			}
			if (blank(p.get(2)) || blank(p.get(3))) {
				return error(2, "标题和内容不能为空");
			}
			Topic topic = data.newTopic(forum, p.get(1), p.get(2), p.get(3));
			topic.author = me.username;
			topic.authorid = me.uid;
			topic.email = me.email;
			topic.icon = me.icon;
			topic.groupid = me.groupid;
			if (upload != null) {
				topic.attachs.add(new Pic(data.store(upload)));
			}
			return ok(map("tid", topic.tid));
		}
		Topic topic = data.topic(p.get(0));
		if (topic == null) {
			return error(1, "帖子不存在");
		}
		if (callback.equals("thread.like")) {
			topic.like++;
			return ok(map("like", topic.like));
		}
		if (callback.equals("thread.reply")) {
			if (blank(p.get(2))) {
				return error(2, "内容不能为空");
			}
			Comment comment = new Comment();
			comment.pid = String.valueOf(data.comments.size() + 1);
			comment.topic = topic;
			comment.author = me.username;
			comment.authorid = me.uid;
			comment.icon = me.icon;
			comment.groupid = me.groupid;
			comment.content = p.get(2);
			comment.postdate = now();
			if (upload != null) {
				comment.attachs.add(new Pic(data.store(upload)));
			}
			data.comments.add(comment);
			topic.replies++;
			if (!me.uid.equals(topic.authorid) && data.user(topic.authorid) != null) {
				data.notify(topic.authorid, me.username + " 回复了你的帖子《" + topic.subject + "》：" + comment.content);
			}
			return ok(map("pid", comment.pid));
		}
		return error(97, "未知的请求：" + callback);
	}

	static String userApi(String callback, List<String> p, User me, byte[] upload) {
		if (callback.equals("user.update")) {
			if (!me.uid.equals(p.get(0))) {
				return error(2, "只能修改自己的资料");
			}
			me.username = p.get(1);
			me.gender = p.get(2);
			me.mobile = p.get(3);
			me.home = p.get(4);
			return ok("");
		}
		if (callback.equals("user.uploadicon")) {
			if (upload == null) {
				return error(2, "没有图片");
			}
			me.icon = data.store(upload);
			return ok(map("icon", me.icon));
		}
		if (callback.equals("user.getBabys")) {
			List<Baby> mine = new ArrayList<Baby>();
			for (Baby baby : data.babies) {
				if (baby.uid.equals(me.uid)) {
					mine.add(baby);
				}
			}
			return ok(mine);
		}
		if (callback.equals("user.updatebaby")) {
			int bid = number(p.get(0));
			Baby baby = bid == 0 ? new Baby() : data.baby(me, bid);
			if (baby == null) {
				return error(2, "宝宝不存在");
			}
			if (bid == 0) {
				baby.bid = data.nextBid++;
				baby.uid = me.uid;
				data.babies.add(baby);
			}
			baby.b_nicename = p.get(1);
			baby.b_sex = p.get(2);
			baby.birthday = p.get(3);
			return ok(String.valueOf(baby.bid));
		}
		Baby baby = data.baby(me, number(p.get(0)));
		if (baby == null) {
			return error(2, "宝宝不存在");
		}
		if (callback.equals("user.uploadbabyicon")) {
			if (upload == null) {
				return error(2, "没有图片");
			}
			baby.icon = data.store(upload);
			return ok(map("icon", baby.icon));
		}
		if (callback.equals("user.delBaby")) {
			data.babies.remove(baby);
			return ok("");
		}
		return error(97, "未知的请求：" + callback);
	}

	static String messages(User me, int page) {
		List<Message> mine = new ArrayList<Message>();
		int unread = 0;
		for (Message message : data.messages) {
			if (message.to.equals(me.uid)) {
				mine.add(0, message);
				unread += message.read ? 0 : 1;
			}
		}
		List<Message> shown = page(mine, (page - 1) * PAGE);
		if (shown.isEmpty()) {
			return error(1, "没有更多私信了");
		}
		for (Message message : shown) {
			message.read = true;
		}
		return ok(map("count", String.valueOf(mine.size()), "unread", String.valueOf(unread), "messages", shown));
	}

	static String send(User me, String nickname, String subject, String content) {
		if (blank(content)) {
			return error(2, "内容不能为空");
		}
		User to = null;
		for (User user : data.users) {
			if (user.username.equals(nickname)) {
				to = user;
			}
		}
		if (to == null) {
			return error(1, "用户不存在");
		}
		Message message = new Message();
		message.to = to.uid;
		message.sender = me.username;
		message.face = me.icon;
		message.title = subject;
		message.content = content;
		message.createdtime = now();
		data.messages.add(message);
		return ok("");
	}

	static String notices(User me, int page) {
		List<Notice> mine = new ArrayList<Notice>();
		int unread = 0;
		for (Notice notice : data.notices) {
			if (notice.uid.equals(me.uid)) {
				mine.add(0, notice);
				unread += notice.read ? 0 : 1;
			}
		}
		List<Notice> shown = page(mine, (page - 1) * PAGE);
		if (shown.isEmpty()) {
			return error(1, "没有更多通知了");
		}
		for (Notice notice : shown) {
			notice.read = true;
		}
		return ok(map("count", String.valueOf(mine.size()), "unread", String.valueOf(unread), "notices", shown));
	}

	// ---- the old actions ----

	static String old(String code, Object... pairs) {
		Map<String, Object> reply = map(pairs);
		reply.put("code", code);
		return json(reply);
	}

	static String oldApi(String action, Request request) {
		Map<String, String> form = request.form;
		User user = data.userByEmail(String.valueOf(form.get("email")));
		if (user == null) {
			return old("1", "msg", "该邮箱未注册");
		}
		if (action.equals("user/doLastPwd")) {
			return old("0", "msg", "重置邮件已发送");
		}
		if (action.equals("artical/GetTestAllByUser")) {
			return old("0", "folder", new ArrayList<Object>());
		}
		if (!user.s_key1.equals(form.get("s_key1")) || !user.s_key2.equals(form.get("s_key2"))) {
			return old("2", "msg", "验证失败，请重新登录");
		}
		if (action.equals("user/DoUserValue")) {
			user.username = form.get("nicename");
			user.gender = form.get("sex");
			user.mobile = form.get("mobile");
			user.city_id = form.get("city_id");
			user.province_id = form.get("province_id");
			if (request.files.get("file") != null) {
				user.icon = data.store(request.files.get("file"));
			}
			return old("0", "msg", "");
		}
		if (action.equals("user/DoUserBabyValue")) {
			Baby baby = data.baby(user, number(form.get("baby_id")));
			for (int i = 0; baby == null && i < data.babies.size(); i++) {
				baby = data.babies.get(i).uid.equals(user.uid) ? data.babies.get(i) : null;
			}
			if (baby == null) {
				return old("1", "msg", "宝宝不存在");
			}
			baby.b_nicename = form.get("b_nicename");
			baby.b_sex = form.get("b_sex");
			baby.birthday = form.get("birthday");
			if (request.files.get("file") != null) {
				baby.icon = data.store(request.files.get("file"));
			}
			return old("0", "msg", "");
		}
		if (action.equals("artical/GetUserComment")) {
			int last = number(form.get("last_id"));
			List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
			for (int i = data.comments.size() - 1; i >= 0 && shown.size() < PAGE; i--) {
				Comment c = data.comments.get(i);
				if (c.authorid.equals(user.uid) && (last == 0 || number(c.pid) < last)) {
					shown.add(map("comment_id", c.pid, "comment", c.content, "artical_id", c.topic.tid, "created_at",
							c.postdate, "information", Collections.singletonList(map("title", c.topic.subject, "avatar_url", user.icon))));
				}
			}
			return shown.isEmpty() ? old("1", "msg", "没有更多评论了") : old("0", "comment", shown);
		}
		return old("9", "msg", "未知的请求：" + action);
	}
}
