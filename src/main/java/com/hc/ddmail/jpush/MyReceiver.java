/*
 * Receives JPush broadcasts and turns them into in-app effects: a red-dot event, a certification
 * flag, a forced lock screen, an info screen or a system notification. onReceive dispatches on the
 * intent action. For custom messages it tries the typed JSON in the extras first, then the
 * certification title, then splits on whether the title mentions an order. This class posts
 * notifications only for the logged-in member whose id equals memberId in the extras, using
 * initNotify for orders and initNotify2 for other messages. Both helpers read sound and vibration
 * switches from the asp preferences that onReceive sets before calling them, and both use
 * notification id 0, so each new notification replaces the previous one.
 */
package com.hc.ddmail.jpush;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.hc.ddmail.MessageDetailActivity;
import com.hc.ddmail.OrderDetailActivity2;
import com.hc.ddmail.PushInfoActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.UserLockActivity;
import com.hc.ddmail.eventbus.UpdateHomeFragmentMsgDot;
import com.hc.ddmail.utils.AppSharedPreferences;
import com.hc.ddmail.utils.GlobalParams;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 * 极光推送完全使用自定义的接收器
 * 
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Log tag for the lifecycle lines; the branch-level lines use the tag "a" instead.
	 */
	private static final String TAG = "JPush";
	/**
	 * System notification service handle, fetched at the start of onReceive and again inside
	 * initNotify before posting.
	 */
	private NotificationManager notificationMrg; // 通知管理器
	/**
	 * Separate handle used only by initNotify2. It refers to the same system service, so both
	 * helpers still share notification id 0.
	 */
	private NotificationManager notificationMrg2; // 通知管理器
	/** 通知栏消息 */
	NotificationCompat.Builder mBuilder;
	/**
	 * Builders for the order and plain-message notifications. Each helper creates a fresh builder
	 * per call, so these fields only keep the most recent one.
	 */
	NotificationCompat.Builder mBuilder2;
	/**
	 * Preferences file "user", recreated on every onReceive. initNotify and initNotify2 read its
	 * shake, sound and message switches, so they must run only after onReceive has set it.
	 */
	AppSharedPreferences asp;
	/**
	 * Only the custom-message and notification-received branches act; every other branch just
	 * logs. The custom-message branch returns early after a typed message, a certification message
	 * or a disable notice, so the later checks do not also fire.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		notificationMrg = ((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE));
		asp=new AppSharedPreferences(context, "user");
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		// The registration id is only logged here, not stored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {// 注册

			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			//自定义消息
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// The JSON extras decide the routing, while title and message supply the notification
			// text.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);

			System.out.println("接收到推送下来的自定义消息:" + "title:"+title+" message:"+message+" extras:"+extras+" type:"+type);
			// Typed messages are handled here when the JSON type is INFO, ACCOUNT, ORDER or POINT
			// and memberId matches the logged-in member. In that case the home screen gets a
			// red-dot event, a notification is shown only if the message switch equals 1, and
			// processing stops. A different member, another type or a parse failure falls through
			// to the title checks below.
			if(extras!=null){
				try {
					JSONObject json=new JSONObject(extras);
					System.out.println("-------------------------------------");
					System.out.println(json.toString());
					if(json.has("type")&&(json.getString("type").equals("INFO")||json.getString("type").equals("ACCOUNT")||json.getString("type").equals("ORDER")||json.getString("type").equals("POINT"))){
						String msgType=json.getString("type");
						// getString throws JSONException when memberId is absent. The catch below
						// swallows it, and control moves on to the title checks.
						String memberId=json.getString("memberId");
						if(GlobalParams.member!=null && memberId.equals(GlobalParams.member.getId())){
							EventBus.getDefault().post(new UpdateHomeFragmentMsgDot(true));
							if(asp.getMsgNotification()==1){//通知栏显示
								// msgType becomes the type extra of the notification; for example,
								// a POINT message opens MessageDetailActivity with type "POINT".
								initNotify2( context, title, message, msgType);
							}
							return;
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
			// Certification result: only the exact message "true" with a logged-in member sets the
			// flag. Any other message leaves the flag as it was, and this branch returns in every
			// case.
			if("certification".equals(title)){
				if("true".equals(message)&&GlobalParams.member!=null){
					//已经激活,认证通过
					GlobalParams.isCertification=true;
				}
				return;
			}
			// Titles without the order keyword 订单 go to the disable or info handling. Titles
			// containing it go to the order notification in the else branch.
			if(title==null || !title.contains("订单")){
				// A message containing 禁用 marks a disabled account. The lock screen opens only
				// when MainActivity is the base of a recent task; otherwise nothing is shown.
				if(message.contains("禁用")){//用户被停用
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
					// Scans at most the ten most recent tasks. The flag turns true on the first
					// task whose base activity is MainActivity and the loop breaks, so the result
					// says whether any scanned task matches.
					List<android.app.ActivityManager.RunningTaskInfo> runninginfo = am.getRunningTasks(10);
					boolean isDDTTuoDong=false;
					for (RunningTaskInfo taskInfo : runninginfo) {
						 
						Log.i("a", "activityName = " + taskInfo.baseActivity.getClassName());
						if("com.hc.ddmail.MainActivity".equals(taskInfo.baseActivity.getClassName())){
							isDDTTuoDong=true;
							break;
						}
						isDDTTuoDong=false;
					}
					
					if(isDDTTuoDong){
						Intent i=new Intent(context, UserLockActivity.class);
						// NEW_TASK is needed because a receiver's context is not an activity;
						// CLEAR_TOP drops any activities above an existing instance.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}
					
					return;
				}
				
				// The same raw extras string as above, passed unparsed to PushInfoActivity as the
				// data extra.
				String app=bundle.getString(JPushInterface.EXTRA_EXTRA);
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
				List<android.app.ActivityManager.RunningTaskInfo> runninginfo = am.getRunningTasks(10);
				boolean isDDTTuoDong2=false;
				for (RunningTaskInfo taskInfo : runninginfo) {
					 
					Log.i("a", "activityName = " + taskInfo.baseActivity.getClassName());
					if("com.hc.ddmail.MainActivity".equals(taskInfo.baseActivity.getClassName())){
						isDDTTuoDong2=true;
						break;
					}
					isDDTTuoDong2=false;
				}
				
				// As with the disable notice, the info screen opens only while MainActivity roots
				// a recent task; otherwise the message is dropped.
				if(isDDTTuoDong2){
					Intent i=new Intent(context, PushInfoActivity.class);
					i.putExtra("data", app);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				}
			}else{
				try {
					
					// Order messages: the extras must hold code and memberId, and a missing key
					// throws so the catch drops the message. Example:
					// {"code":"SO1","memberId":"42"} with logged-in member 42 posts a red dot and
					// a notification that opens order SO1.
					JSONObject json=new JSONObject(extras);
					System.out.println("------------>"+json.toString());
					String code=json.getString("code");
					String memberId=json.getString("memberId");
					if(GlobalParams.member!=null && memberId.equals(GlobalParams.member.getId())){
						EventBus.getDefault().post(new UpdateHomeFragmentMsgDot(true));
						// Unlike typed messages, this path posts the notification without checking
						// the message-notification switch.
						initNotify(context, title, message, code);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
			Log.i("a", "极光推送ACTION_NOTIFICATION_RECEIVED title = "+title+" content = "+content+" extras = "+extras+" type = "+type);
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// Registers a builder with the default sound as JPush style id 1, so pushed
			// notifications that select style 1 play that sound.
			BasicPushNotificationBuilder builder=new BasicPushNotificationBuilder(context);
			builder.notificationDefaults= Notification.DEFAULT_SOUND;//加声音
			JPushInterface.setPushNotificationBuilder(1, builder);//设定id为1的样式
			// A disable notice arriving as a regular notification triggers the same MainActivity
			// task check and lock screen as the custom-message path.
			if(content.contains("禁用")){
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
				List<android.app.ActivityManager.RunningTaskInfo> runninginfo = am.getRunningTasks(10);
				boolean isMainActivityShowing=false;
				for (RunningTaskInfo taskInfo : runninginfo) {
					 
					Log.i("a", "activityName = " + taskInfo.baseActivity.getClassName());
					if("com.hc.ddmail.MainActivity".equals(taskInfo.baseActivity.getClassName())){
						isMainActivityShowing=true;
						break;
					}
					isMainActivityShowing=false;
				}
				
				if(isMainActivityShowing){
					Intent i=new Intent(context, UserLockActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");//点击通知栏上的通知
			// On a tap, the extras, title and alert are read only for logging; no screen is opened
			// from this branch.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		
			Log.i("a", "open extras = "+extras);
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the connection extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}


	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Formats each extra as a key/value line for the log. The notification id is read as an
		// int, the connection flag as a boolean, the JSON extra is expanded with one inner key per
		// line, and every other key is read as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra is skipped with a log line instead of being handed to the JSON
				// parser.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each inner pair is labelled with the outer extra key; for example,
						// {"type":"INFO"} appears as value: [type - INFO].
						sb.append("\nkey:" + key + ", value: [" + 
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON logs an error and the loop continues with the remaining keys;
					// pairs appended before the failure stay in the output.
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	/**
	 * Posts the order notification. id carries the order code from the extras and becomes the
	 * orderId extra of OrderDetailActivity2.
	 */
	private void initNotify(Context context, String title,String content,String id) {
		Log.i("a", "initNotify extras = "+id);
		notificationMrg = ((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE));

		// 取消旧通知，使其最多保留一个
		notificationMrg.cancel(0);

		// 点击通知时打开订单详情
		Intent intent4Contact = null;
 
		intent4Contact = new Intent(context, OrderDetailActivity2.class);
		intent4Contact.putExtra("orderId", id);
		intent4Contact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any pending intent already made for this
		// activity and overwrites its orderId. So if orders A and then B arrive, tapping the
		// notification opens B.
		PendingIntent mainPendingIntent = PendingIntent.getActivity(context,
				0, intent4Contact,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 创建通知栏
		mBuilder = new NotificationCompat.Builder(context);
		// The count is fixed at 1, because the preceding cancel and the shared id 0 leave at most
		// one notification from this class.
		mBuilder.setWhen(System.currentTimeMillis())
				.setContentIntent(mainPendingIntent).setNumber(1)
				.setOngoing(false)
				 .setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(R.drawable.icon);
		
		//设置震动和声音
		if(asp.getNotificationIsShake()==1 && asp.getNotificationIsSound()==1){
			// Shake and sound both 1 selects DEFAULT_ALL, which also includes the default lights.
			// Shake alone gives vibration, sound alone gives sound, and neither leaves the
			// notification without defaults.
			mBuilder.setDefaults(Notification.DEFAULT_ALL);  
		}else if(asp.getNotificationIsShake()==1){
			mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}else if(asp.getNotificationIsSound()==1){
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		}
		// Posting with id 0 also replaces whatever initNotify2 last showed, since both helpers use
		// the same id.
		System.out.println("---------------收到订单详情的消息----------------------------");
		// 显示通知
		notificationMrg.notify(0, mBuilder.getNotification());

	}
	/**
	 * Posts a plain-message notification that opens MessageDetailActivity with the message type as
	 * its type extra. It mirrors initNotify and shares its notification id 0 and request code 0.
	 */
	private void initNotify2(Context context, String title,String content,String id) {

		notificationMrg2 = ((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE));

		// 取消旧通知，使其最多保留一个
		notificationMrg2.cancel(0);

		// 点击通知时打开消息详情
		Intent intent4Contact = null;
 
		intent4Contact = new Intent(context, MessageDetailActivity.class);
		intent4Contact.putExtra("type", id);
		intent4Contact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// This pending intent targets a different activity from initNotify's, so the two do not
		// overwrite each other's extras even though both use request code 0.
		PendingIntent mainPendingIntent = PendingIntent.getActivity(context,
				0, intent4Contact,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 创建通知栏
		mBuilder2 = new NotificationCompat.Builder(context);
		mBuilder2.setWhen(System.currentTimeMillis())
				.setContentIntent(mainPendingIntent).setNumber(1)
				.setOngoing(false)
				 .setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(R.drawable.icon);
		//设置震动和声音
		if(asp.getNotificationIsShake()==1 && asp.getNotificationIsSound()==1){
			// Same switch mapping as initNotify: both switches on gives DEFAULT_ALL, one on gives
			// only that effect, and none gives no defaults.
			mBuilder2.setDefaults(Notification.DEFAULT_ALL);  
		}else if(asp.getNotificationIsShake()==1){
			mBuilder2.setDefaults(Notification.DEFAULT_VIBRATE);
		}else if(asp.getNotificationIsSound()==1){
			mBuilder2.setDefaults(Notification.DEFAULT_SOUND);
		}

		// 显示通知
		System.out.println("---------------收到普通消息----------------------------");
		// Id 0 replaces any order notification from initNotify as well as an earlier plain
		// message.
		notificationMrg2.notify(0, mBuilder2.getNotification());

	}
}
