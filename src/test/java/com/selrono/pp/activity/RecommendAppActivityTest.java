/*
 * Robolectric tests of RecommendAppActivity opened from a signed-in MainActivity. They wait for
 * the app list to fill. Then they start a download either from a row's button or directly through
 * initLoading. They check either the install intent and the saved file, or the error toast.
 */
package com.selrono.pp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.pp.AppTestSupport;
import com.selrono.pp.F;
import com.selrono.pp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {

	/**
	 * The list fills asynchronously, so this waits until the adapter holds at least one row before
	 * callers read row 0.
	 */
	private static RecommendAppActivity open() {
		MainActivity main = AppTestSupport.login("13800000001", "pp123456");
		RecommendAppActivity a = Robolectric.buildActivity(RecommendAppActivity.class, new Intent(main, RecommendAppActivity.class)).setup().get();
		ListView list = a.findViewById(R.id.app_listview);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		return a;
	}

	@Test
	public void aListedAppIsDownloadedFromTheAdHostAndInstalled() {
		RecommendAppActivity a = open();
		ListView list = a.findViewById(R.id.app_listview);
		assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());
		// Builds row 0 straight from the adapter, which does not depend on the list having been
		// laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("连连看", ((TextView) row.findViewById(R.id.text_app_name)).getText().toString());

		row.findViewById(R.id.btn_download).performClick();
		// The install intent is started only after the download ends, so its appearance is what
		// the test waits on.
		AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

		Intent install = shadowOf(a).getNextStartedActivity();
		File apk = new File(F.USER_APK_LOCAL, "linkgame.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// A non-empty file shows that bytes were written, not just that the intent was started.
		assertTrue(apk.length() > 0);
	}

	@Test
	public void aMissingApkSaysSo() {
		RecommendAppActivity a = open();

		// Calls the download path directly with a URL whose file the server lacks. The expected
		// outcome is the missing-file toast.
		a.initLoading(true, "http://aus.service.example/aus/apk/gone.apk");
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("未找到对应的Apk文件！", ShadowToast.getTextOfLatestToast());
	}
}
