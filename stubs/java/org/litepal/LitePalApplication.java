/*
 * Stand-in for LitePal, which no registry serves: holds the context its database opens with.
 * The app's Application hands it over with initialize(Context).
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Unlike LitePal's, this class never stores its own context.
 */
public class LitePalApplication extends Application {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The handed-over context, else the running application's (found through ActivityThread). */
	public static Context getContext() {
		// LitePal throws here; this stub first tries the running application.
		if (sContext == null) {
			try {
				Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				if (app != null) {
					return (Context) app;
				}
			} catch (Exception e) {
				// fall through
			}
			throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
		}
		return sContext;
	}
}
