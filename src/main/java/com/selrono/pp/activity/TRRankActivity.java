/*
 * Shows a four-page leaderboard screen in which each page holds a pull-to-refresh list of users,
 * in the order morra, goddess, rich and new. Pulling a list, paging to an empty list, or picking a
 * period from the ripple menu calls queryData, which runs a background runnable for the current
 * page with a handler tied to this activity. initData then merges the returned users into that
 * page's list, and refreshComplete and refreshFail end the list gestures. viewPageIndex and the
 * per-page period and page counters are shared by all of these paths, so a query always goes to
 * the page that is selected at that moment.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.activity.listener.RippleClickListener;
import com.selrono.pp.activity.widget.ViewPaperAdapter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleFooter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleHeader;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.activity.widget.ripple.MainRankMenuView;
import com.selrono.pp.activity.widget.ripple.RippleLayout;
import com.selrono.pp.adapter.RankAdapter;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.handler.MeiliRankRefreshHandler;
import com.selrono.pp.handler.MorraRankRefreshHandler;
import com.selrono.pp.handler.NewsRankRefreshHandler;
import com.selrono.pp.handler.WealthRankRefreshHandler;
import com.selrono.pp.runnable.MeiliRankRunnable;
import com.selrono.pp.runnable.MorraRankRunnable;
import com.selrono.pp.runnable.NewsRankRunnable;
import com.selrono.pp.runnable.WealthRankRunnable;
import com.selrono.pp.util.ThreadUtil;
import com.selrono.pp.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts the four leaderboard pages and handles the tab-label clicks itself through
 * onClick.
 */
public class TRRankActivity extends BaseActivity implements View.OnClickListener {

	private  MainRankMenuView mainRankMenuView;
	public RippleLayout ripple;
	ZrcListView newList, goddessList, richList,morraList;
	private TextView back;
	private TextView post;
	private TextView title_name;
	private	View view1, view2, view3,view4;
	private TextView text1, text2, text3,text4;
	private ImageButton imagebtn_rank;
	private ChildViewPager rank_view_pager;
	private ViewPaperAdapter viewPaperAdapter;
	private List<View> views = new ArrayList<View>();
	/**
	 * Index of the selected pager page, from 0 to 3; queryData and setValue use it to decide which
	 * list a request or a period change affects.
	 */
	private int viewPageIndex = 0;
	RankAdapter newAdapter, goddessAdapter, richAdapter,morraAdapter;
	/**
	 * Selected period per page, one of TYPE_DAY, TYPE_WEEK or TYPE_WHOLE; the new page has no
	 * period.
	 */
	public int goddessIndex = TYPE_DAY,richIndex = TYPE_DAY,morraIndex = TYPE_DAY;
	/**
	 * Next page number to request for each list; a refresh or a period change resets it to 0, and
	 * each non-empty result increments it.
	 */
	public int newPage = 0, goddessPage = 0 , richPage = 0, morraPage = 0;
	/**
	 * Backing lists that the four adapters display; the item-click listeners index into them by
	 * row position.
	 */
	List<UserWrap>	newData = new ArrayList<UserWrap>(), goddessData = new ArrayList<UserWrap>(),richData = new ArrayList<UserWrap>(),morraData = new ArrayList<UserWrap>();
	private boolean isPage_One = true;

	public static final int TYPE_DAY = 1;
	public static final int TYPE_WEEK = 2;
	public static final int TYPE_WHOLE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_rank);
		initView();
	}

	private void initView() {
		post = (TextView) findViewById(R.id.post);
		post.setVisibility(View.VISIBLE);
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent go_Intent = new Intent(mBaseContext, WebViewActivity.class);
				go_Intent.putExtra("url", Uri.parse("http://app.example/rank_help.html"));
				go_Intent.putExtra("title", "排行榜帮助");
				mBaseContext.startActivity(go_Intent);
			}
		});

		back = (TextView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("英雄榜");

		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);

		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);

		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);




		// The menu stays disabled until the ripple animation finishes and the finish listener
		// enables it.
		mainRankMenuView = (MainRankMenuView) findViewById(R.id.main_rank_menu);
		mainRankMenuView.setEnabled(false);
		ripple = (RippleLayout) findViewById(R.id.ripple);
		imagebtn_rank = (ImageButton) findViewById(R.id.imagebtn_rank);

		ripple.setRippleFinishListener(new RippleLayout.RippleFinishListener() {
			@Override
			public void rippleFinish(int id) {
				// Only the ripple with this id opens the menu: it is shown, enabled and brought to
				// the front, and the ripple itself is hidden.
				if (id == R.id.ripple) {
					mainRankMenuView.setVisibility(View.VISIBLE);
					mainRankMenuView.setEnabled(true);
					mainRankMenuView.setFocusable(true);
					mainRankMenuView.rl_closeVisiableAnimation();
					mainRankMenuView.animation(mBaseContext);
					mainRankMenuView.bringToFront();
					ripple.setVisibility(View.GONE);
				}
			}
		});

		mainRankMenuView.setOnRippleClickListener(new RippleClickListener() {
			@Override
			public void rippleClick(int viewId) {
				// Each period choice stores the period for the current page, resets its page
				// counter, swaps the button icon, and then refreshes the page with request type 2.
				if(viewId== R.id.rl_day){
					setValue(viewPageIndex,TYPE_DAY);
					imagebtn_rank.setBackgroundResource(R.drawable.rank_day_selector);
					queryData(viewPageIndex, 2);

				}else if(viewId== R.id.rl_week){
					setValue(viewPageIndex,TYPE_WEEK);
					imagebtn_rank.setBackgroundResource(R.drawable.rank_week_selector);
					queryData(viewPageIndex, 2);
				}else if(viewId== R.id.rl_total){
					setValue(viewPageIndex,TYPE_WHOLE);
					imagebtn_rank.setBackgroundResource(R.drawable.rank_total_selector);
					queryData(viewPageIndex, 2);
				}
			}
		});

		rank_view_pager = (ChildViewPager) findViewById(R.id.rank_view_pager);

		LayoutInflater inflater = LayoutInflater.from(this);

		View newView = inflater.inflate(R.layout.pp_rank_item, null);
		newList = (ZrcListView)newView.findViewById(R.id.list_rank);
		newList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				UserWrap u = newData.get(position);
				go_Intent(u);
			}
		});
		newAdapter = new RankAdapter(this,newData,0,0);
		newList.setAdapter(newAdapter);
		// A pull-down resets this list's page to 0 before the refresh, so initData clears the old
		// rows and counts up from page 0 again.
		newList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				newPage = 0;
				queryData(viewPageIndex,2);
			}
		});
		// Load-more uses request type 3, so initData appends to the existing rows instead of
		// clearing them.
		newList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				queryData(viewPageIndex,3);
			}
		});
		// 设置头部和底部
		SimpleHeader header_new = new SimpleHeader(this);
		header_new.setTextColor(0xff919191);
		header_new.setCircleColor(0xff4282e5);
		newList.setHeadable(header_new);
		SimpleFooter footer_new = new SimpleFooter(this);
		footer_new.setCircleColor(0xff4282e5);
		newList.setFootable(footer_new);
		// Only the new and goddess lists enable load-more here; the rich and morra lists are never
		// given it in this file.
		newList.startLoadMore();


		View goddessView = inflater.inflate(R.layout.pp_rank_item, null);
		goddessList = (ZrcListView)goddessView.findViewById(R.id.list_rank);
		goddessList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				UserWrap userWrap = goddessData.get(position);
				go_Intent(userWrap);
			}
		});
		// The goddess adapter starts on the day period, which matches the initial goddessIndex.
		goddessAdapter = new RankAdapter(this,goddessData,TYPE_DAY,goddessIndex);
		goddessAdapter.setRank(TYPE_DAY);
		goddessList.setAdapter(goddessAdapter);
		goddessList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				goddessPage = 0;
				queryData(viewPageIndex,2);
			}
		});

		goddessList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				queryData(viewPageIndex,3);
			}
		});
		// 设置头部和底部
		SimpleHeader header_goddess = new SimpleHeader(this);
		header_goddess.setTextColor(0xff919191);
		header_goddess.setCircleColor(0xff4282e5);
		goddessList.setHeadable(header_goddess);

		SimpleFooter footer_goddess = new SimpleFooter(this);
		footer_goddess.setCircleColor(0xff4282e5);
		goddessList.setFootable(footer_goddess);
		goddessList.startLoadMore();

		View richView = inflater.inflate(R.layout.pp_rank_item, null);
		richList = (ZrcListView)richView.findViewById(R.id.list_rank);
		richList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				UserWrap userWrap = richData.get(position);
				go_Intent(userWrap);
			}
		});
		richAdapter = new RankAdapter(this,richData,TYPE_WEEK,richIndex);
		richAdapter.setRank(TYPE_DAY);
		richList.setAdapter(richAdapter);
		richList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				richPage = 0;
				queryData(viewPageIndex, 2);
			}
		});

		richList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				queryData(viewPageIndex,3);
			}
		});
		// 设置头部和底部
		SimpleHeader header_rich = new SimpleHeader(this);
		header_rich.setTextColor(0xff919191);
		header_rich.setCircleColor(0xff4282e5);
		richList.setHeadable(header_rich);

		SimpleFooter footer_rich = new SimpleFooter(this);
		footer_rich.setCircleColor(0xff4282e5);
		richList.setFootable(footer_rich);

		View morraView = inflater.inflate(R.layout.pp_rank_item, null);
		morraList = (ZrcListView)morraView.findViewById(R.id.list_rank);
		morraList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				UserWrap userWrap = morraData.get(position);
				go_Intent(userWrap);
			}
		});
		// The morra adapter is built on the shared morraData list, so notifyDataSetChanged after
		// initData changes it is enough to redraw it.
		morraAdapter = new RankAdapter(this,morraData,3,morraIndex);
		morraAdapter.setRank(TYPE_DAY);
		morraList.setAdapter(morraAdapter);
		morraList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				morraPage = 0;
				queryData(viewPageIndex, 2);
			}
		});

		morraList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				queryData(viewPageIndex,3);
			}
		});
		// 设置头部和底部
		SimpleHeader header_morra = new SimpleHeader(this);
		header_morra.setTextColor(0xff919191);
		header_morra.setCircleColor(0xff4282e5);
		morraList.setHeadable(header_morra);

		SimpleFooter footer_morra = new SimpleFooter(this);
		footer_morra.setCircleColor(0xff4282e5);
		morraList.setFootable(footer_morra);


		// The order in which views are added sets the page index each list has, and queryData and
		// initData both depend on that mapping: 0 morra, 1 goddess, 2 rich, 3 new.
		views.add(morraView);
		views.add(goddessView);
		views.add(richView);
		views.add(newView);
		viewPaperAdapter = new ViewPaperAdapter(views);
		rank_view_pager.setAdapter(viewPaperAdapter);
		// Records the press point and, while a finger drags leftward on page 1, asks the parents
		// not to intercept the gesture. It returns false so the pager still processes the event
		// normally.
		rank_view_pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				curP.x = event.getX();
				curP.y = event.getY();

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downP.x = event.getX();
						downP.y = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						// A move counts as leftward when its x is below the x of the press; on any
						// other page or direction, interception is allowed again.
						if (rank_view_pager.getCurrentItem() == 1 && downP.x > event.getX()) {
							rank_view_pager.requestDisallowInterceptTouchEvent(true);
						} else {
							rank_view_pager.requestDisallowInterceptTouchEvent(false);
						}
						break;
				}
				return false;
			}
		});

		rank_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Stores the new index before any query, because queryData and the pull listeners
				// read viewPageIndex.
				viewPageIndex = position;
				if (viewPageIndex == 0 ) {
					isPage_One = true;
				} else {
					isPage_One = false;
				}

				// Sets up the period button per page: page 0 shows the button without the ripple,
				// pages 1 and 2 show both and pick the icon from their stored period, and page 3
				// hides both. Each page loads only when its list is still empty.
				switch (viewPageIndex) {
					case 0:
						setTabColor(0);
						imagebtn_rank.setVisibility(View.VISIBLE);
						ripple.setVisibility(View.GONE);
						imagebtn_rank.setBackgroundResource(R.drawable.rank_day_selector);

						if(morraData.size()==0) {
							queryData(viewPageIndex, 2);
						}
						break;
					case 1:
						setTabColor(1);
						imagebtn_rank.setVisibility(View.VISIBLE);
						ripple.setVisibility(View.VISIBLE);
						if(goddessIndex==TYPE_DAY) {
							imagebtn_rank.setBackgroundResource(R.drawable.rank_day_selector);
						}else if(goddessIndex==TYPE_WEEK){
							imagebtn_rank.setBackgroundResource(R.drawable.rank_week_selector);
						}else if(goddessIndex==TYPE_WHOLE){
							imagebtn_rank.setBackgroundResource(R.drawable.rank_total_selector);
						}
						if(goddessData.size()==0) {
							queryData(viewPageIndex, 2);
						}
						break;
					case 2:
						setTabColor(2);
						imagebtn_rank.setVisibility(View.VISIBLE);
						ripple.setVisibility(View.VISIBLE);
						if(richIndex==TYPE_DAY) {
							imagebtn_rank.setBackgroundResource(R.drawable.rank_day_selector);
						}else if(richIndex==TYPE_WEEK){
							imagebtn_rank.setBackgroundResource(R.drawable.rank_week_selector);
						}else if(richIndex==TYPE_WHOLE){
							imagebtn_rank.setBackgroundResource(R.drawable.rank_total_selector);
						}
						if(richData.size()==0) {
							queryData(viewPageIndex,2);
						}
						break;
					case 3:
						setTabColor(3);
						imagebtn_rank.setVisibility(View.GONE);
						ripple.setVisibility(View.GONE);
						if(newData.size()==0) {
							queryData(viewPageIndex, 2);
						}
						break;
				}



			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// viewPageIndex is still 0 at this point, so the branch below hides the button and ripple
		// and refreshes the morra list to fill the first page.
		rank_view_pager.setCurrentItem(viewPageIndex);


		if(viewPageIndex ==0 || viewPageIndex ==3){
			imagebtn_rank.setVisibility(View.GONE);
			ripple.setVisibility(View.GONE);
			queryData(viewPageIndex, 2);
		}else{
			imagebtn_rank.setVisibility(View.VISIBLE);
			ripple.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the signed-in user's own page when the tapped row is that user, found by comparing
	 * user ids. Any other user opens the other-user page with a source code of 107 and the
	 * UserWrap itself as extras.
	 */
	public void go_Intent(UserWrap u){
		if(F.user.getUid()== u.getUser().getUid()){
			Intent go_Intent = new Intent(mBaseContext, MyDynamicActivity.class);
			startActivity(go_Intent);
		}else{
			Intent go_Intent = new Intent(mBaseContext, OthersDynamicActivity.class);
			go_Intent.putExtra("From", 107);
			go_Intent.putExtra("UserWrap", u);
			startActivity(go_Intent);
		}

	}



	// requestTypt: 2 = refresh, 3 = load more
	private void queryData(int viewPagerIndex, int requestTypt) {
		switch (viewPagerIndex) {
			case 3:
				ThreadUtil.execute(new NewsRankRunnable(newPage, 20 , new NewsRankRefreshHandler(requestTypt,viewPagerIndex, Looper.myLooper(),this)));
				break;
			case 1:
				ThreadUtil.execute(new MeiliRankRunnable(goddessIndex,goddessPage,20,new MeiliRankRefreshHandler(requestTypt, viewPagerIndex, Looper.myLooper(),this)));
				break;
			case 2:
				ThreadUtil.execute(new WealthRankRunnable(richIndex, new WealthRankRefreshHandler(viewPagerIndex, Looper.myLooper(),this)));
				break;
			case 0:
				ThreadUtil.execute(new MorraRankRunnable(morraIndex, new MorraRankRefreshHandler(requestTypt, viewPagerIndex, Looper.myLooper(),this)));
				break;
		}
	}


	/**
	 * Takes a result list with the same request type and page index that queryData hands to the
	 * handlers. The pull gesture is ended first, even for a null or empty list, and in that case
	 * the data and page counter stay unchanged.
	 */
	public void initData(List<UserWrap> rlist,int requestTypt, int pagerIndex) {
		refreshComplete(requestTypt);
		if (rlist != null && rlist.size()!=0) {
			// A refresh (type 2) replaces the page's rows, so its list is cleared before the new
			// ones are appended.
			if (requestTypt == 2) {
				switch (pagerIndex) {
					case 3:
						newData.clear();
						break;
					case 1:
						goddessData.clear();
						break;
					case 2:
						richData.clear();
						break;
					case 0:
						morraData.clear();
						break;
				}
			}

			switch (pagerIndex) {
				case 3:
					newData.addAll(rlist);
					newAdapter.notifyDataSetChanged();
					// With 20 rows per request, the fifth non-empty result brings the list to 100
					// and load-more stops. Below that, load-more is re-armed for the next scroll.
					newPage++;
					if(newData.size()>=100){
						newList.stopLoadMore();
					}else{
						newList.startLoadMore();
					}
					break;
				case 1:
					goddessData.addAll(rlist);
					goddessAdapter.notifyDataSetChanged();
					goddessPage++;
					if(goddessData.size()>=100){
						goddessList.stopLoadMore();
					}else{
						goddessList.startLoadMore();
					}
					break;
				case 2:
					richData.addAll(rlist);
					richAdapter.notifyDataSetChanged();
					richPage++;
					break;
				case 0:
					morraData.addAll(rlist);
					morraAdapter.notifyDataSetChanged();
					morraPage++;
					break;
			}
		}
	}

	/**
	 * Ends the pending gesture on all four lists, not only the one that requested, so a list that
	 * was not pulled is also told it succeeded.
	 */
	public void refreshComplete(int requestTypt) {
		if(requestTypt == 2){
			newList.setRefreshSuccess("加载成功");
			goddessList.setRefreshSuccess("加载成功");
			richList.setRefreshSuccess("加载成功");
			morraList.setRefreshSuccess("加载成功");
		}else if(requestTypt == 3){
			newList.setLoadMoreSuccess();
			goddessList.setLoadMoreSuccess();
			richList.setLoadMoreSuccess();
			morraList.setLoadMoreSuccess();
		}
	}

	/**
	 * On a failed refresh each list shows the failure text; on a failed load-more each list has
	 * load-more turned off, and it comes back only when a later result under 100 rows re-arms it.
	 */
	public void refreshFail(int requestTypt) {
		if(requestTypt == 2){
			newList.setRefreshFail("加载失败");
			goddessList.setRefreshFail("加载失败");
			richList.setRefreshFail("加载失败");
			morraList.setRefreshFail("加载失败");
		}else if(requestTypt == 3){
			newList.stopLoadMore();
			goddessList.stopLoadMore();
			richList.stopLoadMore();
			morraList.stopLoadMore();
		}
	}



	/**
	 * Applies a period choice to one page: it stores the type, resets that page's counter to 0 and
	 * passes the type to its adapter. For page 3 only the counter is reset, because that page has
	 * no period.
	 */
	private void setValue(int viewPagerIndex,int type) {
		switch (viewPagerIndex) {
			case 0:
				morraIndex=type;
				morraPage =0;
				morraAdapter.setRank(type);
				break;
			case 1:
				goddessIndex=type;
				goddessPage =0;
				goddessAdapter.setRank(type);
				break;
			case 2:
				richIndex = type;
				richPage = 0;
				richAdapter.setRank(type);
				break;
			case 3:
				newPage = 0;
				break;
		}
	}


	/**
	 * Highlights the selected tab label with the title colour at size 16 and draws the other three
	 * labels in the muted colour at size 14.
	 */
	private void setTabColor(int pageIndex) {

		text1.setTextColor(pageIndex == 0 ? getResources().getColor(R.color.title) : getResources().getColor(R.color.c_cc));
		text2.setTextColor(pageIndex == 1 ? getResources().getColor(R.color.title) : getResources().getColor(R.color.c_cc));
		text3.setTextColor(pageIndex == 2 ? getResources().getColor(R.color.title) : getResources().getColor(R.color.c_cc));
		text4.setTextColor(pageIndex == 3 ? getResources().getColor(R.color.title) : getResources().getColor(R.color.c_cc));

		text1.setTextSize(pageIndex==0?16:14);
		text2.setTextSize(pageIndex==1?16:14);
		text3.setTextSize(pageIndex==2?16:14);
		text4.setTextSize(pageIndex==3?16:14);


	}

	/**
	 * Created when the activity is constructed, so it is bound to the looper of the thread that
	 * builds the activity.
	 */
	Handler mHandler = new Handler();

	/**
	 * Posts the page change instead of calling it directly, so it runs on the handler's looper
	 * after the work already queued there.
	 */
	public void setTabIndex(final int index) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				rank_view_pager.setCurrentItem(index);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The four labels map to pages 0 to 3; the page change listener then does the styling and
		// loading.
		switch (v.getId()) {
			case R.id.text1:
				rank_view_pager.setCurrentItem(0);
				break;
			case R.id.text2:
				rank_view_pager.setCurrentItem(1);
				break;
			case R.id.text3:
				rank_view_pager.setCurrentItem(2);
				break;
			case R.id.text4:
				rank_view_pager.setCurrentItem(3);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void receiveMessage(Object msg) {

	}

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime ;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms of the hint ends the process. Otherwise the hint
			// is shown and the time is recorded. The back key is consumed in both cases.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
				super.onBackPressed();
			}
			return true;
		}


		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Press and current points written by the pager's touch listener; only downP is read back, to
	 * find the drag direction.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();
}
