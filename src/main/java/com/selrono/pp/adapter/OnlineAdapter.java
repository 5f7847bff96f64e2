/*
 * Extends FindFriendAdapter with one header row placed before the user rows. Two view types are
 * reported so the ListView recycles header and user rows separately. getView passes every position
 * above 0 to the parent, shifted down by one. setOnlineSize only stores the number; a
 * notifyDataSetChanged is needed to show it.
 */
package com.selrono.pp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.activity.TROnlineActivity;
import com.selrono.pp.dao.domain.AdvertDo;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.util.ImageUtil;
import com.selrono.pp.util.ScreenUtil;

import java.util.List;

/**
 * The online list. Row 0 shows the ads and the online count; the users follow, so row p is user
 * p - 1. Both lists are the caller's own and are read as they are at each refresh.
 */
public class OnlineAdapter extends FindFriendAdapter {
	private List<AdvertDo> adList;
	private int onlineSize;

	public OnlineAdapter(TROnlineActivity context, List<UserWrap> data, List<AdvertDo> adList, int onlineSize, int type) {
		super(context, data, type);
		this.adList = adList;
		this.onlineSize = onlineSize;
	}

	public void setOnlineSize(int onlineSize) {
		this.onlineSize = onlineSize;
	}

	@Override
	public int getCount() {
		// Adds one for the header, so an empty user list still gives a count of 1.
		return data.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header row has no item, so getItem returns null for it.
		return position == 0 ? null : data.get(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		// With two types, a header view is never handed back as convertView for a user row, and a
		// user row never for the header.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position > 0) {
			// For example, position 3 is drawn as user index 2 by the parent.
			return super.getView(position - 1, convertView, parent);
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_online_count, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_online_count)).setText("当前在线 " + onlineSize + " 人");
		LinearLayout layout_ads = (LinearLayout) convertView.findViewById(R.id.layout_ads);
		// The header view is reused, so the old ad images are cleared first; otherwise they would
		// pile up on each refresh.
		layout_ads.removeAllViews();
		for (AdvertDo ad : adList) {
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setContentDescription(ad.getTitle());
			ImageUtil.setImageFast(ad.getImage(), image, R.drawable.icon);
			// Each ad fills the width at 80dp tall, converted to pixels for this screen.
			layout_ads.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 80)));
		}
		return convertView;
	}
}
