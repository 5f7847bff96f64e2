package com.selrono.pp.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.R;
import com.selrono.pp.activity.TRRadioActivity;
import com.selrono.pp.activity.widget.image.CircularImage;
import com.selrono.pp.dao.domain.chat.ChatRedDo;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.radio.RadioContentDo;
import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.util.JsonUtil;

import java.util.List;

/**
 * The broadcast list. Each row shows the sender's face and nick (in the vip colour) and what was
 * sent: text (type 1) in its own colour with each "[AT=uid]@nick[/AT]" tag shown as "@nick", a
 * voice (type 2) that plays when tapped, or a red bag (type 4) that opens the grab dialog.
 */
public class RadioAdapter extends BaseAdapter {
	private TRRadioActivity mContext;
	private LayoutInflater mInflater;
	private List<RadioWrap> data;
	/** The voice playing now; tapping a voice stops it first. */
	private MediaPlayer player;

	private class ViewHolder {
		CircularImage image_head;
		TextView text_nick;
		TextView text_content;
		TextView text_voice;
		TextView text_redbag;
	}

	public RadioAdapter(TRRadioActivity context, List<RadioWrap> data) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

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
			convertView = mInflater.inflate(R.layout.listitem_radio, parent, false);
			holder.image_head = (CircularImage) convertView.findViewById(R.id.image_head);
			holder.text_nick = (TextView) convertView.findViewById(R.id.text_nick);
			holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.text_voice = (TextView) convertView.findViewById(R.id.text_voice);
			holder.text_redbag = (TextView) convertView.findViewById(R.id.text_redbag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind begins by hiding all three parts, whatever the row showed before.
		RadioDo radio = data.get(position).getRadio();
		final UserDo user = data.get(position).getUser();
		FindFriendAdapter.showUser(user, holder.image_head, holder.text_nick);
		// A recycled row may have shown another type, so every part is set each time.
		holder.text_content.setVisibility(View.GONE);
		holder.text_voice.setVisibility(View.GONE);
		holder.text_redbag.setVisibility(View.GONE);
		// A red bag is checked first because its content parses as ChatRedDo, not RadioContentDo.
		if (radio.getType() == 4) {
			// redbag may be null when the content does not parse. The row then reads "红包：" and the
			// null is handed to the dialog as it is.
			final ChatRedDo redbag = JsonUtil.Json2T(radio.getContent(), ChatRedDo.class);
			holder.text_redbag.setText("红包：" + (redbag == null ? "" : redbag.getContent()));
			holder.text_redbag.setVisibility(View.VISIBLE);
			holder.text_redbag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Whether anything is left to grab is the server's answer to the grab.
					mContext.showRedbagDialog(redbag, user, true);
				}
			});
			return convertView;
		}
		final RadioContentDo content = JsonUtil.Json2T(radio.getContent(), RadioContentDo.class);
		// Content that does not parse leaves a row with only the sender, since every part was
		// hidden above.
		if (content == null) {
			return convertView;
		}
		// The voice type; anything not voice and not a red bag is shown as text.
		if (radio.getType() == RadioTypeEnum.RADIO.type) {
			holder.text_voice.setText("语音 " + content.getDuration() + "″");
			holder.text_voice.setVisibility(View.VISIBLE);
			holder.text_voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					play(content.getVoice());
				}
			});
		} else {
			// Null text is shown as empty.
			String text = content.getText() == null ? "" : content.getText();
			// Each tag becomes its inner text plus a space, e.g. "hi [AT=7]@Ann[/AT]ok" gives "hi
			// @Ann ok". The lazy match keeps two tags in one line apart.
			holder.text_content.setText(text.replaceAll("\\[AT=\\d+\\](.*?)\\[/AT\\]", "$1 "));
			// The text colour comes from the content's own r, g, b.
			holder.text_content.setTextColor(Color.rgb(content.getR(), content.getG(), content.getB()));
			holder.text_content.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/** Plays the voice file (a path or a URL), stopping the one playing before. */
	private void play(String voice) {
		// Released first so two voices never play at once and the old player's resources are
		// freed.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		// prepareAsync returns before the source is ready, so playback starts only in this
		// callback.
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			player.setDataSource(voice);
			player.prepareAsync();
		} catch (Exception e) {
			player.release();
			player = null;
			Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
		}
	}
}
