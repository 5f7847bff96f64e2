/*
 * Fills list rows for users, each with an avatar, nickname, age, sex badge, identity badge and
 * level badge, and wires taps to a profile screen and a chat screen. getView reuses recycled rows
 * through a ViewHolder stored as the view's tag, and each row is built from the UserDo inside the
 * UserWrap at that position. setLevel works out a level from experience for sex 1 or charm for sex
 * 2 and shows one of three badge layouts. The adapter keeps the caller's list by reference, so
 * later changes to that list show up the next time rows are bound.
 */
package com.selrono.pp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.pp.F;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.ChatActivity;
import com.selrono.pp.activity.MyDynamicActivity;
import com.selrono.pp.activity.OthersDynamicActivity;
import com.selrono.pp.activity.widget.image.RoundedCornerImageView;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.LevelDo;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.dao.domain.enums.LevelEnum;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.util.DateUtil;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.view.StrokeTextView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 心里聊天适配器
 */
public class ListHeartChatAdapter extends BaseAdapter {

	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * The initial empty list is replaced by the constructor argument; the adapter does not copy
	 * it.
	 */
	private List<UserWrap> users = new ArrayList<UserWrap>();

	public ListHeartChatAdapter(BaseActivity activity, List<UserWrap> users) {
		this.activity = activity;
		this.users = users;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; its child views are looked up
		// once and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_tab_main_chat, null);
			holder.image_user_head = (RoundedCornerImageView) convertView.findViewById(R.id.image_user_head);

			holder.image_sex = (ImageView) convertView.findViewById(R.id.image_sex);
			holder.image_sfz = (ImageView) convertView.findViewById(R.id.image_sfz);
			holder.text_age = (TextView) convertView.findViewById(R.id.text_age);
			holder.layout_sex_color = (LinearLayout) convertView.findViewById(R.id.layout_sex_color);
			holder.text_user_info = (TextView) convertView.findViewById(R.id.text_user_info);
			holder.text_user_nickname = (TextView) convertView.findViewById(R.id.text_user_nickname);
			holder.btn_go_chat = (TextView) convertView.findViewById(R.id.btn_go_chat);
			holder.layout_level = (LinearLayout) convertView.findViewById(R.id.layout_level);
			holder.layout_level_less_equal_30 = (LinearLayout) convertView.findViewById(R.id.layout_level_less_equal_30);
			holder.image_user_level_tx = (TextView) convertView.findViewById(R.id.image_user_level_tx);
			holder.image_user_level_num = (TextView) convertView.findViewById(R.id.image_user_level_num);

			holder.layout_level_more_than_30 = (RelativeLayout) convertView.findViewById(R.id.layout_level_more_than_30);
			holder.level_bg = (ImageView) convertView.findViewById(R.id.level_bg);
			holder.level_num = (StrokeTextView) convertView.findViewById(R.id.level_num);
			holder.level_text = (TextView) convertView.findViewById(R.id.level_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set again on each call, because a recycled row still shows the previous
		// user's values.
		final UserDo user = users.get(position).getUser();

		// Sex 1 gets the boy placeholder head image; any other value gets the girl one.
		ImageUtil.setImageFast(user.getFace(), holder.image_user_head, user.getSex() == 1 ? R.drawable.icon_head_boy : R.drawable.icon_head_girl);
		holder.image_user_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics event is sent only when the tapped user is someone other than the
				// logged-in user, and the target screen is chosen by the same comparison.
				if (user.getUid() != F.user.getUid()) {
					TCAgent.onEvent(activity, "访问个人页面", "首页--随缘聊", null);
				}
				Intent go_Intent = new Intent(activity, user.getUid() == F.user.getUid() ? MyDynamicActivity.class : OthersDynamicActivity.class);
				go_Intent.putExtra("From", 106);
				go_Intent.putExtra("Uid", user.getUid());
				activity.startActivity(go_Intent);
			}
		});

		// Nicknames longer than 6 characters are cut to their first 6 followed by "...", so
		// "abcdefgh" becomes "abcdef..."; exactly 6 characters are kept as they are.
		String nick = user.getNick();
		if (nick.length() > 6) {
			nick = user.getNick().substring(0, 6) + "...";
		}
		holder.text_user_nickname.setText(nick);
		// A VIP color from Protocol.vipSelect tints the nickname; without one it falls back to the
		// default dark text color.
		ColorVip colorVip = Protocol.vipSelect(user.getVip());
		if (colorVip != null) {
			holder.text_user_nickname.setTextColor(Color.rgb(colorVip.getR(), colorVip.getG(), colorVip.getB()));
		} else {
			holder.text_user_nickname.setTextColor(Color.parseColor("#1c1c1c"));
		}
		holder.text_age.setText(DateUtil.birth2Age(user.getBirth()) + "");
		holder.image_sex.setBackgroundResource(user.getSex() == 1 ? R.drawable.icon_trasparetn_boy : R.drawable.icon_trasparetn_girl);
		holder.layout_sex_color.setBackgroundResource(user.getSex() == 1 ? R.drawable.bg_list_sex_boy : R.drawable.bg_list_sex_girl);
		holder.image_sfz.setVisibility(user.isSfz() ? View.VISIBLE : View.GONE);
		holder.text_user_info.setText("我是独白,小林是撒比!!!!就是傻逼!!!煞笔!!!!B!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Sex 1 is ranked by experience and other values by charm; the sex is passed along so
		// setLevel can pick the matching branch.
		long num = user.getSex() == 1 ? user.getExp() : user.getCharm();
		setLevel(holder, user.getSex(), num);
		holder.btn_go_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go_Intent = new Intent(activity, ChatActivity.class);
				// The whole user object goes to the chat screen under the "kf" extra.
				go_Intent.putExtra("kf", user);
				activity.startActivity(go_Intent);

			}
		});

		return convertView;
	}

	/**
	 * 设置等级
	 * 
	 * @param holder
	 * @param sex
	 * @param num
	 */
	private void setLevel(ViewHolder holder, int sex, long num) {
		// The level table is parsed from the cached JSON under NewPrice on every call; if nothing
		// parses or it has no levels, the list stays empty and only LevelEnum is used.
		SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NewPrice, ""), SellWrap.class);
		List<LevelDo> levels = new ArrayList<LevelDo>();
		if (sellWrap != null && sellWrap.getLevels() != null) {
			levels = sellWrap.getLevels();
		}
		int level = 0;
		switch (sex) {
		case 1: {// 男

			// Below LEVEL_30.emax the level comes from StringUtil; above it, LevelEnum gives a
			// base level that is replaced by any cached level whose range [emin, emax) contains
			// num, with the last match winning.
			if (num < LevelEnum.LEVEL_30.emax) {
				level = StringUtil.getUserWealthLevel(num);
			} else {
				level = LevelEnum.getLevelByExp(num);
				for (LevelDo levelDo : levels) {
					if (num < levelDo.getEmax() && num >= levelDo.getEmin()) {
						level = levelDo.getLv();
					}
				}
			}

			// Above 30 the large badge is shown; from 7 to 30 the small colored badge is shown, so
			// level 12 uses the caifu colors at getIconIndex(12); at 6 or below all three level
			// layouts are hidden.
			if (level > 30) {
				holder.layout_level.setVisibility(View.VISIBLE);
				holder.layout_level_less_equal_30.setVisibility(View.GONE);
				holder.layout_level_more_than_30.setVisibility(View.VISIBLE);

				holder.level_num.setText(level + "");
				holder.level_text.setText(StringUtil.getWealthText(level));
				holder.level_bg.setBackgroundResource(StringUtil.bg_more_than_30[StringUtil.getIconIndex(level)]);

			} else {
				// Each branch sets the visibility of all three layouts, so a recycled row never
				// keeps a badge from a previous user.
				if (level > 6 && level <= 30) {
					holder.layout_level.setVisibility(View.VISIBLE);
					holder.layout_level_less_equal_30.setVisibility(View.VISIBLE);
					holder.layout_level_more_than_30.setVisibility(View.GONE);

					holder.layout_level_less_equal_30.setBackgroundResource(StringUtil.caifu_color[StringUtil.getIconIndex(level)]);
					holder.image_user_level_num.setTextColor(activity.getResources().getColor(StringUtil.caifu_tx_color[StringUtil.getIconIndex(level)]));
					holder.image_user_level_tx.setTextColor(activity.getResources().getColor(StringUtil.caifu_tx_color[StringUtil.getIconIndex(level)]));
					holder.image_user_level_num.setText(level + "");
					holder.image_user_level_tx.setText(StringUtil.getWealthText(level));
				} else {
					holder.layout_level.setVisibility(View.GONE);
					holder.layout_level_less_equal_30.setVisibility(View.GONE);
					holder.layout_level_more_than_30.setVisibility(View.GONE);
				}
			}
			break;
		}

		case 2: {// 女

			// The female branch follows the male one but uses the charm bounds cmin and cmax, the
			// meili color arrays and the meili titles.
			if (num < LevelEnum.LEVEL_30.cmax) {
				level = StringUtil.getUserMeiLiLevel(num);
			} else {
				level = LevelEnum.getLevelByCharm(num);
				for (LevelDo levelDo : levels) {
					if (num < levelDo.getCmax() && num >= levelDo.getCmin()) {
						level = levelDo.getLv();
					}
				}
			}

			if (level > 30) {
				holder.layout_level.setVisibility(View.VISIBLE);
				holder.layout_level_less_equal_30.setVisibility(View.GONE);
				holder.layout_level_more_than_30.setVisibility(View.VISIBLE);

				holder.level_num.setText(level + "");
				holder.level_text.setText(StringUtil.getMeiliText(level));
				holder.level_bg.setBackgroundResource(StringUtil.bg_more_than_30[StringUtil.getIconIndex(level)]);

			} else {
				if (level > 6 && level <= 30) {
					holder.layout_level.setVisibility(View.VISIBLE);
					holder.layout_level_less_equal_30.setVisibility(View.VISIBLE);
					holder.layout_level_more_than_30.setVisibility(View.GONE);

					holder.layout_level_less_equal_30.setBackgroundResource(StringUtil.meili_color[StringUtil.getIconIndex(level)]);
					holder.image_user_level_num.setTextColor(activity.getResources().getColor(StringUtil.meili_tx_color[StringUtil.getIconIndex(level)]));
					holder.image_user_level_tx.setTextColor(activity.getResources().getColor(StringUtil.meili_tx_color[StringUtil.getIconIndex(level)]));
					holder.image_user_level_num.setText(level + "");
					holder.image_user_level_tx.setText(StringUtil.getMeiliText(level));
				} else {
					holder.layout_level.setVisibility(View.GONE);
					holder.layout_level_less_equal_30.setVisibility(View.GONE);
					holder.layout_level_more_than_30.setVisibility(View.GONE);
				}
			}
			break;
		}
		}
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; one instance is
	 * attached to each inflated row as its tag.
	 */
	private class ViewHolder {
		RoundedCornerImageView image_user_head;

		ImageView image_sex;
		ImageView image_sfz;
		TextView text_age;
		LinearLayout layout_sex_color;
		TextView text_user_info;
		TextView text_user_nickname;
		TextView btn_go_chat;
		LinearLayout layout_level_less_equal_30;// 30级以内
		LinearLayout layout_level;
		TextView image_user_level_tx;
		TextView image_user_level_num;
		// 30以上等级图标
		RelativeLayout layout_level_more_than_30;// 等级布局
		ImageView level_bg;// 背景
		StrokeTextView level_num;// 等级
		TextView level_text;// 等级的称谓
	}

}
