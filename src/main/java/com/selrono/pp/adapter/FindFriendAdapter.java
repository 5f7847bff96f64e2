package com.selrono.pp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.activity.widget.image.CircularImage;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.util.DateUtil;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.StringUtil;

import java.util.List;

/**
 * A list of users, one row each: face, nick in the vip colour, sex, age and level (wealth for
 * men, charm for women). Row p is the list's entry p.
 */
public class FindFriendAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<UserWrap> data;

	protected static class ViewHolder {
		TextView text_rank;
		CircularImage image_head;
		TextView text_nick;
		TextView text_info;
		TextView text_value;
	}

	/**
	 * @param type the list's kind as the callers pass it (1 online, 2 nearby, ...); the rows are
	 *             the same for every kind
	 */
	public FindFriendAdapter(Context context, List<UserWrap> data, int type) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a holder is made once per inflated row and reused with its views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_user, parent, false);
			holder.text_rank = (TextView) convertView.findViewById(R.id.text_rank);
			holder.image_head = (CircularImage) convertView.findViewById(R.id.image_head);
			holder.text_nick = (TextView) convertView.findViewById(R.id.text_nick);
			holder.text_info = (TextView) convertView.findViewById(R.id.text_info);
			holder.text_value = (TextView) convertView.findViewById(R.id.text_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserDo user = data.get(position).getUser();
		showUser(user, holder.image_head, holder.text_nick);
		// Only sex 1 uses the wealth level from exp. Any other value takes the charm level.
		int level = user.getSex() == 1 ? StringUtil.getUserWealthLevel(user.getExp()) : StringUtil.getUserMeiLiLevel(user.getCharm());
		// The text is the sex sign, then the age, then "LV" with the level and the level's text.
		// It uses the same sex test as the level.
		holder.text_info.setText((user.getSex() == 1 ? "♂ " : "♀ ") + DateUtil.birth2Age(user.getBirth()) + "岁  LV" + level + " "
				+ (user.getSex() == 1 ? StringUtil.getWealthText(level) : StringUtil.getMeiliText(level)));
		return convertView;
	}

	/** A user's face (or the default head for the sex) and nick in the vip colour, as every user row shows them. */
	static void showUser(UserDo user, ImageView image_head, TextView text_nick) {
		// The default head depends on the sex.
		ImageUtil.setImageFast(user.getFace(), image_head, Protocol.getUserHeadDefaultCirclePhoto(user.getSex()));
		text_nick.setText(user.getNick());
		ColorVip colorVip = Protocol.vipSelect(user.getVip());
		// With no vip colour found, the nick takes the nick_default colour.
		text_nick.setTextColor(colorVip != null ? Color.rgb(colorVip.getR(), colorVip.getG(), colorVip.getB())
				: text_nick.getResources().getColor(R.color.nick_default));
	}
}
