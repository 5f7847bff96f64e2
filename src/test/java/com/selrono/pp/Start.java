/*
 * Runs the app's start path as one Robolectric test. It logs in the seeded account 100001 and
 * hosts the recommend tab inside MainActivity, the users tab inside that, and the online list
 * inside the users tab. Once the list has rows, it prints every visible text on the screen and
 * writes a PNG of the whole window.
 */
package com.selrono.pp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.pp.activity.MainActivity;
import com.selrono.pp.activity.TROnlineActivity;
import com.selrono.pp.activity.TabMainActivity;
import com.selrono.pp.activity.TabRecommedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start (mvn -B test -Pstart): the stand-in, LoginActivity, a seeded login, MainActivity with
 * its first tab hosted (recommend, users, online); prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		System.out.println("登录：" + F.user.getNick() + "（uid " + F.user.getUid() + "）");
		// The order of the host calls matters: each one fills the tab content of the activity
		// passed to it, so the recommend container must exist before the users container can be
		// hosted in it.
		TabMainActivity users = AppTestSupport.host(TabMainActivity.class, AppTestSupport.host(TabRecommedActivity.class, main));
		TROnlineActivity online = AppTestSupport.host(TROnlineActivity.class, users);
		// More than two child rows means the online list has been filled from the server's reply;
		// the null check covers a list that hasn't been found yet.
		AppTestSupport.waitFor(() -> {
			ListView list = (ListView) online.findViewById(R.id.list_find);
			return list != null && list.getChildCount() > 2;
		});
		View screen = main.getWindow().getDecorView();
		System.out.println("屏幕上：");
		print(screen);
		// The bitmap takes the laid-out size of the decor view, and NATIVE graphics mode lets draw
		// produce real pixels in it.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图：target/start.png");
	}

	/**
	 * Walks the tree depth first and prints each TextView that has text. A view that isn't VISIBLE
	 * is skipped together with all its children, so hidden tabs print nothing.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
