/*
 * Shows a user's messages from the caller's List<MessageWrap>. Every time stamp is coloured the
 * same way, from the vip and sex values given by setVip and setSex; both stay 0 until they are
 * set. A delete hands the server call to ThreadUtil. It then returns through runOnUiThread before
 * the toast, the list change and notifyDataSetChanged, all of which belong to the UI thread.
 */
package com.selrono.pp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.Protocol;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.MessageDo;
import com.selrono.pp.dao.domain.MessageWrap;
import com.selrono.pp.service.FeedServer;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.ThreadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One user's messages: time and text, the time in the owner's vip colour, or by sex without one.
 * The signed-in user's own messages offer delete: FeedServer.feed_del runs off the UI thread,
 * and on success the row leaves the caller's list and the DeleteListener, if any, is told.
 */
public class MyDynamicAdapter extends BaseAdapter {
	/**
	 * Kept as an Activity because the delete flow needs runOnUiThread and the colour needs
	 * resources.
	 */
	private Activity mContext;
	private LayoutInflater mInflater;
	private List<MessageWrap> messages;
	/**
	 * Optional; while it is null, a successful delete only updates the list.
	 */
	private DeleteListener deleteListener;
	/**
	 * 2 selects the sex_girl colour; every other value, including the default 0, selects sex_boy.
	 */
	private int sex;
	/**
	 * The one vip value used for every row's time colour, through Protocol.vipSelect.
	 */
	private long vip;

	public interface DeleteListener {
		void onDelete();
	}

	private class ViewHolder {
		TextView text_time;
		TextView text_content;
		Button btn_delete;
	}

	/**
	 * @param type the list's kind as the callers pass it (0 for every user's page)
	 */
	public MyDynamicAdapter(Activity context, List<MessageWrap> messages, int type) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setVip(long vip) {
		this.vip = vip;
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_my_dynamic, parent, false);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageWrap wrap = messages.get(position);
		final MessageDo message = wrap.getMessage();
		// ctime is read as milliseconds since the epoch. It is formatted as yyyy-MM-dd HH:mm in
		// the device's default time zone.
		holder.text_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.getCtime())));
		// A non-null ColorVip gives Color.rgb of its three parts, so ColorVip(255, 0, 0) shows
		// pure red. A null result falls back to the sex colour.
		ColorVip colorVip = Protocol.vipSelect(vip);
		holder.text_time.setTextColor(colorVip != null ? Color.rgb(colorVip.getR(), colorVip.getG(), colorVip.getB())
				: mContext.getResources().getColor(sex == 2 ? R.color.sex_girl : R.color.sex_boy));
		holder.text_content.setText(message.getContent());
		// Only the signed-in user's own messages can be deleted. For other rows the button is
		// hidden, so a listener left from a recycled row cannot be tapped.
		if (message.getUid() != F.user.getUid()) {
			holder.btn_delete.setVisibility(View.GONE);
			return convertView;
		}
		holder.btn_delete.setVisibility(View.VISIBLE);
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThreadUtil.execute(new Runnable() {
					@Override
					public void run() {
						// The uid and skey are read from F.user when the click happens, not when
						// the row was bound.
						final PPResultDo aprd = FeedServer.getInstance().feed_del(F.user.getUid(), F.user.getSkey(), message.getId());
						// The server answer is handled on the UI thread, because the toast, the
						// list and notifyDataSetChanged must not be touched from the worker
						// thread.
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!aprd.isOk()) {
									Toast.makeText(mContext, aprd.getErrorMsg() != null ? aprd.getErrorMsg() : "删除失败，请重试", Toast.LENGTH_SHORT).show();
									return;
								}
								// The row is removed by object, not by position, because positions
								// can shift while the request runs.
								messages.remove(wrap);
								notifyDataSetChanged();
								// The listener is told after the list is already refreshed.
								if (deleteListener != null) {
									deleteListener.onDelete();
								}
							}
						});
					}
				});
			}
		});
		return convertView;
	}
}
