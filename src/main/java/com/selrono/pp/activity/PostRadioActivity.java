/*
 * Lets the user compose and post a broadcast, either text (with emoticons, a colour and
 * @-mentions) or a recorded voice clip, at one of three paid levels. onCreate reads the cached
 * price JSON to set each level's price and currency, and the user's text-length and mention limits
 * in the shared F fields, before initView wires the widgets and initData adds any mention passed
 * in the intent. Posting checks the balance, builds a RadioContentDo and runs a PostRadioRunnable
 * on a worker thread with a PostRadioHandler bound to this activity; hasFinish then hands the new
 * radio to the list screen and closes. Voice recording is a small state machine in static
 * RECODE_STATE and recodeTime, advanced by a timer thread that posts ticks to imgHandle on the
 * main thread.
 */
package com.selrono.pp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.activity.widget.dialog.UnEnoughMoneyDialog;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.LevelDo;
import com.selrono.pp.dao.domain.RadioLimitDo;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.UnPayDo;
import com.selrono.pp.dao.domain.enums.ColorEnum;
import com.selrono.pp.dao.domain.enums.LevelEnum;
import com.selrono.pp.dao.domain.enums.RadioLevelEnum;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.radio.RadioContentDo;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.handler.PostRadioHandler;
import com.selrono.pp.runnable.PostRadioRunnable;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.ThreadUtil;
import com.selrono.pp.util.VoiceUtil;
import com.selrono.pp.view.EmoteInputView;
import com.selrono.pp.view.EmoticonsEditText;
import com.selrono.pp.view.MyAudioRecorder;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostRadioActivity extends BaseActivity implements OnClickListener {
	/**
	 * Values compared with the "From" intent extra in hasFinish; only FROM_RADIO skips closing the
	 * other screens.
	 */
	public static final int FROM_CHAT = 0;
	public static final int FROM_RADIO = 1;
	public static final int FROM_GAME = 2;
	public static final int FROM_WEB = 3;
	TextView title_name, back, txt_msg, btn_record, btn_text, btn_voice, btn_emotion, btn_at, btn_redbag, btn_normal,
			btn_top, btn_special, btn_text_color, text_cost, text_length;
	ImageView btn_do_recored;
	public TextView post;
	/**
	 * Current selections, starting as a normal-level text radio in black; level picks the price
	 * branch in onClick, and level and type are sent with the post.
	 */
	int level = RadioLevelEnum.NORMAL.level, type = RadioTypeEnum.TEXT.type, color = ColorEnum.BLACK.id;
	/**
	 * Makes the recorder start-and-stop on the first switch to voice happen only once, and only
	 * after it succeeds.
	 */
	boolean isFirst = true;
	EmoticonsEditText edit_radio;
	RelativeLayout layout_edit, layout_record, layout_taost;
	LinearLayout layout_text_btn, layout_color;
	ImageView color_black, color_blue, color_green, color_pink, color_red, color_yellow;
	EmoteInputView radio_eiv_inputview;
	String contentStr = "";
	/**
	 * Prices are static, so values read from the price JSON by one instance stay in place for
	 * later instances too. Each holds the larger of the gold and silver price found for that
	 * level.
	 */
	private static long NORMAL_RADIO = RadioLevelEnum.NORMAL.silver;// 普通广播
	private static long TOP_RADIO = RadioLevelEnum.STICK.gold;// 置顶广播
	private static long SPECIAL_RADIO = RadioLevelEnum.DECREE.gold;// 特权广播
	/**
	 * Counted length of the edit text, kept current by the text watcher and checked again when
	 * posting.
	 */
	int contentLength = 0;
	Handler handler;
	/**
	 * True when the matching price is in gold and false when in silver; chooses both the cost
	 * label and how the balance is computed.
	 */
	boolean isSpecialGold = true;
	boolean isTopGold = true;
	boolean isNormalGold = false;
	private UserDo user;
	private UnPayDo unPayDo;
	RadioContentDo msg;
	int rlv = 3;
	RadioLimitDo radioLimitDo = new RadioLimitDo();
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> userMap = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_postradio);
		user = UserDao.getInstance(this).getUser();
		// The price JSON may be missing or empty; then the parse result is null and the built-in
		// prices and limits are kept.
		SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.NewPrice, ""),
				SellWrap.class);
		if (sellWrap != null) {
			rlv = sellWrap.getRlv();
			// Default level table from LevelEnum; it is replaced below when the price JSON carries
			// its own table.
			List<LevelDo> levels = new ArrayList<LevelDo>();
			for (LevelEnum levelEnum : LevelEnum.values()) {
				LevelDo temp = new LevelDo();
				temp.setLv(levelEnum.lv);
				temp.setCmax(levelEnum.cmax);
				temp.setCmin(levelEnum.cmin);
				temp.setEmax(levelEnum.emax);
				temp.setEmin(levelEnum.emin);
				levels.add(temp);
			}
			if (null != sellWrap && null != sellWrap.getLevels()) {
				levels = sellWrap.getLevels();
			}
			if (sellWrap.getRls() != null) {
				int level = 0;
				// Level comes from experience for sex 1 and from charm for sex 2; any other value
				// leaves level 0. Below the level-30 bound a utility computes it, above it the
				// table is scanned for a [min, max) range, and the last matching row wins.
				switch (user.getSex()) {
				case 1:
					if (user.getExp() < LevelEnum.LEVEL_30.emax) {
						level = StringUtil.getUserWealthLevel(user.getExp());
					} else {
						for (LevelDo temp : levels) {
							if (user.getExp() < temp.getEmax() && user.getExp() >= temp.getEmin()) {
								level = temp.getLv();
							}
						}
					}
					break;
				case 2:
					if (user.getCharm() < LevelEnum.LEVEL_30.cmax) {
						level = StringUtil.getUserMeiLiLevel(user.getCharm());
					} else {
						for (LevelDo temp : levels) {
							if (user.getCharm() < temp.getCmax() && user.getCharm() >= temp.getCmin()) {
								level = temp.getLv();
							}
						}
					}
					break;
				}
				// Every range in rls whose [min, max] holds the level overwrites the shared
				// limits, so with overlapping ranges the last one counts. For example, level 12
				// with ranges 1-10 and 11-20 takes the count and num of the second.
				for (int i = 0; i < sellWrap.getRls().size(); i++) {
					if (sellWrap.getRls().get(i).getMin() <= level && sellWrap.getRls().get(i).getMax() >= level) {
						F.Radio_TEXT_LENGTH = sellWrap.getRls().get(i).getCount();
						F.Radio_AT_NUM = sellWrap.getRls().get(i).getNum();
					}
				}
			}
			// For each level the higher of gold and silver becomes the price. For example, gold 0
			// and silver 200 gives 200 in silver, while gold 5 and silver 0 gives 5 in gold.
			for (int i = 0; i < sellWrap.getRadios().size(); i++) {
				if (sellWrap.getRadios().get(i).getLevel() == RadioLevelEnum.NORMAL.level) {// 普通广播
					NORMAL_RADIO = sellWrap.getRadios().get(i).getGold() > sellWrap.getRadios().get(i).getSilver() ? sellWrap
							.getRadios().get(i).getGold()
							: sellWrap.getRadios().get(i).getSilver();
					isNormalGold = sellWrap.getRadios().get(i).getGold() > sellWrap.getRadios().get(i).getSilver() ? true
							: false;
				} else if (sellWrap.getRadios().get(i).getLevel() == RadioLevelEnum.STICK.level) {// 置顶
					TOP_RADIO = sellWrap.getRadios().get(i).getGold() > sellWrap.getRadios().get(i).getSilver() ? sellWrap
							.getRadios().get(i).getGold()
							: sellWrap.getRadios().get(i).getSilver();
					isTopGold = sellWrap.getRadios().get(i).getGold() > sellWrap.getRadios().get(i).getSilver() ? true
							: false;
				} else if (sellWrap.getRadios().get(i).getLevel() == RadioLevelEnum.DECREE.level) {// 令
					SPECIAL_RADIO = sellWrap.getRadios().get(i).getGold() > sellWrap.getRadios().get(i).getSilver() ? sellWrap
							.getRadios().get(i).getGold()
							: sellWrap.getRadios().get(i).getSilver();
					isSpecialGold = sellWrap.getRadios().get(i).getGold() > sellWrap.getRadios().get(i).getSilver() ? true
							: false;
				}
			}

		}
		// Both run after the limits above are set, because initView shows F.Radio_TEXT_LENGTH in
		// the length counter.
		initView();
		initData();

	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("发布广播");
		back = (TextView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		post = (TextView) findViewById(R.id.more);
		post.setVisibility(View.VISIBLE);
		post.setText("发布");
		btn_text = (TextView) findViewById(R.id.btn_text);
		btn_voice = (TextView) findViewById(R.id.btn_voice);
		layout_edit = (RelativeLayout) findViewById(R.id.layout_edit);
		layout_record = (RelativeLayout) findViewById(R.id.layout_record);
		layout_taost = (RelativeLayout) findViewById(R.id.layout_taost);
		// The red-bag hint shows until the user taps it once; the tap stores false under
		// REDBAG_TOAST.
		if (PropertiesUtil.getInstance().getBoolean(SpKey.REDBAG_TOAST, true)) {
			layout_taost.setVisibility(View.VISIBLE);
		}
		edit_radio = (EmoticonsEditText) findViewById(R.id.edit_radio);
		text_length = (TextView) findViewById(R.id.text_length);
		text_length.setText("0/" + F.Radio_TEXT_LENGTH);

		btn_do_recored = (ImageView) findViewById(R.id.btn_do_recored);
		btn_record = (TextView) findViewById(R.id.btn_record);
		txt_msg = (TextView) findViewById(R.id.txt_msg);
		layout_text_btn = (LinearLayout) findViewById(R.id.layout_text_btn);
		btn_emotion = (TextView) findViewById(R.id.btn_emotion);
		btn_at = (TextView) findViewById(R.id.btn_at);
		btn_redbag = (TextView) findViewById(R.id.btn_redbag);
		btn_text_color = (TextView) findViewById(R.id.btn_text_color);
		btn_text_color.setVisibility(View.GONE);
		btn_normal = (TextView) findViewById(R.id.btn_normal);
		btn_top = (TextView) findViewById(R.id.btn_top);
		btn_special = (TextView) findViewById(R.id.btn_special);
		text_cost = (TextView) findViewById(R.id.text_cost);
		text_cost.setText("-" + NORMAL_RADIO + "银币");
		layout_color = (LinearLayout) findViewById(R.id.layout_color);
		color_black = (ImageView) findViewById(R.id.color_black);
		color_blue = (ImageView) findViewById(R.id.color_blue);
		color_green = (ImageView) findViewById(R.id.color_green);
		color_pink = (ImageView) findViewById(R.id.color_pink);
		color_red = (ImageView) findViewById(R.id.color_red);
		color_yellow = (ImageView) findViewById(R.id.color_yellow);
		radio_eiv_inputview = (EmoteInputView) findViewById(R.id.radio_eiv_inputview);
		radio_eiv_inputview.setEditText(edit_radio);
		edit_radio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideEmotions();
				hideColorSelector();
			}
		});

		// Consumes the Enter key event and hides the soft keyboard instead.
		edit_radio.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					result = true;
				}
				return result;
			}
		});

		edit_radio.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				List<Integer> temp = new ArrayList<Integer>();
				for (Integer key : userMap.keySet()) {
					if (!s.toString().contains("@" + userMap.get(key))) {
						temp.add(key);
					}
				}
				for (int i = 0; i < temp.size(); i++) {
					userMap.remove(temp.get(i));
				}
				contentLength = getTextLength(s.toString());
				if (contentLength > F.Radio_TEXT_LENGTH) {
					text_length.setTextColor(getResources().getColor(R.color.red));
				} else {
					text_length.setTextColor(Color.parseColor("#919191"));
				}
				text_length.setText(contentLength + "/" + F.Radio_TEXT_LENGTH);

			}

		});
		back.setOnClickListener(this);
		post.setOnClickListener(this);
		layout_taost.setOnClickListener(this);
		btn_text.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		btn_do_recored.setOnClickListener(recordClick);
		btn_record.setOnClickListener(recordClick);
		btn_emotion.setOnClickListener(this);
		btn_at.setOnClickListener(this);
		btn_redbag.setOnClickListener(this);
		btn_text_color.setOnClickListener(this);
		btn_normal.setOnClickListener(this);
		btn_top.setOnClickListener(this);
		btn_special.setOnClickListener(this);
		color_black.setOnClickListener(this);
		color_blue.setOnClickListener(this);
		color_green.setOnClickListener(this);
		color_pink.setOnClickListener(this);
		color_red.setOnClickListener(this);
		color_yellow.setOnClickListener(this);
		// PostRadioHandler gets this activity and the main looper, so results from the worker
		// thread reach the activity on the UI thread.
		handler = new PostRadioHandler(Looper.myLooper(), this);
	}

	/**
	 * A user passed in the intent under "User" is added as the first mention, the same way as a
	 * friend picked through request 106.
	 */
	private void initData() {
		user = UserDao.getInstance(this).getUser();
		UserDo at_User = (UserDo) getIntent().getSerializableExtra("User");
		if (at_User != null) {
			if (!userMap.containsKey(at_User.getUid())) {
				userMap.put(at_User.getUid(), at_User.getNick());
				setIndex(at_User.getNick(), at_User.getUid());
			} else {
				Toast.makeText(mBaseContext, "你已经@" + at_User.getNick() + "了！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_emotion:
			showEmotions();
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.more:
			hideColorSelector();
			hideEmotions();
			boolean isOK = false;
			switch (level) {
			case 0:
				// With a gold price only gold counts; with a silver price gold is converted at
				// F.Div silver per gold and added to silver. For example, a 500 silver price with
				// 0 gold and 600 silver passes.
				long normalBalance = isNormalGold ? user.getGold() : user.getGold() * F.Div + user.getSilver();
				if (normalBalance >= NORMAL_RADIO) {
					isOK = true;
				}
				break;
			case 1:
				long topBalance = isTopGold ? user.getGold() : user.getGold() * F.Div + user.getSilver();
				if (topBalance >= TOP_RADIO) {
					isOK = true;
				}
				break;
			case 2:
				long specialBalance = isSpecialGold ? user.getGold() : user.getGold() * F.Div + user.getSilver();
				if (specialBalance >= SPECIAL_RADIO) {
					isOK = true;
				}
				break;
			// Any level value other than 0, 1 or 2 returns without posting or showing a dialog.
			default:
				return;
			}
			if (isOK) {
				// Post stays disabled while the request runs; each rejection path below turns it
				// back on.
				post.setClickable(false);
				msg = new RadioContentDo();
				if (type == RadioTypeEnum.TEXT.type) {
					String at = "";
					String content = edit_radio.getText().toString().trim();
					if (!StringUtil.isBlank(content)) {
						// Each mention becomes an [AT=uid]@nick[/AT] prefix and its "@nick" text
						// is cut from the body. For example, uid 7 tagged as "@Ann hi" is sent as
						// "[AT=7]@Ann[/AT] hi" before trimming.
						for (Integer key : userMap.keySet()) {
							at = at + "[AT=" + key + "]@" + userMap.get(key) + "[/AT]";
							if (content.contains("@" + userMap.get(key))) {
								content = content.replace("@" + userMap.get(key), "");
							}
						}
						// A colour from the user's VIP level wins over the colour the user picked.
						ColorVip colorVip = Protocol.vipRadioSelect(user.getVip());
						if (colorVip != null) {
							msg.setR(colorVip.getR());
							msg.setG(colorVip.getG());
							msg.setB(colorVip.getB());
						} else {
							msg.setR(ColorEnum.getTypeById(color).r);
							msg.setG(ColorEnum.getTypeById(color).g);
							msg.setB(ColorEnum.getTypeById(color).b);
						}

						// The patterns are the two-character sequences backslash-n and
						// backslash-r, not line-break characters.
						if (content.contains("\\n")) {
							content = content.replace("\\n", "");
						}
						if (content.contains("\\r")) {
							content = content.replace("\\r", "");
						}
						msg.setText(at + content);
						// The limit is checked against the count from the text watcher, which
						// includes the mention text.
						if (contentLength <= F.Radio_TEXT_LENGTH) {
							showProgressDialog(mBaseContext);
							ThreadUtil.execute(
									new PostRadioRunnable(level, type, msg, PropertiesUtil.getInstance()
											.getString(SpKey.VERSION, ""), handler));
						} else {
							Toast.makeText(mBaseContext, "您要发送的内容太长！", Toast.LENGTH_SHORT).show();
							post.setClickable(true);
						}
					} else {
						Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
						post.setClickable(true);
					}
				} else if (type == RadioTypeEnum.RADIO.type) {
					// voiceFile is only set after a recording passed the minimum length; the
					// duration sent is the elapsed seconds stored in voiceStartTime.
					if (voiceFile != null) {
						msg.setVoice(voiceFile.getAbsolutePath());
						msg.setDuration(voiceStartTime);
						showProgressDialog(mBaseContext);
						ThreadUtil.execute(
								new PostRadioRunnable(level, type, msg, PropertiesUtil.getInstance().getString(
										SpKey.VERSION, ""), handler));
					} else {
						Toast.makeText(this, "请录制语音后上传！", Toast.LENGTH_SHORT).show();
						post.setClickable(true);
					}
				}

			} else {
				// The price JSON is read again only for the unpaid text; if that is missing,
				// unPayDo keeps any value from an earlier try.
				SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.NewPrice, ""),
						SellWrap.class);
				if (null != sellWrap && null != sellWrap.getUnPay()) {
					unPayDo = sellWrap.getUnPay();
				}
				new UnEnoughMoneyDialog(mBaseContext).builder().setMsgCenter()
						.setMsg(unPayDo == null ? "余额不足了，充点小钱玩玩吧！" : "余额不足，" + unPayDo.getContent(), unPayDo != null)
						.setPositiveButton("我要充值", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								TCAgent.onEvent(mBaseContext, "进入充值界面", "发送广播", null);
								Intent go_Intent = new Intent(mBaseContext, RechargeActivity.class);
								startActivityForResult(go_Intent, 104);
							}
						}).setNegativeButton(unPayDo == null ? "下次再说" : "取消", new OnClickListener() {
							@Override
							public void onClick(View arg0) {

							}
						}).show();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.btn_text:
			type = RadioTypeEnum.TEXT.type;
			setRadioTypeBg(type);
			layout_edit.setVisibility(View.VISIBLE);
			layout_record.setVisibility(View.GONE);
			layout_text_btn.setVisibility(View.VISIBLE);
			hideColorSelector();
			hideEmotions();
			break;
		case R.id.btn_voice:
			type = RadioTypeEnum.RADIO.type;
			setRadioTypeBg(type);
			hideKeyBoard();
			layout_edit.setVisibility(View.GONE);
			layout_record.setVisibility(View.VISIBLE);
			layout_text_btn.setVisibility(View.GONE);
			hideColorSelector();
			hideEmotions();
			// The first switch to voice starts and stops a recorder once on a new file, then drops
			// the file reference. If anything throws, a toast shows and isFirst stays true, so the
			// next switch tries again.
			if (isFirst) {
				if (!VoiceUtil.haveSdCard()) {
					Toast.makeText(mBaseContext, getString(R.string.sd_card_not_available), Toast.LENGTH_SHORT).show();
				} else {
					voiceFile = VoiceUtil.createVoiceFile();
				}
				try {
					mr = new MyAudioRecorder(voiceFile.getAbsolutePath());
					mr.start();
					mr.stop();
					voiceFile = null;
					isFirst = false;
				} catch (Exception e) {
					Toast.makeText(mBaseContext, "录音失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_record:
			if (!playState) {
				mediaPlayer = new MediaPlayer();
				if (voiceFile != null) {
					try {
						mediaPlayer.setDataSource(voiceFile.getAbsolutePath());
						mediaPlayer.prepare();
						mediaPlayer.start();
						playState = true;
						mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer arg0) {
								if (playState) {
									playState = false;
								}
							}
						});
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			} else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					playState = false;
				} else {
					playState = false;
				}
			}
			break;
		case R.id.color_black:
			setEditColor(ColorEnum.BLACK.id);
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.color_blue:
			setEditColor(ColorEnum.BLUE.id);
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.color_green:
			setEditColor(ColorEnum.GREEN.id);
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.color_pink:
			setEditColor(ColorEnum.PINK.id);
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.color_red:
			setEditColor(ColorEnum.RED.id);
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.color_yellow:
			setEditColor(ColorEnum.YELLOW.id);
			hideColorSelector();
			hideKeyBoard();
			break;
		case R.id.btn_at:
			hideColorSelector();
			hideEmotions();
			hideKeyBoard();
			// Friend picker opens only while fewer mentions than F.Radio_AT_NUM exist; the result
			// comes back as request 106.
			if (userMap.size() < F.Radio_AT_NUM) {
				Intent go_Intent = new Intent(mBaseContext, FriendListActivity.class);
				go_Intent.putExtra("Type", 1);
				startActivityForResult(go_Intent, 106);
			} else {
				Toast.makeText(mBaseContext, "您目前的等级最多只能@" + F.Radio_AT_NUM + "个人！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_redbag:
			hideEmotions();
			hideColorSelector();
			hideKeyBoard();
			Intent go_Intent = new Intent(mBaseContext, SendRadioRedbagActivity.class);
			go_Intent.putExtra("From", 1);
			startActivity(go_Intent);
			break;
		case R.id.btn_text_color:
			showColorSelector();
			hideEmotions();
			hideKeyBoard();
			break;
		case R.id.btn_normal:
			level = RadioLevelEnum.NORMAL.level;
			text_cost.setText("-" + NORMAL_RADIO + (isNormalGold ? "金币" : "银币"));
			text_cost.setTextColor(isNormalGold ? getResources().getColor(R.color.s23) : getResources().getColor(
					R.color.s33));
			setRadioLevelBg(level);
			hideColorSelector();
			hideEmotions();
			if (edit_radio.isInEditMode()) {
				hideKeyBoard();
			}

			break;
		case R.id.btn_top:
			level = RadioLevelEnum.STICK.level;
			text_cost.setText("-" + TOP_RADIO + (isTopGold ? "金币" : "银币"));
			text_cost.setTextColor(isTopGold ? getResources().getColor(R.color.s23) : getResources().getColor(
					R.color.s33));
			setRadioLevelBg(level);
			hideColorSelector();
			hideEmotions();
			if (edit_radio.isInEditMode()) {
				hideKeyBoard();
			}
			break;
		case R.id.btn_special:
			level = RadioLevelEnum.DECREE.level;
			// Special prices above 10000 are shown in units of 万 with integer division. For
			// example, 25000 shows as "2万" and 10000 shows as "10000".
			text_cost.setText("-" + (SPECIAL_RADIO <= 10000 ? SPECIAL_RADIO : (SPECIAL_RADIO / 10000) + "万")
					+ (isSpecialGold ? "金币" : "银币"));
			text_cost.setTextColor(isSpecialGold ? getResources().getColor(R.color.s23) : getResources().getColor(
					R.color.s33));
			setRadioLevelBg(level);
			hideColorSelector();
			hideEmotions();
			if (edit_radio.isInEditMode()) {
				hideKeyBoard();
			}
			break;
		case R.id.layout_taost:

			layout_taost.setVisibility(View.GONE);
			PropertiesUtil.getInstance().setBoolean(SpKey.REDBAG_TOAST, false);
			break;
		}
	}

	/**
	 * Stores the colour id, used when no VIP colour applies, and shows it on the edit text right
	 * away.
	 */
	private void setEditColor(int color) {
		this.color = color;
		edit_radio.setTextColor(Color.rgb(ColorEnum.getTypeById(color).r, ColorEnum.getTypeById(color).g,
				ColorEnum.getTypeById(color).b));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 106 is the friend picker opened from btn_at.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 106:
				if (data != null) {
					// A missing "Uid" extra reads as 0. A user already in userMap is not added
					// twice, so each user is mentioned at most once.
					int uid = data.getIntExtra("Uid", 0);
					String nick = data.getStringExtra("Nick");
					if (!userMap.containsKey(uid)) {
						userMap.put(uid, nick);
						setIndex(nick, uid);
					} else {
						Toast.makeText(mBaseContext, "你已经@" + nick + "了！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	private void setIndex(String nick, int uid) {
		edit_radio.append(ImageUtil.createEmailTextPicture("@" + nick, mBaseContext, ""));
	}

	// ===================录音操作

	private static int MAX_TIME = 60, MIX_TIME = 3;// (秒)
	// 录音状态
	private static int RECORD_NO = 0;
	private static int RECORD_ING = 1;
	private static int RECODE_END = 2;
	/**
	 * Current recording state (RECORD_NO, RECORD_ING or RECODE_END). It is static and read by the
	 * timer thread, whose loop runs only while it is RECORD_ING.
	 */
	private static int RECODE_STATE = 0;
	private static float recodeTime = 0.0f;
	private MediaPlayer mediaPlayer;
	private Thread recordThread;
	private MyAudioRecorder mr = new MyAudioRecorder();
	private File voiceFile = null;
	private boolean playState = false;
	private boolean isRecordSuccess = false;
	/**
	 * Holds the start time in milliseconds while recording, then is replaced by the elapsed whole
	 * seconds. For example, 4500 ms gives 4.
	 */
	private long voiceStartTime = 0;

	/**
	 * While no clip is kept, this button starts or stops recording; once a clip passes the minimum
	 * it plays or stops the clip. The re-record button clears everything back to the first mode.
	 */
	OnClickListener recordClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_do_recored:
				if (!isRecordSuccess) {
					if (RECODE_STATE != RECORD_ING) {
						// Post and type switches are locked while recording so that neither a post
						// nor a switch of type can start mid-clip; every way out of recording
						// unlocks them.
						post.setClickable(false);
						btn_text.setClickable(false);
						btn_voice.setClickable(false);
						post.setTextColor(Color.parseColor("#1c1c1c"));
						// Deletes the file of the earlier clip, if any, before a new file is made.
						scanOldFile();
						if (!VoiceUtil.haveSdCard()) {
							Toast.makeText(mBaseContext, getString(R.string.sd_card_not_available), Toast.LENGTH_SHORT)
									.show();
							post.setClickable(true);
							btn_text.setClickable(true);
							btn_voice.setClickable(true);
							post.setTextColor(Color.parseColor("#428fe5"));
							return;
						} else {
							voiceFile = VoiceUtil.createVoiceFile();
						}

						mr = new MyAudioRecorder(voiceFile.getAbsolutePath());
						RECODE_STATE = RECORD_ING;
						voiceStartTime = System.currentTimeMillis();
						mr.start();
						mythread();
						btn_do_recored.setBackgroundResource(R.drawable.post_radio_record_p);
					} else {
						if (RECODE_STATE == RECORD_ING) {
							RECODE_STATE = RECODE_END;
							post.setClickable(true);
							btn_text.setClickable(true);
							btn_voice.setClickable(true);
							post.setTextColor(Color.parseColor("#428fe5"));
							// Same stop steps as the timeout path in imgHandle. A clip of 2.8
							// seconds is dropped because recodeTime is below MIX_TIME, while 3.0
							// is kept.
							voiceStartTime = (System.currentTimeMillis() - voiceStartTime) / 1000;
							mr.stop();
							imgHandle.sendEmptyMessage(2);
							if (recodeTime < MIX_TIME) {
								showWarnToast();
								txt_msg.setText("亲，录音时间至少3秒~");
								voiceFile = null;
								RECODE_STATE = RECORD_NO;
								isRecordSuccess = false;
								btn_do_recored.setBackgroundResource(R.drawable.post_radio_record_n);
							} else {
								txt_msg.setText("录音成功");
								isRecordSuccess = true;
								btn_record.setVisibility(View.VISIBLE);
								btn_do_recored.setBackgroundResource(R.drawable.btn_radio_play_selector);
							}
						}
					}
				} else {
					if (!playState) {
						// Any earlier player is released before a new one plays the kept clip.
						if (mediaPlayer != null)
							mediaPlayer.release();
						mediaPlayer = new MediaPlayer();
						if (voiceFile != null) {
							try {
								mediaPlayer.setDataSource(voiceFile.getAbsolutePath());
								mediaPlayer.prepare();
								mediaPlayer.start();
								btn_do_recored.setBackgroundResource(R.drawable.btn_radio_stop_selector);
								playState = true;
								mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer arg0) {
										if (playState) {
											playState = false;
											btn_do_recored.setBackgroundResource(R.drawable.btn_radio_play_selector);
										}
									}
								});
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
					} else {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							playState = false;
						} else {
							playState = false;
						}
						btn_do_recored.setBackgroundResource(R.drawable.btn_radio_play_selector);
					}
				}
				break;
			case R.id.btn_record:
				recodeTime = 0.0f;
				RECODE_STATE = RECORD_NO;
				isRecordSuccess = false;
				playState = false;
				voiceFile = null;
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				imgHandle.sendEmptyMessage(2);
				post.setClickable(true);
				btn_text.setClickable(true);
				btn_voice.setClickable(true);
				post.setTextColor(Color.parseColor("#428fe5"));
				btn_record.setVisibility(View.GONE);
				btn_do_recored.setBackgroundResource(R.drawable.post_radio_record_n);
				break;
			default:
				break;

			}
		}
	};

	Handler imgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 录音达到最长时间，自动结束
				if (RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_END;
					post.setClickable(true);
					btn_text.setClickable(true);
					btn_voice.setClickable(true);
					post.setTextColor(Color.parseColor("#428fe5"));
					voiceStartTime = (System.currentTimeMillis() - voiceStartTime) / 1000;
					mr.stop();
					imgHandle.sendEmptyMessage(2);
					if (recodeTime < MIX_TIME) {
						showWarnToast();
						txt_msg.setText("亲，录音时间至少3秒~");
						voiceFile = null;
						RECODE_STATE = RECORD_NO;
						isRecordSuccess = false;
						btn_do_recored.setBackgroundResource(R.drawable.post_radio_record_n);
					} else {
						txt_msg.setText("录音成功");
						isRecordSuccess = true;
						btn_record.setVisibility(View.VISIBLE);
						btn_do_recored.setBackgroundResource(R.drawable.btn_radio_play_selector);
					}
				}
				break;
			case 1:
				// A tick can arrive after the recording ended; it must not hide the result text.
				if (RECODE_STATE == RECORD_ING)
					txt_msg.setText((int) recodeTime + "/" + MAX_TIME + "″");
				break;
			}
		}
	};

	/**
	 * Deletes the previous clip file; the voiceFile reference itself is left as it is.
	 */
	void scanOldFile() {
		if (voiceFile != null)
			voiceFile.delete();
	}

	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Adds 0.2 to recodeTime after each 200 ms sleep and posts a tick, so 60 seconds takes 300
	 * ticks. Once recodeTime reaches MAX_TIME it posts message 0 instead of sleeping, until the
	 * state leaves RECORD_ING.
	 */
	private Runnable ImgThread = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						imgHandle.sendEmptyMessage(1);
						Log.i("song", "recodeTime" + recodeTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		}
	};

	/**
	 * Custom toast with an image and the minimum-length text, centred on screen; shown when a clip
	 * is dropped for being too short.
	 */
	void showWarnToast() {

		Toast toast = new Toast(mBaseContext);
		LinearLayout linearLayout = new LinearLayout(mBaseContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);
		// 定义一个ImageView
		ImageView imageView = new ImageView(mBaseContext);

		imageView.setImageResource(R.drawable.voice_to_short);

		TextView mTv = new TextView(mBaseContext);
		mTv.setText("亲，录音时间至少3秒~");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		// 将ImageView和TextView合并到Layout中
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Toggles the emoticon panel; the hide variant below only closes it.
	 */
	private void showEmotions() {
		if (radio_eiv_inputview.isShown()) {
			radio_eiv_inputview.setVisibility(View.GONE);
		} else {
			radio_eiv_inputview.setVisibility(View.VISIBLE);
		}
	}

	private void hideEmotions() {
		if (radio_eiv_inputview.isShown()) {
			radio_eiv_inputview.setVisibility(View.GONE);
		}
	}

	private void showColorSelector() {

		if (!layout_color.isShown()) {
			layout_color.setVisibility(View.VISIBLE);
		} else {
			layout_color.setVisibility(View.GONE);
		}
	}

	private void hideColorSelector() {
		if (layout_color.isShown()) {
			layout_color.setVisibility(View.GONE);
		}
	}

	/**
	 * Highlights one of the two type buttons by swapping text colours and backgrounds; types other
	 * than 1 and 2 change nothing.
	 */
	private void setRadioTypeBg(int type) {
		switch (type) {
		case 1:
			btn_text.setTextColor(getResources().getColor(R.color.title));
			btn_text.setBackgroundResource(R.drawable.post_radio_n);
			btn_voice.setTextColor(getResources().getColor(R.color.white));
			btn_voice.setBackgroundResource(R.drawable.post_radio_p);
			break;
		case 2:
			btn_text.setTextColor(getResources().getColor(R.color.white));
			btn_text.setBackgroundResource(R.drawable.post_radio_p);
			btn_voice.setTextColor(getResources().getColor(R.color.title));
			btn_voice.setBackgroundResource(R.drawable.post_radio_n);
			break;
		}
	}

	/**
	 * Highlights the chosen level with its "_n" background and gives the other two their "_p"
	 * background.
	 */
	private void setRadioLevelBg(int type) {
		switch (RadioLevelEnum.getType(type)) {
		case NORMAL:
			btn_normal.setBackgroundResource(R.drawable.radio_nomal_n);
			btn_top.setBackgroundResource(R.drawable.radio_top_p);
			btn_special.setBackgroundResource(R.drawable.radio_special_p);
			break;
		case STICK:
			btn_normal.setBackgroundResource(R.drawable.radio_nomal_p);
			btn_top.setBackgroundResource(R.drawable.radio_top_n);
			btn_special.setBackgroundResource(R.drawable.radio_special_p);
			break;
		case DECREE:
			btn_normal.setBackgroundResource(R.drawable.radio_nomal_p);
			btn_top.setBackgroundResource(R.drawable.radio_top_p);
			btn_special.setBackgroundResource(R.drawable.radio_special_n);
			break;
		}
	}

	protected void hideKeyBoard() {
		hidenSoftInput();
	}

	/**
	 * Builds a RadioDo from the posted msg as JSON, with level, type, poster id and current time.
	 * The radio and user are passed to the radio list screen, and post is turned back on before
	 * the activity finishes.
	 */
	public void hasFinish() {
		RadioDo radioDo = new RadioDo();
		radioDo.setContent(JsonUtil.Object2Json(msg));
		radioDo.setLevel((byte) level);
		radioDo.setType((byte) type);
		radioDo.setUid(F.user.getUid());
		radioDo.setCtime(System.currentTimeMillis());
		post.setClickable(true);
		// The new radio is passed to the radio list screen as INSERT_RADIO, so it can be shown
		// without a reload.
		if (PostRadioActivity.getActivity(TabRadioActivity.class) != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("Radio", radioDo);
			bundle.putSerializable("User", UserDao.getInstance(this).getUser());
			message.setData(bundle);
			message.what = TRRadioActivity.INSERT_RADIO;
			PostRadioActivity.getActivity(TRRadioActivity.class).mHandler.sendMessage(message);
		}
		// Unless opened from the radio list, closes the chat, mission and web screens if present
		// and switches the main and radio tabs so the user lands on the radio list.
		if (getIntent().getExtras().getInt("From") != FROM_RADIO) {
			if (PostRadioActivity.getActivity(ChatActivity.class) != null) {
				PostRadioActivity.getActivity(ChatActivity.class).finish();
			}
			if (PostRadioActivity.getActivity(MissionActivity.class) != null) {
				PostRadioActivity.getActivity(MissionActivity.class).finish();
			}
			if (PostRadioActivity.getActivity(WebViewActivity.class) != null) {
				PostRadioActivity.getActivity(WebViewActivity.class).finish();
			}
			if (PostRadioActivity.getActivity(MainActivity.class) != null) {
				PostRadioActivity.getActivity(MainActivity.class).setTabColor(2);
			}
			if (PostRadioActivity.getActivity(TabRadioActivity.class) != null) {
				PostRadioActivity.getActivity(TabRadioActivity.class).setTabColor(0);
			}
		}

		finish();
	}

	@Override
	protected void onDestroy() {
		// Leaving while recording ends the recording: the timer thread stops with the state, and
		// the recorder and the player are released.
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECORD_NO;
			mr.stop();
		}
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the user so the balance check uses fresh gold and silver, for example after
		// returning from recharge.
		user = UserDao.getInstance(this).getUser();
	}

	/**
	 * 获取输入框的文字长度，表情按照2个字符长度计算
	 */
	public int getTextLength(String text) {
		// Each :word: code counts as 2 in place of its own length. For example, "hi:smile:" has 9
		// characters, minus 7 for ":smile:" plus 2, giving 4; text without codes counts as its
		// plain length.
		Pattern pattern = Pattern.compile("\\:\\w+?\\:");
		Matcher matcher = pattern.matcher(text);
		List<String> rst = new ArrayList<String>();
		int tempLength = 0;
		int emojiSize = 0;
		while (matcher.find()) {
			tempLength += 2;// 表情加2个字符长度
			rst.add(matcher.group(0));
		}
		for (int i = 0; i < rst.size(); i++) {
			emojiSize += rst.get(i).length();
		}
		return text.length() - emojiSize + tempLength;
	}

	@Override
	public void receiveMessage(Object msg) {

	}

}
