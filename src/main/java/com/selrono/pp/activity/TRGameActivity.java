/*
 * Shows the game hall: a dice round summary with its countdown, the newest bullfight stake, and a
 * pull-to-refresh list of morra broadcasts that grows as live broadcasts arrive. Every network
 * load follows one pattern: this activity is passed to a shared handler from HandlerManager, the
 * matching runnable from RunnableManager is given that handler, and ThreadUtil runs it. The dice
 * countdown runs on mDiceHandler, where message 100 ticks once a second and message 101 reloads
 * the dice and bullfight data; onPause clears both, and onResume starts them again. Live
 * broadcasts from receiveMessage reach the list through mHandler. A CHALLENGE message on mHandler
 * opens a dialog whose confirm button starts a rob request, and challengeSuccess replaces that
 * dialog with a result dialog.
 */
package com.selrono.pp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selrono.pp.F;
import com.selrono.pp.HandlerManager;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.RunnableManager;
import com.selrono.pp.activity.widget.PullToRefreshView;
import com.selrono.pp.activity.widget.PullToRefreshView.OnFooterRefreshListener;
import com.selrono.pp.activity.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.selrono.pp.activity.widget.dialog.UnEnoughMoneyDialog;
import com.selrono.pp.activity.widget.image.CircularImage;
import com.selrono.pp.adapter.MorraGameAdapter;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.SimpleDiceWrap;
import com.selrono.pp.dao.domain.UnPayDo;
import com.selrono.pp.dao.domain.card.CardGroupDo;
import com.selrono.pp.dao.domain.card.CardWrap;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.morra.MorraCount;
import com.selrono.pp.dao.domain.morra.MorraEnum;
import com.selrono.pp.dao.domain.morra.MorraRuleEnum;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.radio.RadioMorraDo;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.socket.domain.TransRadioSo;
import com.selrono.pp.util.DateUtil;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.NumericUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;
import com.selrono.pp.util.ThreadUtil;
import com.selrono.pp.util.VipUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表
 */
public class TRGameActivity extends BaseActivity implements OnClickListener {

	/** 控件 */
	RelativeLayout btn_go_dice;				//跳入押筛界面
	RelativeLayout btn_go_bullfight; 		//跳入斗牛大厅
	TextView text_dice_info; 				//骰子下注金额数
	TextView text_dice_number; 				//骰子开奖倒计时
	TextView text_bullfight_info; 			//最新斗牛底注信息
	ImageView btn_to_bottom; 				//跳到底部按钮

	/** 猜拳列表 */
	PullToRefreshView post_view;
	ListView list;
	MorraGameAdapter adapter;
	/**
	 * Backing list for the adapter. refresh, insertMorra and deleteSuperfluous change it in place
	 * and then notify the adapter.
	 */
	List<RadioWrap> data = new ArrayList<RadioWrap>();
	/**
	 * This field is static and starts at Long.MAX_VALUE. Its value is shared by all instances of
	 * this activity, so each instance's first load asks for the newest page (Long.MAX_VALUE)
	 * and not for the page before this field.
	 */
	public static long ctime = Long.MAX_VALUE;
	boolean isAction = false;

	/**
	 * Milliseconds left in the dice round; each message 100 lowers it by 1000.
	 */
	private long time = 0; 					//骰子期数剩余时间
	private UnPayDo unPayDo;				//充值提示信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and the adapter must exist before initData sets the adapter and loads the first
		// page, so initView runs first.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pp_game);
		initView();
		initData();
		getMainDice();
		getMainBullfight();
	}

	private void initView() {
		btn_go_dice = (RelativeLayout) findViewById(R.id.btn_go_dice);
		btn_go_bullfight = (RelativeLayout) findViewById(R.id.btn_go_bullfight);
		text_dice_info = (TextView) findViewById(R.id.text_dice_info);
		text_dice_number = (TextView) findViewById(R.id.text_dice_number);
		text_bullfight_info = (TextView) findViewById(R.id.text_bullfight_info);
		btn_to_bottom = (ImageView) findViewById(R.id.btn_to_bottom);

		post_view = (PullToRefreshView) findViewById(R.id.post_view);
		list = (ListView) findViewById(R.id.list_post);
		// A header pull asks for the page older than ctime with type 3, which refresh prepends.
		post_view.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				queryList(ctime, 3);
			}

		});
		// A footer pull reloads the newest page with type 2, which refresh uses to replace the
		// whole list.
		post_view.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				queryList(Long.MAX_VALUE, 2);
			}
		});
		// Returning false lets the ListView still handle the touch, so scrolling works as usual.
		list.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isAction = true;
						break;
					default:
						break;
				}

				return false;
			}
		});
		list.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Image loading is paused while the list moves and resumed when it comes to rest.
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						Glide.with(mBaseContext).resumeRequests();
						// The jump-to-bottom button is hidden only when the list comes to rest
						// with its last row visible.
						if (list.getLastVisiblePosition() == list.getCount() - 1)
							btn_to_bottom.setVisibility(View.GONE);
						else
							btn_to_bottom.setVisibility(View.VISIBLE);
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						Glide.with(mBaseContext).pauseRequests();
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
						Glide.with(mBaseContext).pauseRequests();
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// Assigned before the adapter is built, so the adapter is constructed with this list.
		data = new ArrayList<RadioWrap>();
		adapter = new MorraGameAdapter(this, data);


		btn_to_bottom.setOnClickListener(this);
		btn_go_dice.setOnClickListener(this);
		btn_go_bullfight.setOnClickListener(this);
	}

	private void initData() {
		list.setAdapter(adapter);
		// The first load asks for the newest page with type 2.
		queryList(Long.MAX_VALUE, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both flags are cleared again in onPause. receiveMessage reads
		// TabRadioActivity.isGameActivityTop to decide whether to show the game red point.
		isActivityTop = TabRadioActivity.isGameActivityTop = true;
		getMainDice();
		getMainBullfight();
	}

	/** 获取周期赛首页信息 */
	public void getMainDice() {
		// A queued reload (message 101) is dropped first, since this call already reloads.
		mDiceHandler.removeMessages(101);
		HandlerManager.getGetMainDiceHandler().setData(this);
		RunnableManager.getGetMainDiceRunnable().setData(HandlerManager.getGetMainDiceHandler());
		ThreadUtil.execute(RunnableManager.getGetMainDiceRunnable());
	}

	/** 设置骰子数据 */
	public void initDiceData(SimpleDiceWrap diceWrap) {
		if (diceWrap != null) {
			// Message 101 reloads the round in 10 s, so while data keeps arriving the summary
			// refreshes about every 10 s.
			mDiceHandler.sendEmptyMessageDelayed(101, 10 * 1000);
			time = diceWrap.getRestime();
			// Ticks left from an earlier load are removed before a new chain may start, so they
			// don't add to the new countdown.
			mDiceHandler.removeMessages(100);
			// In the last 10 s no tick is scheduled, and the 10 s reload above fetches the next
			// state.
			if (time <= 10 * 1000) {
				text_dice_number.setText("开奖中~");
				setDiceTime(time);
			} else {
				mDiceHandler.sendEmptyMessageDelayed(100, 1000);
				setDiceTime(time);
			}
			text_dice_info.setText("第" + diceWrap.getRid() + "期，总下注金额为" + diceWrap.getSilver() + "银");
		}
	}

	/** 设置骰子时间 */
	public void setDiceTime(long time) {
		if (time <= 10 * 1000) {
			text_dice_number.setText("开奖中~");
		} else {
			// The last 10 s of a round are the drawing phase, so the shown time is restime minus
			// 10000. For example, 75000 shows 65000 ms formatted by DateUtil.getHMSByMills, and
			// 8000 shows the drawing text.
			text_dice_number.setText(DateUtil.getHMSByMills(time - 10 * 1000));
		}
	}

	/** 获取最新的底注 */
	public void getMainBullfight() {
		HandlerManager.getGetMainDnHandler().setData(this);
		RunnableManager.getGetMainDnRunnable().setData(HandlerManager.getGetMainDnHandler());
		ThreadUtil.execute(RunnableManager.getGetMainDnRunnable());
	}

	/** 设置底注信息 */
	public void initDnData(CardWrap cardWrap) {
		// Only the first card group is shown. A null wrap or a null or empty group list hides the
		// line.
		if (cardWrap != null && cardWrap.getCardGroups() != null && !cardWrap.getCardGroups().isEmpty()) {
			CardGroupDo cardUser = cardWrap.getCardGroups().get(0);
			String nick = cardUser.getNick();
			text_bullfight_info.setText(Html.fromHtml("<font color='white'>" + nick + "</font>" + " 发起了" + cardUser.getBet() + "银底注的斗牛"));
			text_bullfight_info.setVisibility(View.VISIBLE);
		} else {
			text_bullfight_info.setVisibility(View.GONE);
		}
	}

	//=================================猜拳列表显示========================================
	/** 刷新列表 */
	public void refresh(List<RadioWrap> rlist, int requestType) {
		// Both pull indicators are stopped first, even when the response is null or empty.
		setRefreshComplete();
		// Rows are added in the reverse of rlist's order; for example, rlist [A, B, C] becomes C,
		// B, A.
		if (rlist != null && rlist.size() != 0) {
			switch (requestType) {
				case 2:
					data.clear();
					adapter.notifyDataSetChanged();
					for (int i = 0; i < rlist.size(); i++) {
						data.add(rlist.get(rlist.size() - 1 - i));
					}
					adapter.setData(data);
					adapter.notifyDataSetChanged();
					list.setSelection(list.getBottom());
					break;

				// Example: with rows D, E shown and rlist [A, B, C], data becomes C, B, A, D, E,
				// and position 3 (D) is selected.
				case 3:
					List<RadioWrap> tempList = new ArrayList<RadioWrap>();
					tempList.addAll(data);
					data.clear();
					for (int i = 0; i < rlist.size(); i++) {
						data.add(rlist.get(rlist.size() - 1 - i));
					}
					data.addAll(tempList);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Selecting the first row after the prepended page keeps the rows
							// the user was looking at in view. It is posted 100 ms later so that
							// the adapter has finished laying out the larger list.
							list.setSelection(rlist.size());
						}
					}, 100);
					break;
			}
			// ctime becomes the first row's time, so the next header pull asks for the page before
			// it.
			ctime = data.get(0).getRadio().getCtime();
		} else {
			// An empty newest page empties the list. An empty older page leaves the rows and ctime
			// unchanged.
			if (requestType == 2) {
				data.clear();
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 设置列表刷新状态 */
	public void setRefreshComplete() {
		post_view.onHeaderRefreshComplete();
		post_view.onFooterRefreshComplete();
	}

	//=================消息处理========================
	private long mExitTime;

	// keyCode 是按下的键值
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms end the process. Otherwise a toast asks for a second
			// press and the time of this press is recorded.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				super.onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_go_dice:
				Intent go_Intent = new Intent(mBaseContext, DiceGameSimpleActivity.class);
				startActivity(go_Intent);
				break;
			case R.id.btn_go_bullfight:
				Intent go_Intent_d = new Intent(mBaseContext, BullfightFieldActivity.class);
				go_Intent_d.putExtra("bullfight_field_my", false);
				startActivity(go_Intent_d);
				break;
			case R.id.btn_to_bottom:
				list.setSelection(list.getBottom());
				btn_to_bottom.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * requestType goes to the handler, and only ctime and a page size of 30 go to the runnable.
	 * refresh treats type 2 as replace and type 3 as prepend.
	 */
	public void queryList(long ctime, int requestType) {
		HandlerManager.getMorraRefreshHandler().setData(this, requestType);
		RunnableManager.getMorraListRunnable().setData(ctime, 30, HandlerManager.getMorraRefreshHandler());
		ThreadUtil.execute(RunnableManager.getMorraListRunnable());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityTop = TabRadioActivity.isGameActivityTop = false;
		// The dice countdown and refresh (messages 100 and 101) stop here; onResume starts them
		// again through getMainDice.
		mDiceHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * what codes for mHandler; INSERT_GAME and CHALLENGE are the ones it handles.
	 */
	public static final int INSERT_GAME = 200;
	public static final int CHALLENGE = 201;
	public static final int FINISH = 202;
	public static final int OVERDUE = 203;
	/**
	 * Created on the main thread along with the activity, so its messages run there and may touch
	 * views.
	 */
	public Handler mDiceHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Each tick lowers time by 1 s. Above 10 s it shows the countdown and schedules
				// the next tick. At or below 10 s it shows the drawing text, keeps ticking and
				// asks for a reload 1 s later; getMainDice removes queued 101 messages, so these
				// reloads don't pile up.
				case 100:
					time -= 1000;
					if (time > 10 * 1000) {
						text_dice_number.setText(DateUtil.getHMSByMills(time - 10 * 1000));
						mDiceHandler.sendEmptyMessageDelayed(100, 1000);
						setDiceTime(time);
					} else {
						text_dice_number.setText("开奖中~");
						mDiceHandler.sendEmptyMessageDelayed(100, 1000);
						mDiceHandler.sendEmptyMessageDelayed(101, 1000);
					}
					break;

				case 101:
					getMainDice();
					getMainBullfight();
					break;
				default:
					break;
			}
		}
	};

	public Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// The bundle keys Radio and User must match the ones written in receiveMessage.
				case INSERT_GAME:
					RadioDo radio = (RadioDo) msg.getData().getSerializable("Radio");
					UserDo user = (UserDo) msg.getData().getSerializable("User");
					insertMorra(radio, user);
					break;
				// A new challenge dialog opens only if no earlier one is showing; otherwise the
				// message is dropped.
				case CHALLENGE:
					RadioMorraDo morra = (RadioMorraDo) msg.getData().getSerializable("Morra");
					MorraCount morraCount = (MorraCount) msg.getData().getSerializable("Count");
					UserDo user1 = (UserDo) msg.getData().getSerializable("User");
					if (challengeDialog != null) {
						if (!challengeDialog.isShowing()) {
							showChallengeDialog(morra, user1, morraCount);
						}
					} else {
						showChallengeDialog(morra, user1, morraCount);
					}
					break;
			}
		}
	};

	/**
	 * Live broadcasts go to the end of the list. Only when the user is already at the bottom, with
	 * the jump button not shown, does the list scroll there and trim to 50 rows, so a user who has
	 * scrolled up keeps their place.
	 */
	public void insertMorra(RadioDo radio, UserDo user) {
		RadioWrap radioWrap = new RadioWrap();
		radioWrap.setRadio(radio);
		radioWrap.setUser(user);
		data.add(radioWrap);
		adapter.setData(data);
		adapter.notifyDataSetChanged();
		if (!btn_to_bottom.isShown()) {
			list.setSelection(list.getBottom());
			deleteSuperfluous();
		}
	}

	/** 删除多于的信息 */
	public void deleteSuperfluous() {
		// Oldest rows are removed from the front until at most 50 remain. For example, 53 rows
		// become 50 after three removals. ctime moves to the oldest row left, so a header pull
		// brings the removed ones back.
		while (data.size() > 50) {
			data.remove(0);
		}
		// insertMorra adds a row before calling this, so on that path data.get(0) exists.
		ctime = data.get(0).getRadio().getCtime();
		adapter.notifyDataSetChanged();
		list.setSelection(list.getBottom());
	}

	//=================================挑战========================================

	/** 是否返回 */
	boolean isBack = false;

	@Override
	public void receiveMessage(Object msg) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		if (msg instanceof TransRadioSo) {
			TransRadioSo radioMsg = (TransRadioSo) msg;
			// Only morra broadcasts are handled; other radio types and other message classes are
			// ignored.
			if (radioMsg.getRadio().getType() == RadioTypeEnum.MARRO.type) {
				RadioMorraDo morra = JsonUtil.Json2T(radioMsg.getRadio().getContent(), RadioMorraDo.class);
				// Markers appear only for stakes with non-zero gold or at least 10000 silver, and
				// only from another user. For example, 5000 silver with no gold adds the row
				// without any marker.
				if ((NumericUtil.isNotNullOr0(morra.getGold()) || morra.getSilver() >= 10000) && radioMsg.getRadio().getUid() != F.user.getUid()) {
					if (!TabRadioActivity.isTabRadioTop)
						BaseActivity.getActivity(MainActivity.class).showRadioNew();
					if (!TabRadioActivity.isGameActivityTop) {
						if (BaseActivity.getActivity(TabRadioActivity.class) != null) {
							BaseActivity.getActivity(TabRadioActivity.class).showGameRedPoint();
						}
					}
				}
				// Every morra broadcast, whatever its stake, goes to mHandler, so the row is added
				// on the main thread.
				bundle.putSerializable("Radio", radioMsg.getRadio());
				bundle.putSerializable("User", radioMsg.getUser());
				message.setData(bundle);
				message.what = INSERT_GAME;
				mHandler.sendMessage(message);
			}
		}
	}

	boolean isActivityTop = false;
	Dialog challengeDialog = null;

	private UserDao userDao;
	LinearLayout layout_percent;
	TextView percent_jian;
	TextView percent_bu;
	TextView percent_quan;
	ImageView image_bao;
	ImageView image_bu;
	ImageView image_jian;
	CircularImage face;
	Button btn_nick_pos;
	TextView nick;
	TextView amount;
	RelativeLayout layout_toast_bg;
	ImageView image_toast;

	/**
	 * Throw sent with the rob request. It is set at random when a challenge dialog opens and
	 * changed by the three throw images.
	 */
	int morraType = MorraEnum.SCISSORS.id;
	/**
	 * Reset to true on each confirm tap, before the balance check.
	 */
	boolean isOK = true;

	/** 显示挑战弹窗 */
	public void showChallengeDialog(final RadioMorraDo morra, final UserDo user, MorraCount morraCount) {
		// A new view is inflated on every call and the fields below are rebound to it, so they
		// refer to the latest dialog.
		View view = LayoutInflater.from(mBaseContext).inflate(R.layout.view_morra_challenge_dialog, null);
		layout_percent = (LinearLayout) view.findViewById(R.id.layout_percent);
		percent_jian = (TextView) view.findViewById(R.id.percent_jian);
		percent_bu = (TextView) view.findViewById(R.id.percent_bu);
		percent_quan = (TextView) view.findViewById(R.id.percent_quan);

		layout_toast_bg = (RelativeLayout) view.findViewById(R.id.layout_toast_bg);
		image_toast = (ImageView) view.findViewById(R.id.image_toast);
		image_toast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				layout_toast_bg.setVisibility(View.GONE);
				image_toast.setVisibility(View.GONE);
			}
		});

		if (morraCount != null) {
			int whole = morraCount.getPaper() + morraCount.getScissors() + morraCount.getStone();
			// The tip overlay appears only the first time, tracked by the stored Glasses_Toast
			// flag, and a tap on it closes it.
			if (!PropertiesUtil.getInstance().getBoolean(SpKey.Glasses_Toast, false)) {
				PropertiesUtil.getInstance().setBoolean(SpKey.Glasses_Toast, true);
				layout_toast_bg.setVisibility(View.VISIBLE);
				image_toast.setVisibility(View.VISIBLE);
			} else {
				layout_toast_bg.setVisibility(View.GONE);
				image_toast.setVisibility(View.GONE);
			}
			// Example: paper 2, scissors 1, stone 1 gives whole 4, so percent_jian shows 50.00%,
			// percent_bu 25.00% and percent_quan 25.00%. With whole 0, only a first-throw note is
			// shown.
			if (whole > 0) {
				percent_jian.setText(String.format("%.2f", (morraCount.getPaper() * 100.0 / whole)) + "%");
				percent_bu.setText(String.format("%.2f", (morraCount.getStone() * 100.0 / whole)) + "%");
				percent_quan.setText(String.format("%.2f", (morraCount.getScissors() * 100.0 / whole)) + "%");
			} else {
				percent_jian.setVisibility(View.GONE);
				percent_quan.setVisibility(View.GONE);
				percent_bu.setText("对方首次出拳");
			}
		}

		userDao = UserDao.getInstance(this);
		// The statistics row is visible only when the current user's vip passes VipUtil.isSpy.
		if (VipUtil.isSpy(userDao.getUser().getVip())) {
			layout_percent.setVisibility(View.VISIBLE);
		} else {
			layout_percent.setVisibility(View.GONE);
		}


		image_bao = (ImageView) view.findViewById(R.id.image_bao);
		image_bu = (ImageView) view.findViewById(R.id.image_bu);
		image_jian = (ImageView) view.findViewById(R.id.image_jian);
		nick = (TextView) view.findViewById(R.id.nick);
		amount = (TextView) view.findViewById(R.id.amount);
		face = (CircularImage) view.findViewById(R.id.face);
		ImageUtil.setImageFast(user.getFace(), face, user.getSex() == 1 ? R.drawable.icon_head_boy : R.drawable.icon_head_girl);
		nick.setText(user.getNick());

		// The nick color comes from the opponent's vip level, and is white when Protocol.vipSelect
		// returns null.
		ColorVip colorVip = Protocol.vipSelect(user.getVip());
		if (colorVip != null) {
			nick.setTextColor(Color.rgb(colorVip.getR(), colorVip.getG(), colorVip.getB()));
		} else {
			nick.setTextColor(Color.parseColor("#ffffff"));
		}


		// A non-zero gold stake is shown in gold; otherwise the silver stake is shown.
		amount.setText(NumericUtil.isNotNullOr0(morra.getGold()) ? morra.getGold() + "金币" : morra.getSilver() + "银币");
		amount.setTextColor(NumericUtil.isNotNullOr0(morra.getGold()) ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.silver));
		view.findViewById(R.id.image_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				challengeDialog.dismiss();
			}
		});
		// 随机预选一种出拳
		morraType = (int) (Math.random() * 4) - 1;
		if (morraType < 1) {
			morraType = MorraEnum.STONE.id;
		} else if (1 <= morraType && morraType < 2) {
			morraType = MorraEnum.SCISSORS.id;
		} else
			morraType = MorraEnum.PAPER.id;
		setMorra(morraType);

		btn_nick_pos = (Button) view.findViewById(R.id.btn_nick_pos);
		btn_nick_pos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UserDao userDao = UserDao.getInstance(mBaseContext);
				isOK = true;
				// A gold stake needs at least that much gold. For a silver stake, each gold counts
				// as F.Div silver, is added to the silver balance, and the total is compared with
				// the stake.
				if (morra.getGold() != 0) {
					if (userDao.getUser().getGold() < morra.getGold()) {
						isOK = false;
					}
				} else {
					if (userDao.getUser().getGold() * F.Div + userDao.getUser().getSilver() < morra.getSilver()) {
						isOK = false;
					}
				}
				if (isOK) {
					// The confirm button is disabled so the request is not sent twice;
					// setBtn(true) can enable it again.
					setBtn(false);
					HandlerManager.getRobMorraHandler().setData(morraType, morra, user, TRGameActivity.this);
					RunnableManager.getRobMorraRunnable().setData(0, morra.getId(), morraType, 0, HandlerManager.getRobMorraHandler());
					ThreadUtil.execute(RunnableManager.getRobMorraRunnable());
				} else {
					challengeDialog.dismiss();
					// unPayDo is a field and is overwritten only when the stored NewPrice JSON
					// holds an unPay entry, so otherwise an earlier value remains.
					SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.NewPrice, ""), SellWrap.class);
					if(sellWrap != null && sellWrap.getUnPay() !=null){
						unPayDo = sellWrap.getUnPay();
					}
					// With recharge info, the message shows its content; without it, a fallback
					// text is used and the negative button text changes.
					new UnEnoughMoneyDialog(mBaseContext.getParent()).builder().setMsgCenter().setMsg(unPayDo == null ? "余额不足了，充点小钱玩玩吧！" : "余额不足，" + unPayDo.getContent(), unPayDo != null)
					.setPositiveButton("我要充值", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							TCAgent.onEvent(mBaseContext, "进入充值界面", "广播发起猜拳", null);
							Intent go_Intent = new Intent(mBaseContext, RechargeActivity.class);
							// Request code 104; onActivityResult only passes results on to super.
							startActivityForResult(go_Intent, 104);
						}
					}).setNegativeButton(unPayDo == null ? "下次再说" : "取消", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					}).show();
				}
			}
		});
		image_bao.setOnClickListener(onClickListener);
		image_bu.setOnClickListener(onClickListener);
		image_jian.setOnClickListener(onClickListener);
		// The dialog uses the parent activity as its context, and its width is set to 95% of
		// mScreenWidth after show().
		challengeDialog = new Dialog(mBaseContext.getParent(), R.style.MyDialog);
		challengeDialog.setContentView(view);
		challengeDialog.show();
		WindowManager.LayoutParams params = challengeDialog.getWindow().getAttributes();
		params.width = (int) (mScreenWidth * 0.95);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		challengeDialog.getWindow().setAttributes(params);
	}

	public void setBtn(boolean enabled) {
		btn_nick_pos.setEnabled(enabled);
	}

	/** 挑战成功 */
	public void challengeSuccess(final RadioMorraDo morra, final int result, final int tType, final UserDo user) {
		// The result dialog opens 200 ms after the challenge dialog is dismissed, and only if no
		// result dialog is showing.
		challengeDialog.dismiss();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (resultDialog != null) {
					if (!resultDialog.isShowing()) {
						showResultDialog(morra, result, tType, user);
					}
				} else {
					showResultDialog(morra, result, tType, user);
				}
			}
		}, 200);
	}

	/**
	 * Shared by the three throw images of the challenge dialog. Each tap stores the throw and
	 * updates the highlights.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.image_jian:
					morraType = MorraEnum.SCISSORS.id;
					setMorra(morraType);
					break;
				case R.id.image_bu:
					morraType = MorraEnum.PAPER.id;
					setMorra(morraType);
					break;
				case R.id.image_bao:
					morraType = MorraEnum.STONE.id;
					setMorra(morraType);
					break;
			}
		}
	};

	/**
	 * When morraType is a known id, exactly one image shows its selected _p drawable and the
	 * others show _n.
	 */
	public void setMorra(int morraType) {
		image_bao.setImageResource(morraType == MorraEnum.STONE.id ? R.drawable.morra_bao_p : R.drawable.morra_bao_n);
		image_bu.setImageResource(morraType == MorraEnum.PAPER.id ? R.drawable.morra_bu_p : R.drawable.morra_bu_n);
		image_jian.setImageResource(morraType == MorraEnum.SCISSORS.id ? R.drawable.morra_jian_p : R.drawable.morra_jian_n);
	}

	//===============================结果显示============================================

	Dialog resultDialog = null;
	TextView text_result;
	TextView text_amount;
	CircularImage face_t;
	CircularImage face_f;
	ImageView image_result;
	ImageView image_from;
	ImageView image_to;

	/** 显示结果界面 */
	public void showResultDialog(RadioMorraDo morra, int result, int tType, UserDo user) {
		View view = LayoutInflater.from(mBaseContext).inflate(R.layout.view_morra_result_dialog, null);

		text_result = (TextView) view.findViewById(R.id.text_result);
		text_amount = (TextView) view.findViewById(R.id.text_amount);
		face_f = (CircularImage) view.findViewById(R.id.face_f);
		face_t = (CircularImage) view.findViewById(R.id.face_t);
		image_result = (ImageView) view.findViewById(R.id.image_result);
		image_from = (ImageView) view.findViewById(R.id.image_from);
		image_to = (ImageView) view.findViewById(R.id.image_to);

		// face_f shows the user passed in, and face_t shows TabRadioActivity.user.
		ImageUtil.setImageFast(user.getFace(), face_f, user.getSex() == 1 ? R.drawable.icon_head_boy : R.drawable.icon_head_girl);
		ImageUtil.setImageFast(TabRadioActivity.user.getFace(), face_t, TabRadioActivity.user.getSex() == 1 ? R.drawable.icon_head_boy : R.drawable.icon_head_girl);

		// The left image shows the throw that getFType derives from result and tType; the right
		// image shows tType.
		int fType = getFType(result, tType);
		image_from.setImageResource(getLeftMorraDrawable(fType));
		image_to.setImageResource(getRightMorraDrawable(tType));

		text_amount.setTextColor(NumericUtil.isNotNullOr0(morra.getGold()) ? getResources().getColor(R.color.gold) : getResources().getColor(R.color.silver));
		switch (MorraRuleEnum.getType(result)) {
			case EQUAL:
				text_result.setText(MorraRuleEnum.EQUAL.desc);
				break;
			case WIN:
				text_result.setText(MorraRuleEnum.WIN.desc);
				break;
			case FAIL:
				text_result.setText(MorraRuleEnum.FAIL.desc);
				break;
		}
		text_amount.setText(NumericUtil.isNotNullOr0(morra.getGold()) ? morra.getGold() + "金币" : morra.getSilver() + "银币");
		switch (MorraRuleEnum.getType(result)) {
			case EQUAL:
				image_result.setImageResource(R.drawable.morra_equal);
				break;
			case WIN:
				image_result.setImageResource(R.drawable.morra_win);
				break;
			case FAIL:
				image_result.setImageResource(R.drawable.morra_lose);
				break;
		}
		view.findViewById(R.id.btn_pos).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				resultDialog.dismiss();

			}
		});
		resultDialog = new Dialog(mBaseContext.getParent(), R.style.MyDialog);

		// The result dialog can be closed only through btn_pos, since back presses and outside
		// taps are turned off.
		resultDialog.setCancelable(false);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.setContentView(view);
		resultDialog.show();
		WindowManager.LayoutParams params = resultDialog.getWindow().getAttributes();
		params.width = (int) (mScreenWidth * 0.95);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		resultDialog.getWindow().setAttributes(params);
	}

	/**
	 * Unknown ids map to 0.
	 */
	private int getRightMorraDrawable(int type) {
		switch (MorraEnum.getMorraEnumById(type)) {
			case STONE:
				type = R.drawable.morra_bao_p;
				break;
			case SCISSORS:
				type = R.drawable.morra_jian_p;
				break;
			case PAPER:
				type = R.drawable.morra_bu_p;
				break;
			default:
				type = 0;
				break;
		}
		return type;
	}

	private int getLeftMorraDrawable(int type) {
		switch (MorraEnum.getMorraEnumById(type)) {
			case STONE:
				type = R.drawable.morra_bao_left;
				break;
			case SCISSORS:
				type = R.drawable.morra_jian_left;
				break;
			case PAPER:
				type = R.drawable.morra_bu_left;
				break;
			default:
				type = 0;
				break;
		}
		return type;
	}

	/** 根据结果和对方出拳推算己方出拳 */
	private int getFType(int result, int tType) {
		// Example: WIN with STONE returns SCISSORS, FAIL with STONE returns PAPER, and EQUAL
		// returns tType unchanged; an unknown result or id returns 0.
		switch (MorraRuleEnum.getType(result)) {
			case EQUAL:
				break;
			case WIN:
				switch (MorraEnum.getMorraEnumById(tType)) {
					case STONE:
						tType = MorraEnum.SCISSORS.id;
						break;
					case SCISSORS:
						tType = MorraEnum.PAPER.id;
						break;
					case PAPER:
						tType = MorraEnum.STONE.id;
						break;
					default:
						tType = 0;
						break;
				}
				break;
			case FAIL:
				switch (MorraEnum.getMorraEnumById(tType)) {
					case STONE:
						tType = MorraEnum.PAPER.id;
						break;
					case SCISSORS:
						tType = MorraEnum.STONE.id;
						break;
					case PAPER:
						tType = MorraEnum.SCISSORS.id;
						break;
					default:
						tType = 0;
						break;
				}
				break;
			default:
				tType = 0;
				break;
		}
		return tType;
	}

}
