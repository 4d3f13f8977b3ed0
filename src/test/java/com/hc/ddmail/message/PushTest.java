/*
 * Robolectric tests that send JPush broadcasts to the app and check what follows: the home page's
 * message dot, the notification posted and the screen it opens, and screens started directly.
 * Before each test, `server` starts the stub server, clears the login globals and rebuilds
 * `Constants.proxyContext` over the application. Each test therefore begins logged out unless it
 * logs in itself. Every broadcast goes through `push`, which idles the main looper, so the
 * receiver has finished before any assertion. `message` and `opens` are shorthands built on `push`
 * and on the notification's saved intent.
 */
package com.hc.ddmail.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.MessageDetailActivity;
import com.hc.ddmail.MsgSettingActivity;
import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.PushInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.SettingSoundActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.UserLockActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What jpush.MyReceiver does with the broadcasts the JPush client delivers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();
	Application app;
	NotificationManager notifications;

	@Before
	public void server() {
		StubServer.start(8080, 80);
		// `GlobalParams` fields are static and outlive a test, so they are reset here; otherwise
		// one test's login would carry into the next.
		GlobalParams.isLogin = false;
		GlobalParams.member = null;
		GlobalParams.bottom_tag = 0;
		app = RuntimeEnvironment.getApplication();
		// `Constants.proxyContext` is static, so it is rebuilt over this test's application, which
		// Robolectric creates anew for every test.
		Constants.proxyContext = new PluginProxyContext(app);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** the JPush client's broadcast: an action and its extras, in pairs */
	void push(String action, String... extras) {
		// The category is the app's package name. Extras come as key, value pairs: `push(a, "k1",
		// "v1", "k2", "v2")` puts two extras, and an odd count throws
		// `ArrayIndexOutOfBoundsException` at the last key.
		Intent i = new Intent(action).addCategory(app.getPackageName());
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		// `sendBroadcast` only queues delivery, and idling the main looper runs the receiver, so
		// code after `push` sees its effects.
		app.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void message(String title, String message, String extras) {
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_TITLE, title, JPushInterface.EXTRA_MESSAGE,
				message, JPushInterface.EXTRA_EXTRA, extras);
	}

	/** the screen the notification opens */
	Intent opens(Notification n) {
		// Robolectric's `PendingIntent` shadow keeps the `Intent` it was made from, so the target
		// class and extras can be read without launching anything.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	/**
	 * The logged-in user `test` is member m0001 here. A message for m0002 changes nothing, while
	 * one for m0001 shows the dot and posts a notification.
	 */
	@Test
	public void messagesForTheMemberShowTheDotAndANotificationOpeningTheirKindOrOrder() {
		// The stub server's messages are replaced by an empty array, so the dot starts hidden, as
		// asserted just below.
		StubServer.state.add("messages", new JsonArray());
		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.waitFor("the home page", () -> main.homeFragment.getView() != null);
		View dot = main.homeFragment.getView().findViewById(R.id.msg_dot);
		assertEquals(View.GONE, dot.getVisibility());

		// memberId m0002 is not the logged-in member: neither the dot nor a notification appears.
		message("新通知", "端午节发货安排", "{\"type\":\"INFO\",\"memberId\":\"m0002\"}");
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(0, shadowOf(notifications).size());

		message("新通知", "端午节发货安排", "{\"type\":\"INFO\",\"memberId\":\"m0001\"}");
		assertEquals(View.VISIBLE, dot.getVisibility());
		Notification n = shadowOf(notifications).getNotification(0);
		assertEquals("新通知", shadowOf(n).getContentTitle().toString());
		assertEquals("端午节发货安排", shadowOf(n).getContentText().toString());
		// With the sound settings untouched, the notification asks for `DEFAULT_ALL`: sound,
		// vibration and lights.
		assertEquals(Notification.DEFAULT_ALL, n.defaults);
		assertEquals(MessageDetailActivity.class.getName(), opens(n).getComponent().getClassName());
		// The message's type from the extras JSON is handed on to `MessageDetailActivity`.
		assertEquals("INFO", opens(n).getStringExtra("type"));

		// After this click, the next notification's defaults drop from `DEFAULT_ALL` to
		// `DEFAULT_SOUND`, as checked below.
		SettingSoundActivity sound = Robolectric.buildActivity(SettingSoundActivity.class).setup().get();
		sound.findViewById(R.id.cb1).performClick(); // no vibration
		message("订单已发货", "您的订单D20240215001已发货", "{\"code\":\"D20240215001\",\"memberId\":\"m0001\"}");
		// `getNotification(0)` reads id 0, and `size` staying 1 shows that both notices used that
		// id, the later one replacing the earlier.
		n = shadowOf(notifications).getNotification(0);
		assertEquals("订单已发货", shadowOf(n).getContentTitle().toString());
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(OrderDetailActivity2.class.getName(), opens(n).getComponent().getClassName());
		// The saved intent is launched as it is, to prove it carries what the order screen needs
		// to load D20240215001.
		OrderDetailActivity2 order = Robolectric.buildActivity(OrderDetailActivity2.class, opens(n)).setup().get();
		Ui.waitFor("the order", () -> Ui.texts(order.getWindow().getDecorView()).toString().contains("D20240215001"));
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);

		// With message notices off, the POINT message posts nothing: id 0 still holds the order
		// notice.
		MsgSettingActivity settings = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
		settings.findViewById(R.id.cb1).performClick(); // no message notices
		message("积分到账", "您获得了100积分", "{\"type\":\"POINT\",\"memberId\":\"m0001\"}");
		assertEquals("订单已发货", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString());
	}

	/**
	 * With no running tasks, the lock message starts nothing. Once a task whose base is
	 * `MainActivity` is reported, the same message starts `UserLockActivity`.
	 */
	@Test
	public void aLockedAccountAndOtherNewsOpenTheirScreensOnlyWhileTheAppRuns() {
		// The extras are an empty object, so the lock screen can only be chosen from the title and
		// text.
		message("账户通知", "您的账号已被禁用", "{}");
		assertNull(shadowOf(app).getNextStartedActivity());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, MainActivity.class);
		// `setTasks` makes `getRunningTasks` report this one task, with `MainActivity` as its
		// base.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
		message("账户通知", "您的账号已被禁用", "{}");
		assertEquals(UserLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A notification broadcast, not only a custom message, with the same title and alert also
		// opens the lock screen.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_NOTIFICATION_TITLE, "账户通知",
				JPushInterface.EXTRA_ALERT, "您的账号已被禁用");
		assertEquals(UserLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Extras with type 1 and an href open `PushInfoActivity`, which gets the whole JSON as its
		// data extra and shows its title.
		String news = "{\"type\":1,\"href\":\"a0001\",\"title\":\"限时秒杀\",\"imageUrl\":\"home/banner1.png\"}";
		message("活动", "新活动上线", news);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PushInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(news, intent.getStringExtra("data"));
		PushInfoActivity info = Robolectric.buildActivity(PushInfoActivity.class, intent).setup().get();
		assertTrue(Ui.texts(info.getWindow().getDecorView()).contains("限时秒杀"));

		// Registration, an opened notification with empty extras, a connection change and a bare
		// alert must neither start a screen nor post a notice.
		push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg1");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
		// The connection change is sent without the package category that `push` adds, so the
		// looper is idled by hand.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
		shadowOf(Looper.getMainLooper()).idle();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "新品上架");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, shadowOf(notifications).size());
	}
}
