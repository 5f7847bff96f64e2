/*
 * Shows a pull-to-refresh list of broadcast entries, newest first, with pinned entries drawn above
 * it and a red-envelope dialog. Pages of 30 are requested by queryList and getList on worker
 * threads. The public refresh, refreshFail and loadTop methods apply fetched lists to the screen.
 * Live entries from receiveMessage or onActivityResult become INSERT_RADIO messages on mHandler,
 * and insertRadio puts each one at the head of data. The static ctime cursor always holds the
 * ctime of data's last entry, and load-more uses it to page backward.
 */
package com.selrono.pp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selrono.pp.F;
import com.selrono.pp.HandlerManager;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.RunnableManager;
import com.selrono.pp.activity.widget.dialog.UnEnoughMoneyDialog;
import com.selrono.pp.activity.widget.image.CircularImage;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleFooter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleHeader;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcAbsListView;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.adapter.RadioAdapter;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.UnPayDo;
import com.selrono.pp.dao.domain.chat.ChatRedDo;
import com.selrono.pp.dao.domain.enums.RadioLevelEnum;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.handler.GetAtMeHandler;
import com.selrono.pp.handler.RobRadioRedbagHandler;
import com.selrono.pp.runnable.GetAtMeRunnable;
import com.selrono.pp.runnable.RobRedbagRunnable;
import com.selrono.pp.socket.domain.TransRadioSo;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.RotateAnimation;
import com.selrono.pp.util.ScreenUtil;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.ThreadUtil;
import com.selrono.pp.util.VipUtil;
import com.selrono.pp.view.RadioView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class TRRadioActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Message code that mHandler sends to insertRadio; the message bundle carries the entry under
	 * "Radio" and its sender under "User".
	 */
	public static final int INSERT_RADIO = 100;
	/**
	 * This is static, so the cursor is shared by all instances and carries over between them.
	 * initData therefore starts, like a pull, from the newest item and not from this value.
	 */
	public static long ctime = Long.MAX_VALUE;
	RadioAdapter adapter;
	ZrcListView list;
	ImageView btn_to_bottom;
	RelativeLayout layout_anim;
	/**
	 * Backing list for the adapter, newest first, because insertRadio always prepends and pages
	 * from load-more are appended.
	 */
	List<RadioWrap> data = new ArrayList<>();
	/**
	 * Time of the last back press that showed the exit toast; 0 at start, so the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	/**
	 * When true, and the jump button is hidden, insertRadio scrolls to the top and trims data to
	 * 50 entries.
	 */
	private boolean isSelectBottom = true;
	LinearLayout  radio_top;// 浮动层
	LinearLayout  radio_system;// 浮动层
	RelativeLayout layout_radio_top;// 浮动层
	RelativeLayout  layout_scroll;// 浮动层
	/**
	 * Pinned non-system entry shown in radio_top; loadTop keeps the one with the largest ctime,
	 * and setData patches its VIP flags.
	 */
	RadioWrap radioWrap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData attaches the adapter that initView
		// creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_radio);
		initView();
		initData();	
	}

	@SuppressLint("InflateParams")
	private void initView() {
		btn_to_bottom = (ImageView) findViewById(R.id.btn_to_bottom);
		list = (ZrcListView) findViewById(R.id.list_post);
		radio_system = (LinearLayout) findViewById(R.id.radio_system);
		radio_top = (LinearLayout) findViewById(R.id.radio_top);
		layout_radio_top = (RelativeLayout) findViewById(R.id.layout_radio_top);
		layout_scroll = (RelativeLayout) findViewById(R.id.layout_scroll);
		
		// A pull sends Long.MAX_VALUE with request type 2, which refresh treats as a full
		// replacement; a load-more sends the ctime cursor with type 3, which refresh appends.
		list.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				queryList(Long.MAX_VALUE, 2);
			}
		});
		list.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				queryList(ctime, 3);
			}
		});
		list.setOnScrollListener(new ZrcListView.OnScrollListener() {

			public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {
	            switch(scrollState)
	            {
	            // Image loading is paused while flinging and resumed when scrolling stops.
	            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	            	Glide.with(TRRadioActivity.this).resumeRequests();
	            	break;
	            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	            	Glide.with(TRRadioActivity.this).pauseRequests();
	            	break;
	            default:
	            	break;
	            }
	            
				// The jump button appears whenever the list is scrolled off its first row, that
				// is, away from the newest entry.
				if(list.getFirstVisiblePosition() == 0){
					btn_to_bottom.setVisibility(View.GONE);
				}else{
					btn_to_bottom.setVisibility(View.VISIBLE);
				}
			}

			public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff919191);
		header.setCircleColor(0xff428fe5);
		header.setRotation(true);
		list.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff428fe5);
		list.setFootable(footer);
		list.startLoadMore();
		// The list is replaced before the adapter is built, so the adapter starts over the same
		// list object as the field.
		data = new ArrayList<RadioWrap>();
		adapter = new RadioAdapter(this, data);
		btn_to_bottom.setOnClickListener(this);
	}
	
	private void initData() {		
		// The first page is requested as type 2, so it replaces whatever data holds.
		list.setAdapter(adapter);
		queryList(Long.MAX_VALUE, 2);
	}

	/**
	 * 操作数据集合的方法，均在此更新到界面
	 * @param rlist
	 * @param requestType
	 */
	public void refresh(List<RadioWrap> rlist, int requestType) {
		// The header or footer is stopped first, so the spinner ends even when the page is empty.
		// An empty type 3 page leaves data and ctime untouched, so the next load-more sends the
		// same cursor.
		refreshComplete(requestType);
		if(rlist == null || rlist.size() == 0){
			if(requestType == 2){
				data.clear();
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
			return;
		}
		switch (requestType) {
		case 2:
			data.clear();
			data.addAll(rlist);
			adapter.notifyDataSetChanged();
			break;
		case 3:
			data.addAll(rlist);
			adapter.notifyDataSetChanged();
			break;
		}
		// rlist was non-empty, so data has a last element here. Example: after appending a page
		// whose last entry has ctime 1000, the next load-more queries with 1000. Request types
		// other than 2 and 3 change no data but still reset the cursor.
		ctime = data.get(data.size() - 1).getRadio().getCtime();
	}	

	/**
	 * Rebuilds both pinned areas. System entries go to radio_system and all others to radio_top.
	 * radioWrap is compared against its value from earlier calls and is reset only when the list
	 * is empty or null, so an older pinned entry never replaces a newer one.
	 */
	public void loadTop(List<RadioWrap> mlist){
		radio_top.removeAllViews();
		layout_scroll.setVisibility(View.GONE);
		radio_system.removeAllViews();
		if(mlist != null && mlist.size() != 0){
			for (int i = 0; i < mlist.size(); i++) {
				if(!Protocol.isSysMessage(mlist.get(i).getRadio().getUid())){
					if(radioWrap == null || radioWrap.getRadio().getCtime() 
							< mlist.get(i).getRadio().getCtime()){
						radioWrap = mlist.get(i);
					}
					radio_top.addView(new RadioView(this,mlist.get(i)));
					// The check reads radioWrap, the newest entry so far, not the current item. It
					// can fire once per loop pass, and showScrollAndStartAnimation's stored index
					// keeps the animation to one run per ctime.
					if(radioWrap.getRadio().getLevel() == RadioLevelEnum.DECREE.level){
						showScrollAndStartAnimation(radioWrap.getRadio().getCtime());
					}
				}else{
					radio_system.addView(new RadioView(this,mlist.get(i)));
				}
			}
		}else{
			radioWrap = null;
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INSERT_RADIO:
				RadioDo radio = (RadioDo)msg.getData().getSerializable("Radio");
				UserDo user =  (UserDo) msg.getData().getSerializable("User");
				insertRadio(radio, user);
				break;
			default:
				break;
			}
			
		}
	};
	
	@Override
	public void receiveMessage(Object msg) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		if(msg instanceof TransRadioSo){
			TransRadioSo radioMsg = (TransRadioSo) msg;
			if(radioMsg.getRadio().getType() == RadioTypeEnum.RADIO.type || 
					 radioMsg.getRadio().getType() == RadioTypeEnum.TEXT.type||
					 radioMsg.getRadio().getType() == 4){
				if(radioMsg.getRadio().getType() == 4) {
					showRedPoint();
				}
				if(!Protocol.isSysMessage(radioMsg.getRadio().getUid())){
					TabRadioActivity.setNum(0, 0);
					if(radioMsg.getRadio().getUid() != F.user.getUid() && TabRadioActivity.radioType == 0){
						if(Protocol.isSysMessage(radioMsg.getRadio().getUid()))
							showRedPoint();
						bundle.putSerializable("Radio", radioMsg.getRadio());
						bundle.putSerializable("User", radioMsg.getUser());
						message.setData(bundle);
						message.what = INSERT_RADIO;
						mHandler.sendMessage(message);
					}
				}else{
					if(!TabRadioActivity.isRadioActivityTop)
						BaseActivity.getActivity(MainActivity.class).showRadioNew();
					TabRadioActivity.setNum(1, 0);
					if(TabRadioActivity.radioType == 0){
						bundle.putSerializable("Radio", radioMsg.getRadio());
						bundle.putSerializable("User", radioMsg.getUser());
						message.setData(bundle);
						message.what = INSERT_RADIO;
						mHandler.sendMessage(message);
					}
				}
			}
		}
	}
	/**
	 * Flags new content on MainActivity when the radio tab isn't on top, and on TabRadioActivity
	 * when that activity exists and this screen isn't on top.
	 */
	private void showRedPoint() {
		if(!TabRadioActivity.isTabRadioTop)
			BaseActivity.getActivity(MainActivity.class).showRadioNew();
		if(!TabRadioActivity.isRadioActivityTop && BaseActivity.getActivity(TabRadioActivity.class) != null)
			BaseActivity.getActivity(TabRadioActivity.class).showRadioRedPoint();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 107:
				if (data != null){
					if(TabRadioActivity.radioType == 0){
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("Radio", data.getSerializableExtra("Radio"));
						bundle.putSerializable("User", UserDao.getInstance(this).getUser());
						message.setData(bundle);
						message.what = INSERT_RADIO;
						mHandler.sendMessage(message);
					}
				}
				break;
			}
		}
	}

	
	/**
	 * Prepends by copying: [B, C] becomes [A, B, C]. STICK and DECREE entries are also pinned.
	 * System ones replace radio_system; others become radioWrap, replace radio_top, and DECREE
	 * ones start the scroll animation.
	 */
	public void insertRadio(RadioDo radiodo,UserDo user) {
		RadioWrap radioWrap = new RadioWrap();
		radioWrap.setRadio(radiodo);
		radioWrap.setUser(user);
		List<RadioWrap> tempRadioWraps = new ArrayList<RadioWrap>();
		tempRadioWraps.addAll(data);
		data.clear();
		data.add(radioWrap);
		data.addAll(tempRadioWraps);
		if(radioWrap.getRadio().getLevel() == RadioLevelEnum.STICK.level ||
				radioWrap.getRadio().getLevel() == RadioLevelEnum.DECREE.level){
			if(Protocol.isSysMessage(radioWrap.getRadio().getUid())){
				radio_system.removeAllViews();
				radio_system.addView(new RadioView(this,radioWrap));
			} else {
				this.radioWrap =  radioWrap;
				radio_top.removeAllViews();
				layout_scroll.setVisibility(View.GONE);
				radio_top.addView(new RadioView(this,radioWrap));
				if(radioWrap.getRadio().getLevel() == RadioLevelEnum.DECREE.level)
					showScrollAndStartAnimation(radioWrap.getRadio().getCtime());
			}
		}
		adapter.notifyDataSetChanged();
		// Scrolling to the top and trimming happen only when the user is already at the top and
		// isSelectBottom is set; otherwise data keeps growing past 50.
		if(btn_to_bottom.isShown() == false && isSelectBottom){
			list.setSelection(0);
			btn_to_bottom.setVisibility(View.GONE);
			deleteSuperfluous();
		}
	}

	/**
	 * 删除多余的消息
	 */
	public void deleteSuperfluous(){
		// Trims the list from the tail, so only the 50 newest entries stay, because inserts always
		// go to index 0. For example, 53 entries become 50 after the last three are dropped. The
		// cursor moves to the oldest entry left, so a load-more brings the dropped ones back.
		while (data.size() > 50) {
			data.remove(data.size() - 1);
		}
		ctime = data.get(data.size() - 1).getRadio().getCtime();
		adapter.notifyDataSetChanged();
	}
	
	public void setSelectBottom(boolean isSelectBottom) {
		this.isSelectBottom = isSelectBottom;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(TRRadioActivity.this, "再按一次退出！",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
                System.exit(0);
                super.onBackPressed();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_bottom:
			adapter = new RadioAdapter(this, data);
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			btn_to_bottom.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 控制浮动层的隐现
	 * @param visible
	 */
	public void setTopVisible(final boolean visible) {
		// Posted through mHandler, so it may be called from any thread; both pinned areas are
		// shown or hidden together.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				radio_system.setVisibility(visible ? View.VISIBLE : View.GONE);
				radio_top.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void queryList(long ctime, int RequestType) {
		// Picks the list source from radioType: 0 and 1 pass that number as the type, 2 passes the
		// current user's uid, and 3 runs the at-me query with page size 30. Any other value loads
		// no list, but the top-entry fetch below still starts.
		switch (TabRadioActivity.radioType) {
		case 0:
			getList(0, ctime, RequestType);
			break;
		case 1:
			getList(1, ctime, RequestType);
			break;
		case 2:
			getList(F.user.getUid(), ctime, RequestType);
			break;
		case 3:
			ThreadUtil.execute(new GetAtMeRunnable(30, ctime, new GetAtMeHandler(Looper
					.myLooper(), this, RequestType)));
			break;
		default:
			break;
		}
		// Every query, pull or load-more, also refetches the pinned entries, and their result is
		// meant for loadTop.
		HandlerManager.getGetTopRadioHandler().setData(this);
		RunnableManager.getGetTopRadioRunnable().setData(3, HandlerManager.getGetTopRadioHandler());
		ThreadUtil.execute(RunnableManager.getGetTopRadioRunnable());
	}

	public void refreshComplete(int RequestType) {
		// Type 2 completes the pull header and type 3 completes the load-more footer; any other
		// type changes nothing.
		if (RequestType == 2)
			list.setRefreshSuccess("加载成功");
		else if (RequestType == 3)
			list.setLoadMoreSuccess();
	}

	public void refreshFail(int RequestType) {
		// Same mapping as refreshComplete: type 2 marks the pull as failed, and type 3 only stops
		// the footer.
		if (RequestType == 2)
			list.setRefreshFail("加载失败");
		else if (RequestType == 3)
			list.stopLoadMore();
	}

	public void getList(int type, long ctime, int RequestType) {
		// The handler gets this activity and the request type before the runnable from
		// RunnableManager is set up with type, cursor, page size 30 and that handler, then run.
		HandlerManager.getRadioRefreshHandler().setData(this,RequestType);
		RunnableManager.getRadioListRunnable().setData(type, ctime, 30,HandlerManager.getRadioRefreshHandler());
		ThreadUtil.execute(RunnableManager.getRadioListRunnable());
	}

	public void showRedbagDialog(ChatRedDo txt, UserDo user,boolean showRobBtn) {
		// The user is kept in tempUser for the click listener, which reads the sex field. A null
		// txt shows the expired state with every button hidden. With txt and showRobBtn, only the
		// grab button shows; otherwise only the details button shows. txt is stored as both
		// buttons' tag, so the listener can read it.
		tempUser = user;
		View rootView = LayoutInflater.from(mBaseContext).inflate(R.layout.view_redbag_dialog,null);
		text_1= (TextView) rootView.findViewById(R.id.text_1);
		redbag_message = (TextView) rootView.findViewById(R.id.redbag_message);
		btn_get_redbag = (TextView) rootView.findViewById(R.id.btn_get_redbag);
		btn_go_redbag_details = (TextView) rootView.findViewById(R.id.btn_go_redbag_details);
		if (!StringUtil.isBlank(user.getFace())) {
			ImageUtil.setImageFast(user.getFace(),
					(CircularImage) rootView.findViewById(R.id.redbag_userhead),
					user.getSex() == 1 ? R.drawable.icon_head_boy
							: R.drawable.icon_head_girl);
		} else {
			((CircularImage) rootView.findViewById(R.id.redbag_userhead))
					.setImageResource(R.drawable.icon_system);
		}
		if (txt != null) {
			if (showRobBtn) {
				btn_get_redbag.setVisibility(View.VISIBLE);
				text_1.setVisibility(View.VISIBLE);
				btn_go_redbag_details.setVisibility(View.GONE);
				redbag_message.setText(txt.getContent());
			} else {
				btn_go_redbag_details.setVisibility(View.VISIBLE);
				btn_get_redbag.setVisibility(View.GONE);
				text_1.setVisibility(View.GONE);
				redbag_message.setText("手慢了，红包派完了");
			}
		} else {
			btn_get_redbag.setVisibility(View.GONE);
			text_1.setVisibility(View.GONE);
			btn_go_redbag_details.setVisibility(View.GONE);
			redbag_message.setText("手慢了，红包过期了");
		}
		((TextView) rootView.findViewById(R.id.redbag_usernick)).setText(user.getNick());
		btn_get_redbag.setTag(txt);
		btn_get_redbag.setOnClickListener(dialogClickListener);
		btn_go_redbag_details.setTag(txt);
		btn_go_redbag_details.setOnClickListener(dialogClickListener);
		rootView.findViewById(R.id.dialog_close).setOnClickListener(dialogClickListener);

		// Built on the parent activity and not cancelable by back or outside touch, so it closes
		// only through the close button, the details button or dismissRedbagDialog.
		redbag_Dialog = new Dialog(getParent(), R.style.dialog);
		redbag_Dialog.setCancelable(false);
		redbag_Dialog.setCanceledOnTouchOutside(false);
		redbag_Dialog.setContentView(rootView);
		redbag_Dialog.show();
		// 调整dialog背景大小
		WindowManager.LayoutParams params = redbag_Dialog.getWindow().getAttributes();
		// Size is set in dp through ScreenUtil: 294 × 411 dp becomes 882 × 1233 px on a density-3
		// screen.
		params.width = ScreenUtil.dip2px(mBaseContext, 294);
		params.height = ScreenUtil.dip2px(mBaseContext, 411);
		redbag_Dialog.getWindow().setAttributes(params);
	}
	
	public void dismissRedbagDialog(){
		// Clearing isContinue and removing queued rotations ends the spin loop; the grab button is
		// enabled again for the next dialog.
		isContinue = false;
		mHandler.removeCallbacks(rotateRunnable);
		btn_get_redbag.setEnabled(true);
		if(redbag_Dialog != null && redbag_Dialog.isShowing()){
			redbag_Dialog.dismiss();
		}
	}
	public void stopRotateAnimation(){
		// Ends the spin like dismissRedbagDialog but keeps the dialog open in its "all taken"
		// state with the details button.
		isContinue = false;
		mHandler.removeCallbacks(rotateRunnable);
		btn_get_redbag.setVisibility(View.GONE);
		btn_go_redbag_details.setVisibility(View.VISIBLE);
		text_1.setVisibility(View.GONE);
		redbag_message.setText("手慢了，红包派完了");
	}
	/**旋转动画**/
	private RotateAnimation rotateAnim;
	/**抢红包Dialog**/
	public Dialog redbag_Dialog;
	private TextView redbag_message,btn_get_redbag,btn_go_redbag_details,text_1;
	/**
	 * Loop flag for the grab spin: onAnimationEnd reposts rotateRunnable only while this is true.
	 */
	public boolean isContinue = true;
	private UserDo tempUser = null;
	/**
	 * Last unpaid-offer data read by showPropUnenoughDialog; it keeps its old value when the
	 * stored JSON has none.
	 */
	private UnPayDo unPayDo;
	View.OnClickListener dialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The close button has no tag, so txt is null in that branch and is not read there.
			ChatRedDo txt = (ChatRedDo) v.getTag();
			switch (v.getId()) {
			case R.id.dialog_close:
				dismissRedbagDialog();
				break;
			case R.id.btn_get_redbag:
				isContinue = true;
				//设置中心点
				float cX = btn_get_redbag.getWidth() / 2.0f;
				float cY = btn_get_redbag.getHeight() / 2.0f;
				rotateAnim = new RotateAnimation(cX,cY,true);
				rotateAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The rotation restarts itself through rotateRunnable while isContinue is true.
						// dismissRedbagDialog and stopRotateAnimation set it to false, which ends
						// the loop.
						if(isContinue){
							mHandler.post(rotateRunnable);
						}else{
							btn_get_redbag.setEnabled(true);
							isContinue = false;
						}
					}
				});
				mHandler.post(rotateRunnable);
				btn_get_redbag.setEnabled(false);
				// The grab request carries the envelope id, and its handler gets the id, the
				// sender's sex, this looper and this activity.
				ThreadUtil.execute(new RobRedbagRunnable(0, txt.getRid(),
						new RobRadioRedbagHandler(txt.getRid(), true, tempUser.getSex(), Looper.myLooper(),
								TRRadioActivity.this)));
				break;
			case R.id.btn_go_redbag_details:
				// Opens the details screen with the id, the sender's sex and both flags set, then
				// closes the dialog if it is open.
				Intent go_Intent = new Intent(mBaseContext, RedbagDetailsActivity.class);
				go_Intent.putExtra("Rid", txt.getRid());
				go_Intent.putExtra("Receive", true);
				go_Intent.putExtra("Sex", tempUser.getSex());
				go_Intent.putExtra("TimeOver", true);
				startActivity(go_Intent);//打开详情页面
				if(redbag_Dialog.isShowing()){
					redbag_Dialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	Runnable rotateRunnable = new Runnable() {

		@Override
		public void run() {
			// With fill-after off, the button returns to its resting pose after each turn before
			// the next one starts.
			rotateAnim.setFillAfter(false);
			btn_get_redbag.startAnimation(rotateAnim);
		}
	};
	/**
	 * 修改用户的显示身份
	 */
	public void setData(final int uid,final int type){
		// Flag updates clear four VIP bits and then set one: type 4 angel, 5 dung, 8 cover, 9
		// clearNene's counterpart setNene. Any other type leaves all four cleared. Example: type 5
		// leaves only the dung bit among them.
		setSelectBottom(true);
		if(radioWrap != null){
			long vip = radioWrap.getUser().getVip();
			if(radioWrap.getRadio().getUid() == uid){
				vip = VipUtil.clearNene(VipUtil.clearAngelUser(VipUtil.clearDungUser(VipUtil.clearCover(vip))));
				switch (type) {
				case 4:
					vip = VipUtil.setAngelUser(vip);
					break;
				case 5:
					vip = VipUtil.setDungUser(vip);
					break;
				case 8:
					vip = VipUtil.setCover(vip);
					break;
				case 9:
					vip = VipUtil.setNene(vip);
					break;
				default:
					break;
				}
				radioWrap.getUser().setVip(vip);
			}
		}
		// The same rewrite is applied to every entry in data from that uid, not only the first.
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).getRadio().getUid() == uid){
				long vip = VipUtil.clearCover(VipUtil.clearNene(VipUtil.clearAngelUser(VipUtil.clearDungUser(data.get(i).getUser().getVip()))));
				switch (type) {
				case 4:
					vip = VipUtil.setAngelUser(vip);
					break;
				case 5:
					vip = VipUtil.setDungUser(vip);
					break;
				case 8:
					vip = VipUtil.setCover(vip);
					break;
				case 9:
					vip = VipUtil.setNene(vip);
					break;
				default:
					break;
				}
				data.get(i).getUser().setVip(vip);
			}
		}
		// The redraw waits 950 ms on mHandler, then rebuilds radio_top when the pinned entry
		// belongs to that uid and refreshes the list.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(radioWrap != null && radioWrap.getRadio().getUid() == uid){
					radio_top.removeAllViews();
					layout_scroll.setVisibility(View.GONE);
					radio_top.addView(new RadioView(TRRadioActivity.this,radioWrap));
				}
				adapter.notifyDataSetChanged();
			}
		},950L);
	}
	
	boolean isBack = false;
	public void showPropUnenoughDialog() {
		// The stored price JSON under NewPrice decides the text: with an unpaid offer, the message
		// includes its content and the negative button reads "取消"; otherwise default texts are
		// used.
		SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NewPrice, ""), SellWrap.class);
		if (sellWrap != null && sellWrap.getUnPay() != null) {
			unPayDo = sellWrap.getUnPay();
		}
		new UnEnoughMoneyDialog(getParent())
		.builder()
		.setMsgCenter()
		.setMsg(unPayDo == null ? "余额不足了，充点小钱玩玩吧！" : "余额不足，"+unPayDo.getContent(), unPayDo != null)
		.setPositiveButton("我要充值",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(mBaseContext, "进入充值界面", "广播扔道具", null);
				Intent go_Intent = new Intent(mBaseContext, RechargeActivity.class);
				// The recharge screen is opened for result with request code 104 after the event
				// is logged to TCAgent.
				startActivityForResult(go_Intent,104);
			}
		})
		.setNegativeButton(unPayDo == null ? "下次再说" : "取消",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		}).show();
	}
	/**
	 * 当有超级广播时，控制浮动层左右移动的动画
	 */
	public void showScrollAndStartAnimation(long ctime){
		// Runs only for a ctime newer than the stored Super_Radio_Index, which defaults to 0.
		// Storing the ctime keeps the same decree from animating twice, across restarts too.
		if(ctime > PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.Super_Radio_Index, 0)){
			PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.Super_Radio_Index, ctime);
			layout_scroll.setVisibility(View.VISIBLE);
			// Slides the layer from x = -100 to the screen width in 1000 ms at constant speed,
			// once, and hides it when done.
			TranslateAnimation translateAnimationX = new TranslateAnimation(
					-100, mScreenWidth, 0, 0);
			translateAnimationX.setInterpolator(new LinearInterpolator());
			translateAnimationX.setRepeatCount(0);// 重复
			translateAnimationX.setFillAfter(true);
			translateAnimationX.setDuration(1000);
			translateAnimationX.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					layout_scroll.setVisibility(View.GONE);
				}
			});
			layout_scroll.setAnimation(translateAnimationX);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// receiveMessage and showRedPoint read this flag to decide whether to mark new content
		// elsewhere.
		TabRadioActivity.isRadioActivityTop = false;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		TabRadioActivity.isRadioActivityTop = true;
	}
}
