/*
 * Shows another user's profile: a list whose header holds rotating photos, a voice intro, level
 * and stats, game history and gifts, with that user's posts paged below it. onCreate reads only a
 * uid from the launching intent, builds the views, then queues background requests for the profile
 * and for the daily chat data. The public methods initData, getChatNum, refreshDynamicListData,
 * refreshFail and ActionAttenSuccess take data passed in, replace the shared fields user,
 * userWrap, userPhotos, relationLinkDo, dailyWrap, messages and gifts, and refresh views from
 * them. Two handlers drive timing: mHandler cycles header photos, and mAnimationHandler swaps the
 * title bar style when the scroll listener installed by setScroll sees the avatar cross a height.
 */
package com.selrono.pp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.selrono.pp.F;
import com.selrono.pp.HandlerManager;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.RunnableManager;
import com.selrono.pp.activity.widget.dialog.ActionSheetDialog;
import com.selrono.pp.activity.widget.dialog.UnEnoughMoneyDialog;
import com.selrono.pp.activity.widget.glide.GlideCircleTransform;
import com.selrono.pp.activity.widget.glide.GlideImageUtil;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleFooter;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcAbsListView;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.adapter.DynamicGiftAdapter;
import com.selrono.pp.adapter.MyDynamicAdapter;
import com.selrono.pp.dao.ChatDao;
import com.selrono.pp.dao.LocationDao;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.LevelDo;
import com.selrono.pp.dao.domain.MessageWrap;
import com.selrono.pp.dao.domain.MessagerPhotoDo;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.TalkLimitDo;
import com.selrono.pp.dao.domain.UserDailyDo;
import com.selrono.pp.dao.domain.UserDailyWrap;
import com.selrono.pp.dao.domain.enums.LevelEnum;
import com.selrono.pp.dao.domain.gift.GiftWrap;
import com.selrono.pp.dao.domain.user.RelationLinkDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.dao.domain.user.UserPhotoDo;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.handler.SetBlackHandler;
import com.selrono.pp.handler.UserDynamicHandler;
import com.selrono.pp.runnable.SetBlackRunnable;
import com.selrono.pp.runnable.UserDynamicRunnable;
import com.selrono.pp.util.DateUtil;
import com.selrono.pp.util.ImageSwitchUtil;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.NumericUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.ScreenUtil;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.SystemUtil;
import com.selrono.pp.util.ThreadUtil;
import com.selrono.pp.view.GridViewForScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles every view click in one switch on the view id, and receives KenBurnsView pan transitions
 * so it can flip the header switcher.
 */
public class OthersDynamicActivity extends BaseActivity implements View.OnClickListener,
		KenBurnsView.TransitionListener {

	/**
	 * Pull-to-load list whose first row is the header built in initHeadView; posts are paged into
	 * it through the messages list.
	 */
	private ZrcListView							list_others_dynamic;

	// head View Control
	private ViewSwitcher						viewSwitcher;
	private ImageView							dynamic_user_head, image_atten;
	private TextView							text_voice_long, btn_voice_play, text_exp_value, text_renqi_value,
			text_fans_value, text_photo_num, text_atten;
	private ImageView							icon_exp, image_sfz, dynamic_back;
	private TextView							text_lv, text_exp;
	private ProgressBar							bar_exp;
	private RelativeLayout						history_dice, history_morra, title_bg, title_bg_gray;
	private TextView							my_morra_win, my_morra_status, my_dice_win;
	private TextView							dynamic_user_name;
	private MyDynamicAdapter					dynamicAdapter;
	private DynamicGiftAdapter					giftAdapter;

	private GridViewForScrollView				grid_gift;

	private LinearLayout						layout_say_hi, layout_gift, layout_atten, layout_none_dynamic,
			layout_voice_introduce;
	private TextView							text_none_gift;
	/**
	 * Owned by the gift adapter made in initHeadView; refreshGiftListData refills this same
	 * instance with clear and addAll, so the adapter sees changes after notifyDataSetChanged.
	 */
	private List<GiftWrap>						gifts			= new ArrayList<GiftWrap>();
	/**
	 * Same list instance the post adapter reads; refreshDynamicListData clears or appends to it in
	 * place, and the load-more listener takes its last item's ctime as the paging cursor.
	 */
	private List<MessageWrap>					messages		= new ArrayList<MessageWrap>();

	/**
	 * Follow state toward the viewed user; null until initData or the first successful follow, and
	 * flipped by ActionAttenSuccess.
	 */
	private RelationLinkDo						relationLinkDo;

	/**
	 * When true, leaving through the back button or the back key returns RESULT_OK to the caller.
	 */
	private boolean								isAct			= false;

	private UserDao								userDao;
	/**
	 * Starts as a stub holding only the uid set in onCreate and is replaced by the full record in
	 * initData, so fields other than the uid are only meaningful after initData.
	 */
	private UserDo								user;

	private TextView							user_id, user_sex, user_constellation, user_address,
			user_birth;

	/**
	 * Null until initData, which always leaves a non-null list; mHandler, onTransitionEnd and the
	 * switcher click read it directly, relying on initData having run.
	 */
	private List<UserPhotoDo>					userPhotos;

	/**
	 * Each message flips the title bar between its two styles based on isShow, so one message per
	 * crossing is all setScroll sends. The name color follows the VIP color from
	 * Protocol.vipSelect when there is one, else white on the gray bar and the title color on the
	 * plain bar.
	 */
	Handler										mAnimationHandler	= new Handler() {
																		public void handleMessage(
																				android.os.Message msg) {
																			ColorVip colorVip = Protocol
																					.vipSelect(user.getVip());
																			// isShow true means the plain title bar is up, so
																			// this branch fades it out, shows the gray bar,
																			// hides the divider and swaps the back and more
																			// icons to their other selectors before clearing
																			// isShow.
																			if (isShow) {
																				alphaAnimation(1, 0);
																				title_bg
																						.setVisibility(View.GONE);
																				title_bg_gray
																						.setVisibility(View.VISIBLE);
																				divider1
																						.setVisibility(View.GONE);
																				dynamic_back
																						.setBackgroundResource(R.drawable.btn_back_user_selector);
																				if (colorVip != null) {
																					dynamic_user_name
																							.setTextColor(Color
																									.rgb(colorVip
																											.getR(),
																											colorVip.getG(),
																											colorVip.getB()));
																				} else {
																					dynamic_user_name
																							.setTextColor(getResources()
																									.getColor(
																											R.color.white));
																				}
																				dynamic_accusation
																						.setBackgroundResource(R.drawable.btn_more_selector);
																				isShow = false;
																			} else {
																				alphaAnimation(0, 1);
																				title_bg
																						.setVisibility(View.VISIBLE);
																				title_bg_gray
																						.setVisibility(View.GONE);
																				divider1
																						.setVisibility(View.VISIBLE);
																				dynamic_back
																						.setBackgroundResource(R.drawable.btn_back_selector);
																				if (colorVip != null) {
																					dynamic_user_name
																							.setTextColor(Color
																									.rgb(colorVip
																											.getR(),
																											colorVip.getG(),
																											colorVip.getB()));
																				} else {
																					dynamic_user_name
																							.setTextColor(getResources()
																									.getColor(
																											R.color.title));
																				}
																				dynamic_accusation
																						.setBackgroundResource(R.drawable.btn_more_blue_selector);
																				isShow = true;
																			}
																		};
																	};

	private ImageView							dynamic_accusation;
	private View								divider1;
	/**
	 * Reused buffer for getLocationInWindow in the scroll listener; index 1 holds the avatar's y
	 * in the window.
	 */
	private int[]								location		= new int[2];

	boolean										isShow			= true;
	/**
	 * Set when playback finishes so buffering updates stop overwriting the duration label; cleared
	 * when a new source loads or playback starts again.
	 */
	boolean										isComplete		= false;

	private MediaPlayer							mediaPlayer		= null;

	/**
	 * Pan transitions finished since the last switcher flip; onTransitionEnd resets it to 0 on
	 * each flip.
	 */
	private int									mTransitionsCount = 0;
	/**
	 * Index of the last photo shown by the rotation in mHandler; the next pass starts after it.
	 */
	private int									tempIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_others_dynamic);
		userDao = UserDao.getInstance(this);
		// Queues the request for the daily chat data that canChat checks through dailyWrap.
		getChatedNum();
		// initView runs before user is set; its load-more listener reads user only when it fires.
		initView();
		// Values 106 and 108 carry the uid in the Uid extra, and 107 carries a whole UserWrap
		// whose uid is taken; only the uid is kept, and the full profile is loaded by
		// getOthersInfo.
		switch (getIntent().getIntExtra("From", 0)) {
		case 106:
			user = new UserDo();
			user.setUid(getIntent().getIntExtra("Uid", 0));
			break;
		case 107:
			// Storing userWrap here lets canChat use its link and relation data before initData
			// replaces it.
			userWrap = (UserWrap) getIntent().getSerializableExtra("UserWrap");
			user = new UserDo();
			user.setUid(userWrap.getUser().getUid());
			break;
		case 108:
			user = new UserDo();
			user.setUid(getIntent().getIntExtra("Uid", 0));
			break;
		default:

			break;
		}
		// Needs user set by the switch above, since the request is built from user.getUid().
		getOthersInfo();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// The post adapter gets the same messages list that refreshDynamicListData fills.
		dynamicAdapter = new MyDynamicAdapter(this, messages, 0);
		layout_say_hi = (LinearLayout) findViewById(R.id.layout_say_hi);

		layout_gift = (LinearLayout) findViewById(R.id.layout_gift);
		layout_atten = (LinearLayout) findViewById(R.id.layout_atten);
		list_others_dynamic = (ZrcListView) findViewById(R.id.list_others_dynamic);

		image_atten = (ImageView) findViewById(R.id.image_atten);

		text_atten = (TextView) findViewById(R.id.text_atten);

		dynamic_back = (ImageView) findViewById(R.id.dynamic_back);
		dynamic_user_name = (TextView) findViewById(R.id.dynamic_user_name);
		dynamic_accusation = (ImageView) findViewById(R.id.dynamic_accusation);

		title_bg = (RelativeLayout) findViewById(R.id.title_bg);
		title_bg_gray = (RelativeLayout) findViewById(R.id.title_bg_gray);
		divider1 = findViewById(R.id.divider1);
		// Setting a listener makes the title layout clickable, so it takes taps itself; the
		// listener only prints a marker line.
		findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("11111111111");
			}
		});
		// Builds the header row and adds it to the list; this runs before setAdapter below.
		initHeadView();
		list_others_dynamic.setAdapter(dynamicAdapter);

		// 上拉加载更多 监听
		list_others_dynamic.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Pages by time: the cursor is the ctime of the last loaded post, or
				// Long.MAX_VALUE when none are loaded, and 10 posts are asked for. For example, if
				// the last post has ctime 5000, the next request asks for 10 posts at cursor 5000.
				// The handler gets 3, the value refreshComplete and refreshFail treat as a
				// load-more.
				ThreadUtil.execute(new UserDynamicRunnable(user.getUid(), messages.size() == 0 ? Long.MAX_VALUE
						: messages.get(messages.size() - 1).getMessage().getCtime(), 10, new UserDynamicHandler(
						Looper.myLooper(), OthersDynamicActivity.this, 1, 3)));
			}
		});
		SimpleFooter footer_ex = new SimpleFooter(this);
		footer_ex.setCircleColor(0xff428fe5);
		list_others_dynamic.setFootable(footer_ex);
		// Puts the footer into its loading state as soon as the list is set up.
		list_others_dynamic.startLoadMore();
		layout_say_hi.setOnClickListener(this);
		layout_gift.setOnClickListener(this);
		layout_atten.setOnClickListener(this);
		dynamic_back.setOnClickListener(this);
		dynamic_accusation.setOnClickListener(this);

	}

	/**
	 * Runs two 500 ms fades in opposite directions: title_bg and divider1 share one animation from
	 * fromAlpha to toAlpha, title_bg_gray runs the reverse, and fillAfter keeps the end alpha.
	 * With (1, 0) the plain bar fades out while the gray bar fades in.
	 */
	private void alphaAnimation(int fromAlpha, int toAlpha) {
		AlphaAnimation aa = new AlphaAnimation(fromAlpha, toAlpha);
		AlphaAnimation aa1 = new AlphaAnimation(toAlpha, fromAlpha);
		aa.setDuration(500);
		aa.setFillAfter(true);
		aa1.setDuration(500);
		aa1.setFillAfter(true);
		title_bg.setAnimation(aa);
		divider1.setAnimation(aa);
		title_bg_gray.setAnimation(aa1);
		aa.start();
		aa1.start();
	}

	@SuppressLint("InflateParams")
	private void initHeadView() {
		// Inflated with no parent because it becomes a list row through addHeaderView at the end
		// of this method.
		View headView = LayoutInflater.from(mBaseContext).inflate(R.layout.pp_others_dynamic_head_view, null, false);
		viewSwitcher = (ViewSwitcher) headView.findViewById(R.id.viewSwitcher);
		dynamic_user_head = (ImageView) headView.findViewById(R.id.dynamic_user_head);
		text_voice_long = (TextView) headView.findViewById(R.id.text_voice_long);
		btn_voice_play = (TextView) headView.findViewById(R.id.btn_voice_play);

		text_exp_value = (TextView) headView.findViewById(R.id.text_exp_value);
		text_renqi_value = (TextView) headView.findViewById(R.id.text_renqi_value);
		text_fans_value = (TextView) headView.findViewById(R.id.text_fans_value);
		text_photo_num = (TextView) headView.findViewById(R.id.text_photo_num);

		icon_exp = (ImageView) headView.findViewById(R.id.icon_exp);
		image_sfz = (ImageView) headView.findViewById(R.id.image_sfz);
		text_lv = (TextView) headView.findViewById(R.id.text_lv);
		text_exp = (TextView) headView.findViewById(R.id.text_exp);
		bar_exp = (ProgressBar) headView.findViewById(R.id.bar_exp);

		history_dice = (RelativeLayout) headView.findViewById(R.id.history_dice);
		history_morra = (RelativeLayout) headView.findViewById(R.id.history_morra);

		my_morra_win = (TextView) headView.findViewById(R.id.my_morra_win);
		my_morra_status = (TextView) headView.findViewById(R.id.my_morra_status);
		my_dice_win = (TextView) headView.findViewById(R.id.my_dice_win);

		giftAdapter = new DynamicGiftAdapter(mBaseContext, gifts);

		text_none_gift = (TextView) headView.findViewById(R.id.text_none_gift);

		grid_gift = (GridViewForScrollView) headView.findViewById(R.id.grid_gift);
		grid_gift.setAdapter(giftAdapter);
		// Any gift tap opens the full gift page for this user at index 1; the tapped position is
		// not used.
		grid_gift.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent go_Intent = new Intent(mBaseContext, UserGiftsActivity.class);
				go_Intent.putExtra("Index", 1);
				go_Intent.putExtra("User", user);
				startActivity(go_Intent);
			}
		});

		user_id = (TextView) headView.findViewById(R.id.user_id);
		user_sex = (TextView) headView.findViewById(R.id.user_sex);

		user_birth = (TextView) headView.findViewById(R.id.user_birth);
		user_constellation = (TextView) headView.findViewById(R.id.user_constellation);
		user_address = (TextView) headView.findViewById(R.id.user_address);

		layout_none_dynamic = (LinearLayout) headView.findViewById(R.id.layout_none_dynamic);

		layout_voice_introduce = (LinearLayout) headView.findViewById(R.id.layout_voice_introduce);

		dynamic_user_head.setOnClickListener(this);
		viewSwitcher.setOnClickListener(this);
		history_dice.setOnClickListener(this);
		history_morra.setOnClickListener(this);

		list_others_dynamic.addHeaderView(headView);
	}

	/**
	 * Latest profile bundle; set in onCreate for From 107 and in initData, and read by canChat for
	 * link and relation state.
	 */
	private UserWrap	userWrap	= null;

	/**
	 * Rebuilds the whole header from a loaded profile: replaces user, stores it locally, fills
	 * name, avatar and text fields, restarts the photo rotation, sets follow, badge and game rows,
	 * then fills stats, gifts and the first page of posts with requestType 2, which replaces the
	 * list.
	 */
	public void initData(UserWrap userWrap) {
		this.userWrap = userWrap;
		user = userWrap.getUser();
		// Uid 100000 hides the follow button and the report menu, and later gets the logo badge
		// instead of the ID badge.
		if (user.getUid() == 100000) {
			layout_atten.setVisibility(View.GONE);
			dynamic_accusation.setVisibility(View.GONE);
		} else {
			layout_atten.setVisibility(View.VISIBLE);
			dynamic_accusation.setVisibility(View.VISIBLE);
		}

		if (user != null) {
			// radioUserFilter blanks fields on the very object it receives, so user itself loses
			// skey, password, phone, balances and times here; none of the fields this screen reads
			// are among them.
			userDao.saveOrUpdateUser(OthersDynamicActivity.radioUserFilter(user));
		}

		// The post adapter gets the author's sex and vip level for its rows.
		dynamicAdapter.setSex(user.getSex());
		dynamicAdapter.setVip(user.getVip());
		userPhotos = userWrap.getPhotos();
		relationLinkDo = userWrap.getRelation();
		dynamic_user_name.setText(user.getNick());
		ColorVip colorVip = Protocol.vipSelect(user.getVip());
		if (colorVip != null) {
			dynamic_user_name.setTextColor(Color.rgb(colorVip.getR(), colorVip.getG(),
					colorVip.getB()));
		} else {
			dynamic_user_name.setTextColor(getResources().getColor(R.color.white));
		}

		GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(mBaseContext, Color.WHITE, 2),
				user.getFace(), dynamic_user_head,
				Protocol.getUserHeadDefaultCirclePhoto(user.getSex()));
		user_id.setText(user.getUid() + "");
		// Sex 1 is shown as male and any other value as female; age and star sign both come from
		// the birth value through DateUtil.
		user_sex.setText(user.getSex() == 1 ? "男" : "女");
		user_birth.setText(DateUtil.birth2Age(user.getBirth()) + "岁");
		user_constellation.setText(DateUtil.getStarByBirth(user.getBirth()));
		LocationDao location = new LocationDao(mBaseContext);
		// The address joins province, city and district names with no separator; a null or 0
		// province shows a toast and leaves the address text as it was.
		if (NumericUtil.isNullOr0(userWrap.getUser().getProvince())) {
			Toast.makeText(mBaseContext, "Province==0", Toast.LENGTH_LONG).show();
		} else {
			user_address.setText(location.getLocation(user.getProvince()).getName()
					+ location.getLocation(user.getCity()).getName()
					+ location.getLocation(user.getDistrict()).getName());
		}
		// A missing photo list becomes empty so the size checks below and the rotation can run.
		if (userPhotos == null) {
			userPhotos = new ArrayList<UserPhotoDo>();
		}
		// A reload drops the pending rotation pass, so only the chain started below keeps running.
		mHandler.removeMessages(0);
		addHeadImageViews(userPhotos);
		text_photo_num.setText("" + userPhotos.size());
		// Only the followed look is set here; an unfollowed relation keeps the layout's default
		// look.
		if (relationLinkDo != null && relationLinkDo.isFollow()) {
			image_atten.setImageResource(R.drawable.atten_p);
			text_atten.setText("已关注");
		}

		if (user.getUid() == 100000) {
			image_sfz.setVisibility(View.VISIBLE);
			image_sfz.setImageResource(R.drawable.icon_qinqin_logo);
		} else {
			image_sfz.setImageResource(R.drawable.auth_yes);
			image_sfz.setVisibility(user.isSfz() ? View.VISIBLE : View.GONE);
		}

		// With no rank the game history row is hidden. Draws are the remainder total - suc - fail:
		// total 10, suc 4 and fail 3 show 4 wins, 3 draws and 3 losses.
		if (userWrap.getRank() != null) {
			history_morra.setVisibility(View.VISIBLE);
			// The win rate is suc/total as a percent. For example, 3 wins out of 8 gives "37.50%".
			// A total of 0 gives "0.00%".
			my_morra_win
					.setText("胜率 : "
							+ String.format("%.2f", userWrap.getRank().getTotal() == 0 ? 0.0
									: (userWrap.getRank().getSuc() * 100.0 / userWrap.getRank()
											.getTotal())) + "%");
			my_morra_status.setText("胜" + userWrap.getRank().getSuc() + "/平"
					+ (userWrap.getRank().getTotal() - userWrap.getRank().getSuc() - userWrap.getRank().getFail())
					+ "/负" + userWrap.getRank().getFail());
		} else {
			history_morra.setVisibility(View.GONE);
		}
		my_dice_win.setText("盈亏 : " + userWrap.getEarn() + "银");

		// Stats first, then gifts, then posts; requestType 2 makes refreshDynamicListData clear
		// old posts before adding these.
		refreshHeadData();
		refreshGiftListData(userWrap.getGifts());
		refreshDynamicListData(userWrap.getFeeds(), 2);

	}

	/**
	 * Fills the stats row and the level bar from user. Sex 1 uses exp as wealth and sex 2 uses
	 * charm; any other sex leaves the level bar untouched. The voice intro is set up last, and the
	 * post adapter is notified so the header row redraws.
	 */
	public void refreshHeadData() {
		text_exp_value.setText(user.getSex() == 1 ? user.getExp() + "" : user.getCharm() + "");
		if (user.getSex() == 1) {
			text_exp_value.setBackgroundResource(R.drawable.bg_caifu_tx);
			icon_exp.setBackgroundResource(R.drawable.bg_caifu);
		}
		// A null access or follows count is shown as 0.
		text_renqi_value.setText((user.getAccess() == null ? 0 : user.getAccess()) + "");
		text_fans_value.setText((user.getFollows() == null ? 0 : user.getFollows()) + "");

		long MaxExp = 0;
		int level = 0;
		// The level table comes from the saved NewPrice JSON parsed into SellWrap; when that
		// yields a level list, it replaces the LevelEnum defaults built below.
		SellWrap sellWrap = JsonUtil.Json2T(
				PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NewPrice, ""), SellWrap.class);

		List<LevelDo> levels = new ArrayList<LevelDo>();
		for (LevelEnum levelEnum : LevelEnum.values()) {
			LevelDo tempLevel = new LevelDo();
			tempLevel.setLv(levelEnum.lv);
			tempLevel.setCmax(levelEnum.cmax);
			tempLevel.setCmin(levelEnum.cmin);
			tempLevel.setEmax(levelEnum.emax);
			tempLevel.setEmin(levelEnum.emin);
			levels.add(tempLevel);
		}

		if (sellWrap != null && sellWrap.getLevels() != null) {
			levels = sellWrap.getLevels();
		}

		switch (user.getSex()) {
		case 1:
			// Below the LEVEL_30 upper bound, StringUtil gives the level and its cap; at or above
			// it the table is scanned for the band with emin <= exp < emax, and when several bands
			// match the last one wins.
			if (user.getExp() < LevelEnum.LEVEL_30.emax) {
				level = StringUtil.getUserWealthLevel(user.getExp());
				MaxExp = StringUtil.getWealthMaxExp(level);
			} else {
				for (LevelDo levelDo : levels) {
					if (user.getExp() < levelDo.getEmax() && user.getExp() >= levelDo.getEmin()) {
						level = levelDo.getLv();
						MaxExp = levelDo.getEmax();
					}
				}
			}

			int progress_caifu;
			// A cap of Long.MAX_VALUE marks the open top band, so the text shows ∞ and the bar is
			// full.
			if (MaxExp == Long.MAX_VALUE) {
				text_exp.setText(user.getExp() + "/∞");
				progress_caifu = 100;
			} else {
				// 100L keeps the product in long before dividing; exp 450 with cap 1000 gives 45
				// percent.
				progress_caifu = (int) (100L * user.getExp() / MaxExp);
				text_exp.setText(user.getExp() + "/" + MaxExp);
			}

			bar_exp.setMax(100);
			bar_exp.setProgress(progress_caifu);
			text_lv.setText("LV" + level + StringUtil.getWealthText(level));

			break;
		case 2:
			// Same scheme as the wealth case, using charm against the cmin and cmax bounds.
			if (user.getCharm() < LevelEnum.LEVEL_30.cmax) {
				level = StringUtil.getUserMeiLiLevel(user.getCharm());
				MaxExp = StringUtil.getMeiLiMaxExp(level);
			} else {
				for (LevelDo levelDo : levels) {
					if (user.getCharm() < levelDo.getCmax() && user.getCharm() >= levelDo.getCmin()) {
						level = levelDo.getLv();
						MaxExp = levelDo.getCmax();
					}
				}
			}

			int progress_meili;
			if (MaxExp == Long.MAX_VALUE) {
				text_exp.setText(user.getCharm() + "/∞");
				progress_meili = 100;
			} else {
				progress_meili = (int) (100L * user.getCharm() / MaxExp);
				text_exp.setText(user.getCharm() + "/" + MaxExp);
			}
			bar_exp.setMax(100);
			bar_exp.setProgress(progress_meili);
			text_lv.setText("LV" + level + StringUtil.getMeiliText(level));
			break;
		default:
			break;
		}

		if (user.getVoice() != null) {
			// Posting a Runnable runs it on the main thread without reaching mHandler's
			// handleMessage, so the photo rotation is not disturbed.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					addUserIntroduce(user.getVoice());
				}
			});
		} else {
			layout_voice_introduce.setVisibility(View.GONE);
		}
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * Reuses one MediaPlayer: reset returns it to idle so a new source can be set after any
	 * earlier use. Preparation is asynchronous; the row and play button become active only in
	 * onPrepared, and an error hides the row again.
	 */
	private void addUserIntroduce(String voiceUrl) {
		if (voiceUrl != null) {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.reset();
			isComplete = false;
			try {
				mediaPlayer.setDataSource(voiceUrl);
				mediaPlayer.prepareAsync();

				mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (!isComplete) {
							// Shows the remaining seconds with integer division; duration 12500 ms
							// at position 3000 shows 9.
							text_voice_long.setText((mp.getDuration() - mp.getCurrentPosition()) / 1000 + "″");
						}
					}
				});
				// 监听播放是否完成
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						btn_voice_play.setBackgroundResource(R.drawable.voice_introduce_play_selector);
						if (mediaPlayer != null) {
							isComplete = true;
							// Once playback ends, the label goes back to the full length in
							// seconds and stays there until playback restarts.
							text_voice_long.setText(mediaPlayer.getDuration() / 1000 + "″");
						}
					}
				});

				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						layout_voice_introduce.setVisibility(View.VISIBLE);
						btn_voice_play.setOnClickListener(OthersDynamicActivity.this);
					}
				});

				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						layout_voice_introduce.setVisibility(View.GONE);
						// Returning false makes MediaPlayer also call the completion listener,
						// which resets the play button icon.
						return false;
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.d("Voice", "voice.getLocalUrl()==null");
		}
	}

	/**
	 * 加载礼物数据
	 * 
	 * @param gifts
	 *            礼物列表
	 */
	public void refreshGiftListData(List<GiftWrap> gifts) {
		// Only a non-empty list replaces the shared gifts; an empty or null list shows the no-gift
		// label and leaves any earlier gifts in place.
		if (gifts != null) {
			if (gifts.size() != 0) {
				this.gifts.clear();
				this.gifts.addAll(gifts);
				giftAdapter.notifyDataSetChanged();
				text_none_gift.setVisibility(View.GONE);
			} else {
				text_none_gift.setVisibility(View.VISIBLE);
			}
		} else {
			text_none_gift.setVisibility(View.VISIBLE);
		}
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载动态数据
	 * 
	 * @param messages
	 *            动态列表
	 */
	public void refreshDynamicListData(List<MessageWrap> messages, int requestType) {
		// requestType 2 is a full reload and 3 a load-more. An empty result shows the no-post hint
		// only on a reload and stops paging. Under 10 posts stops paging, 10 or more keeps it
		// going, so 7 appended posts end further requests. A null list shows the hint and stops
		// paging for any type.
		refreshComplete(requestType);
		if (messages != null) {
			if (messages.size() == 0) {
				if (2 == requestType) {
					layout_none_dynamic.setVisibility(View.VISIBLE);
				} else {
					layout_none_dynamic.setVisibility(View.GONE);
				}
				list_others_dynamic.stopLoadMore();
			} else {
				layout_none_dynamic.setVisibility(View.GONE);
				if (2 == requestType) {
					this.messages.clear();
				}
				// 10 is the page size the load-more listener in initView requests.
				if (messages.size() < 10) {
					list_others_dynamic.stopLoadMore();
				} else {
					list_others_dynamic.startLoadMore();
				}
				this.messages.addAll(messages);

			}
			dynamicAdapter.notifyDataSetChanged();
		} else {
			layout_none_dynamic.setVisibility(View.VISIBLE);
			list_others_dynamic.stopLoadMore();
		}

	}

	/**
	 * Cycles the header photos every 20 seconds, two at a time, through userPhotos. For example,
	 * with 5 photos and tempIndex 0 it shows 1,2, then 3,4, then wraps to show photo 0 and photo 1
	 * and sets tempIndex to 1, then shows 2,3. It re-posts itself, so once started it keeps
	 * running until initData starts it again or onDestroy removes its messages.
	 */
	Handler			mHandler	= new Handler() {
									public void handleMessage(android.os.Message msg) {
										List<UserPhotoDo> photos = new ArrayList<>();
										if(userPhotos.size() <=1) {
											tempIndex = 0;
										}
										if(tempIndex + 2< userPhotos.size()) {
											photos.add(userPhotos.get(++tempIndex));
											photos.add(userPhotos.get(++tempIndex));
										} else if(tempIndex + 1< userPhotos.size()) {
											photos.add(userPhotos.get(++tempIndex));
											photos.add(userPhotos.get(0));
											tempIndex = 0;
										}else {
											photos.add(userPhotos.get(0));
											photos.add(userPhotos.get(userPhotos.size() > 1 ? 1 : 0));
											tempIndex = 1;
										}

										// The list passed here always has two items, so
										// addHeadImageViews builds views instead of sending a
										// message, and the re-post below is what keeps the cycle
										// going.
										addHeadImageViews(photos);
										mHandler.sendEmptyMessageDelayed(0, 20 * 1000);
									}
								};

	@Override
	public void onTransitionStart(Transition transition) {

	}

	/**
	 * Flips to the next switcher child once the number of finished pan transitions equals the
	 * photo count minus 2. With 4 photos that is every 2 transitions. With 2 photos the target is
	 * 0, so every transition flips.
	 */
	@Override
	public void onTransitionEnd(Transition transition) {
		mTransitionsCount++;
		// Compares against the full userPhotos field, not the two photos the rotation put in the
		// switcher.
		if (mTransitionsCount >= userPhotos.size() - 2) {
			viewSwitcher.showNext();
			mTransitionsCount = 0;
		}
	}

	/**
	 * Clears the switcher, then either hands off to the mHandler rotation for 3 or more photos or
	 * builds one view per photo. The parameter shadows the field, so userPhotos here is the
	 * argument.
	 */
	public void addHeadImageViews(List<UserPhotoDo> userPhotos) {
		viewSwitcher.removeAllViews();
		// Every call with 3 or more photos sends another immediate message, so initData removes
		// the pending one before it calls this again.
		if (userPhotos.size() >= 3) {
			mHandler.sendEmptyMessage(0);
		} else {
			for (int i = 0; i < userPhotos.size(); i++) {
				View view = null;
				// The first photo's uid decides for the whole list: uid 1 gives plain
				// center-cropped images and hides the photo count, any other uid gives
				// KenBurnsViews whose transition ends drive onTransitionEnd.
				if (userPhotos.get(0).getUid() == 1) {
					view = new ImageView(this);
					ImageUtil.setImageFast(userPhotos.get(i).getPhoto(), (ImageView) view,
							ImageUtil.PhotoType.BIG);
					text_photo_num.setVisibility(View.GONE);
					((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					KenBurnsView kbv = (KenBurnsView) ImageSwitchUtil.loadNetImage(mBaseContext,
							userPhotos.get(i).getPhoto());
					kbv.setTransitionListener(this);
					view = kbv;
					text_photo_num.setVisibility(View.VISIBLE);
				}
				viewSwitcher.addView(view);
			}
		}

	}

	@Override
	public void receiveMessage(Object msg) {
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		// The back button and the hardware back key share the same teardown. The player is
		// stopped if it is playing at that moment, and released and dropped either way.
		switch (v.getId()) {
		case R.id.dynamic_back:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (isAct) {
				setResult(RESULT_OK);
			}
			finish();
			break;

		case R.id.viewSwitcher:
			// Opens the gallery only for a non-empty list whose first photo's uid is not 1, the
			// same test that picks plain images in addHeadImageViews; the gallery gets a copy of
			// the list.
			if (userPhotos != null && userPhotos.size() != 0&&userPhotos.get(0)!=null && userPhotos.get(0).getUid() != 1) {
				Intent go_Intent = new Intent(mBaseContext, PersonalPhotoActivity.class);
				go_Intent.putExtra("Index", 11);
				go_Intent.putExtra("Class", 1);
				go_Intent.putExtra("Photos", new ArrayList<UserPhotoDo>(userPhotos));
				startActivity(go_Intent);
			}
			break;
		case R.id.dynamic_user_head:
			// The avatar opens the image pager on a one-item list holding the face URL.
			Intent intent = new Intent(mBaseContext, ImagePagerActivity.class);
			ArrayList<MessagerPhotoDo> list = new ArrayList<>();
			MessagerPhotoDo photoDo = new MessagerPhotoDo();
			photoDo.setUrl(user.getFace());
			list.add(photoDo);
			intent.putExtra("image_page", 0);
			intent.putExtra("image_list", list);
			startActivity(intent);
			break;
		case R.id.btn_voice_play:// 用户简介音乐播放、停止
			// The button only gets this listener in onPrepared, so a prepared player exists here.
			// Starting clears isComplete so buffering updates resume the countdown; pausing keeps
			// the position.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				btn_voice_play.setBackgroundResource(R.drawable.voice_introduce_stop_selector);
				isComplete = false;
			} else {
				mediaPlayer.pause();

				btn_voice_play.setBackgroundResource(R.drawable.voice_introduce_play_selector);
			}
			break;
		case R.id.history_morra:
			Intent go_Intent = new Intent(mBaseContext, MorraHistoryActivity.class);
			go_Intent.putExtra("Tuid", user.getUid());
			startActivity(go_Intent);
			break;
		case R.id.history_dice:
			go_Intent = new Intent(mBaseContext, DiceHistoryActivity.class);
			go_Intent.putExtra("Tuid", user.getUid());
			startActivity(go_Intent);
			break;
		case R.id.layout_atten:
			// The current follow state goes with the request so the runnable can follow or
			// unfollow; a null relation counts as not following. The handler and runnable from the
			// managers get this activity and the target through setData before the runnable is
			// queued.
			if (SystemUtil.isNetworkConnected(mBaseContext)) {
				showProgressDialog(this);
				HandlerManager.getActionAttenHandler().setData(this);
				RunnableManager.getActionAttenRunnable().setData(F.user.getUid(), F.user.getSkey(), user.getUid(),
						relationLinkDo != null ? relationLinkDo.isFollow() : false,
						HandlerManager.getActionAttenHandler());
				ThreadUtil.execute(RunnableManager.getActionAttenRunnable());
			} else {
				Toast.makeText(mBaseContext, getResources().getString(R.string.network_false), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.layout_say_hi:
			// When From is neither 107 nor 106 and the Uid and Fuid extras are equal, the screen
			// returns RESULT_OK and closes instead of opening a chat; otherwise canChat decides
			// whether ChatActivity opens.
			int from = getIntent().getIntExtra("From", 0);
			if (from != 107 && from != 106 &&
					getIntent().getExtras().getInt("Uid") == getIntent().getExtras().getInt("Fuid")) {
				setResult(RESULT_OK);
				finish();
			} else {
				if (canChat()) {
					Intent go_Intent2 = new Intent(mBaseContext, ChatActivity.class);
					go_Intent2.putExtra("kf", user);
					startActivity(go_Intent2);
				}
			}
			break;
		case R.id.layout_gift:
			// Gifting is gated by canChat like chatting; the shop is started with code 103, and a
			// RESULT_OK from it reloads the profile in onActivityResult.
			if (canChat()) {
				Map<String, String> kv = new HashMap<>();
				TCAgent.onEvent(mBaseContext, "常规送礼行为", "个人主页", kv);
				Intent go_Intent2 = new Intent(mBaseContext, ShopGiftActivity.class);
				go_Intent2.putExtra("Type", 1);
				go_Intent2.putExtra("gid", 0);
				go_Intent2.putExtra("User", user);
				go_Intent2.putExtra("From", "个人主页");
				startActivityForResult(go_Intent2, 103);
			}

			break;
		case R.id.dynamic_accusation:
			// Both items block the user; the second passes true as go_accusation to the block
			// handler.
			new ActionSheetDialog(OthersDynamicActivity.this).builder().setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("拉黑", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							setBlack(user.getUid(), false);

						}
					})
					.addSheetItem("拉黑并举报", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							setBlack(user.getUid(), true);
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Looper.myLooper() is the caller's looper, so this must be called from a thread that has one,
	 * normally the main thread.
	 */
	public void setBlack(int tuid, boolean go_accusation) {
		ThreadUtil.execute(new SetBlackRunnable(tuid, new SetBlackHandler(Looper.myLooper(), this, go_accusation)));
	}

	/**
	 * Deletes local chats between the uid from F.user and the viewed user.
	 */
	public void setBlackSuccess() {
		// 拉黑后 删除聊天列表
		ChatDao.getInstance(this).removeChats(F.user.getUid(), user.getUid());
	}

	public void goAccusation() {
		Intent go_Intent = new Intent(mBaseContext, AccusationActivity.class);
		go_Intent.putExtra("Tuid", user.getUid());
		startActivity(go_Intent);
	}

	/**
	 * 关注回调
	 */
	public void ActionAttenSuccess() {
		// Flips the local follow state after a successful request. A null relation means a first
		// follow, which is created as followed with no toast; otherwise the state flips with a
		// matching toast. Both paths then call setAtten, which moves the fan count by one.
		if (relationLinkDo == null) {
			relationLinkDo = new RelationLinkDo();
			relationLinkDo.setFollow(true);
			setAtten(true);
		} else {
			if (relationLinkDo.isFollow()) {
				Toast.makeText(mBaseContext, "已取消关注！", Toast.LENGTH_SHORT).show();
				relationLinkDo.setFollow(false);

			} else {
				Toast.makeText(mBaseContext, "关注成功！", Toast.LENGTH_SHORT).show();
				relationLinkDo.setFollow(true);
			}
			setAtten(relationLinkDo.isFollow());
		}
	}

	/**
	 * 关注界面设置关注按钮和更改被动者关注数
	 * 
	 * @param isAtten
	 *            是否关注
	 */
	private void setAtten(boolean isAtten) {
		// Follow adds one fan and unfollow removes one, so 12 fans become 13 and then 12 again.
		if (isAtten) {
			image_atten.setImageResource(R.drawable.atten_p);
			text_atten.setText("已关注");
			user.setFollows((user.getFollows() == null ? 0 : user.getFollows()) + 1);
			text_fans_value.setText(user.getFollows() + "");
		} else {
			image_atten.setImageResource(R.drawable.atten_n);
			text_atten.setText("关注");
			// The fan count does not go below 0. A missing count is shown as 0, as in refreshHeadData.
			user.setFollows(user.getFollows() != null && user.getFollows() != 0 ? user.getFollows() - 1 : 0);
			text_fans_value.setText(user.getFollows() + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads; codes 103 and 113 both call getOthersInfo.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 103:
				getOthersInfo();
				break;
			case 113:
				getOthersInfo();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the progress dialog, points the user-info handler and runnable at this activity and
	 * the target uid with the uid and skey from F.user, then queues the runnable; user must
	 * already hold the target uid.
	 */
	private void getOthersInfo() {
		showProgressDialog(mBaseContext);
		HandlerManager.getGetUserInfoHandler().setData(this, 1);
		RunnableManager.getGetUserInfoRunnable().setData(F.user.getUid(), F.user.getSkey(), user.getUid(),
				HandlerManager.getGetUserInfoHandler());
		ThreadUtil.execute(RunnableManager.getGetUserInfoRunnable());
	}

	/**
	 * Shows the progress dialog and queues the daily chat-count request through the manager's
	 * handler and runnable.
	 */
	private void getChatedNum() {
		showProgressDialog(mBaseContext);
		HandlerManager.getUserChatNumHandler().setData(this);
		RunnableManager.getUserChatNumRunnable().setData(HandlerManager.getUserChatNumHandler());
		ThreadUtil.execute(RunnableManager.getUserChatNumRunnable());
	}

	UserDailyWrap	dailyWrap	= null;

	/**
	 * Stores the daily data that canChat checks; until it is set, canChat falls through to its
	 * network toast.
	 */
	public void getChatNum(UserDailyWrap dailyWrap) {
		this.dailyWrap = dailyWrap;
	}

	/**
	 * Link or mutual follow allows chatting at once. Otherwise the daily data decides: no daily
	 * record allows it, a target already in today's tuids allows it, and the band matching the
	 * user's level allows it while its num exceeds today's count. A used-up band shows a dialog
	 * and returns false; no daily data gives a network toast and false.
	 */
	public boolean canChat() {

		if (userWrap != null) {
			if (userWrap.isHasLink()) {
				return true;
			} else {
				RelationLinkDo relationLinkDo = userWrap.getRelation();
				if (relationLinkDo != null && relationLinkDo.isFollow() && relationLinkDo.isFollowed()) {
					return true;
				}
			}
		}

		// The signed-in user's level: wealth from exp for sex 1, charm otherwise, the same split
		// refreshHeadData uses for the viewed user.
		int userLevel = 0;

		if (F.user.getSex() == 1) {
			userLevel = StringUtil.getUserWealthLevel(F.user.getExp());
		} else {
			userLevel = StringUtil.getUserMeiLiLevel(F.user.getCharm());
		}

		if (dailyWrap != null) {
			UserDailyDo dailyDo = dailyWrap.getDaily();
			if (dailyDo == null) {
				return true;
			} else {
				List<Integer> tuids = dailyDo.getTuids();
				if (dailyDo != null && tuids != null) {
					int size = tuids.size();
					for (int i = 0; i < size; i++) {
						if (tuids.get(i) == user.getUid()) {
							return true;
						}
					}
				}
			}

			if (dailyWrap.getTls() != null) {
				for (TalkLimitDo talkLimitDo : dailyWrap.getTls()) {
					// Bands that do not contain the level are skipped, and if none matches the
					// loop ends and chatting is allowed. Level 5 with band 1 to 10, num 3 and 3
					// people already messaged fails 3 > 3, so the dialog shows and names the band
					// for level 11.
					if (userLevel > talkLimitDo.getMax() || userLevel < talkLimitDo.getMin()) {
						continue;
					}

					if (dailyWrap.getDaily() != null) {
						if (talkLimitDo.getNum() > (dailyWrap.getDaily().getTuids() == null ? 0 : dailyWrap.getDaily().getTuids().size())) {
							return true;
						} else {
							new UnEnoughMoneyDialog(mBaseContext)
									.builder()
									.setCancelable(true)
									.setMsg("向陌生人私聊的人次已用完\n(每天" + talkLimitDo.getNum() + "人，升至Lv"
											+ (talkLimitDo.getMax() + 1) + "可提升至"
											+ nextLevelMaxNum(dailyWrap.getTls(), talkLimitDo.getMax() + 1) + ")",
											false)
									.setMsgCenter()
									.setPositiveButton("知道了", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									}).show();
							return false;
						}
					}
				}
				return true;
			}
		}
		Toast.makeText(mBaseContext, "网络连接失败，请检查你的网络！", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Returns the quota of the first band containing minLevel, or the unlimited text if none does;
	 * bands 1 to 10 num 3 and 11 to 20 num 5 with minLevel 11 give 5人.
	 */
	private String nextLevelMaxNum(List<TalkLimitDo> limitDos, int minLevel) {
		for (TalkLimitDo talkLimitDo : limitDos) {
			if (minLevel >= talkLimitDo.getMin() && minLevel <= talkLimitDo.getMax()) {
				return talkLimitDo.getNum() + "人";
			}
		}
		return "无限制人数";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same teardown as the back button and reports the key handled;
		// other keys return false so they count as not handled here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (isAct) {
				setResult(RESULT_OK);
			}
			finish();
			return true;
		default:
			return false;
		}
	}

	/**
	 * After a one-second delay, installs a scroll listener that reads the avatar's y in the
	 * window. At or above 100 dp, converted by ScreenUtil, it asks for the gray style, below it
	 * for the plain style, and sends a message only when isShow disagrees, so each crossing sends
	 * one message.
	 */
	public void setScroll() {
		mAnimationHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				list_others_dynamic.setOnScrollListener(new ZrcListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						dynamic_user_head.getLocationInWindow(location);
						if (location[1] <= ScreenUtil.dip2px(mBaseContext, 100.0F)) {
							if (!isShow) {
								mAnimationHandler.sendEmptyMessage(0);
							}
						} else {
							if (isShow) {
								mAnimationHandler.sendEmptyMessage(0);
							}
						}
					}
				});
			}
		}, 1000);

	}

	/**
	 * 加载完成回调
	 * 
	 * @param requestType
	 *            请求类型（刷新或加载更多）
	 */
	public void refreshComplete(int requestType) {
		// 2 marks a full reload and 3 a load-more; any other value does nothing.
		if (requestType == 2) {
			list_others_dynamic.setRefreshSuccess("加载成功"); // 通知加载成功
		} else if (requestType == 3) {
			list_others_dynamic.setLoadMoreSuccess();
		}
	}

	/**
	 * 加载失败回调
	 * 
	 * @param requestType
	 *            数据请求类型
	 */
	public void refreshFail(int requestType) {
		// A failed reload shows the failure text; a failed load-more only stops the footer.
		if (requestType == 2) {
			list_others_dynamic.setRefreshFail("加载失败"); // 通知加载失败
		} else if (requestType == 3) {
			list_others_dynamic.stopLoadMore();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Glide.clear(dynamic_user_head);
		// Removing every message and callback stops the rotation chain and any posted voice setup,
		// so nothing touches views after destroy.
		mHandler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	/**
	 * 网络请求返回信息过滤：清空敏感字段后再保存到本地
	 * 
	 * @param user
	 * @return
	 */
	public static UserDo radioUserFilter(UserDo user) {
		// Blanks credential, balance, time and flag fields on the given object and returns that
		// same object, so every reference to it sees the blanked values; null is returned as null.
		if (user == null) {
			user = null;
		} else {
			user.setSkey("");
			user.setPassword("");
			user.setPhone("");
			user.setGold(0);
			user.setSilver(0);
			user.setCtime(0);
			user.setFoctime(0);
			user.setLastlogin(0);
			user.setNotify(false);
			user.setTcharm(0);
			user.setPush(0);
		}
		return user;
	}

}
