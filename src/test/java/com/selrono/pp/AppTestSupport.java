package com.selrono.pp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selrono.pp.activity.LoginActivity;
import com.selrono.pp.activity.MainActivity;
import com.selrono.pp.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The host's part for tests and the start: the stand-in, logging in, tab screens, waiting for replies. */
public class AppTestSupport {

	/** Runs the main looper, where the background requests answer, until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) {
		// A wall-clock deadline, since the replies come from other threads and idling alone can't
		// hurry them.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer in 10 s");
			// Runs what has been posted so far; the sleep lets background threads post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the stand-in, logs in through LoginActivity and opens the MainActivity it asks for. */
	public static MainActivity login(String phone, String password) {
		StandInServer.start();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.phone)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		// LoginActivity starts MainActivity only after the login reply.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		// Built from that intent so MainActivity gets the extras login passed it.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/**
	 * Starts cls as the shown tab of container, as LocalActivityManager would (Robolectric can't):
	 * container is its parent, and its window's view fills the container's tab content.
	 */
	public static <T extends Activity> T host(Class<T> cls, Activity container) {
		ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(container, cls));
		// The parent is set before create, as a tab's activity has it from the start.
		shadowOf(c.get()).setParent(container);
		c.create().start().postCreate(null).resume();
		FrameLayout content = (FrameLayout) container.findViewById(android.R.id.tabcontent);
		// Only one hosted tab is shown at a time; any earlier one's view is dropped.
		content.removeAllViews();
		content.addView(c.get().getWindow().getDecorView());
		return c.get();
	}
}
