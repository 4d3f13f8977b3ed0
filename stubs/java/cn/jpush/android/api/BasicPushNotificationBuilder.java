/*
 * Stand-in for the JPush client, which no registry serves: the notification style the receiver
 * sets (kept by JPushInterface.setPushNotificationBuilder; nothing is shown from it here).
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
