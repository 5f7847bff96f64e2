/*
 * Builds and drives the signed-in user's own profile page: a header with rotating photos, level
 * progress, stats, gifts and a voice intro above a paged list of the user's feed messages.
 * onCreate builds the views and calls getMyInfo, which runs a background fetch; initData then
 * fills the header from a UserWrap and hands gifts and feeds to refreshGiftListData and
 * refreshDynamicListData. Two handlers share the UI thread: mHandler rotates header photos two at
 * a time, and mAnimationHandler flips the title bar look when the scroll listener installed by
 * setScroll asks for it. One MediaPlayer plays the voice intro and is released on back or destroy,
 * and OK results from child screens trigger a fresh getMyInfo.
 */
package com.selrono.pp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.KenBurnsView.TransitionListener;
import com.flaviofaria.kenburnsview.Transition;
import com.selrono.pp.F;
import com.selrono.pp.HandlerManager;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.RunnableManager;
import com.selrono.pp.activity.widget.glide.GlideCircleTransform;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleFooter;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcAbsListView;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView.OnScrollListener;
import com.selrono.pp.adapter.DynamicGiftAdapter;
import com.selrono.pp.adapter.MyDynamicAdapter;
import com.selrono.pp.adapter.MyDynamicAdapter.DeleteListener;
import com.selrono.pp.dao.LocationDao;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.LevelDo;
import com.selrono.pp.dao.domain.MessageWrap;
import com.selrono.pp.dao.domain.MessagerPhotoDo;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.enums.LevelEnum;
import com.selrono.pp.dao.domain.gift.GiftWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.dao.domain.user.UserPhotoDo;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.handler.UserDynamicHandler;
import com.selrono.pp.runnable.UserDynamicRunnable;
import com.selrono.pp.util.DateUtil;
import com.selrono.pp.util.ImageSwitchUtil;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;
import com.selrono.pp.util.ScreenUtil;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.ThreadUtil;
import com.selrono.pp.view.GridViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the title and header controls, and as the Ken Burns transition
 * listener that counts finished transitions to advance the photo switcher.
 */
public class MyDynamicActivity extends BaseActivity implements OnClickListener,TransitionListener {

	
	/**
	 * Paged list whose header view holds all profile widgets; the footer drives load-more
	 * requests.
	 */
	private ZrcListView list_my_dynamic;
	private MyDynamicAdapter dynamicAdapter;
	private DeleteListener mDeleteListener;
	private LinearLayout layout_none_dynamic;

	private ImageView		dynamic_back;
	private TextView	dynamic_user_name;
	private ImageView		dynamic_edit;

	private RelativeLayout title_bg;
	private RelativeLayout title_bg_gray;

	private View divider1;

	private DynamicGiftAdapter giftAdapter;
	private List<GiftWrap> gifts = new ArrayList<GiftWrap>();

	private TextView text_none_gift;
	private GridViewForScrollView grid_gift;

	private ImageView dynamic_user_head;

	private Button btn_first_dynamic;

	private TextView btn_voice_play;

	private TextView text_exp_value;
	private TextView text_renqi_value;
	private TextView text_fans_value;

	private ImageView image_sfz;

	private ImageView icon_exp;
	private TextView text_lv;
	private TextView text_exp;
	private ProgressBar bar_exp;
	private TextView text_photo_num;

	private TextView text_voice_long;
	/**
	 * Set from UserDao in initData and read by the title handler, the header refresh and several
	 * click cases, so these rely on initData having run.
	 */
	private UserDo user;
	/**
	 * Backing list handed to dynamicAdapter; refreshDynamicListData changes it in place so the
	 * adapter sees each update without being replaced.
	 */
	private List<MessageWrap> messages = new ArrayList<MessageWrap>();
	/**
	 * Becomes true once a child screen started with code 101 returns OK, so leaving this screen
	 * reports RESULT_OK to its caller.
	 */
	private boolean isAct = false;
	// Toggles the title bar between its transparent and solid look
	public Handler mAnimationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The name color follows the VIP color when one exists, in both title looks; only the
			// fallback color differs.
			ColorVip colorVip = Protocol.vipSelect(user.getVip());
			// isShow true means the solid title bar is up, so this branch fades it out and
			// switches to the transparent look with light icons.
			if (isShow) {
				alphaAnimation(1, 0);
				title_bg.setVisibility(View.GONE);
				title_bg_gray.setVisibility(View.VISIBLE);
				divider1.setVisibility(View.GONE);
				dynamic_back.setBackgroundResource(R.drawable.btn_back_user_selector);
				if (colorVip != null) {
					dynamic_user_name.setTextColor(android.graphics.Color.rgb(colorVip.getR(), colorVip.getG(), colorVip.getB()));
				} else {
					dynamic_user_name.setTextColor(getResources().getColor(R.color.white));
				}
				dynamic_edit.setBackgroundResource(R.drawable.btn_add_user_selector);
				
				isShow = false;
			} else {
				// Fades the solid bar back in with the divider and switches to the dark icon set.
				alphaAnimation(0, 1);
				title_bg.setVisibility(View.VISIBLE);
				title_bg_gray.setVisibility(View.GONE);
				divider1.setVisibility(View.VISIBLE);
				dynamic_back.setBackgroundResource(R.drawable.btn_back_selector);
				if (colorVip != null) {
					dynamic_user_name.setTextColor(android.graphics.Color.rgb(colorVip.getR(), colorVip.getG(), colorVip.getB()));
				} else {
					dynamic_user_name.setTextColor(getResources().getColor(R.color.title));
				}
				dynamic_edit.setBackgroundResource(R.drawable.btn_add_user_blue_selector);
				isShow = true;
			}
		}
	};

	/**
	 * Reused buffer for getLocationInWindow, holding the head view's x and y in window pixels.
	 */
	private int[] location = new int[2];
	boolean isShow = true;
	/**
	 * Set when playback completes so buffering callbacks stop overwriting the full-length text;
	 * cleared on each reset and each start.
	 */
	boolean isCompelete = false;

	private RelativeLayout history_dice;
	private RelativeLayout history_morra;
	private TextView user_id;
	private TextView user_sex;
	private TextView user_birth;
	private TextView user_constellation;
	private TextView user_address;

	private TextView my_morra_win;
	private TextView my_morra_status;

	private TextView my_dice_win;
	private LinearLayout layout_voice_introduce;

	private List<UserPhotoDo> userPhotos;

	private ViewSwitcher viewSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_my_dynamic);
		// initView runs first so the list, adapter and header widgets exist before the fetch
		// begins and the progress dialog is shown.
		initView();
		showProgressDialog(mBaseContext);
		getMyInfo();
	}

	private void initView() {
		list_my_dynamic = (ZrcListView) findViewById(R.id.list_my_dynamic);
		dynamicAdapter = new MyDynamicAdapter(this, messages, 0);
		list_my_dynamic.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				// Asks for the next 10 messages older than the last loaded one, using its ctime as
				// the cursor; the final 3 marks the reply as a load-more request, which
				// refreshComplete and refreshFail also use.
				ThreadUtil.execute(new UserDynamicRunnable(F.user.getUid(), messages
						.get(messages.size() - 1).getMessage().getCtime(), 10, new UserDynamicHandler(Looper
						.myLooper(), MyDynamicActivity.this, 0, 3)));

			}
		});
		// The footer is the load-more indicator; startLoadMore arms it so reaching the list end
		// fires the listener above.
		SimpleFooter footer_ex = new SimpleFooter(this);
		footer_ex.setCircleColor(0xff428fe5);
		list_my_dynamic.setFootable(footer_ex);
		list_my_dynamic.startLoadMore();
		dynamic_back = (ImageView) findViewById(R.id.dynamic_back);
		dynamic_user_name = (TextView) findViewById(R.id.dynamic_user_name);

		dynamic_edit = (ImageView) findViewById(R.id.dynamic_edit);
		title_bg = (RelativeLayout) findViewById(R.id.title_bg);
		title_bg_gray = (RelativeLayout) findViewById(R.id.title_bg_gray);
		divider1 = findViewById(R.id.divider1);
		findViewById(R.id.title_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("11111111111");
			}
		});
		// Adds the inflated header to the list before the adapter is attached.
		initHeadView();

		list_my_dynamic.setAdapter(dynamicAdapter);
		// Runs after the adapter removes a message and shows the empty-feed layout once the count
		// reaches zero.
		mDeleteListener = new DeleteListener() {

			@Override
			public void onDelete() {

				if (dynamicAdapter.getCount() == 0) {
					layout_none_dynamic.setVisibility(View.VISIBLE);
				} else {
					layout_none_dynamic.setVisibility(View.GONE);
				}

			}
		};

		dynamicAdapter.setDeleteListener(mDeleteListener);
		dynamic_back.setOnClickListener(this);
		dynamic_edit.setOnClickListener(this);

	}

	/**
	 * Builds two opposite fades of 500 ms each: aa moves title_bg and the divider from fromAlpha
	 * to toAlpha, and aa1 moves the gray bar the other way. fillAfter keeps the end alpha, so with
	 * (1, 0) the solid bar stays hidden and the gray bar stays shown.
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

	/**
	 * Inflates the header with no parent, finds every header widget, wires the gift grid and the
	 * click targets, and finally adds the header to the list.
	 */
	@SuppressLint("InflateParams")
	private void initHeadView() {
		View headView = LayoutInflater.from(mBaseContext).inflate(
				R.layout.pp_my_dynamic_head_view, null, false);
		viewSwitcher = (ViewSwitcher) headView.findViewById(R.id.viewSwitcher);
		dynamic_user_head = (ImageView) headView
				.findViewById(R.id.dynamic_user_head);

		text_voice_long = (TextView) headView
				.findViewById(R.id.text_voice_long);

		btn_first_dynamic = (Button) headView
				.findViewById(R.id.btn_first_dynamic);
		btn_voice_play = (TextView) headView.findViewById(R.id.btn_voice_play);
		text_exp_value = (TextView) headView.findViewById(R.id.text_exp_value);
		text_renqi_value = (TextView) headView
				.findViewById(R.id.text_renqi_value);
		text_fans_value = (TextView) headView
				.findViewById(R.id.text_fans_value);
		image_sfz = (ImageView) headView.findViewById(R.id.image_sfz);

		text_lv = (TextView) headView.findViewById(R.id.text_lv);
		text_exp = (TextView) headView.findViewById(R.id.text_exp);
		bar_exp = (ProgressBar) headView.findViewById(R.id.bar_exp);
		text_photo_num = (TextView) headView.findViewById(R.id.text_photo_num);
		icon_exp = (ImageView) headView.findViewById(R.id.icon_exp);

		history_dice = (RelativeLayout) headView.findViewById(R.id.history_dice);
		history_morra = (RelativeLayout) headView
				.findViewById(R.id.history_morra);
		my_morra_win = (TextView) headView.findViewById(R.id.my_morra_win);
		my_morra_status = (TextView) headView.findViewById(R.id.my_morra_status);
		my_dice_win = (TextView) headView.findViewById(R.id.my_dice_win);
		
		giftAdapter = new DynamicGiftAdapter(mBaseContext, gifts);
		text_none_gift = (TextView) headView.findViewById(R.id.text_none_gift);
		grid_gift = (GridViewForScrollView) headView
				.findViewById(R.id.grid_gift);
		grid_gift.setAdapter(giftAdapter);
		// Every gift cell opens the same gift screen at tab index 2; the tapped position is not
		// used.
		grid_gift.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent go_Intent = new Intent(mBaseContext, UserGiftsActivity.class);
				go_Intent.putExtra("User", UserDao.getInstance(mBaseContext).getUser());
				go_Intent.putExtra("Index", 2);
				startActivity(go_Intent);
			}
		});

		user_id = (TextView) headView.findViewById(R.id.user_id);
		user_sex = (TextView) headView.findViewById(R.id.user_sex);
		user_birth = (TextView) headView.findViewById(R.id.user_birth);
		user_constellation = (TextView) headView
				.findViewById(R.id.user_constellation);
		user_address = (TextView) headView.findViewById(R.id.user_address);
		layout_none_dynamic = (LinearLayout) headView
				.findViewById(R.id.layout_none_dynamic);

		layout_voice_introduce=(LinearLayout) headView.findViewById(R.id.layout_voice_introduce);
		dynamic_user_head.setOnClickListener(this);
		viewSwitcher.setOnClickListener(this);
		btn_first_dynamic.setOnClickListener(this);
		history_dice.setOnClickListener(this);
		history_morra.setOnClickListener(this);
		list_my_dynamic.addHeaderView(headView);

	}

	

	/**
	 * The user record comes from UserDao, while photos, rank, earnings, gifts and feeds come from
	 * the fetched UserWrap.
	 */
	public void initData(UserWrap userWrap) {
		user = UserDao.getInstance(this).getUser();
		dynamicAdapter.setSex(user.getSex());
		dynamicAdapter.setVip(user.getVip());
		userPhotos=userWrap.getPhotos();
		dynamic_user_name.setText(user.getNick());

		ColorVip colorVip = Protocol.vipSelect(user.getVip());
		if (colorVip != null) {
			dynamic_user_name.setTextColor(android.graphics.Color.rgb(
					colorVip.getR(), colorVip.getG(), colorVip.getB()));
		} else {
			dynamic_user_name
					.setTextColor(getResources().getColor(R.color.white));
		}
		 
		// Loads the avatar center-cropped into a circle, falling back to a default circle photo
		// chosen by the session user's sex.
		Glide.with(this).load(user.getFace()).centerCrop().
		   transform(new GlideCircleTransform(mBaseContext))
		   .crossFade().error(Protocol.getUserHeadDefaultCirclePhoto(F.user.getSex()))
		   .into(dynamic_user_head);
		user_id.setText(user.getUid() + "");
		user_sex.setText(user.getSex() == 1 ? "男" : "女");
		user_birth.setText(DateUtil.birth2Age(user.getBirth()) + "岁");
		user_constellation.setText(DateUtil.getStarByBirth(user.getBirth()));
		LocationDao locationDao = new LocationDao(mBaseContext);
		// Joins the province, city and district names looked up by their ids; Integer.valueOf
		// throws NumberFormatException if any id string is not numeric.
		user_address.setText(locationDao.getLocation(
				Integer.valueOf(user.getProvince())).getName()
				+ locationDao.getLocation(Integer.valueOf(user.getCity()))
						.getName()
				+ locationDao.getLocation(Integer.valueOf(user.getDistrict()))
						.getName());

		// A reload drops the pending rotation pass, so only the chain started below keeps running.
		mHandler.removeMessages(0);
		// Passing the full list starts the two-at-a-time rotation when there are three or more
		// photos; fewer are placed directly.
		addHeadImageViews(userPhotos);

		text_photo_num.setText(userPhotos.size() + "");

		image_sfz.setVisibility(user.isSfz() ? View.VISIBLE : View.GONE);

		if (userWrap.getRank() != null) {
			history_morra.setVisibility(View.VISIBLE);
			// The win rate is suc / total as a percentage with two decimals. Example: 3 wins out
			// of 8 shows "37.50%", and no games shows "0.00%". Draws are whatever is left of total
			// after wins and losses.
			my_morra_win.setText("胜率 : "
					+ String.format(
							"%.2f",
							userWrap.getRank().getTotal() == 0 ? 0.0 : userWrap.getRank().getSuc() * 100.0
									/ userWrap.getRank().getTotal()) + "%");
			// Example: total 10, suc 3 and fail 4 give "胜3/平3/负4".
			my_morra_status.setText("胜" + userWrap.getRank().getSuc() + "/平"
					+ (userWrap.getRank().getTotal() - userWrap.getRank().getSuc() - userWrap.getRank().getFail())
					+ "/负" + userWrap.getRank().getFail());
		} else {
			history_morra.setVisibility(View.GONE);
		}
		my_dice_win.setText("盈亏 : " + userWrap.getEarn() + "银");

		// The header refresh reads the user set above, so it must follow that assignment.
		refreshHeadData();
		refreshGiftListData(userWrap.getGifts());
		// Request type 2 marks a full load, so the fetched feeds replace any loaded messages.
		refreshDynamicListData(userWrap.getFeeds(), 2);

	}

	/**
	 * Fills the stats and level row from user: sex 1 uses exp with the wealth table, sex 2 uses
	 * charm with the charm table, and any other value leaves the level row untouched.
	 */
	public void refreshHeadData() {

		text_exp_value.setText((user.getSex() == 1 ? user
				.getExp() : user.getCharm())
				+ "");
		if (user.getSex() == 1) {
			text_exp_value.setBackgroundResource(R.drawable.bg_caifu_tx);
			icon_exp.setBackgroundResource(R.drawable.bg_caifu);
		}
		text_renqi_value.setText((user.getAccess() == null ? 0 : user
				.getAccess()) + "");
		text_fans_value.setText((user.getFollows() == null ? 0 : user
				.getFollows()) + "");

		int level = 0;
		long MaxExp = 0;
		// The level table starts as the built-in LevelEnum values and is replaced by the levels
		// parsed from the stored NewPrice JSON when that JSON has them.
		SellWrap sellWrap=JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.NewPrice, ""), SellWrap.class);
		List<LevelDo> levels=new ArrayList<LevelDo>();
		for (LevelEnum levelEnum : LevelEnum.values()) {
			LevelDo tempLevel=new LevelDo();
			tempLevel.setLv(levelEnum.lv);
			tempLevel .setCmax(levelEnum.cmax);
			tempLevel.setCmin(levelEnum.cmin);
			tempLevel.setEmax(levelEnum.emax);
			tempLevel.setEmin(levelEnum.emin);
			levels.add(tempLevel);
		}
		if (sellWrap!=null&&sellWrap.getLevels()!=null) {
			levels=sellWrap.getLevels();
		}
		switch (user.getSex()) {
		case 1:

			// Below the level 30 ceiling StringUtil computes the level; above it the table is
			// scanned for the range [emin, emax) holding the value, and the last matching row
			// wins.
			if (user.getExp() < LevelEnum.LEVEL_30.emax) {
				level = StringUtil.getUserWealthLevel(user.getExp());
				MaxExp = StringUtil.getWealthMaxExp(level);
			} else {
				for (LevelDo levelDo :levels) {
					if (user.getExp() < levelDo.getEmax()
							&& user.getExp() >= levelDo.getEmin()) {
						level = levelDo.getLv();
						MaxExp = levelDo.getEmax();
					}
				}
				
			}

			int progress_caifu;
			// Long.MAX_VALUE marks an open-ended top level, shown as "/∞" with a full bar.
			if (MaxExp == Long.MAX_VALUE) {
				text_exp.setText(user.getExp() + "/∞");
				progress_caifu = 100;
			} else {
				// Integer percentage of the level ceiling. Example: exp 450 with MaxExp 1000 gives
				// 45.
				progress_caifu = (int) (user.getExp() * 100L / MaxExp);
				text_exp.setText(user.getExp() + "/" + MaxExp);
			}

			bar_exp.setMax(100);
			bar_exp.setProgress(progress_caifu);
			text_lv.setText("LV" + level + StringUtil.getWealthText(level));
			break;
		case 2:

			if (user.getCharm() < LevelEnum.LEVEL_30.cmax) {
				level = StringUtil.getUserMeiLiLevel(user.getCharm());
				MaxExp = StringUtil.getMeiLiMaxExp(level);
			} else {
				
				for (LevelDo levelDo : levels) {
					if (user.getCharm() < levelDo.getCmax()
							&& user.getCharm() >= levelDo.getCmin()) {
						level = levelDo.getLv();
						MaxExp =  levelDo.getCmax();
					}
				}
			}

			int progress_meili;
			if (MaxExp == Long.MAX_VALUE) {
				text_exp.setText(user.getCharm() + "/∞");
				progress_meili = 100;
			} else {
				// Same rule as the wealth bar. Example: charm 120 with a ceiling of 400 gives 30.
				progress_meili = (int) (user.getCharm() * 100L / MaxExp);
				text_exp.setText(user.getCharm() + "/" + MaxExp);

			}

			bar_exp.setMax(100);
			bar_exp.setProgress(progress_meili);
			text_lv.setText("LV" + level + StringUtil.getMeiliText(level));
			break;

		default:
			break;
		}
		// A voice URL starts preparing the player; without one the voice section is hidden.
		if (user.getVoice()!=null) {
			addUserIntroduce(user.getVoice());
		}else {
			layout_voice_introduce.setVisibility(View.GONE);
		}
		
		 
		dynamicAdapter.notifyDataSetChanged();
	}

	

	/**
	 * Reuses one MediaPlayer; reset returns it to the idle state so a new data source can be set
	 * on each reload. The voice section is shown and the play button enabled only in onPrepared,
	 * and an error hides the section again.
	 */
	private void addUserIntroduce(String voiceUrl) {
		if (voiceUrl!=null) {
			if (mediaPlayer==null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.reset(); 
			isCompelete=false;
			try {
				mediaPlayer.setDataSource(voiceUrl);
				mediaPlayer.prepareAsync();

				mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {

                     if (	!isCompelete) {
                    	 
                    	 // Shows the remaining seconds. Example: duration 15400 ms at position
                    	 // 3000 ms shows 12″.
                    	 text_voice_long.setText((mp.getDuration()-mp.getCurrentPosition())/1000 + "″");
						}

					}
				});
				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						btn_voice_play.setBackgroundResource(R.drawable.voice_introduce_play_selector);
						if (mediaPlayer != null) {
							
							isCompelete=true;
							// After playback ends the label goes back to the full length and the
							// button back to the play icon.
							text_voice_long.setText(mediaPlayer.getDuration() / 1000 + "″");
						}
					}
				});

				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer arg0) {
						layout_voice_introduce.setVisibility(View.VISIBLE);
						btn_voice_play.setOnClickListener(MyDynamicActivity.this);
					}
				});

				mediaPlayer.setOnErrorListener(new OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						layout_voice_introduce.setVisibility(View.GONE);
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
	 * Copies into the adapter's own list in place. A null or empty list shows the empty-gift text
	 * and leaves the earlier gifts in the list.
	 */
	public void refreshGiftListData(List<GiftWrap> gifts) {
		if (gifts != null&&gifts.size()>0) {
			this.gifts.clear();
			this.gifts.addAll(gifts);
			giftAdapter.notifyDataSetChanged();
			text_none_gift.setVisibility(View.GONE);
		} else {
			text_none_gift.setVisibility(View.VISIBLE);
		}
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * Request type 2 replaces the loaded messages and type 3 appends; a page shorter than 10 stops
	 * load-more. Example: a reload of 7 clears, adds 7 and stops the footer, while a load-more of
	 * 10 appends and keeps it running.
	 */
	public void refreshDynamicListData(List<MessageWrap> messages,
			int requestType) {

		refreshComplete(requestType);
		
		if (messages != null) {
			// An empty page shows the empty-feed layout only on a full load; an empty load-more
			// keeps it hidden.
			if (messages.size() == 0) {
				if (2 == requestType) {
					layout_none_dynamic.setVisibility(View.VISIBLE);
				} else {
					layout_none_dynamic.setVisibility(View.GONE);
				}
				list_my_dynamic.stopLoadMore();

			} else {
				layout_none_dynamic.setVisibility(View.GONE);

				if (requestType == 2) {

					this.messages.clear();
				}
				if (messages.size() < 10) {
					list_my_dynamic.stopLoadMore();
				} else {
					list_my_dynamic.startLoadMore();
				}

				this.messages.addAll(messages);
			}
			dynamicAdapter.notifyDataSetChanged();

		} else {
			// A null list is treated as no feed at all, whatever the request type.
			layout_none_dynamic.setVisibility(View.VISIBLE);
			list_my_dynamic.stopLoadMore();
		}
	}

	/**
	 * Type 2 ends a pull refresh with a success text and type 3 ends a load-more; any other type
	 * does nothing.
	 */
	public void refreshComplete(int requestType) {
		if (requestType == 2) {
			list_my_dynamic.setRefreshSuccess("加载成功");
		} else if (requestType == 3) {
			list_my_dynamic.setLoadMoreSuccess();
		}
	}

	/**
	 * Type 2 shows the refresh failure text, and type 3 only stops the footer.
	 */
	public void refreshFail(int requestType) {
		if (requestType == 2) {
			list_my_dynamic.setRefreshFail("加载失败");
		} else if (requestType == 3) {
			list_my_dynamic.stopLoadMore();
		}
	}

	/**
	 * Shared with onTransitionEnd and reset to zero each time the switcher advances.
	 */
	private int mTransitionsCount = 0;

	@Override
	public void onTransitionStart(Transition transition) {

	}

	@Override
	public void onTransitionEnd(Transition transition) {
		mTransitionsCount++;
		// Counts finished Ken Burns transitions across the photos in the current view. When the
		// count reaches the photo count minus two, the switcher advances and the count starts
		// again at zero. With two photos the target is zero, so each transition advances it.
		if (mTransitionsCount >= userPhotos.size()-2) { 
			viewSwitcher.showNext();
			mTransitionsCount = 0;
		}
	}

	/**
	 * Index of the last photo the rotation showed, kept between passes of mHandler.
	 */
	private int tempIndex = 0;

	/**
	 * Clears the switcher first. With three or more photos it only posts to mHandler, which calls
	 * back here with two photos, so that nested call takes the direct branch. With fewer, each
	 * photo becomes a view, and an empty list leaves the switcher empty.
	 */
	public void addHeadImageViews(List<UserPhotoDo> userPhotos) {
		viewSwitcher.removeAllViews();

		if (userPhotos.size() >= 3) {
			mHandler.sendEmptyMessage(0);
		}else {
			for (int i = 0; i < userPhotos.size(); i++) {
				View view;
				// The check reads the first photo for every index, so the whole batch becomes
				// plain cropped images without a count, or animated Ken Burns views that report
				// transitions here.
				if (userPhotos.get(0).getUid()==1) {
					
					view = new ImageView(this);
					ImageUtil.setImageFast(userPhotos.get(i).getPhoto(), (ImageView)view, ImageUtil.PhotoType.BIG);
					((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
					((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
					text_photo_num.setVisibility(View.GONE);
				}
				else {
					KenBurnsView kbv=(KenBurnsView) ImageSwitchUtil.loadNetImage(mBaseContext, userPhotos.get(i).getPhoto());
					kbv.setTransitionListener(this);
			        view=kbv;
			        text_photo_num.setVisibility(View.VISIBLE);
				}
				

				viewSwitcher.addView(view);

			}
		}
		
		
	}

	// Shows the next two photos every 20 seconds, wrapping around to the first
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			List<UserPhotoDo> photos = new ArrayList<UserPhotoDo>();

			// With one photo or none, the index restarts at zero before choosing.
			if (userPhotos.size() <= 1) {
				tempIndex = 0;
			}

			// With three or more photos, this picks the next two, advancing tempIndex past each
			// one. Example with five photos and tempIndex 0: it shows photos 1 and 2, then 3 and 4
			// (tempIndex 4). Next, 4 + 1 is not below 5, so the last branch shows photos 0 and 1
			// and sets tempIndex to 1.
			if (tempIndex + 2 < userPhotos.size()) {
				photos.add(userPhotos.get(++tempIndex));
				photos.add(userPhotos.get(++tempIndex));
				
			} else if (tempIndex + 1 < userPhotos.size()) {
				photos.add(userPhotos.get(++tempIndex));
				photos.add(userPhotos.get(0));
				tempIndex = 0;
			} else {
				photos.add(userPhotos.get(0));
				photos.add(userPhotos.get(userPhotos.size() > 1 ? 1 : 0));
				tempIndex = 1;
			}
			// The two chosen photos replace the switcher's views through the direct branch.
			addHeadImageViews(photos);
			// Re-posts itself every 20 seconds, so the rotation keeps running until initData
			// starts it again or onDestroy removes its messages.
			mHandler.sendEmptyMessageDelayed(0, 20000);
		};
	};

	/**
	 * Created on demand in addUserIntroduce and shared by the play button, the back paths and
	 * onDestroy.
	 */
	private MediaPlayer mediaPlayer = null;

	@Override
	public void receiveMessage(Object msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_back:
			// The player is stopped if it is playing, and released and dropped either way.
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
		case R.id.dynamic_edit:

			Intent go_Intent = new Intent(mBaseContext,
					UserInfoEditActivity.class);
			// Reports 20 when at least one message is loaded and 0 otherwise.
			double infoPercent = 0;
			if (messages.size() > 0) {
				infoPercent += 20;
			}
			go_Intent.putExtra("InfoPercent", infoPercent);
			startActivityForResult(go_Intent, 101);
			break;
		case R.id.viewSwitcher:
			 
			// Opens the photo manager only for photo lists whose first entry's uid is not 1, the
			// same case that shows animated views.
			if (userPhotos != null && userPhotos.size() != 0) {
				if (userPhotos.get(0)!=null&&userPhotos.get(0).getUid()!=1) {
					
				
				Intent go = new Intent(mBaseContext,
						PersonalPhotoActivity.class);
				go.putExtra("Index", 10);
				go.putExtra("Class", 0);
					startActivityForResult(go, 101);}
			}
			break;
		case R.id.dynamic_user_head :
			 
				
				// Opens the pager on a one-item list built from the avatar URL, starting at page
				// 0.
				Intent intent = new Intent(mBaseContext, ImagePagerActivity.class);
		        ArrayList<MessagerPhotoDo> list = new ArrayList<MessagerPhotoDo>();
		        MessagerPhotoDo photoDo=new MessagerPhotoDo();
		        photoDo.setUrl(user.getFace());
		        list.add(photoDo);

		        intent.putExtra("image_page", 0);
		        intent.putExtra("image_list", list);
		        
		        startActivity(intent);
			
			break;

		case R.id.btn_voice_play:
			// Toggles between play and pause and swaps the button icon; this listener is attached
			// only in onPrepared, once the player is ready.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();// 开始或者继续播放

				btn_voice_play.setBackgroundResource(R.drawable.voice_introduce_stop_selector);
				isCompelete=false;
			} else {
				mediaPlayer.pause();// 暂停

				btn_voice_play.setBackgroundResource(R.drawable.voice_introduce_play_selector);
			}

			break;
		case R.id.history_morra:
		Intent go_Intent2 = new Intent(mBaseContext,
				MorraHistoryActivity.class);
				go_Intent2.putExtra("Tuid", user.getUid());
				startActivity(go_Intent2);
			break;
		case R.id.history_dice:
		Intent go_Intent3 = new Intent(mBaseContext,
				DiceHistoryActivity.class);
				go_Intent3.putExtra("Tuid", user.getUid());
				go_Intent3.putExtra("Index", 1);
				startActivity(go_Intent3);
			break;
		case R.id.btn_first_dynamic:

			go_Intent = new Intent(mBaseContext, EditDynamicActivity.class);
			startActivityForResult(go_Intent, 108);

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// OK results for 108, 101 and 113 reload the profile; 101 also sets isAct so the caller is
		// told on exit.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 108:
				getMyInfo();
				break;
			case 101:
				isAct = true;
				getMyInfo();
				break;
			case 113:
				getMyInfo();
				break;
			default:
				break;
			}
		}
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		// Mirrors the back button: stop and release the player, report RESULT_OK when isAct is
		// set, then finish.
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
			break;
		default:
			// Other keys return false, leaving them unconsumed.
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the feed on each return to this screen.
		if (dynamicAdapter != null) {
			dynamicAdapter.notifyDataSetChanged();
		}
	}

	public void getMyInfo() {
		// The handler and runnable are shared instances from the managers, so each call
		// reconfigures them with this activity and the session's uid and key, fetching the session
		// user's own info.
		HandlerManager.getGetUserInfoHandler().setData(this, 0);
		RunnableManager.getGetUserInfoRunnable().setData(F.user.getUid(),
				F.user.getSkey(), F.user.getUid(),
				HandlerManager.getGetUserInfoHandler());
		ThreadUtil.execute(RunnableManager.getGetUserInfoRunnable());

	}

	

	public void setScroll() {
		// Installs the scroll listener after a 1000 ms delay on the title handler.
		mAnimationHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				list_my_dynamic.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
                         
						dynamic_user_head.getLocationInWindow(location);
						// When the head's top is within 100 dp of the window top, the solid bar
						// should be up; otherwise the transparent one. A toggle is sent only when
						// isShow disagrees with that. Example: at 3x density 100 dp is 300 px, so
						// a top of 250 px with isShow false sends one toggle.
						if (location[1] <= ScreenUtil.dip2px(mBaseContext, 100)) {// location[1]为head上边的纵坐标
							if (!isShow) {
								mAnimationHandler.sendEmptyMessage(0);
							}

						} else {
							if (isShow) {
								mAnimationHandler.sendEmptyMessage(0);
							}
						}

					}

					@Override
					public void onScrollStateChanged(ZrcAbsListView listView,	int scrollState) {
						
					}
				});
			}
		}, 1000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the avatar load, drops every pending rotation pass so the 20-second chain ends,
		// and releases the player if back did not already.
		Glide.clear(dynamic_user_head);
		mHandler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
