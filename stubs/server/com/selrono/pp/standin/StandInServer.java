package com.selrono.pp.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's API server (https://ppapi.service.example) and its ad host
 * (http://aus.service.example/aus), which cannot be reached here. A small HTTP server and an HTTPS
 * server on loopback ports, started in-process by the tests and the start. start() seeds its
 * in-memory state from seed.json beside this file, sets http.proxyHost/http.proxyPort to the HTTP
 * server and https.proxyHost/https.proxyPort to a CONNECT proxy that tunnels to the HTTPS server, so
 * the app keeps its URLs and no run leaves the machine. The HTTPS server shows the certificate in
 * standin.p12 beside this file (made once for ppapi.service.example), which the JVM's HTTPS
 * connections are set to trust. Requests are routed by host and path, the API only over HTTPS;
 * answers are the app's envelope {"ok", "errorMsg", "result"}, made from that state and the request.
 */
public class StandInServer {
	private static final String API = "ppapi.service.example", AUS = "aus.service.example", APK = "/aus/apk/";
	private static final String SEED = "stubs/server/com/selrono/pp/standin/seed.json";
	private static final String KEYS = "stubs/server/com/selrono/pp/standin/standin.p12";
	private static final char[] KEYS_PASSWORD = "standin".toCharArray();
	private static final int SYSTEM = 100000;
	/** The RSA private key (PKCS#8, Base64) matching AlgorithmUtil's public key: it opens haes. */
	private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJnWeLMWcxL7THlDwj8TUIXtfEivy83Q0H5hK42Y814bojrRH2D5B1hcU3XZ6UaRYN4eI5CwkCvIV/4ImGrsDrO2WB6xK+PjXqPuKq/6XvuH10apLcKXm1g3bBy4noUyPqLt5WSKHj1YF3NJKXV5l2FODMXKP7ZkrdLZno/311WnAgMBAAECgYAIsmhGb5l31D8hh+QeXsApoiBpl46lBw4SZvnoWmI/yr4kJxhoCgwRQb7yJaybcbKRPBD0qBaucvgOg3viZ4/5H9GbRo/NDzN2EEICxIYQLZ0GjdxrUT5/NyLBF8KV9bcRGBa6k0nsHp9k0VTuckDH73cytzeOSPfY9XHIbOvTuQJBAP3dzACpVx6RDM/0hwCgc+NoLZ+JTxeHN5LFp3K8ImPN7JXvi9XbgcSXXqFjS2p8qY/KX3cPo1xBBoH2391e99MCQQCbIXWSPZ5Rp0r+bB9D5VAuRBvPMG1OEOrXyIGsuJozUX6A4JaUBxMm6lHS+e6xZQ1ES8jB/6wuoDXmkCKdmLpdAkEAjiqQXOp4REDcmPSKSdqRK4+ixQ3jAf0SLRqNPF6JL7UZQZoFiDzF/i76qoxtpnOrjT+6mHVkeXxcxZlYIqNVSwJAT3x5bZE9CcGaX3qvGm7pAovLZAIAP7vTWPVX3FRKTnk3RHnPLdHiMlJl0qBVeXe5sIDUQPLsGofkllrMIcwb0QJAHyTAaY9KjvQLKVFHn2dnbFv2A3tdU3uEZF/jXSV7+wWPXffxYLiMV1WPFVaoKCqpHQgNt99XrGdNTOTukfxZ5A==";
	/** User fields the server keeps to itself; phone and skey are shown only to their owner. */
	private static final List<String> HIDDEN = List.of("password", "lon", "lat", "earn", "morra", "tasks", "talks", "photos", "gifts");
	private static final String[] RADIO = { "id", "uid", "level", "type", "content", "ctime" };

	private static HttpServer server;
	private static int tunnel;
	private static final Set<String> paidCards = new HashSet<>();
	private static JSONObject seed;
	private static long t0, last;
	private static int nextId;
	private static Map<Integer, JSONObject> users, bags;
	private static Map<Integer, Map<Integer, Long>> follows;
	private static Map<Integer, Set<Integer>> blocks;
	private static List<JSONObject> radios, feeds;

	/**
	 * Starts the servers once per JVM, (re)seeds their state, points http.proxyHost/http.proxyPort at
	 * the HTTP server and https.proxyHost/https.proxyPort at the tunnel to the HTTPS one, and returns
	 * the HTTP server's port.
	 */
	public static synchronized int start() {
		try {
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", StandInServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
				// The dispatcher thread takes the daemon flag of the thread that starts it.
				Thread starter = daemon(server::start);
				starter.start();
				starter.join();
				tunnel = tunnel(tls(StandInServer::handle));
			}
			seed();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel));
		return port;
	}

	/**
	 * Starts an HTTPS server on a loopback port that shows standin.p12's certificate and answers with
	 * handler, and makes the JVM's HTTPS connections trust that certificate.
	 */
	public static HttpsServer tls(HttpHandler handler) throws IOException, GeneralSecurityException, InterruptedException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYS)) {
			keys.load(in, KEYS_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, KEYS_PASSWORD);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		https.createContext("/", handler);
		https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
		Thread starter = daemon(https::start);
		starter.start();
		starter.join();
		return https;
	}

	/**
	 * Starts a CONNECT proxy on a loopback port that tunnels every connection to the given server,
	 * whatever host it names, and returns its port.
	 */
	public static int tunnel(HttpServer to) throws IOException {
		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try {
				while (true) {
					Socket client = proxy.accept();
					daemon(() -> connect(client, to.getAddress().getPort())).start();
				}
			} catch (IOException e) {
				// the proxy is gone with the JVM
			}
		}).start();
		return proxy.getLocalPort();
	}

	/** Reads the CONNECT request up to its empty line, answers 200 and then copies both ways. */
	private static void connect(Socket client, int port) {
		try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
			InputStream in = client.getInputStream();
			for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0;)
				last = last << 8 | b;
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
			Thread back = daemon(() -> copy(server, client));
			back.start();
			copy(client, server);
			back.join();
		} catch (IOException | InterruptedException e) {
			// a tunnel ends when either side closes
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed first
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in");
		t.setDaemon(true);
		return t;
	}

	/** A test's own call: /pay/nonBank answers paid for this card number from now on. */
	public static synchronized void setCardPaid(String card) {
		paidCards.add(card);
	}

	private static void seed() throws IOException {
		seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8));
		t0 = last = System.currentTimeMillis();
		nextId = 1000;
		paidCards.clear();
		users = new LinkedHashMap<>();
		bags = new HashMap<>();
		follows = new HashMap<>();
		blocks = new HashMap<>();
		radios = new ArrayList<>();
		feeds = new ArrayList<>();
		for (Object o : seed.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			u.put("ctime", ago(u.getLongValue("ctime")));
			u.put("lastlogin", ago(u.getLongValue("lastlogin")));
			u.put("photos", new JSONArray());
			u.put("gifts", new JSONArray());
			users.put(uid(u), u);
		}
		for (JSONArray r : rows("photos"))
			users.get(r.getInteger(0)).getJSONArray("photos").add(obj("id", ++nextId, "uid", r.get(0), "photo", r.get(1)));
		for (JSONArray r : rows("received")) {
			JSONObject g = seed.getJSONArray("gifts").getJSONObject(r.getIntValue(1) - 1);
			users.get(r.getInteger(0)).getJSONArray("gifts").add(obj("name", g.get("name"), "image", g.get("image"), "num", r.get(2)));
		}
		for (JSONArray r : rows("follows"))
			following(r.getIntValue(0)).put(r.getInteger(1), ago(r.getLongValue(2)));
		for (JSONArray r : rows("radios")) {
			int type = r.getIntValue(2), id = ++nextId;
			Object content = type == 1 ? obj("text", r.get(4), "r", 0, "g", 0, "b", 0)
					: type == 2 ? obj("voice", r.get(4), "duration", r.get(5)) : obj("rid", id, "content", r.get(4));
			if (type == 4)
				bags.put(id, obj("id", id, "gold", r.getLongValue(5), "silver", r.getLongValue(6), "num", r.getIntValue(7), "got", new JSONArray()));
			radios.add(obj("id", id, "uid", r.get(0), "level", r.get(3), "type", type, "content", JSON.toJSONString(content), "ctime", ago(r.getLongValue(1))));
		}
		for (JSONArray r : rows("games")) {
			int id = ++nextId;
			radios.add(obj("id", id, "uid", r.get(0), "level", 0, "type", 3, "content", JSON.toJSONString(obj("id", id, "gold", r.get(2), "silver", r.get(3))),
					"ctime", ago(r.getLongValue(1)), "gold", r.get(2), "silver", r.get(3), "move", r.get(4), "done", false));
		}
		for (JSONArray r : rows("feeds"))
			feeds.add(obj("id", ++nextId, "uid", r.get(0), "type", r.get(2), "content", r.get(3), "ctime", ago(r.getLongValue(1))));
	}

	private static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json;charset=UTF-8";
		byte[] out;
		synchronized (StandInServer.class) {
			try {
				String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
				String path = ex.getRequestURI().getPath();
				byte[] body = ex.getRequestBody().readAllBytes();
				if (host.equals(API) && !(ex instanceof HttpsExchange))
					throw new Refuse(403, "请使用 https");
				if (host.equals(AUS) && path.startsWith(APK)) {
					out = apk(path.substring(APK.length()));
					type = "application/vnd.android.package-archive";
				} else {
					out = envelope(true, null, route(host + path, params(ex, body)));
				}
			} catch (Refuse e) {
				code = e.code;
				out = envelope(false, e.getMessage(), null);
			} catch (RuntimeException e) {
				out = envelope(false, "请求参数错误", null);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Object route(String where, Map<String, String> p) {
		switch (where) {
		case API + "/user/encrypt/login":
			return login(decrypt(p));
		case AUS + "/aus/advert/push/list":
			return apps(p);
		case API + "/common/uploadBinary":
			if (p.get(":file") == null)
				throw new Refuse("没有收到文件");
			return "http://" + API + "/upload/" + ++nextId + "-" + p.get(":file");
		}
		Map<String, String> q = where.contains("/encrypt/") ? decrypt(p) : p;
		Function<JSONObject, Object> h = switch (where) {
		case API + "/pay/sells" -> me -> seed.get("sells");
		case API + "/pay/nonBank" -> me -> {
			if (!paidCards.contains(q.get("card")))
				throw new Refuse("充值卡未通过验证，支付未完成");
			return obj("orderId", ++nextId, "sellId", num(q, "sellId"), "amt", q.get("amt"));
		};
		case API + "/user/wealth" -> me -> obj("gold", me.get("gold"), "silver", me.get("silver"));
		case API + "/user/values" -> me -> obj("gold", me.get("gold"), "silver", me.get("silver"), "exp", me.get("exp"), "charm", me.get("charm"),
				"follows", fans(uid(me)), "followings", following(uid(me)).size());
		case API + "/user/infov2" -> me -> info(me, user(num(q, "tuid")));
		case API + "/user/mcount", API + "/user/daily" -> me -> obj("daily", obj("uid", uid(me), "tuids", me.get("talks")), "tls", seed.get("talkLimits"));
		case API + "/user/tasks" -> me -> {
			JSONArray t = me.getJSONArray("tasks");
			return obj("oneTask", obj("task", t.get(0), "prize", t.get(1), "photo", Math.min(5, me.getJSONArray("photos").size())),
					"userTask", obj("task", t.get(2), "prize", t.get(3), "talk", Math.min(3, me.getJSONArray("talks").size()), "gift", t.get(4)));
		};
		case API + "/sns/follow", API + "/sns/disfollow" -> me -> {
			int t = uid(user(num(q, "tuid")));
			if (t == uid(me))
				throw new Refuse("不能关注自己");
			if (where.endsWith("/follow"))
				following(uid(me)).putIfAbsent(t, stamp());
			else
				following(uid(me)).remove(t);
			return relation(me, t);
		};
		case API + "/sns/black" -> me -> {
			int t = uid(user(num(q, "tuid")));
			blocks.computeIfAbsent(uid(me), k -> new HashSet<>()).add(t);
			following(uid(me)).remove(t);
			return true;
		};
		case API + "/sns/follow/users" -> me -> friends(q);
		case API + "/sns/follow/friends" -> me -> messages(me, m -> following(uid(me)).containsKey(uid(m)), num(q, "time"), num(q, "size"));
		case API + "/sns/news/rank" -> me -> wraps(page(people(me, num(q, "sex"), true).sorted(desc("ctime")), q));
		case API + "/sns/belles" -> me -> wraps(page(people(me, 2, true).sorted(desc("charm")), q));
		case API + "/sns/richs" -> me -> wraps(people(me, 0, true).sorted(desc("exp")));
		case API + "/sns/morra" -> me -> wraps(people(me, 0, true).filter(u -> rank(u) != null)
				.sorted(Comparator.comparingLong((JSONObject u) -> u.getJSONArray("morra").getLongValue(0)).reversed()));
		case API + "/sns/newbee" -> me -> {
			long login = num(q, "lastLogin"), ctime = num(q, "ctime");
			return wraps(people(me, num(q, "sex"), false)
					.filter(u -> u.getLongValue("lastlogin") < login || u.getLongValue("lastlogin") == login && u.getLongValue("ctime") < ctime)
					.sorted(desc("lastlogin").thenComparing(desc("ctime"))).limit(num(q, "size")));
		};
		case API + "/sns/near" -> me -> {
			double lon = Double.parseDouble(q.get("lon")), lat = Double.parseDouble(q.get("lat"));
			return wraps(page(people(me, num(q, "sex"), false)
					.sorted(Comparator.comparingDouble(u -> Math.hypot(u.getDoubleValue("lon") - lon, u.getDoubleValue("lat") - lat))), q));
		};
		// Online: signed in within the last half hour.
		case API + "/sns/online/users" -> me -> people(me, num(q, "sex"), false).filter(u -> System.currentTimeMillis() - u.getLongValue("lastlogin") < 1800000L).count();
		case API + "/sns/alreadyTalk" -> me -> first("anony", r -> r.getIntValue(0) == uid(me) || r.getIntValue(1) == uid(me),
				r -> obj("fuid", r.get(0), "tuid", r.get(1), "nick", r.get(2)));
		case API + "/sns/preInfo/mine" -> me -> first("preInfos", r -> r.getIntValue(0) == uid(me) && r.getLongValue(1) == num(q, "type"),
				r -> obj("uid", r.get(0), "type", r.get(1), "content", r.get(2)));
		case API + "/web/getAdverts", API + "/mall/adver" -> me -> obj("ctime", t0, "adverts", seed.get("adverts"));
		// suid 0 lists every broadcast, 1 those of the users one follows, any other the user suid's.
		case API + "/radio/list" -> me -> {
			long suid = num(q, "suid");
			return broadcasts(me, r -> r.getIntValue("type") != 3 && (suid == 0 || (suid == 1 ? following(uid(me)).containsKey(uid(r)) : uid(r) == suid)), q);
		};
		case API + "/radio/newtop" -> me -> broadcasts(me, r -> r.getIntValue("type") != 3 && r.getIntValue("level") > 0, q);
		case API + "/radio/atme" -> me -> broadcasts(me, r -> r.getString("content").contains("[AT=" + uid(me) + "]"), q);
		case API + "/radio/post" -> me -> post(me, q);
		case API + "/radio/games" -> me -> broadcasts(me, r -> r.getIntValue("type") == 3 && !r.getBooleanValue("done") && num(q, "type") == 1, q);
		case API + "/game/morra/link" -> me -> {
			JSONObject g = game(num(q, "id"));
			int[] n = new int[4];
			radios.stream().filter(r -> r.getIntValue("type") == 3 && uid(r) == uid(g) && r != g).forEach(r -> n[r.getIntValue("move")]++);
			return obj("stone", n[1], "scissors", n[2], "paper", n[3]);
		};
		case API + "/game/encrypt/morra/rob" -> me -> rob(me, q);
		case API + "/mall/encrypt/redbag/rob" -> me -> grab(me, q);
		case API + "/game/dice/simple" -> me -> {
			JSONObject d = seed.getJSONObject("dice");
			long period = d.getLongValue("period") * 1000, gone = System.currentTimeMillis() - t0;
			return obj("rid", d.getLongValue("rid") + gone / period, "restime", period - gone % period, "silver", d.get("silver"));
		};
		case API + "/game/card/simple" -> me -> {
			List<JSONObject> groups = new ArrayList<>();
			for (JSONArray r : rows("rooms"))
				groups.add(obj("id", groups.size() + 1, "uid", r.get(0), "nick", users.get(r.getInteger(0)).get("nick"), "bet", r.get(1)));
			return obj("cardGroups", groups.isEmpty() ? null : groups);
		};
		case API + "/feed/list" -> me -> messages(me, m -> uid(m) == uid(me), num(q, "ctime"), num(q, "size"));
		case API + "/feed/feed/uid" -> me -> messages(me, m -> uid(m) == num(q, "tuid"), num(q, "ctime"), num(q, "size"));
		case API + "/feed/del" -> me -> {
			JSONObject m = feeds.stream().filter(f -> f.getLongValue("id") == num(q, "mid")).findFirst().orElseThrow(() -> new Refuse("动态不存在"));
			if (uid(m) != uid(me))
				throw new Refuse("只能删除自己的动态");
			return feeds.remove(m);
		};
		default -> null;
		};
		if (h == null)
			throw new Refuse(404, "没有这个接口");
		JSONObject me = users.get((int) num(q, "uid"));
		if (me == null || !me.getString("skey").equals(q.get("skey")))
			throw new Refuse("登录已失效，请重新登录");
		return h.apply(me);
	}

	private static Object login(Map<String, String> q) {
		JSONObject u = users.values().stream()
				.filter(x -> q.get("phone") != null && q.get("phone").equals(x.getString("phone")) && q.get("password") != null && q.get("password").equals(x.getString("password")))
				.findFirst().orElseThrow(() -> new Refuse("手机号或密码错误"));
		u.put("skey", UUID.randomUUID().toString().replace("-", ""));
		u.put("lastlogin", stamp());
		return view(u, true);
	}

	private static Object info(JSONObject me, JSONObject t) {
		if (t != me)
			t.put("access", t.getIntValue("access") + 1);
		return obj("user", view(t, false), "photos", t.get("photos"), "relation", relation(me, uid(t)), "rank", rank(t), "earn", t.get("earn"),
				"gifts", t.get("gifts"), "feeds", messages(me, m -> uid(m) == uid(t), Long.MAX_VALUE, 10),
				"hasLink", me.getJSONArray("talks").contains(uid(t)) || t.getJSONArray("talks").contains(uid(me)));
	}

	/** Prices a broadcast as the app does (the larger of gold and silver is the price) and adds it. */
	private static Object post(JSONObject me, Map<String, String> q) {
		long level = num(q, "level"), type = num(q, "type");
		if (type < 1 || type > 2 || level < 0 || level > 2 || q.get("content") == null || q.get("content").isEmpty())
			throw new Refuse("广播内容不对");
		for (Object o : seed.getJSONObject("sells").getJSONArray("radios")) {
			JSONObject price = (JSONObject) o;
			long g = price.getLongValue("gold"), s = price.getLongValue("silver");
			if (price.getLongValue("level") == level)
				charge(me, g > s ? g : 0, g > s ? 0 : s);
		}
		JSONObject r = obj("id", ++nextId, "uid", uid(me), "level", level, "type", type, "content", q.get("content"), "ctime", stamp());
		radios.add(r);
		return pick(r, RADIO);
	}

	/** The robber's move against the game's: 1 draw (stake back), 2 win (stake doubled), 3 lose (stake to the game's owner). */
	private static Object rob(JSONObject me, Map<String, String> q) {
		long move = num(q, "type");
		JSONObject g = game(num(q, "id")), owner = users.get(uid(g));
		if (move < 1 || move > 3 || g.getBooleanValue("done") || owner == me)
			throw new Refuse(move < 1 || move > 3 ? "出拳不对" : owner == me ? "不能和自己猜拳" : "这局猜拳已结束");
		long gold = g.getLongValue("gold"), silver = g.getLongValue("silver"), ownerMove = g.getLongValue("move");
		int rst = move == ownerMove ? 1 : ownerMove == move % 3 + 1 ? 2 : 3;
		charge(me, gold, silver);
		credit(rst == 3 ? owner : me, rst == 1 ? gold : 2 * gold, rst == 1 ? silver : 2 * silver);
		if (rst != 1) {
			g.put("done", true);
			score(me, rst == 2, rst == 3);
			score(owner, rst == 3, rst == 2);
		}
		return rst;
	}

	/** Each grab takes an even share of what is left; the last grab takes the rest. */
	private static Object grab(JSONObject me, Map<String, String> q) {
		JSONObject b = bags.get((int) num(q, "id"));
		if (b == null)
			throw new Refuse("红包不存在");
		if (b.getJSONArray("got").contains(uid(me)))
			throw new Refuse("你已经抢过这个红包了");
		int left = b.getIntValue("num");
		if (left == 0)
			throw new Refuse("手慢了，红包派完了");
		long gold = b.getLongValue("gold") / left, silver = b.getLongValue("silver") / left;
		b.put("gold", b.getLongValue("gold") - gold);
		b.put("silver", b.getLongValue("silver") - silver);
		b.put("num", left - 1);
		b.getJSONArray("got").add(uid(me));
		credit(me, gold, silver);
		return obj("id", b.get("id"), "gold", gold, "silver", silver);
	}

	/** isFollow true lists whom tuid follows, false who follows tuid; newest first, before time. */
	private static Object friends(Map<String, String> q) {
		long t = num(q, "tuid"), time = num(q, "time");
		boolean theirs = Boolean.parseBoolean(q.get("isFollow"));
		List<JSONObject> l = new ArrayList<>();
		follows.forEach((a, m) -> m.forEach((b, since) -> {
			if (since < time && (theirs ? a == t : b == t)) {
				JSONObject v = view(users.get(theirs ? b : a), false);
				v.put("foctime", since);
				l.add(obj("user", v));
			}
		}));
		return l.stream().sorted(Comparator.comparingLong((JSONObject w) -> w.getJSONObject("user").getLongValue("foctime")).reversed())
				.limit(num(q, "size")).collect(Collectors.toList());
	}

	private static List<JSONObject> broadcasts(JSONObject me, Predicate<JSONObject> f, Map<String, String> q) {
		long cursor = q.containsKey("ctime") ? num(q, "ctime") : Long.MAX_VALUE;
		return radios.stream().filter(r -> r.getLongValue("ctime") < cursor && !blocked(me, uid(r)) && f.test(r)).sorted(desc("ctime"))
				.limit(num(q, "size")).map(r -> obj("radio", pick(r, RADIO), "user", view(users.get(uid(r)), false))).collect(Collectors.toList());
	}

	private static List<JSONObject> messages(JSONObject me, Predicate<JSONObject> f, long cursor, long size) {
		return feeds.stream().filter(m -> m.getLongValue("ctime") < cursor && !blocked(me, uid(m)) && f.test(m)).sorted(desc("ctime")).limit(size)
				.map(m -> obj("message", m, "user", view(users.get(uid(m)), false))).collect(Collectors.toList());
	}

	/** Users one may see: never the system account, nor those one blocked; sex 0 is either. */
	private static Stream<JSONObject> people(JSONObject me, long sex, boolean withMe) {
		return users.values().stream()
				.filter(u -> uid(u) != SYSTEM && (withMe || u != me) && !blocked(me, uid(u)) && (sex == 0 || u.getLongValue("sex") == sex));
	}

	private static Stream<JSONObject> page(Stream<JSONObject> s, Map<String, String> q) {
		long size = num(q, "size");
		return s.skip(num(q, "page") * size).limit(size);
	}

	private static List<JSONObject> wraps(Stream<JSONObject> s) {
		return s.map(u -> obj("user", view(u, false), "rank", rank(u))).collect(Collectors.toList());
	}

	private static JSONObject view(JSONObject u, boolean self) {
		JSONObject v = new JSONObject(true);
		u.forEach((k, x) -> {
			if (!HIDDEN.contains(k) && (self || !k.equals("phone") && !k.equals("skey")))
				v.put(k, x);
		});
		v.put("follows", fans(uid(u)));
		return v;
	}

	private static JSONObject relation(JSONObject me, int t) {
		return obj("follow", following(uid(me)).containsKey(t), "followed", following(t).containsKey(uid(me)));
	}

	private static JSONObject rank(JSONObject u) {
		JSONArray m = u.getJSONArray("morra");
		return m.getIntValue(1) == 0 ? null : obj("suc", m.get(0), "total", m.get(1), "fail", m.get(2));
	}

	private static void score(JSONObject u, boolean won, boolean lost) {
		JSONArray m = u.getJSONArray("morra");
		m.set(0, m.getIntValue(0) + (won ? 1 : 0));
		m.set(1, m.getIntValue(1) + 1);
		m.set(2, m.getIntValue(2) + (lost ? 1 : 0));
	}

	/** Takes a price; short silver is made up from gold at 10 silver a gold, as the app counts. */
	private static void charge(JSONObject u, long gold, long silver) {
		long g = u.getLongValue("gold"), s = u.getLongValue("silver");
		if (s < silver) {
			long need = (silver - s + 9) / 10;
			g -= need;
			s += need * 10;
		}
		if (g < gold)
			throw new Refuse("余额不足");
		u.put("gold", g - gold);
		u.put("silver", s - silver);
	}

	private static void credit(JSONObject u, long gold, long silver) {
		u.put("gold", u.getLongValue("gold") + gold);
		u.put("silver", u.getLongValue("silver") + silver);
	}

	private static JSONObject game(long id) {
		return radios.stream().filter(r -> r.getLongValue("id") == id && r.getIntValue("type") == 3).findFirst().orElseThrow(() -> new Refuse("猜拳不存在"));
	}

	private static JSONObject user(long uid) {
		JSONObject u = users.get((int) uid);
		if (u == null)
			throw new Refuse("用户不存在");
		return u;
	}

	private static Map<Integer, Long> following(int uid) {
		return follows.computeIfAbsent(uid, k -> new HashMap<>());
	}

	private static int fans(int uid) {
		return (int) follows.values().stream().filter(m -> m.containsKey(uid)).count();
	}

	private static boolean blocked(JSONObject me, int uid) {
		return blocks.getOrDefault(uid(me), Set.of()).contains(uid);
	}

	private static Object apps(Map<String, String> q) {
		List<JSONObject> l = new ArrayList<>();
		for (Object o : seed.getJSONArray("apps")) {
			JSONObject a = (JSONObject) o;
			if (a.getString("os").equals(q.get("os"))) {
				JSONObject v = pick(a, "id", "name", "icon", "summary", "pkg");
				v.put("url", "http://" + AUS + APK + a.getString("file"));
				v.put("size", apk(a.getString("file")).length);
				l.add(v);
			}
		}
		return l;
	}

	/** A tiny zip made here stands for each listed app's APK file. */
	private static byte[] apk(String file) {
		for (Object o : seed.getJSONArray("apps")) {
			JSONObject a = (JSONObject) o;
			if (a.getString("file").equals(file)) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				try (ZipOutputStream z = new ZipOutputStream(b)) {
					z.putNextEntry(new ZipEntry("assets/app.txt"));
					z.write(a.getString("pkg").getBytes(UTF_8));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				return b.toByteArray();
			}
		}
		throw new Refuse(404, "没有这个文件");
	}

	/** haes: the AES key under RSA/ECB/PKCS1Padding; hdata: the JSON of the params under AES/ECB/PKCS5Padding. */
	private static Map<String, String> decrypt(Map<String, String> p) {
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
			Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
			aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(p.get("haes"))), "AES"));
			Map<String, String> q = new HashMap<>();
			JSON.parseObject(new String(aes.doFinal(Base64.getDecoder().decode(p.get("hdata"))), UTF_8)).forEach((k, v) -> q.put(k, v == null ? null : v.toString()));
			return q;
		} catch (Exception e) {
			throw new Refuse("请求无法解密");
		}
	}

	/** Form fields of the query and the body; a multipart body gives its text parts and the file's name under ":file". */
	private static Map<String, String> params(HttpExchange ex, byte[] body) {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!ct.startsWith("multipart/form-data")) {
			form(new String(body, UTF_8), p);
			return p;
		}
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int at = part.indexOf("\r\n\r\n");
			if (at < 0)
				continue;
			String head = part.substring(0, at), value = part.substring(at + 4).replaceAll("\r\n$", "");
			Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find())
				p.put(":file", new String(file.group(1).getBytes(ISO_8859_1), UTF_8));
			else if (name.find())
				p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
	}

	private static byte[] envelope(boolean ok, String errorMsg, Object result) {
		return JSON.toJSONString(obj("ok", ok, "errorMsg", errorMsg, "result", result), SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
	}

	private static Object first(String key, Predicate<JSONArray> f, Function<JSONArray, Object> make) {
		return rows(key).stream().filter(f).findFirst().map(make).orElse(null);
	}

	private static List<JSONArray> rows(String key) {
		return seed.getJSONArray(key).stream().map(o -> (JSONArray) o).collect(Collectors.toList());
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys)
			o.put(k, from.get(k));
		return o;
	}

	private static Comparator<JSONObject> desc(String key) {
		return Comparator.comparingLong((JSONObject o) -> o.getLongValue(key)).reversed();
	}

	private static long num(Map<String, String> q, String key) {
		return Long.parseLong(q.get(key));
	}

	private static int uid(JSONObject o) {
		return o.getIntValue("uid");
	}

	private static long ago(long minutes) {
		return t0 - minutes * 60000L;
	}

	/** Now, kept strictly rising so that ctime cursors never tie. */
	private static long stamp() {
		return last = Math.max(System.currentTimeMillis(), last + 1);
	}

	private static class Refuse extends RuntimeException {
		final int code;

		Refuse(String msg) {
			this(200, msg);
		}

		Refuse(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
