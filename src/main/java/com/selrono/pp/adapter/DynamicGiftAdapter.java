/*
 * A list adapter over a list of gifts. It reuses recycled cells through a tag holder and fills
 * each cell from the gift at that position.
 */
package com.selrono.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.dao.domain.gift.GiftWrap;
import com.selrono.pp.util.ImageUtil;

import java.util.List;

/**
 * The gifts a user received, one cell each: picture, name and how many.
 */
public class DynamicGiftAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<GiftWrap> gifts;

	/**
	 * Caches a cell's three views so recycled cells skip findViewById.
	 */
	private class ViewHolder {
		ImageView image_gift;
		TextView text_gift_name;
		TextView text_gift_num;
	}

	public DynamicGiftAdapter(Context context, List<GiftWrap> gifts) {
		this.mInflater = LayoutInflater.from(context);
		this.gifts = gifts;
	}

	public int getCount() {
		return gifts.size();
	}

	public Object getItem(int position) {
		return gifts.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the gift.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against the parent for its layout params but not attached; the list
			// attaches it.
			convertView = mInflater.inflate(R.layout.listitem_dynamic_gift, parent, false);
			holder.image_gift = (ImageView) convertView.findViewById(R.id.image_gift);
			holder.text_gift_name = (TextView) convertView.findViewById(R.id.text_gift_name);
			holder.text_gift_num = (TextView) convertView.findViewById(R.id.text_gift_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftWrap gift = gifts.get(position);
		// R.drawable.icon is passed along as the default image.
		ImageUtil.setImageFast(gift.getImage(), holder.image_gift, R.drawable.icon);
		holder.text_gift_name.setText(gift.getName());
		// The count with an x in front: 3 shows as x3.
		holder.text_gift_num.setText("x" + gift.getNum());
		return convertView;
	}
}
