package com.hc.ddmail.stub;

/*
 * Stand-in for the app's backend (ebop-server), which can't be had. It serves the paths of
 * http.URLParams under /ebop-server/ on the API port (8080) and the pictures of images.example
 * on the image port (80). Every answer is computed from the state (a copy of seed.json, changed
 * by the requests) and the request. Tests start it in-process (start/stop/reset); main runs it alone.
 *
 * Adding a path: in register(), on("rest/x/y", r -> ...) answers anyone; member("rest/x/y", r -> ...)
 * refuses requests without a logged-in session. A handler returns a JsonElement, a Raw, or any
 * object (written with Gson); ok(), fail(msg) and data(list) make the usual answers.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

	/** Answers one path. */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** A request as the handlers see it. */
	public static class Request {
		public String method, path, contentType, session;
		public byte[] body = new byte[0];
		/** the JSON body ({} when there is none) */
		public JsonObject json = new JsonObject();
		public Map<String, String> query = new HashMap<String, String>();
		public Map<String, String> form = new HashMap<String, String>();
		/** the session's member (in state), or null */
		public JsonObject member;
		/** headers of the answer (e.g. Set-Cookie) */
		public Headers out;

		/** a value from the JSON body, else the query, else the form */
		public String param(String key) {
			JsonElement e = json.get(key);
			if (e != null && !e.isJsonNull())
				return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			return query.containsKey(key) ? query.get(key) : form.get(key);
		}
	}

	/** A raw answer (pictures, files). */
	public static class Raw {
		public final int status;
		public final String type;
		public final byte[] bytes;

		public Raw(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}
	}

	public static final String SEED = "stubs/server/com/hc/ddmail/stub/seed.json";
	public static final Gson GSON = new GsonBuilder().serializeNulls().create();
	/** path after /ebop-server/ -> handler */
	public static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();
	/** picture name -> bytes, served on the image port */
	public static final Map<String, byte[]> PICTURES = new HashMap<String, byte[]>();
	/** file name -> bytes, served under /ebop-server/attachment/ */
	public static final Map<String, byte[]> ATTACHMENTS = new HashMap<String, byte[]>();
	/** session id -> member id */
	public static final Map<String, String> SESSIONS = new HashMap<String, String>();
	/** the data, a copy of the seed changed by the requests */
	public static JsonObject state;

	// Servers are kept in the system properties too: a Robolectric sandbox may load this class again.
	private static final String KEY = "com.hc.ddmail.stub.servers";
	private static HttpServer api, images;
	private static int apiPort;

	static {
		register();
	}

	private static void register() {
		on("dologin", StubServer::login);
		member("rest/memCenterQueryApi/getMember", r -> data(publicMember(r.member)));
		on("rest/appQueryApi/getSkin", StubServer::skin);
		on("rest/appQueryApi/getVersion", r -> {
			JsonObject v = state.getAsJsonObject("appVersion").deepCopy();
			byte[] apk = ATTACHMENTS.get(str(v, "path"));
			int n = apk == null ? 0 : apk.length;
			v.addProperty("size", n < 1024 ? n + "B" : String.format("%.1fKB", n / 1024.0));
			return data(v);
		});
		on("rest/customizationQuery/selectCustomizationJson", StubServer::homeBlock);
		MemberPaths.register();
		ProductPaths.register();
		DetailPaths.register();
		CartPaths.register();
		OrderPaths.register();
		ActivityPaths.register();
		PointPaths.register();
		BillPaths.register();
		MessagePaths.register();
		SettingPaths.register();
		on("rest/customizationQuery/selectParts", r -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : list("products")) {
				JsonObject p = e.getAsJsonObject(), o = new JsonObject();
				if (!p.has("home") || !p.get("home").getAsBoolean())
					continue;
				o.addProperty("ID", str(p, "id"));
				o.addProperty("NAME", str(p, "name"));
				o.addProperty("IMAGE", str(p, "image"));
				o.addProperty("price", str(p, "price"));
				o.addProperty("BRAND_NAME", str(p, "brandName"));
				o.addProperty("CATEGORY_NAME", str(p, "categoryName"));
				o.addProperty("SERIES", str(p, "series"));
				o.addProperty("ORGIN", str(p, "orgin"));
				o.addProperty("OEM_NO", str(p, "oemNo"));
				a.add(o);
			}
			return data(a);
		});
	}

	/** the home page's blocks, by the type in the query */
	static Object homeBlock(Request r) {
		String block = Map.of("appbanner", "banners", "appcategory", "categories", "apphotactivity", "activities",
				"appbrands", "brands").get(String.valueOf(r.param("type")));
		JsonObject home = state.getAsJsonObject("home");
		return block == null ? fail("没有这个类型: " + r.param("type")) : data(home.getAsJsonArray(block));
	}

	public static void on(String path, Handler h) {
		HANDLERS.put(path, h);
	}

	/** a path for logged-in members only */
	public static void member(String path, final Handler h) {
		HANDLERS.put(path, r -> r.member == null ? fail("请先登录") : h.handle(r));
	}

	// ---------------------------------------------------------------- answers

	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.addProperty("message", "");
		return o;
	}

	public static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.addProperty("message", message);
		return o;
	}

	/** success with "data" an array: a JsonArray/List as it is, anything else as its one element */
	public static JsonObject data(Object d) {
		JsonObject o = ok();
		JsonElement e = d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d);
		if (!e.isJsonArray()) {
			JsonArray a = new JsonArray();
			a.add(e);
			e = a;
		}
		o.add("data", e);
		return o;
	}

	// ---------------------------------------------------------------- handlers

	static Object login(Request r) {
		String name = r.param("username"), password = r.param("password");
		for (JsonElement e : list("members")) {
			JsonObject m = e.getAsJsonObject();
			if (name != null && (name.equals(str(m, "name")) || name.equals(str(m, "mobilephone")))
					&& password != null && password.equals(str(m, "password"))) {
				String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
				SESSIONS.put(sid, str(m, "id"));
				r.out.add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/ebop-server");
				JsonObject o = ok();
				o.addProperty("message", "登录成功");
				return o;
			}
		}
		return fail("用户名或密码错误");
	}

	static Object skin(Request r) {
		JsonElement s = state.get("skin");
		if (s == null || !s.isJsonObject())
			return fail("没有皮肤");
		JsonObject o = s.getAsJsonObject().deepCopy();
		o.addProperty("success", true);
		o.addProperty("currentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("path", "http://ebop.example:" + apiPort + "/ebop-server/attachment/" + str(o, "path"));
		return o;
	}

	/** the member as the app reads it (model.Member), without the password */
	public static JsonObject publicMember(JsonObject m) {
		JsonObject o = m.deepCopy();
		o.remove("password");
		return o;
	}

	// ---------------------------------------------------------------- state

	public static JsonArray list(String key) {
		if (!state.has(key) || !state.get(key).isJsonArray())
			state.add(key, new JsonArray());
		return state.getAsJsonArray(key);
	}

	public static JsonObject find(String key, String field, String value) {
		for (JsonElement e : list(key))
			if (value != null && value.equals(str(e.getAsJsonObject(), field)))
				return e.getAsJsonObject();
		return null;
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** a small solid-coloured PNG, one colour per name */
	public static byte[] placeholder(String name) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0x7fffffff) % 360 / 360f, 0.45f, 0.85f);
			for (int y = 0; y < 64; y++)
				for (int x = 0; x < 64; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** back to the seed: state, sessions, pictures and files */
	public static synchronized void reset() {
		try {
			Path p = Paths.get(SEED);
			String text;
			if (Files.exists(p)) {
				text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
			} else {
				try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			state = JsonParser.parseString(text).getAsJsonObject();
		} catch (IOException e) {
			throw new RuntimeException("seed: " + e, e);
		}
		SESSIONS.clear();
		PICTURES.clear();
		ATTACHMENTS.clear();
		System.setProperty("java.awt.headless", "true");
		for (JsonElement e : list("pictures"))
			PICTURES.put(e.getAsString(), placeholder(e.getAsString()));
		JsonObject v = state.getAsJsonObject("appVersion");
		if (v != null)
			ATTACHMENTS.put(str(v, "path"), ("stand-in apk " + str(v, "name") + " (" + str(v, "version") + ")")
					.getBytes(StandardCharsets.UTF_8));
		JsonElement s = state.get("skin");
		if (s != null && s.isJsonObject())
			ATTACHMENTS.put(str(s.getAsJsonObject(), "path"), "stand-in skin".getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- server

	public static synchronized void start(int apiPort, int imagePort) {
		Object running = System.getProperties().get(KEY);
		if (api != null && running instanceof HttpServer[] && ((HttpServer[]) running)[0] == api) {
			reset();
			return;
		}
		// the servers of another copy of this class (or none): stop them and serve this copy's state
		stop();
		reset();
		try {
			StubServer.apiPort = apiPort;
			api = HttpServer.create(new InetSocketAddress(apiPort), 50);
			api.createContext("/ebop-server/", StubServer::serveApi);
			images = HttpServer.create(new InetSocketAddress(imagePort), 50);
			images.createContext("/", StubServer::servePicture);
			for (HttpServer s : new HttpServer[] { api, images }) {
				s.setExecutor(Executors.newCachedThreadPool(run -> {
					Thread t = new Thread(run, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				s.start();
			}
			System.getProperties().put(KEY, new HttpServer[] { api, images });
		} catch (IOException e) {
			stop();
			throw new RuntimeException("stub server: " + e, e);
		}
	}

	public static synchronized void stop() {
		Object running = System.getProperties().get(KEY);
		if (running instanceof HttpServer[])
			for (HttpServer s : (HttpServer[]) running)
				s.stop(0);
		for (HttpServer s : new HttpServer[] { api, images })
			if (s != null)
				s.stop(0);
		api = images = null;
		System.getProperties().remove(KEY);
	}

	private static void serveApi(HttpExchange ex) throws IOException {
		Object answer;
		try {
			Request r = new Request();
			r.method = ex.getRequestMethod();
			r.path = ex.getRequestURI().getPath().substring("/ebop-server/".length());
			r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			r.out = ex.getResponseHeaders();
			try (InputStream in = ex.getRequestBody()) {
				r.body = in.readAllBytes();
			}
			parse(ex.getRequestURI().getRawQuery(), r.query);
			String text = new String(r.body, StandardCharsets.UTF_8).trim();
			if (r.contentType != null && r.contentType.contains("x-www-form-urlencoded"))
				parse(text, r.form);
			else if (text.startsWith("{"))
				r.json = JsonParser.parseString(text).getAsJsonObject();
			String cookies = String.valueOf(ex.getRequestHeaders().get("Cookie"));
			Matcher m = Pattern.compile("JSESSIONID=([^;,\\s\\]]+)").matcher(cookies);
			synchronized (StubServer.class) {
				while (m.find())
					if (SESSIONS.containsKey(m.group(1)))
						r.session = m.group(1);
				if (r.session != null)
					r.member = find("members", "id", SESSIONS.get(r.session));
				Handler h = HANDLERS.get(r.path);
				if (h != null)
					answer = h.handle(r);
				else if (r.path.startsWith("attachment/") && ATTACHMENTS.containsKey(r.path.substring(11)))
					answer = new Raw(200, "application/octet-stream", ATTACHMENTS.get(r.path.substring(11)));
				else
					answer = new Raw(404, "application/json;charset=UTF-8",
							fail("没有这个路径: " + r.path).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = new Raw(500, "application/json;charset=UTF-8",
					fail("服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
		}
		if (!(answer instanceof Raw)) {
			JsonElement j = answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer);
			answer = new Raw(200, "application/json;charset=UTF-8", GSON.toJson(j).getBytes(StandardCharsets.UTF_8));
		}
		send(ex, (Raw) answer);
	}

	private static void servePicture(HttpExchange ex) throws IOException {
		String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), "UTF-8");
		byte[] b;
		synchronized (StubServer.class) {
			b = PICTURES.get(name);
			// the app asks for styled copies ("name-ccc"): serve the picture itself
			if (b == null && name.lastIndexOf('-') > 0)
				b = PICTURES.get(name.substring(0, name.lastIndexOf('-')));
		}
		send(ex, b == null ? new Raw(404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8))
				: new Raw(200, name.matches("(?i).*\\.jpe?g(-\\w+)?") ? "image/jpeg" : "image/png", b));
	}

	private static void send(HttpExchange ex, Raw raw) throws IOException {
		ex.getResponseHeaders().set("Content-Type", raw.type);
		ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(raw.bytes);
		}
	}

	private static void parse(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0)
				into.put(URLDecoder.decode(pair, "UTF-8"), "");
			else
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	/** StubServer [apiPort [imagePort]]: 8080 and 80 by default */
	public static void main(String[] args) throws Exception {
		int a = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int i = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		start(a, i);
		System.out.println("StubServer: API on " + a + " (/ebop-server/), pictures on " + i);
		Thread.currentThread().join();
	}
}
