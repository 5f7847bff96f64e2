/*
 * Shows users of the opposite sex under a count row and advert banners, with pull-to-refresh,
 * load-more, a ripple menu for the sex filter, and entry points into anonymous chat. Users are
 * paged by a cursor: queryData sends onlineSex plus the ctime and lastLoginTime of the last user
 * shown, with Long.MAX_VALUE meaning start from the top. Request type 2 replaces onlineData and
 * type 3 appends, and initData, refreshComplete and refreshFail take that type. Other background
 * tasks use shared handler and runnable objects from HandlerManager and RunnableManager, each
 * given this activity before the runnable is started on ThreadUtil.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.HandlerManager;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.RunnableManager;
import com.selrono.pp.activity.listener.RippleClickListener;
import com.selrono.pp.activity.widget.ViewPaperAdapter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleFooter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleHeader;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.activity.widget.ripple.MainSexMenuView;
import com.selrono.pp.activity.widget.ripple.RippleLayout;
import com.selrono.pp.adapter.OnlineAdapter;
import com.selrono.pp.dao.domain.AdvertDo;
import com.selrono.pp.dao.domain.AdvertWrap;
import com.selrono.pp.dao.domain.anonymous.AnonyNick;
import com.selrono.pp.dao.domain.anonymous.PreChatDo;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.handler.OnlineUserRefreshHandler;
import com.selrono.pp.runnable.GetBannerRunnable;
import com.selrono.pp.runnable.OnlineUserListRunnable;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class TROnlineActivity extends BaseActivity implements View.OnClickListener, ZrcListView.OnItemClickListener {
	private MainSexMenuView mainSexMenuView;
	private ViewPager find_view_pager;
	private List<View> views = new ArrayList<View>();
	private ViewPaperAdapter viewPaperAdapter;

	private long mExitTime;
	private ImageButton imagebtn_sex;
	public RippleLayout ripple;

	public int onlineSex = 2;
	/**
	 * Cursor for the next page: creation time of the last user in onlineData, with Long.MAX_VALUE
	 * meaning the first page.
	 */
	public long ctime = Long.MAX_VALUE;
	/**
	 * Second part of the cursor, the last login time of that same user; it is always reset
	 * together with ctime.
	 */
	public long lastLoginTime = Long.MAX_VALUE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_online_list);
		initView();
		queryData(3);//查询
		queryOnlineUsers();//显示的数量
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (onlineAdapter != null) {
			onlineAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		mainSexMenuView = (MainSexMenuView) findViewById(R.id.main_sex_menu);
		mainSexMenuView.setEnabled(false);

		ripple = (RippleLayout) findViewById(R.id.ripple);
		imagebtn_sex = (ImageButton) findViewById(R.id.imagebtn_sex);
		// User sex 1 gives onlineSex 2, any other value gives 1, and the button image shows the
		// sex being searched.
		onlineSex = (F.user.getSex() == 1 ? 2 : 1);
		imagebtn_sex.setBackgroundResource(F.user.getSex() == 1 ? R.drawable.sex_female_selector : R.drawable.sex_male_selector);
		// The menu starts disabled and takes no touches until this ripple finishes; then it is
		// shown, enabled and raised, and the ripple is hidden.
		ripple.setRippleFinishListener(new RippleLayout.RippleFinishListener() {
			@Override
			public void rippleFinish(int id) {
				if (id == R.id.ripple) {
					mainSexMenuView.setVisibility(View.VISIBLE);
					mainSexMenuView.setEnabled(true);
					mainSexMenuView.setFocusable(true);
					mainSexMenuView.rl_closeVisiableAnimation();
					mainSexMenuView.animation(mBaseContext);
					mainSexMenuView.bringToFront();
					ripple.setVisibility(View.GONE);
				}
			}
		});
		mainSexMenuView.setOnRippleClickListener(new RippleClickListener() {
			@Override
			public void rippleClick(int viewId) {
				if (viewId == R.id.rl_female) {
					// setValue clears the cursor before the type 2 query, so the list is replaced
					// from the top.
					setValue(2);
					imagebtn_sex.setBackgroundResource(R.drawable.sex_female_selector);
					queryData(2);
				} else if (viewId == R.id.rl_male) {
					setValue(1);
					imagebtn_sex.setBackgroundResource(R.drawable.sex_male_selector);
					queryData(2);
				}
			}
		});

		find_view_pager = (ViewPager) findViewById(R.id.find_view_pager);
		View onlineView = LayoutInflater.from(this).inflate(R.layout.pp_find_item, null);
		onlineList = (ZrcListView) onlineView.findViewById(R.id.list_find);
		onlineList.setOnItemClickListener(this);

		// The adapter gets the same onlineData and adList lists that later code fills in place,
		// but onlineSize is an int passed by value, so later count changes go through
		// setOnlineSize.
		onlineAdapter = new OnlineAdapter(this, onlineData, adList, onlineSize, 1);
		onlineList.setAdapter(onlineAdapter);
		onlineList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Refresh clears both cursor fields, asks for the count again, and fetches banners
				// only when none are held yet.
				ctime = Long.MAX_VALUE;
				lastLoginTime = Long.MAX_VALUE;
				onlineList.startLoadMore();
				queryData(2);
				queryOnlineUsers();
				onlineAdapter.notifyDataSetChanged();
				if (adList.size() <= 0) {
					ThreadUtil.execute(new GetBannerRunnable(bannerHandler));
				}
			}
		});
		onlineList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Load-more sends the cursor that initData last took from the final user in the
				// list.
				queryData(3);
			}
		});
		SimpleHeader header_ol = new SimpleHeader(this);
		header_ol.setTextColor(0xff919191);
		header_ol.setCircleColor(0xff428FE5);
		onlineList.setHeadable(header_ol);
		SimpleFooter footer_ol = new SimpleFooter(this);
		footer_ol.setCircleColor(0xff428FE5);
		onlineList.setFootable(footer_ol);

		onlineList.startLoadMore();
		views.add(onlineView);
		viewPaperAdapter = new ViewPaperAdapter(views);
		find_view_pager.setAdapter(viewPaperAdapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void receiveMessage(Object msg) {

	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {
		// When onlineSize is above 0, row 0 is the count entry and opens the chat check instead of
		// a profile. The users follow it, so position - 1 indexes onlineData.
		if (position == 0 && onlineSize > 0) {
			showProgressDialog(mBaseContext.getParent());
			getHaveAlreadyChat();
		} else {
			UserWrap userWrap = onlineData.get(position - 1);
			if (F.user.getUid() == userWrap.getUser().getUid()) {
				Intent go_Intent = new Intent(mBaseContext, MyDynamicActivity.class);
				startActivity(go_Intent);
			} else {
				Intent go_Intent = new Intent(mBaseContext, OthersDynamicActivity.class);
				go_Intent.putExtra("From", 107);
				go_Intent.putExtra("UserWrap", userWrap);
				startActivity(go_Intent);

			}
		}
	}

	public void getHaveAlreadyChat() {
		// The shared handler gets this activity and is then set on the shared runnable, and only
		// after both are set is the runnable started.
		HandlerManager.getAnonymousAlreadyTalkHandler().setData(this);
		RunnableManager.getAnonymousAlreadyTalkRunnable().setData(HandlerManager.getAnonymousAlreadyTalkHandler());
		ThreadUtil.execute(RunnableManager.getAnonymousAlreadyTalkRunnable());
	}

	ZrcListView onlineList;
	OnlineAdapter onlineAdapter;
	List<UserWrap> onlineData = new ArrayList<UserWrap>();
	private List<AdvertDo> adList = new ArrayList<AdvertDo>();
	/**
	 * Count shown in the top row until setOnlineData replaces it; while it is above 0, row 0 is
	 * treated as the count row in onItemClick.
	 */
	int onlineSize = 55;

	public void goListTop() {
		if (onlineData.size() > 0) {
			// A new adapter, built with the current onlineSize, makes the list show from its first
			// row; with no users nothing happens.
			onlineAdapter = new OnlineAdapter(this, onlineData, adList, onlineSize, 1);
			onlineList.setAdapter(onlineAdapter);
			onlineAdapter.notifyDataSetChanged();
		}
	}

	private Handler bannerHandler = new Handler() {
		public void handleMessage(Message msg) {
			PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
			// Only what 0 is acted on; any other code is ignored.
			switch (msg.what) {
				case 0:
					AdvertWrap mAdvertWrap = JsonUtil.Json2T(aprd.getResult().toString(), AdvertWrap.class);
					long banner_time = PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.Banner_time, 0);
					boolean banner_switch = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.Banner_switch, false);
					// Ads are replaced when the stored banner time differs from the new ctime or
					// Banner_switch is false, and the new ctime is stored. Example: stored 0 and
					// new ctime 5 replaces the ads even with the switch on.
					if (banner_time != mAdvertWrap.getCtime() || banner_switch == false) {
						PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.Banner_time, mAdvertWrap.getCtime());
						adList.clear();
						adList.addAll(mAdvertWrap.getAdverts());
						onlineAdapter.notifyDataSetChanged();
					}
					break;
			}
		};
	};

	public void anony(AnonyNick anonyNick) {
		// A null nick sends users of sex 1 straight to AnonymousActivity; anyone else first has
		// the pre-info check run with code 3.
		if (anonyNick == null) {
			if (F.user.getSex() == 1) {
				goAnonymous();
			} else {
				showProgressDialog(mBaseContext.getParent());
				HandlerManager.getAnonymousPreInfoCheckHandler().setData(this);
				RunnableManager.getAnonymousPreInfoCheckRunnable().setData(3, HandlerManager.getAnonymousPreInfoCheckHandler());
				ThreadUtil.execute(RunnableManager.getAnonymousPreInfoCheckRunnable());
			}
		} else {
			// The nick is saved and a chat opened with the other party: tuid when the signed-in
			// user is fuid, otherwise fuid. A chat screen is started only when getActivity returns
			// null for that class.
			Protocol.saveAnonymousNick(anonyNick);
			if (getActivity(ChatAnonymousActivity.class) == null) {
				Intent go_Intent = new Intent(mBaseContext, ChatAnonymousActivity.class);
				go_Intent.putExtra("kf", (anonyNick.getFuid() == F.user.getUid() ? anonyNick.getTuid() : anonyNick.getFuid()));
				go_Intent.putExtra("From", 11);
				startActivity(go_Intent);
			}
		}
	}

	public void goAnonymous() {
		Intent go_Intent = new Intent(mBaseContext, AnonymousActivity.class);
		go_Intent.putExtra("From", 1);
		startActivity(go_Intent);
	}

	private void queryData(int requestType) {
		// Page size 20; the handler is bound to the looper of the thread calling queryData.
		ThreadUtil.execute(new OnlineUserListRunnable(onlineSex, ctime, lastLoginTime, 20,
				new OnlineUserRefreshHandler(requestType, Looper.myLooper(), this)));
	}

	/**
	 * The indicator is finished first, so a null or empty result still clears it and leaves the
	 * list and cursor unchanged.
	 */
	public void initData(List<UserWrap> rlist, int requestType) {
		refreshComplete(requestType);
		if (rlist == null || rlist.size() == 0) {
			return;
		}
		if (requestType == 2) {
			onlineData.clear();
		}
		onlineData.addAll(rlist);
		onlineAdapter.notifyDataSetChanged();
		// The cursor is taken from the last user after merging, so the next load-more continues
		// below it.
		ctime = onlineData.get(onlineData.size() - 1).getUser().getCtime();
		lastLoginTime = onlineData.get(onlineData.size() - 1).getUser().getLastlogin();
		// Banners are requested here only while none are held.
		if (adList.size() <= 0) {
			ThreadUtil.execute(new GetBannerRunnable(bannerHandler));
		}
	}

	public void refreshComplete(int requestType) {
		if (requestType == 2) {
			onlineList.setRefreshSuccess("加载成功");
		} else if (requestType == 3) {
			onlineList.setLoadMoreSuccess();
		}
	}

	public void refreshFail(int requestType) {
		if (requestType == 2) {
			onlineList.setRefreshFail("加载失败");
		} else if (requestType == 3) {
			onlineList.stopLoadMore();
		}
	}

	private void queryOnlineUsers() {
		// The count query asks for the opposite of the signed-in user's sex rather than onlineSex,
		// so the sex menu does not change it.
		showProgressDialog(mBaseContext.getParent());
		HandlerManager.getAnonymousOnlineUsersHandler().setData(this);
		RunnableManager.getAnonymousOnlineUsersRunnable()
				.setData((F.user.getSex() == 1 ? 2 : 1), HandlerManager.getAnonymousOnlineUsersHandler());
		ThreadUtil.execute(RunnableManager.getAnonymousOnlineUsersRunnable());
	}

	public void setOnlineData(int size) {
		// Small counts are replaced by a random value: sex 1 with size at most 30 gives 80 minus
		// up to 30, truncated to 50..80; sex 2 with size at most 20 gives 30..50. Other sizes are
		// used as given. Example: sex 1, size 12, random 0.5 gives 65.
		if (F.user.getSex() == 1 && size <= 30) {
			onlineSize = (int) (80 - Math.random() * 30);
		} else if (F.user.getSex() == 2 && size <= 20) {
			onlineSize = (int) (50 - Math.random() * 20);
		} else {
			onlineSize = size;
		}
		onlineAdapter.setOnlineSize(onlineSize);
		onlineAdapter.notifyDataSetChanged();
	}

	public void getIsPreInfo(PreChatDo preChatDo) {
		// A non-null pre-chat record leads to AnonymousActivity; null opens
		// AnonymousRecorderActivity instead.
		if (preChatDo != null) {
			goAnonymous();
		} else {
			Intent go_Intent = new Intent(mBaseContext, AnonymousRecorderActivity.class);
			startActivity(go_Intent);
		}
	}

	/**
	 * Changing sex clears both cursor fields so the next type 2 query starts from the top.
	 */
	private void setValue(int type) {
		this.onlineSex = type;
		ctime = Long.MAX_VALUE;
		lastLoginTime = Long.MAX_VALUE;
	}

	public void addPreInfoSuccess() {
		goAnonymous();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// mExitTime starts at 0, so the first back press always shows the toast and records
			// the time. A second press within 2000 ms, say 1500 ms later, ends the process; the
			// back key is consumed either way.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				System.exit(0);//这里退出
				super.onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
