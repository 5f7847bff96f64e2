/*
 * Supplies rows for open morra games from a List<RadioWrap>. Each radio's JSON content is decoded
 * into a RadioMorraDo on every bind. setData swaps the list without notifying, so the caller must
 * call notifyDataSetChanged afterwards. The challenge click is split across threads: the server
 * call runs through ThreadUtil, an error returns to the UI as a posted Runnable on mHandler, and
 * success arrives as a Message there.
 */
package com.selrono.pp.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.R;
import com.selrono.pp.activity.TRGameActivity;
import com.selrono.pp.activity.widget.image.CircularImage;
import com.selrono.pp.dao.domain.morra.MorraCount;
import com.selrono.pp.dao.domain.radio.RadioMorraDo;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.GameServer;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.NumericUtil;
import com.selrono.pp.util.ThreadUtil;

import java.util.List;

/**
 * The open morra games: the starter's face and nick (in the vip colour), the stake, and a
 * challenge button. The button asks the server for the starter's past moves (link_morra) off the
 * UI thread, then sends CHALLENGE to TRGameActivity.mHandler with the game, that count and the
 * starter, which opens the challenge dialog.
 */
public class MorraGameAdapter extends BaseAdapter {
	/**
	 * Typed as TRGameActivity rather than a plain Context because the click handler needs its
	 * mHandler, and the amount colour needs its resources.
	 */
	private TRGameActivity mContext;
	private LayoutInflater mInflater;
	private List<RadioWrap> data;

	private class ViewHolder {
		CircularImage image_head;
		TextView text_nick;
		TextView text_amount;
		Button btn_challenge;
	}

	public MorraGameAdapter(TRGameActivity context, List<RadioWrap> data) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * Only replaces the reference; the list view is not refreshed until notifyDataSetChanged is
	 * called.
	 */
	public void setData(List<RadioWrap> data) {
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
			convertView = mInflater.inflate(R.layout.listitem_morra_game, parent, false);
			holder.image_head = (CircularImage) convertView.findViewById(R.id.image_head);
			holder.text_nick = (TextView) convertView.findViewById(R.id.text_nick);
			holder.text_amount = (TextView) convertView.findViewById(R.id.text_amount);
			holder.btn_challenge = (Button) convertView.findViewById(R.id.btn_challenge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserDo user = data.get(position).getUser();
		// The content is decoded again each time the row is bound; when the result is null, the
		// branch below handles it.
		final RadioMorraDo morra = JsonUtil.Json2T(data.get(position).getRadio().getContent(), RadioMorraDo.class);
		FindFriendAdapter.showUser(user, holder.image_head, holder.text_nick);
		// A row with no readable game clears the amount and hides the button, so a recycled row
		// cannot keep an earlier game's stake or challenge.
		if (morra == null) {
			holder.text_amount.setText("");
			holder.btn_challenge.setVisibility(View.GONE);
			return convertView;
		}
		// As in the challenge dialog: a gold stake is shown in gold, any other in silver.
		boolean gold = NumericUtil.isNotNullOr0(morra.getGold());
		// For example, gold 50 shows "50金币", while gold 0 or null with silver 200 shows "200银币".
		holder.text_amount.setText(gold ? morra.getGold() + "金币" : morra.getSilver() + "银币");
		holder.text_amount.setTextColor(mContext.getResources().getColor(gold ? R.color.gold : R.color.silver));
		holder.btn_challenge.setVisibility(View.VISIBLE);
		// The listener is set on every bind so it captures this row's morra and user, not those of
		// the row's previous use.
		holder.btn_challenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// link_morra is a network call, so it runs off the UI thread.
				ThreadUtil.execute(new Runnable() {
					@Override
					public void run() {
						final PPResultDo aprd = GameServer.getInstance().link_morra(morra.getId());
						// On failure, the toast must be shown on the UI thread, so it is posted to
						// mHandler; the fixed text is used when the server gives no message.
						if (!aprd.isOk()) {
							mContext.mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, aprd.getErrorMsg() != null ? aprd.getErrorMsg() : "请求失败，请重试", Toast.LENGTH_SHORT).show();
								}
							});
							return;
						}
						// The receiver reads the bundle by the keys "Morra", "Count" and "User",
						// so these names must match TRGameActivity's CHALLENGE handling.
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("Morra", morra);
						// The server result is turned into a string with String.valueOf and then
						// decoded as the starter's MorraCount.
						bundle.putSerializable("Count", JsonUtil.Json2T(String.valueOf(aprd.getResult()), MorraCount.class));
						bundle.putSerializable("User", user);
						msg.setData(bundle);
						msg.what = TRGameActivity.CHALLENGE;
						// sendMessage may be called from this worker thread; the Handler delivers
						// the message on its own looper's thread.
						mContext.mHandler.sendMessage(msg);
					}
				});
			}
		});
		return convertView;
	}
}
