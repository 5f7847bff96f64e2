package com.selrono.pp.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selrono.pp.activity.TRRankActivity;
import com.selrono.pp.dao.domain.user.MorraRankDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.dao.domain.user.UserWrap;

import java.util.List;

/**
 * One rank list: each user row with its place and the figure the list ranks by. kind is the
 * list: 0 new users, 1 goddesses (charm), 2 the rich (wealth), 3 morra (games won); the period
 * (TRRankActivity.TYPE_DAY, TYPE_WEEK, TYPE_WHOLE) names the figure.
 */
public class RankAdapter extends FindFriendAdapter {
	/**
	 * Indexed by kind. Kind 0 has no figure, so its entry is empty and the value view is hidden.
	 */
	private static final String[] KIND = { "", "魅力", "财富", "胜场" };
	/**
	 * Indexed by period directly, so period must be 0 to 3.
	 */
	private static final String[] PERIOD = { "", "今日", "本周", "总" };
	private int kind;
	private int period;

	public RankAdapter(TRRankActivity context, List<UserWrap> data, int kind, int period) {
		// kind is passed on as FindFriendAdapter's type.
		super(context, data, kind);
		this.kind = kind;
		this.period = period;
	}

	public void setRank(int period) {
		this.period = period;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// Relies on FindFriendAdapter's getView having set its ViewHolder as the tag.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Places count from 1.
		holder.text_rank.setText(String.valueOf(position + 1));
		holder.text_rank.setVisibility(View.VISIBLE);
		UserDo user = data.get(position).getUser();
		MorraRankDo rank = data.get(position).getRank();
		// Kind 2 ranks by exp. Kind 3, and kind 0, use morra wins, which are 0 when there is no
		// rank. For example, kind 1 and period 2 with charm 120 read "本周魅力 120".
		long value = kind == 1 ? user.getCharm() : kind == 2 ? user.getExp() : rank == null ? 0 : rank.getSuc();
		holder.text_value.setText(PERIOD[period] + KIND[kind] + " " + value);
		holder.text_value.setVisibility(kind > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
