/*
 * Shows a screen of reward tasks as two lists: one-time newcomer tasks and daily tasks, each row
 * with an icon, a tip, a reward label and optional progress. Reward amounts, currency and tips
 * start from TaskEnum values and fixed strings. onCreate overwrites them from a task-price JSON
 * kept in PropertiesUtil under the NewPrice key. Each onResume posts a user_tasks request through
 * the inner UserTask; on success initData uses the returned TaskWrap to decide which rows appear
 * and rebuilds both adapters. The static reward fields are the state shared between onCreate,
 * which writes them, and initData, which reads them.
 */
package com.selrono.pp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.adapter.MissionAdapter;
import com.selrono.pp.dao.domain.MissionDo;
import com.selrono.pp.dao.domain.OneTaskDo;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.TaskPriceDo;
import com.selrono.pp.dao.domain.TaskWrap;
import com.selrono.pp.dao.domain.UserTaskDo;
import com.selrono.pp.dao.domain.enums.TaskEnum;
import com.selrono.pp.net.BaseTask;
import com.selrono.pp.service.BaseService;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.NumericUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.TaskUtil;
import com.selrono.pp.view.ScrollListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Layout, lists and progress dialog come from SwipeBackActivity and R.layout.pp_mission. The class
 * is its own click listener, but only the back view is registered with it.
 */
public class MissionActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Daily reward amounts, defaulting to each TaskEnum constant's silver value. They are static,
     * so values written by onCreate carry over to later instances of this screen in the same
     * process, until another stored price replaces them.
     */
    private static long DAY_MESSAGE = TaskEnum.MESSAGE.silver;
    private static long DAY_TALK = TaskEnum.TALK.silver;
    private static long DAY_GIFT = TaskEnum.GIFT.silver;
    private static long DAY_MORRA = TaskEnum.MORRA.silver;
    private static long DAY_DICE = TaskEnum.DICE.silver;
    private static long DAY_QQ_SHARE = TaskEnum.QQ_SHARE.silver;
    private static long DAY_WX_SHARE = TaskEnum.WX_SHARE.silver;
    
    /**
     * Currency flag for each daily reward: 0 makes initData label the amount "银币" and any other
     * value "金币". onCreate sets 1 only when the stored price has a gold amount.
     */
    private static int DAY_MESSAGE_TYPE = 0;
    private static int DAY_TALK_TYPE = 0;
    private static int DAY_GIFT_TYPE = 0;
    private static int DAY_MORRA_TYPE = 0;
    private static int DAY_DICE_TYPE = 0;
    private static int DAY_QQ_SHARE_TYPE = 0;
    private static int DAY_WX_SHARE_TYPE = 0;
    
    /**
     * Default daily row titles. A stored price list replaces them with the tip from the server
     * entry.
     */
    private static String DAY_MESSAGE_TIP = "今日发布动态";
    private static String DAY_TALK_TIP = "今日与3个人私聊";
    private static String DAY_GIFT_TIP = "今日送3个人礼物";
    private static String DAY_MORRA_TIP = "发起猜拳";
    private static String DAY_DICE_TIP = "下注骰子";
    private static String DAY_QQ_SHARE_TIP = "今日QQ分享";
    private static String DAY_WX_SHARE_TIP = "今日微信分享";
    
    /**
     * Daily remarks passed to MissionAdapter as the fifth MissionDo argument. Newcomer rows always
     * pass "" there, so there are no ONCE_*_RM fields.
     */
    private static String DAY_MESSAGE_RM = TaskEnum.MESSAGE.remark;
    private static String DAY_TALK_RM = TaskEnum.TALK.remark;
    private static String DAY_GIFT_RM = TaskEnum.GIFT.remark;
    private static String DAY_MORRA_RM = TaskEnum.MORRA.remark;
    private static String DAY_DICE_RM = TaskEnum.DICE.remark;
    private static String DAY_QQ_SHARE_RM = TaskEnum.QQ_SHARE.remark;
    private static String DAY_WX_SHARE_RM = TaskEnum.WX_SHARE.remark;

    /**
     * One-time (newcomer) reward amounts, defaulting to the silver value of the matching N_
     * TaskEnum constant and overridden in onCreate the same way as the daily ones.
     */
    private static long ONCE_MORRA = TaskEnum.N_MORRA.silver;
    private static long ONCE_DICE = TaskEnum.N_DICE.silver;
    private static long ONCE_PROP = TaskEnum.N_PROP.silver;
    private static long ONCE_MESSAGE = TaskEnum.N_MESSAGE.silver;
    private static long ONCE_TALK = TaskEnum.N_TALK.silver;
    private static long ONCE_GIFT = TaskEnum.N_GIFT.silver;
    private static long ONCE_RADIO = TaskEnum.N_RADIO.silver;
    private static long ONCE_TOP = TaskEnum.N_TOP.silver;
    private static long ONCE_COIN = TaskEnum.N_COIN.silver;
    private static long ONCE_FOLLOW = TaskEnum.N_FOLLOW.silver;
    private static long ONCE_PHOTO = TaskEnum.N_PHOTO.silver;
    private static long ONCE_VOICE = TaskEnum.N_VOICE.silver;
    private static long ONCE_SFZ = TaskEnum.N_SFZ.silver;
    
    /**
     * Currency flags for the one-time rewards, using the same 0 = "银币", otherwise "金币" rule as the
     * daily flags.
     */
    private static int ONCE_MORRA_TYPE = 0;
    private static int ONCE_DICE_TYPE = 0;
    private static int ONCE_PROP_TYPE = 0;
    private static int ONCE_MESSAGE_TYPE = 0;
    private static int ONCE_TALK_TYPE = 0;
    private static int ONCE_GIFT_TYPE = 0;
    private static int ONCE_RADIO_TYPE = 0;
    private static int ONCE_TOP_TYPE = 0;
    private static int ONCE_COIN_TYPE = 0;
    private static int ONCE_FOLLOW_TYPE = 0;
    private static int ONCE_PHOTO_TYPE = 0;
    private static int ONCE_VOICE_TYPE = 0;
    private static int ONCE_SFZ_TYPE = 0;

    /**
     * Default titles for the one-time rows. The photo title expects five uploads, and the photo
     * row's "/5" progress in initData matches that count.
     */
    private static String ONCE_MORRA_TIP = "首次猜拳";
    private static String ONCE_DICE_TIP = "首次玩骰子";
    private static String ONCE_PROP_TIP = "首次购买道具";
    private static String ONCE_MESSAGE_TIP = "首次发布动态";
    private static String ONCE_TALK_TIP = "首次私聊他人";
    private static String ONCE_GIFT_TIP = "首次送礼";
    private static String ONCE_RADIO_TIP = "首次发普通广播";
    private static String ONCE_TOP_TIP = "首次发置顶广播";
    private static String ONCE_COIN_TIP = "首次充值金币";
    private static String ONCE_FOLLOW_TIP = "首次关注他人";
    private static String ONCE_PHOTO_TIP = "首次上传5张照片";
    private static String ONCE_VOICE_TIP = "首次录制语音";
    private static String ONCE_SFZ_TIP = "首次头像认证";
    
    // listview
    private ScrollListView mNewListView, mDayListView;
    
    /**
     * Both adapters are replaced with new instances on every initData call and never updated in
     * place.
     */
    private MissionAdapter mNewAdapter, mDayAdapter;
    
    // 新手任务完成时显示
    private TextView finish_new_task;
    
    // 日常任务完成时显示
    private TextView finish_day_task;
    
    /**
     * Parsed stored price list. It is only read inside onCreate, and stays null when nothing is
     * stored or parsing yields null.
     */
    SellWrap sellWrap = null;

    /**
     * Price overrides must be applied before any call to initData, because initData copies the
     * static fields into row text. onCreate runs before onResume, and onResume is the only place
     * that starts the request leading to initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_mission);

        // Override the default rewards and tips with the stored task prices
    	sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NewPrice, ""), SellWrap.class);
    	// A null result, for example from the empty default when no price has been saved, leaves
    	// the defaults or earlier overrides as they are.
    	if(sellWrap != null){
	    	// Entries are applied in list order. If two entries map to the same TaskEnum, the
	    	// later one wins.
	    	for(int i = 0; i < sellWrap.getTasks().size(); i ++){
	    		// Ids that TaskEnum.getType does not recognise are skipped here. Without this
	    		// check the switch below would be handed a null enum and throw
	    		// NullPointerException.
	    		if(TaskEnum.getType(sellWrap.getTasks().get(i).getId()) == null){
	    			continue;
	    		}
	    		// Each case follows the same rule. A non-null, non-zero gold amount wins and sets
	    		// the flag to 1; otherwise the silver amount is used with flag 0. Example: gold 5,
	    		// silver 100 gives DAY_MESSAGE = 5 and type 1, shown as "奖励：5金币"; gold 0 or null
	    		// with silver 100 gives 100 and type 0, shown as "奖励：100银币".
	    		switch(TaskEnum.getType(sellWrap.getTasks().get(i).getId())){
	    		case MESSAGE:
	    			DAY_MESSAGE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_MESSAGE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			// The tip and remark are copied whatever their value, so an entry with no tip
	    			// replaces the default title with whatever getTip returns.
	    			DAY_MESSAGE_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_MESSAGE_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		case TALK:
	    			DAY_TALK = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_TALK_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			DAY_TALK_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_TALK_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		case GIFT:
	    			DAY_GIFT = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_GIFT_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			DAY_GIFT_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_GIFT_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		case MORRA:
	    			DAY_MORRA = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_MORRA_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			DAY_MORRA_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_MORRA_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		case DICE:
	    			DAY_DICE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_DICE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			DAY_DICE_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_DICE_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		case QQ_SHARE:
	    			DAY_QQ_SHARE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_QQ_SHARE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			DAY_QQ_SHARE_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_QQ_SHARE_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		case WX_SHARE:
	    			DAY_WX_SHARE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			DAY_WX_SHARE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			DAY_WX_SHARE_TIP = sellWrap.getTasks().get(i).getTip();
	    			DAY_WX_SHARE_RM = sellWrap.getTasks().get(i).getRemark();
	    			break;
	    		// Cases for the one-time tasks set the amount, currency flag and tip, but not a
	    		// remark, because newcomer rows never show one.
	    		case N_MESSAGE:
	    			ONCE_MESSAGE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_MESSAGE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_MESSAGE_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_TALK:
	    			ONCE_TALK = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_TALK_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_TALK_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_GIFT:
	    			ONCE_GIFT = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_GIFT_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_GIFT_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_RADIO:
	    			ONCE_RADIO = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_RADIO_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_RADIO_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_TOP:
	    			ONCE_TOP = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_TOP_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_TOP_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_COIN:
	    			ONCE_COIN = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_COIN_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_COIN_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_FOLLOW:
	    			ONCE_FOLLOW = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_FOLLOW_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_FOLLOW_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_PHOTO:
	    			ONCE_PHOTO = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_PHOTO_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_PHOTO_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_VOICE:
	    			ONCE_VOICE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_VOICE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_VOICE_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_SFZ:
	    			ONCE_SFZ = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_SFZ_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_SFZ_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_MORRA:
	    			ONCE_MORRA = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_MORRA_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_MORRA_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_DICE:
	    			ONCE_DICE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_DICE_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_DICE_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		case N_PROP:
	    			ONCE_PROP = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ?sellWrap.getTasks().get(i).getGold(): sellWrap.getTasks().get(i).getSilver();
	    			ONCE_PROP_TYPE = !NumericUtil.isNullOr0(sellWrap.getTasks().get(i).getGold()) ? 1 : 0;
	    			ONCE_PROP_TIP = sellWrap.getTasks().get(i).getTip();
	    			break;
	    		// Any other TaskEnum value leaves every field unchanged.
	    		default:
	    			break;
	    		}
	    	}
    	
    	}

        // The views are looked up after the price loop and before onResume. initData depends on
        // these four fields being set.
        mDayListView = (ScrollListView) findViewById(R.id.mission_day_lv);
        mNewListView = (ScrollListView) findViewById(R.id.mission_new_lv);
        
        finish_day_task = (TextView) findViewById(R.id.finish_day_task);
        finish_new_task = (TextView) findViewById(R.id.finish_new_task);

        // The shared title bar's back view is hidden by default in the layout, so it is made
        // visible and routed to onClick, which finishes the activity.
        View backTv = findViewById(R.id.back);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("赏金任务");
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(this);
    }
    
    /**
     * The task status is fetched again on every resume, not only at creation. Both lists are
     * therefore rebuilt when the user comes back from doing a task elsewhere.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	queryTasks();
    }

	/**
	 * Builds the newcomer list and then the daily list from the server's TaskWrap. For each task,
	 * TaskUtil checks the status in getTask() and then in getPrize(). If the getTask check fails,
	 * the row is added with false as its sixth MissionDo argument. If that check passes but the
	 * getPrize check fails, the row is added with true. If both pass, the row is left out. When a
	 * status object is missing, every row of that list is added with false.
	 */
	private void initData(TaskWrap taskWrap) {
        // A list starts empty, so it can stay empty once every task is left out. That empty case
        // is what shows the finished-task TextView further down.
        ArrayList<MissionDo> list = new ArrayList<MissionDo>();
        OneTaskDo once = taskWrap.getOneTask();
        UserTaskDo day = taskWrap.getUserTask();
        // The newcomer rows are added in a fixed order: morra, dice, prop, coin, photo, follow,
        // gift, talk, radio, top, voice, message, SFZ. That order is the order they appear on
        // screen.
        if (once != null) {
            // The same two-step test is repeated for each of the thirteen one-time tasks. Only the
            // TaskUtil predicate, drawable, enum id, tip, reward fields and progress text differ
            // from one block to the next.
            if (!TaskUtil.isMorra(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_10, TaskEnum.N_MORRA.id, ONCE_MORRA_TIP, "奖励：" + ONCE_MORRA + (ONCE_MORRA_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isMorra(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_10, TaskEnum.N_MORRA.id, ONCE_MORRA_TIP, "奖励：" + ONCE_MORRA + (ONCE_MORRA_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isDice(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_12, TaskEnum.N_DICE.id, ONCE_DICE_TIP, "奖励：" + ONCE_DICE + (ONCE_DICE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isDice(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_12, TaskEnum.N_DICE.id, ONCE_DICE_TIP, "奖励：" + ONCE_DICE + (ONCE_DICE_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isProp(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_11, TaskEnum.N_PROP.id, ONCE_PROP_TIP, "奖励：" + ONCE_PROP + (ONCE_PROP_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isProp(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_11, TaskEnum.N_PROP.id, ONCE_PROP_TIP, "奖励：" + ONCE_PROP + (ONCE_PROP_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isCoin(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_1, TaskEnum.N_COIN.id, ONCE_COIN_TIP, "奖励：" + ONCE_COIN + (ONCE_COIN_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isCoin(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_1, TaskEnum.N_COIN.id, ONCE_COIN_TIP, "奖励：" + ONCE_COIN + (ONCE_COIN_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isPhoto(once.getTask())) {
                // Only the photo row has progress text, built from getPhoto() plus "/5". If
                // getPhoto() is 2, the row shows "2/5".
                list.add(new MissionDo(R.drawable.mission_new_2, TaskEnum.N_PHOTO.id, ONCE_PHOTO_TIP, "奖励：" + ONCE_PHOTO + (ONCE_PHOTO_TYPE == 0 ? "银币" : "金币"), "", false, once.getPhoto() + "/5"));
            } else if (!TaskUtil.isPhoto(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_2, TaskEnum.N_PHOTO.id, ONCE_PHOTO_TIP, "奖励：" + ONCE_PHOTO + (ONCE_PHOTO_TYPE == 0 ? "银币" : "金币"), "", true, once.getPhoto() + "/5"));
            }
            if (!TaskUtil.isFollow(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_3, TaskEnum.N_FOLLOW.id, ONCE_FOLLOW_TIP, "奖励：" + ONCE_FOLLOW + (ONCE_FOLLOW_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isFollow(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_3, TaskEnum.N_FOLLOW.id, ONCE_FOLLOW_TIP, "奖励：" + ONCE_FOLLOW + (ONCE_FOLLOW_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isGift(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_4, TaskEnum.N_GIFT.id, ONCE_GIFT_TIP, "奖励：" + ONCE_GIFT + (ONCE_GIFT_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isGift(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_4, TaskEnum.N_GIFT.id, ONCE_GIFT_TIP, "奖励：" + ONCE_GIFT + (ONCE_GIFT_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isTalk(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_5, TaskEnum.N_TALK.id, ONCE_TALK_TIP, "奖励：" + ONCE_TALK + (ONCE_TALK_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isTalk(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_5, TaskEnum.N_TALK.id, ONCE_TALK_TIP, "奖励：" + ONCE_TALK + (ONCE_TALK_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isRadio(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_6, TaskEnum.N_RADIO.id, ONCE_RADIO_TIP, "奖励：" + ONCE_RADIO + (ONCE_RADIO_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isRadio(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_6, TaskEnum.N_RADIO.id, ONCE_RADIO_TIP, "奖励：" + ONCE_RADIO + (ONCE_RADIO_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isTop(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_7, TaskEnum.N_TOP.id, ONCE_TOP_TIP, "奖励：" + ONCE_TOP + (ONCE_TOP_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isTop(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_7, TaskEnum.N_TOP.id, ONCE_TOP_TIP, "奖励：" + ONCE_TOP + (ONCE_TOP_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isVoice(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_8, TaskEnum.N_VOICE.id, ONCE_VOICE_TIP, "奖励：" + ONCE_VOICE + (ONCE_VOICE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isVoice(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_8, TaskEnum.N_VOICE.id, ONCE_VOICE_TIP, "奖励：" + ONCE_VOICE + (ONCE_VOICE_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            if (!TaskUtil.isMsg(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_9, TaskEnum.N_MESSAGE.id, ONCE_MESSAGE_TIP, "奖励：" + ONCE_MESSAGE + (ONCE_MESSAGE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isMsg(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_9, TaskEnum.N_MESSAGE.id, ONCE_MESSAGE_TIP, "奖励：" + ONCE_MESSAGE + (ONCE_MESSAGE_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
            // The SFZ row reuses the mission_new_2 drawable that the photo row also uses.
            if (!TaskUtil.isSfz(once.getTask())) {
                list.add(new MissionDo(R.drawable.mission_new_2, TaskEnum.N_SFZ.id, ONCE_SFZ_TIP, "奖励：" + ONCE_SFZ + (ONCE_SFZ_TYPE == 0 ? "银币" : "金币"), "", false, null));
            } else if (!TaskUtil.isSfz(once.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_new_2, TaskEnum.N_SFZ.id, ONCE_SFZ_TIP, "奖励：" + ONCE_SFZ + (ONCE_SFZ_TYPE == 0 ? "银币" : "金币"), "", true, null));
            }
        } else {
            // When the server sends no one-time status, all thirteen rows are shown with false.
            // Photo progress is fixed at "0/5" because there is no count to read.
            list.add(new MissionDo(R.drawable.mission_new_10, TaskEnum.N_MORRA.id, ONCE_MORRA_TIP, "奖励：" + ONCE_MORRA + (ONCE_MORRA_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_12, TaskEnum.N_DICE.id, ONCE_DICE_TIP, "奖励：" + ONCE_DICE + (ONCE_DICE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_11, TaskEnum.N_PROP.id, ONCE_PROP_TIP, "奖励：" + ONCE_PROP + (ONCE_PROP_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_1, TaskEnum.N_COIN.id, ONCE_COIN_TIP, "奖励：" + ONCE_COIN + (ONCE_COIN_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_2, TaskEnum.N_PHOTO.id, ONCE_PHOTO_TIP, "奖励：" + ONCE_PHOTO + (ONCE_PHOTO_TYPE == 0 ? "银币" : "金币"), "", false, "0/5"));
            list.add(new MissionDo(R.drawable.mission_new_3, TaskEnum.N_FOLLOW.id, ONCE_FOLLOW_TIP, "奖励：" + ONCE_FOLLOW + (ONCE_FOLLOW_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_4, TaskEnum.N_GIFT.id, ONCE_GIFT_TIP, "奖励：" + ONCE_GIFT + (ONCE_GIFT_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_5, TaskEnum.N_TALK.id, ONCE_TALK_TIP, "奖励：" + ONCE_TALK + (ONCE_TALK_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_6, TaskEnum.N_RADIO.id, ONCE_RADIO_TIP, "奖励：" + ONCE_RADIO + (ONCE_RADIO_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_7, TaskEnum.N_TOP.id, ONCE_TOP_TIP, "奖励：" + ONCE_TOP + (ONCE_TOP_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_8, TaskEnum.N_VOICE.id, ONCE_VOICE_TIP, "奖励：" + ONCE_VOICE + (ONCE_VOICE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_9, TaskEnum.N_MESSAGE.id, ONCE_MESSAGE_TIP, "奖励：" + ONCE_MESSAGE + (ONCE_MESSAGE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_new_2, TaskEnum.N_SFZ.id, ONCE_SFZ_TIP, "奖励：" + ONCE_SFZ + (ONCE_SFZ_TYPE == 0 ? "银币" : "金币"), "", false, null));
        }
        // A new adapter is created and set each time. This replaces whatever list the
        // ScrollListView showed before.
        mNewAdapter = new MissionAdapter(this, list);
        mNewListView.setAdapter(mNewAdapter);
        // The finished-task notice is shown only when no newcomer row was added. In the
        // null-status branch the list always has thirteen rows, so the notice stays hidden there.
        if (list.size() != 0) finish_new_task.setVisibility(View.GONE);
        else finish_new_task.setVisibility(View.VISIBLE);
        // A fresh list is needed here because the previous one now belongs to mNewAdapter.
        // Clearing and reusing it would change the newcomer rows as well.
        list = new ArrayList<MissionDo>();
        // The daily rows are added in this order: morra, dice, message, talk, gift, QQ share,
        // WeChat share. Each uses the same getTask/getPrize test and passes its stored remark.
        if (day != null) {
            if (!TaskUtil.isMorra(day.getTask())) {
                list.add(new MissionDo(R.drawable.mission_day_5, TaskEnum.MORRA.id, DAY_MORRA_TIP, "奖励：" + DAY_MORRA + (DAY_MORRA_TYPE == 0 ? "银币" : "金币"), DAY_MORRA_RM, false, null));
            } else if (!TaskUtil.isMorra(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_5, TaskEnum.MORRA.id, DAY_MORRA_TIP, "奖励：" + DAY_MORRA + (DAY_MORRA_TYPE == 0 ? "银币" : "金币"), DAY_MORRA_RM, true, null));
            }
            if (!TaskUtil.isDice(day.getTask())) {
                list.add(new MissionDo(R.drawable.mission_day_6, TaskEnum.DICE.id, DAY_DICE_TIP, "奖励：" + DAY_DICE + (DAY_DICE_TYPE == 0 ? "银币" : "金币"), DAY_DICE_RM, false, null));
            } else if (!TaskUtil.isDice(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_6, TaskEnum.DICE.id, DAY_DICE_TIP, "奖励：" + DAY_DICE + (DAY_DICE_TYPE == 0 ? "银币" : "金币"), DAY_DICE_RM, true, null));
            }
            if (!TaskUtil.isMsg(day.getTask())) {
                list.add(new MissionDo(R.drawable.mission_day_1, TaskEnum.MESSAGE.id, DAY_MESSAGE_TIP, "奖励：" + DAY_MESSAGE + (DAY_MESSAGE_TYPE == 0 ? "银币" : "金币"), DAY_MESSAGE_RM, false, null));
            } else if (!TaskUtil.isMsg(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_1, TaskEnum.MESSAGE.id, DAY_MESSAGE_TIP, "奖励：" + DAY_MESSAGE + (DAY_MESSAGE_TYPE == 0 ? "银币" : "金币"), DAY_MESSAGE_RM, true, null));
            }
            if (!TaskUtil.isTalk(day.getTask())) {
                // Talk and gift rows show today's count out of 3, for example getTalk() of 1 gives
                // "1/3".
                list.add(new MissionDo(R.drawable.mission_day_2, TaskEnum.TALK.id, DAY_TALK_TIP, "奖励：" + DAY_TALK + (DAY_TALK_TYPE == 0 ? "银币" : "金币"), DAY_TALK_RM, false, day.getTalk() + "/3"));
            } else if (!TaskUtil.isTalk(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_2, TaskEnum.TALK.id, DAY_TALK_TIP, "奖励：" + DAY_TALK + (DAY_TALK_TYPE == 0 ? "银币" : "金币"), DAY_TALK_RM, true, day.getTalk() + "/3"));
            }
            if (!TaskUtil.isGift(day.getTask())) {
                list.add(new MissionDo(R.drawable.mission_day_3, TaskEnum.GIFT.id, DAY_GIFT_TIP, "奖励：" + DAY_GIFT + (DAY_GIFT_TYPE == 0 ? "银币" : "金币"), DAY_GIFT_RM, false, day.getGift() + "/3"));
            } else if (!TaskUtil.isGift(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_3, TaskEnum.GIFT.id, DAY_GIFT_TIP, "奖励：" + DAY_GIFT + (DAY_GIFT_TYPE == 0 ? "银币" : "金币"), DAY_GIFT_RM, true, day.getGift() + "/3"));
            }
            if (!TaskUtil.isQQShare(day.getTask())) {
                list.add(new MissionDo(R.drawable.mission_day_7, TaskEnum.QQ_SHARE.id, DAY_QQ_SHARE_TIP, "奖励：" + DAY_QQ_SHARE + (DAY_QQ_SHARE_TYPE == 0 ? "银币" : "金币"), DAY_QQ_SHARE_RM, false, null));
            } else if (!TaskUtil.isQQShare(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_7, TaskEnum.QQ_SHARE.id, DAY_QQ_SHARE_TIP, "奖励：" + DAY_QQ_SHARE + (DAY_QQ_SHARE_TYPE == 0 ? "银币" : "金币"), DAY_QQ_SHARE_RM, true, null));
            }
            if (!TaskUtil.isWXShare(day.getTask())) {
                list.add(new MissionDo(R.drawable.mission_day_8, TaskEnum.WX_SHARE.id, DAY_WX_SHARE_TIP, "奖励：" + DAY_WX_SHARE + (DAY_WX_SHARE_TYPE == 0 ? "银币" : "金币"), DAY_WX_SHARE_RM, false, null));
            } else if (!TaskUtil.isWXShare(day.getPrize())) {
                list.add(new MissionDo(R.drawable.mission_day_8, TaskEnum.WX_SHARE.id, DAY_WX_SHARE_TIP, "奖励：" + DAY_WX_SHARE + (DAY_WX_SHARE_TYPE == 0 ? "银币" : "金币"), DAY_WX_SHARE_RM, true, null));
            }
        } else {
            // With no daily status object, all seven daily rows appear with false. Talk and gift
            // progress is fixed at "0/3".
            list.add(new MissionDo(R.drawable.mission_day_5, TaskEnum.MORRA.id, DAY_MORRA_TIP, "奖励：" + DAY_MORRA + (DAY_MORRA_TYPE == 0 ? "银币" : "金币"), "", false, null));
            // In this branch the morra, dice, message, talk and gift rows pass "" as the remark
            // instead of their *_RM field.
            list.add(new MissionDo(R.drawable.mission_day_6, TaskEnum.DICE.id, DAY_DICE_TIP, "奖励：" + DAY_DICE + (DAY_DICE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_day_1, TaskEnum.MESSAGE.id, DAY_MESSAGE_TIP, "奖励：" + DAY_MESSAGE + (DAY_MESSAGE_TYPE == 0 ? "银币" : "金币"), "", false, null));
            list.add(new MissionDo(R.drawable.mission_day_2, TaskEnum.TALK.id, DAY_TALK_TIP, "奖励：" + DAY_TALK + (DAY_TALK_TYPE == 0 ? "银币" : "金币"), "", false, "0/3"));
            list.add(new MissionDo(R.drawable.mission_day_3, TaskEnum.GIFT.id, DAY_GIFT_TIP, "奖励：" + DAY_GIFT + (DAY_GIFT_TYPE == 0 ? "银币" : "金币"), "", false, "0/3"));
            // The two share rows still pass their stored remarks in this branch, unlike the five
            // rows above.
            list.add(new MissionDo(R.drawable.mission_day_7, TaskEnum.QQ_SHARE.id, DAY_QQ_SHARE_TIP, "奖励：" + DAY_QQ_SHARE + (DAY_QQ_SHARE_TYPE == 0 ? "银币" : "金币"), DAY_QQ_SHARE_RM, false, null));
            list.add(new MissionDo(R.drawable.mission_day_8, TaskEnum.WX_SHARE.id, DAY_WX_SHARE_TIP, "奖励：" + DAY_WX_SHARE + (DAY_WX_SHARE_TYPE == 0 ? "银币" : "金币"), DAY_WX_SHARE_RM, false, null));
        }
        // Same adapter-and-notice handling as for the newcomer list, applied to the daily list and
        // finish_day_task.
        mDayAdapter = new MissionAdapter(this, list);
        mDayListView.setAdapter(mDayAdapter);
        if(list.size() != 0) finish_day_task.setVisibility(View.GONE);
        else finish_day_task.setVisibility(View.VISIBLE);
    }

    /**
     * Messages delivered through the base activity's receiveMessage hook are ignored on this
     * screen.
     */
    @Override
    public void receiveMessage(Object msg) {

    }

    /**
     * Sends one user_tasks request authenticated by F.user's uid and skey. The progress dialog
     * opened here is closed in both doSuccess and doFail.
     */
    public void queryTasks() {
        // The dialog is shown before the request starts, so it covers the whole network round
        // trip.
        showProgressDialog(mBaseContext);
        UserTask task = new UserTask();
        // The uid is sent as a string because putParam takes string values.
        task.putParam("uid", String.valueOf(F.user.getUid()));
        task.putParam("skey", F.user.getSkey());
        task.request();
    }

    /**
     * Non-static inner class, so its callbacks can call the activity's dialog methods and initData
     * directly. The generic type String is passed to BaseTask as given.
     */
    class UserTask extends BaseTask<String> {
        @Override
        public String getUrl() {
            // The endpoint is built from the service base address plus the user_tasks path, both
            // read from BaseService at request time.
            return BaseService.getBase() + BaseService.user_tasks;
        }

        @Override
        public String getEntity() {
            // Returns null for the entity, so the only data supplied to BaseTask are the params
            // added in queryTasks.
            return null;
        }

        /**
         * Handles a successful response whose "result" field holds the task-status JSON.
         */
        @Override
        public void doSuccess(JSONObject json) throws Exception {
            // The dialog is dismissed before parsing. Any exception thrown by getString or
            // initData below therefore leaves no spinner on screen.
            dismissProgressDialog();
            // org.json's getString throws JSONException when "result" is missing. Because the
            // method declares throws Exception, that exception goes back to BaseTask and initData
            // is not called.
            TaskWrap taskWrap = JsonUtil.Json2T(json.getString("result"), TaskWrap.class);
            // Rebuilds both lists from the parsed status, using whatever reward fields onCreate
            // left in the statics.
            initData(taskWrap);
        }

        /**
         * On failure the lists keep whatever they showed before, which is nothing if this is the
         * first request.
         */
        @Override
        public void doFail(String msg, String respone) {
            // The dialog is closed on this path as well, so a failed request does not leave the
            // screen blocked.
            dismissProgressDialog();
            // The failure message from BaseTask is shown as a short toast. The raw response
            // argument is not used.
            Toast.makeText(mBaseContext, msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only the back view is registered with this listener in onCreate, so R.id.back is the only
     * case that does anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }
}
