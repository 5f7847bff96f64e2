/*
 * Hosts three child screens in a TabHost but switches them through its own TextViews: a click
 * finds the tapped view's index, and setTabColor selects the tab by tag and recolours every label.
 * showRadioNew lets a push raise the new-broadcast marker, which setTabColor hides once the
 * broadcast tab is chosen.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selrono.pp.R;

/**
 * 主界面：推荐、排行、广播三个标签。广播有新消息而广播标签不在前台时，标签上显示“新”。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	TabHost tabHost;
	TextView[] tabs;
	TextView radioNew;
	/**
	 * tags, contents and the tabs array are parallel by index; index 2 is the broadcast tab that
	 * setTabColor treats specially.
	 */
	String[] tags = new String[] { "tab_recommend", "tab_rank", "tab_radio" };
	Class<?>[] contents = new Class<?>[] { TabRecommedActivity.class, TRRankActivity.class, TabRadioActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Passing the local activity manager is required for tabs whose content is an Intent to
		// another activity.
		tabHost.setup(getLocalActivityManager());
		for (int i = 0; i < tags.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(tags[i]).setIndicator(tags[i]).setContent(new Intent(this, contents[i])));
		}
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_recommend), (TextView) findViewById(R.id.tab_rank),
				(TextView) findViewById(R.id.tab_radio) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		radioNew = (TextView) findViewById(R.id.radio_new);
		setTabColor(0);
	}

	public void setTabColor(int index) {
		tabHost.setCurrentTabByTag(tags[index]);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.title : R.color.s33));
		}
		// Only choosing the broadcast tab clears the marker; the other tabs leave it as it is.
		if (index == 2) {
			radioNew.setVisibility(View.GONE);
		}
	}

	/** 推送可能不在 UI 线程 */
	public void showRadioNew() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				radioNew.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				setTabColor(i);
			}
		}
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
