/*
 * Feeds a list of AppAdvertDo to listitem_recommend_app rows, reusing views through a ViewHolder
 * tag. Icons load through ImageUtil.setImageFast, with R.drawable.icon passed as its default
 * image. The button does not download anything itself: it calls RecommendAppActivity.initLoading
 * with true and the app's URL, so the activity handles the loading.
 */
package com.selrono.pp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.activity.RecommendAppActivity;
import com.selrono.pp.dao.domain.AppAdvertDo;
import com.selrono.pp.util.ImageUtil;

import java.util.List;

/**
 * The recommended apps: icon, name, summary and a download button that hands the app's package
 * URL to RecommendAppActivity.initLoading.
 */
public class RecommendAppAdapter extends BaseAdapter {
	/**
	 * Typed as RecommendAppActivity because the download button calls its initLoading.
	 */
	private RecommendAppActivity mContext;
	private LayoutInflater mInflater;
	private List<AppAdvertDo> data;

	private class ViewHolder {
		ImageView image_app_icon;
		TextView text_app_name;
		TextView text_app_summary;
		Button btn_download;
	}

	public RecommendAppAdapter(RecommendAppActivity context, List<AppAdvertDo> data) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * Only replaces the reference; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setData(List<AppAdvertDo> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_recommend_app, parent, false);
			holder.image_app_icon = (ImageView) convertView.findViewById(R.id.image_app_icon);
			holder.text_app_name = (TextView) convertView.findViewById(R.id.text_app_name);
			holder.text_app_summary = (TextView) convertView.findViewById(R.id.text_app_summary);
			holder.btn_download = (Button) convertView.findViewById(R.id.btn_download);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AppAdvertDo app = data.get(position);
		ImageUtil.setImageFast(app.getIcon(), holder.image_app_icon, R.drawable.icon);
		holder.text_app_name.setText(app.getName());
		holder.text_app_summary.setText(app.getSummary());
		// The listener is replaced on every bind so it captures this position's app, not the one a
		// recycled row showed before.
		holder.btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.initLoading(true, app.getUrl());
			}
		});
		return convertView;
	}
}
