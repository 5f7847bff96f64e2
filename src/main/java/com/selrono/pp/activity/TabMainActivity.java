/*
 * Hosts the online and nearby child screens in a TabHost and switches them with two custom
 * TextViews; setTabColor selects the tab by tag and swaps each label's background and text colour
 * so only the chosen one looks pressed.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selrono.pp.R;

/**
 * 推荐里的用户标签：在线和附近两个子标签。
 */
public class TabMainActivity extends BaseActivity implements View.OnClickListener {
	TabHost tabHost;
	TextView tabOnline, tabNear;
	/**
	 * Index 0 is the online tab and index 1 the nearby tab; setTabColor and onClick rely on this
	 * order.
	 */
	String[] tags = new String[] { "tab_online", "tab_near" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_tab_main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The local activity manager lets each tab's Intent run its activity inside this one.
		tabHost.setup(getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec(tags[0]).setIndicator(tags[0]).setContent(new Intent(this, TROnlineActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(tags[1]).setIndicator(tags[1]).setContent(new Intent(this, TRNearActivity.class)));
		tabOnline = (TextView) findViewById(R.id.tab_online);
		tabNear = (TextView) findViewById(R.id.tab_near);
		tabOnline.setOnClickListener(this);
		tabNear.setOnClickListener(this);
		setTabColor(0);
	}

	@SuppressWarnings("deprecation")
	private void setTabColor(int index) {
		tabHost.setCurrentTabByTag(tags[index]);
		// The two labels use different drawable sets, user for the left and group for the right,
		// each in a pressed or a normal state.
		tabOnline.setBackgroundDrawable(getResources().getDrawable(index == 0 ? R.drawable.bg_tab_user_pressed : R.drawable.bg_tab_user_normal));
		tabNear.setBackgroundDrawable(getResources().getDrawable(index == 1 ? R.drawable.bg_tab_group_pressed : R.drawable.bg_tab_group_normal));
		tabOnline.setTextColor(getResources().getColor(index == 0 ? R.color.title : R.color.white));
		tabNear.setTextColor(getResources().getColor(index == 1 ? R.color.title : R.color.white));
	}

	@Override
	public void onClick(View v) {
		// Any click not on the online label means the nearby tab; only these two views register
		// this listener.
		setTabColor(v == tabOnline ? 0 : 1);
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
