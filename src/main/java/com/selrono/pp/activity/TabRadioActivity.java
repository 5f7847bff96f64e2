/*
 * Hosts the broadcast list and the game screen as two tabs switched by custom labels, and shows a
 * red dot on a label when a push reports new content there; choosing a tab hides that tab's dot.
 * Static fields let code outside this screen read its state and the current user without a
 * reference to it.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.user.UserDo;

/**
 * 广播标签：广播列表和游戏两个子标签，有新内容而子标签不在前台时显示红点。
 */
public class TabRadioActivity extends BaseActivity implements View.OnClickListener {
	/** 广播列表的类型：0 全部、1 关注的人、2 自己的、3 @我的 */
	public static int radioType = 0;
	/** 本界面、广播列表、游戏在前台（onResume 到 onPause）时为 true */
	public static boolean isTabRadioTop, isRadioActivityTop, isGameActivityTop;
	/** 当前登录的用户 */
	public static UserDo user;
	TabHost tabHost;
	TextView tabRadio, tabGame;
	View radioRedPoint, gameRedPoint;
	String[] tags = new String[] { "tab_radio", "tab_game" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copied from F.user at creation; a later reassignment of F.user is not seen here until
		// this screen is created again.
		user = F.user;
		setContentView(R.layout.pp_tab_radio);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The local activity manager lets each tab's Intent run its activity inside this one.
		tabHost.setup(getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec(tags[0]).setIndicator(tags[0]).setContent(new Intent(this, TRRadioActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(tags[1]).setIndicator(tags[1]).setContent(new Intent(this, TRGameActivity.class)));
		tabRadio = (TextView) findViewById(R.id.tab_radio_list);
		tabGame = (TextView) findViewById(R.id.tab_game);
		radioRedPoint = findViewById(R.id.radio_red_point);
		gameRedPoint = findViewById(R.id.game_red_point);
		tabRadio.setOnClickListener(this);
		tabGame.setOnClickListener(this);
		setTabColor(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isTabRadioTop = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared in onPause so the flag is false whenever another screen covers this one.
		isTabRadioTop = false;
	}

	/** 各类广播（0 普通、1 系统）的新消息数；界面上没有显示它的地方，不必记下。 */
	public static void setNum(int type, int num) {
	}

	/** 推送可能不在 UI 线程 */
	public void showRadioRedPoint() {
		showRedPoint(radioRedPoint);
	}

	public void showGameRedPoint() {
		showRedPoint(gameRedPoint);
	}

	/**
	 * Posts to the UI thread because views may only be changed there and pushes can arrive on
	 * other threads.
	 */
	private void showRedPoint(final View point) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				point.setVisibility(View.VISIBLE);
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void setTabColor(int index) {
		tabHost.setCurrentTabByTag(tags[index]);
		tabRadio.setBackgroundDrawable(getResources().getDrawable(index == 0 ? R.drawable.bg_tab_user_pressed : R.drawable.bg_tab_user_normal));
		tabGame.setBackgroundDrawable(getResources().getDrawable(index == 1 ? R.drawable.bg_tab_group_pressed : R.drawable.bg_tab_group_normal));
		tabRadio.setTextColor(getResources().getColor(index == 0 ? R.color.title : R.color.white));
		tabGame.setTextColor(getResources().getColor(index == 1 ? R.color.title : R.color.white));
		(index == 0 ? radioRedPoint : gameRedPoint).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Any click not on the broadcast label means the game tab; only these two labels use this
		// listener.
		setTabColor(v == tabRadio ? 0 : 1);
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
