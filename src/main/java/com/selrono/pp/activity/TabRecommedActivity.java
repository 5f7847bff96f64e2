/*
 * Shows two tabs in a TabHost, each filled by an activity started from an Intent, with two custom
 * TextView labels that switch between them. onCreate runs initView first, because it calls
 * TabHost.setup and finds the label views, and then initData, which adds both tabs and selects the
 * first one. setTabColor is the only place that changes the current tab and restyles both labels,
 * using an index into tags. The back key exits only on a second press within two seconds.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.R;

public class TabRecommedActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAB_TAG_1 = "tab_user"; // 用户
	public static final String TAB_TAG_2 = "tab_group"; // 用户组
	private long mExitTime;
	TabHost tabHost;
	TextView tabUser, tabGroup;
	Intent tab1Intent, tab2Intent;

	String[] tags = new String[] { TAB_TAG_1, TAB_TAG_2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_remain);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Setup with the local activity manager is required before adding tabs whose content is an
		// Intent, because the TabHost needs it to launch the embedded activities.
		tabHost.setup(getLocalActivityManager());

		// The intents are built from getParent(), so this screen relies on being hosted inside a
		// parent activity.
		tab1Intent = new Intent(getParent(), TabMainActivity.class);
		tab2Intent = new Intent(getParent(), TRGroupActivity.class);

		tabUser = (TextView) findViewById(R.id.tab_user);
		tabGroup = (TextView) findViewById(R.id.tab_group);

		tabUser.setOnClickListener(this);
		tabGroup.setOnClickListener(this);

	}

	private void initData() {
		// Both tabs get the same label and icon resources, so the tags are what tell them apart in
		// setTabColor and isCurrentTab.
		tabHost.addTab(buildTabSpec(TAB_TAG_1, R.string.app_name, R.drawable.icon, tab1Intent));
		tabHost.addTab(buildTabSpec(TAB_TAG_2, R.string.app_name, R.drawable.icon, tab2Intent));

		setTabColor(0);
	}

	@SuppressWarnings("deprecation")
	public void setTabColor(int index) {
		tabHost.setCurrentTabByTag(tags[index]);
		tabUser.setBackgroundDrawable(getResources().getDrawable(index == 0 ? R.drawable.bg_tab_user_pressed : R.drawable.bg_tab_user_normal));
		tabGroup.setBackgroundDrawable(getResources().getDrawable(index == 1 ? R.drawable.bg_tab_group_pressed : R.drawable.bg_tab_group_normal));
		tabUser.setTextColor(getResources().getColor(index == 0 ? R.color.title : R.color.white));
		tabGroup.setTextColor(getResources().getColor(index == 1 ? R.color.title : R.color.white));

	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		return tabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}

	public boolean isCurrentTab(String tag) {
		// Compares against the tag set by setCurrentTabByTag, one of TAB_TAG_1 or TAB_TAG_2.
		return tabHost.getCurrentTabTag().equals(tag);
	}

	@Override
	public void receiveMessage(Object msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_user:
			setTabColor(0);
			break;
		case R.id.tab_group:
			setTabColor(1);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// mExitTime starts at 0, so the first press always shows the toast and stores the time; a
		// second press within 2000 ms, for example 1500 ms later, takes the exit branch instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 两秒内再次按返回键才退出
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				super.onBackPressed();
			}
			// The back key is always consumed here and never reaches the default handling.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
