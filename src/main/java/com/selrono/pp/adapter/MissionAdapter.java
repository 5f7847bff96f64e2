/*
 * Binds each MissionDo in the list given at construction to one listitem_mission row. Recycled
 * rows are reused through a ViewHolder stored in the row's tag. The list is read directly on every
 * call, so changes the caller makes show up at the next refresh.
 */
package com.selrono.pp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.activity.MissionActivity;
import com.selrono.pp.dao.domain.MissionDo;
import com.selrono.pp.util.StringUtil;

import java.util.ArrayList;

/**
 * The task rows: icon, task, reward, remark, progress (when there is one) and whether it is done.
 * A done task's prize is not collected here.
 */
public class MissionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MissionDo> list;

	/**
	 * Caches the six child views, so findViewById runs only when a row is first inflated and not
	 * on every scroll.
	 */
	private class ViewHolder {
		ImageView image_icon;
		TextView text_tip;
		TextView text_reward;
		TextView text_remark;
		TextView text_progress;
		TextView text_state;
	}

	public MissionAdapter(MissionActivity context, ArrayList<MissionDo> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The parent supplies the layout params, but attachToRoot is false because the
			// ListView adds the row itself.
			convertView = mInflater.inflate(R.layout.listitem_mission, parent, false);
			holder.image_icon = (ImageView) convertView.findViewById(R.id.image_icon);
			holder.text_tip = (TextView) convertView.findViewById(R.id.text_tip);
			holder.text_reward = (TextView) convertView.findViewById(R.id.text_reward);
			holder.text_remark = (TextView) convertView.findViewById(R.id.text_remark);
			holder.text_progress = (TextView) convertView.findViewById(R.id.text_progress);
			holder.text_state = (TextView) convertView.findViewById(R.id.text_state);
			convertView.setTag(holder);
		} else {
			// A recycled row's tag is always a ViewHolder, because every new row gets one before
			// it is returned.
			holder = (ViewHolder) convertView.getTag();
		}
		MissionDo mission = list.get(position);
		holder.image_icon.setImageResource(mission.getIcon());
		holder.text_tip.setText(mission.getTip());
		holder.text_reward.setText(mission.getReward());
		holder.text_remark.setText(mission.getRemark());
		// A blank remark (by StringUtil.isBlank) is set to GONE, so it takes no space.
		holder.text_remark.setVisibility(StringUtil.isBlank(mission.getRemark()) ? View.GONE : View.VISIBLE);
		holder.text_progress.setText(mission.getProgress());
		// Progress is hidden only when it is null, so an empty string keeps the view visible.
		holder.text_progress.setVisibility(mission.getProgress() == null ? View.GONE : View.VISIBLE);
		// The state is written on every bind, so a recycled row never keeps another task's status.
		holder.text_state.setText(mission.isDone() ? "已完成" : "未完成");
		return convertView;
	}
}
