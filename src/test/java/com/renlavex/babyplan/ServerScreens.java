package com.renlavex.babyplan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renlavex.newapi.base.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.AppServer;

/**
 * For screens that talk to the server replacement: starts it for the test class, logs users in,
 * and waits for what the screens' worker threads post back.
 */
public abstract class ServerScreens {

	@BeforeClass
	public static void startServer() throws Exception {
		AppServer.start();
	}

	@AfterClass
	public static void stopServer() {
		AppServer.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers the user if new and logs in as the login dialog does: session and "USER" prefs. */
	protected static User login(String name, String email) {
		// The result is ignored. When the email already exists, registration fails, and the login
		// below still succeeds.
		User.getUserRegister(context(), name, "secret", email, "test");
		// A failed login gives an empty list, so get(0) throws here.
		User user = User.getCheckUserInfo(context(), email, "secret").get(0);
		// The login also stores the session cookie in the "cookie" preferences.
		context().getSharedPreferences("USER", 0).edit().putString("EMAIL", email).putString("STR_UID", user.getUid())
				.putString("STRING_USERNAME", name).putString("S_KEY1", user.getS_key1()).putString("S_KEY2", user.getS_key2())
				.commit();
		return user;
	}

	protected static void logout() {
		context().getSharedPreferences("USER", 0).edit().clear().commit();
		// Both files are cleared, so the next request sends no session cookie.
		context().getSharedPreferences("cookie", 0).edit().clear().commit();
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 10 ms sleep, about 5 s plus idle time.
		for (int i = 0; i < 500; i++) {
			// Runs what the worker threads posted to the main thread, so results reach the views.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// One last check, so a timeout fails with "timed out".
		assertTrue("timed out", condition.call());
	}

	protected static void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A null adapter means the screen has not set its list yet.
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
			}
		});
	}

	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
