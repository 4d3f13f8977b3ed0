/*
 * Calls VolleyApi's login and member lookup directly against StubServer, with no screen involved.
 * Each call hands a one-slot array to both listeners. The test thread then idles the main looper
 * until one listener has filled the slot. Login stores the session cookie in the "user"
 * preferences. getMember sends that cookie back, so the tests depend on login running first.
 */
package com.hc.ddmail.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hc.ddmail.Ui;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.AppSharedPreferences;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VolleyApi's login and session against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VolleyApiLoginTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	private AppSharedPreferences asp;

	@Before
	public void setUp() {
		// The server is started before each test but stopped only once, after the whole class.
		StubServer.start(8080, 80);
		VolleyApi.init(RuntimeEnvironment.getApplication());
		asp = new AppSharedPreferences(RuntimeEnvironment.getApplication(), "user");
	}

	@AfterClass
	public static void tearDown() {
		StubServer.stop();
	}

	/** idles the main looper until an answer (or an error) has arrived */
	private static Object await(Object[] box) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds. Idling the main looper lets callbacks
		// posted to it run on this thread.
		for (int i = 0; i < 200 && box[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull("no answer", box[0]);
		return box[0];
	}

	private Object login(String user, String password) throws Exception {
		// Anonymous listeners can only capture effectively final locals, so a one-element array
		// carries the result out. It holds a String on success or a VolleyError, and the caller's
		// cast fails if the error arrives instead.
		final Object[] box = new Object[1];
		VolleyApi.login(user, password, asp, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				box[0] = s;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				box[0] = e;
			}
		});
		return await(box);
	}

	private Object getMember(String cookie) throws Exception {
		final Object[] box = new Object[1];
		// Sends an empty JSON body with no extra parameters; the cookie alone identifies the
		// member.
		VolleyApi.getDatasJson("{}", null, URLParams.GETMEMBER, cookie, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				box[0] = o;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				box[0] = e;
			}
		});
		return await(box);
	}

	@Test
	public void loginKeepsTheCookieAndGetMemberBringsTheMember() throws Exception {
		JSONObject answer = new JSONObject((String) login("test", "123456"));
		assertTrue(answer.getBoolean("success"));
		// The cookie must carry JSESSIONID=, since getMember below sends it back as the session.
		assertTrue(asp.getCookie(), asp.getCookie().contains("JSESSIONID="));

		JSONObject member = (JSONObject) getMember(asp.getCookie());
		assertTrue(member.getBoolean("success"));
		JSONObject m = member.getJSONArray("data").getJSONObject(0);
		assertEquals("test", m.getString("name"));
		assertEquals("13800000000", m.getString("mobilephone"));
		// The member data must not include the password.
		assertFalse(m.has("password"));
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		JSONObject answer = new JSONObject((String) login("test", "654321"));
		assertFalse(answer.getBoolean("success"));
		assertEquals("用户名或密码错误", answer.getString("message"));

		// An unknown user gets the same message as a wrong password.
		answer = new JSONObject((String) login("nobody", "123456"));
		assertFalse(answer.getBoolean("success"));
		assertEquals("用户名或密码错误", answer.getString("message"));
	}

	@Test
	public void noSessionIsRefused() throws Exception {
		JSONObject answer = (JSONObject) getMember(null);
		assertFalse(answer.getBoolean("success"));
		assertEquals("请先登录", answer.getString("message"));

		// A session id the server never issued is refused as well.
		answer = (JSONObject) getMember("JSESSIONID=0000");
		assertFalse(answer.getBoolean("success"));
	}
}
