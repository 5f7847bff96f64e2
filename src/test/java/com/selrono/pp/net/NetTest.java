/*
 * Tests the app's https layer against a local TLS server reached through the JVM's https proxy
 * properties, so the app's URLs stay unchanged. The server records each request in request and
 * answers with whatever reply holds, so each test sets reply before calling. Runnable results land
 * in messages through a main-looper Handler. BaseTask callbacks land in calls, each with a flag
 * for whether it ran on the main looper. tearDown stops the server and clears the proxy
 * properties.
 */
package com.selrono.pp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.dao.domain.enums.RadioLevelEnum;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.runnable.GetTopRadioRunnable;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.standin.StandInServer;
import com.selrono.pp.util.JsonUtil;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The app's https calls, answered by a one-reply TLS server behind the JVM's https proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PPApplication.class)
public class NetTest {
	private HttpsServer server;
	/**
	 * Volatile because the server's handler thread writes request and reads reply while the test
	 * thread does the opposite.
	 */
	private volatile String reply;
	private volatile String request;
	private final List<Message> messages = new ArrayList<Message>();

	@Before
	public void setUp() throws Exception {
		server = StandInServer.tls(exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// Rebuilds the URL from the Host header and path, then appends the decoded form body
			// after "?", so posted params read like a query string.
			request = "https://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI() + "?"
					+ URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
			byte[] out = reply.getBytes("UTF-8");
			// A length of -1 tells HttpServer that no body follows, which the blank-answer cases
			// rely on. The write below then gets an empty array.
			exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		System.setProperty("https.proxyHost", "127.0.0.1");
		// tunnel returns the local port the proxy properties must point at.
		System.setProperty("https.proxyPort", String.valueOf(StandInServer.tunnel(server)));
		// uid 7 and skey k7 are what the request checks below look for.
		F.user = new UserDo();
		F.user.setUid(7);
		F.user.setSkey("k7");
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	private PPResultDo topRadios() {
		GetTopRadioRunnable runnable = new GetTopRadioRunnable();
		// 3 is sent as the size parameter, as the size=3 check confirms.
		runnable.setData(3, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles msg once handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		});
		runnable.run();
		shadowOf(Looper.getMainLooper()).idle();
		// The last message's bundle carries the parsed result under key_result.
		return (PPResultDo) messages.get(messages.size() - 1).getData().getSerializable("key_result");
	}

	@Test
	public void topRadiosArePostedAsTheUserAndParsedFromTheResult() {
		reply = "{\"ok\":true,\"result\":[{\"radio\":{\"uid\":100000,\"level\":2,\"type\":1,\"ctime\":5,"
				+ "\"content\":\"{\\\"text\\\":\\\"hi\\\"}\"},\"user\":{\"uid\":100000,\"nick\":\"系统\"}}]}";
		PPResultDo aprd = topRadios();

		// what is 0 on success; the failure test below expects -1.
		assertEquals(0, messages.get(0).what);
		assertTrue(request, request.startsWith("https://ppapi.service.example/radio/newtop?"));
		assertTrue(request, request.contains("uid=7") && request.contains("skey=k7") && request.contains("size=3"));
		List<RadioWrap> radios = JsonUtil.Json2List(aprd.getResult().toString(), RadioWrap.class);
		assertEquals(RadioLevelEnum.DECREE.level, radios.get(0).getRadio().getLevel());
		assertEquals("{\"text\":\"hi\"}", radios.get(0).getRadio().getContent());
		assertEquals("系统", radios.get(0).getUser().getNick());
	}

	@Test
	public void blankOrUnparsableAnswersFailTheCall() {
		// An empty body and non-JSON HTML both fail with the same network error text.
		for (String bad : new String[] { "", "<html>502</html>" }) {
			reply = bad;
			PPResultDo aprd = topRadios();
			assertEquals(-1, messages.get(messages.size() - 1).what);
			assertEquals("网络连接失败，请重试！", aprd.getErrorMsg());
		}
	}

	private final List<String> calls = new ArrayList<String>();

	/**
	 * Sets the reply and issues one BaseTask request with uid=7. It then waits up to 500 × 10 ms
	 * for a callback, idling the main looper each round so a callback posted there can run.
	 */
	private void ask(String answer) throws Exception {
		reply = answer;
		BaseTask<String> task = new BaseTask<String>() {
			@Override
			public String getUrl() {
				return "https://ppapi.service.example/user/tasks";
			}

			@Override
			public String getEntity() {
				return null;
			}

			@Override
			public void doSuccess(JSONObject json) throws Exception {
				// Records whether the callback ran on the main looper, plus the result.
				calls.add((Looper.myLooper() == Looper.getMainLooper()) + " ok " + json.getString("result"));
			}

			@Override
			public void doFail(String msg, String respone) {
				calls.add((Looper.myLooper() == Looper.getMainLooper()) + " fail " + msg);
			}
		};
		task.putParam("uid", "7");
		int before = calls.size();
		task.request();
		for (int i = 0; i < 500 && calls.size() == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void taskAnswersOnTheMainThread() throws Exception {
		ask("{\"ok\":true,\"result\":{\"oneTask\":{\"task\":1}}}");
		ask("{\"ok\":false,\"errorMsg\":\"skey过期\"}");
		ask("");

		// request holds the last call. With a null entity, the body is just the putParam pair.
		assertTrue(request, request.endsWith("?uid=7"));
		assertEquals("true ok {\"oneTask\":{\"task\":1}}", calls.get(0));
		assertEquals("true fail skey过期", calls.get(1));
		assertEquals("true fail 网络连接失败，请重试！", calls.get(2));
	}

	@Test
	public void loginTaskReadsTheUserFromTheResult() throws Exception {
		LoginTask task = new LoginTask();
		// doSuccess is called directly on a JSON object, so no network is involved.
		task.doSuccess(new JSONObject("{\"ok\":true,\"result\":{\"user\":{\"uid\":9,\"skey\":\"s9\",\"vip\":5}}}"));

		assertEquals(9, task.getEntity().getUser().getUid());
		assertEquals("s9", task.getEntity().getUser().getSkey());
	}
}
