/*
 * Shows a paged list of nearby users of the opposite sex in a one-page ViewPager, with
 * pull-to-refresh, load-more and a ripple menu that switches the sex filter. queryData starts a
 * NearUserListRunnable on ThreadUtil with nearSex, nearPage and a page size of 20, plus a
 * NearUserRefreshHandler bound to the calling thread's looper and given this activity and the
 * request type. Request type 2 replaces the list and type 3 appends to it; initData,
 * refreshComplete and refreshFail take that same type.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.activity.listener.RippleClickListener;
import com.selrono.pp.activity.widget.ViewPaperAdapter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleFooter;
import com.selrono.pp.activity.widget.pullrefreshListView.SimpleHeader;
import com.selrono.pp.activity.widget.pullrefreshListView.ZrcListView;
import com.selrono.pp.activity.widget.ripple.MainSexMenuView;
import com.selrono.pp.activity.widget.ripple.RippleLayout;
import com.selrono.pp.adapter.FindFriendAdapter;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.handler.NearUserRefreshHandler;
import com.selrono.pp.runnable.NearUserListRunnable;
import com.selrono.pp.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class TRNearActivity extends BaseActivity implements View.OnClickListener, ZrcListView.OnItemClickListener{
	private MainSexMenuView mainSexMenuView;
	private ViewPager find_view_pager;
	private List<View> views = new ArrayList<View>();
	private ViewPaperAdapter viewPaperAdapter;

	private long mExitTime;
	private ImageButton imagebtn_sex;
	public RippleLayout ripple;

	/**
	 * Default only; initView overwrites it with the opposite of the signed-in user's sex before
	 * the first query.
	 */
	public int nearSex = 2;
	/**
	 * Zero-based page sent with each query; it advances only after a non-empty page arrives and
	 * resets to 0 on refresh or sex change.
	 */
	public int nearPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_online_list);
		initView();
		// The first load is sent as type 3, so it appends to the empty list and completes the
		// footer rather than the header.
		queryData(3);//查询
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView(){
		mainSexMenuView = (MainSexMenuView) findViewById(R.id.main_sex_menu);
		mainSexMenuView.setEnabled(false);

		ripple = (RippleLayout) findViewById(R.id.ripple);
		imagebtn_sex = (ImageButton) findViewById(R.id.imagebtn_sex);
		// User sex 1 gives nearSex 2, any other value gives 1, and the button image shows the sex
		// being searched.
		nearSex = (F.user.getSex()==1 ? 2 : 1 );
		imagebtn_sex.setBackgroundResource(F.user.getSex()==1 ? R.drawable.sex_female_selector :R.drawable.sex_male_selector);
		// The menu starts disabled and takes no touches until this ripple finishes; then it is
		// shown, enabled and raised, and the ripple is hidden.
		ripple.setRippleFinishListener(new RippleLayout.RippleFinishListener() {
			@Override
			public void rippleFinish(int id) {
				if(id == R.id.ripple ){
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
				// setValue resets the page before the type 2 query, so the list is replaced from
				// page 0 rather than extended.
				if(viewId == R.id.rl_female){
					setValue(2);
					imagebtn_sex.setBackgroundResource(R.drawable.sex_female_selector);
					queryData(2);
				}else if(viewId == R.id.rl_male){
					setValue(1);
					imagebtn_sex.setBackgroundResource(R.drawable.sex_male_selector);
					queryData(2);
				}
			}
		});
		
		find_view_pager =(ViewPager) findViewById(R.id.find_view_pager);
		View nearView = LayoutInflater.from(this).inflate(R.layout.pp_find_item, null);
		nearList = (ZrcListView) nearView.findViewById(R.id.list_find);
		nearList.setOnItemClickListener(this);

		nearAdapter = new FindFriendAdapter(this, nearData, 2);
		nearList.setAdapter(nearAdapter);	
		nearList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				nearPage = 0;
				nearList.startLoadMore();
				queryData(2);
			}
		});
		nearList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				queryData(3);
			}
		});
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff919191);
		header.setCircleColor(0xff428FE5);
		nearList.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff428FE5);
		nearList.setFootable(footer);

		nearList.startLoadMore();
		views.add(nearView);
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
		UserWrap userWrap = nearData.get(position);
		if(F.user.getUid() == userWrap.getUser().getUid()){
			Intent go_Intent = new Intent(mBaseContext,MyDynamicActivity.class);
			startActivity(go_Intent);
		}else{
			Intent go_Intent = new Intent(mBaseContext,OthersDynamicActivity.class);
			go_Intent.putExtra("From", 107);
			go_Intent.putExtra("UserWrap", userWrap);
			startActivity(go_Intent);

		}
	}

	ZrcListView nearList;
	FindFriendAdapter nearAdapter;
	List<UserWrap> nearData = new ArrayList<UserWrap>();

	private void queryData(int requestType){
		ThreadUtil.execute(new NearUserListRunnable(nearSex, nearPage, 20,
				new NearUserRefreshHandler(requestType,Looper.myLooper(),this)));
	}



	/**
	 * The indicator is finished first, so a null or empty result still clears it while leaving the
	 * list and nearPage unchanged. Example: nearPage 1 and a type 3 result of 20 users appends
	 * them and sets nearPage to 2.
	 */
	public void initData(List<UserWrap> rlist, int requestType){
		refreshComplete(requestType);
		if(rlist == null || rlist.size() == 0){
			return;
		}
		if(requestType == 2){
			nearData.clear();
		}
		nearData.addAll(rlist);
		nearAdapter.notifyDataSetChanged();
		nearPage += 1;
	}

	public void refreshComplete(int requestType){
		if(requestType == 2){
			nearList.setRefreshSuccess("加载成功");
		}else if(requestType == 3){
			nearList.setLoadMoreSuccess();
		}
	}

	public void refreshFail(int requestType){
		if(requestType == 2){
			nearList.setRefreshFail("加载失败");
		}else if(requestType == 3){
			nearList.stopLoadMore();
		}
	}

	/**
	 * Setting a new adapter makes the list show from its first row; with no data nothing happens.
	 */
	public void goListTop(){
		if(nearData.size() > 0){
			nearAdapter = new FindFriendAdapter(this, nearData, 2);
			nearList.setAdapter(nearAdapter);
			nearAdapter.notifyDataSetChanged();
		}
	}

	private void setValue(int type){
		this.nearSex = type;
		nearPage = 0;
	}


	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  {  
        if((keyCode == KeyEvent.KEYCODE_BACK))  {  
            if((System.currentTimeMillis()-mExitTime)>2000){  
                Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();                
                mExitTime = System.currentTimeMillis();   
  
            }else {  
            	System.exit(0);//这里退出
            	super.onBackPressed();
            }  
            return true;  
        }  
          
        return super.onKeyDown(keyCode, event);   
          
    }
}
