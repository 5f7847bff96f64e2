package com.selrono.pp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selrono.pp.dao.domain.radio.RadioWrap;

/**
 * One pinned broadcast on a single line: the sender's nick, then the broadcast's text with each
 * "[AT=uid]@nick[/AT]" tag shown as "@nick".
 */
public class RadioView extends TextView {

	public RadioView(Context context, RadioWrap radioWrap) {
		super(context);
		String nick = radioWrap.getUser().getNick();
		SpannableStringBuilder line = new SpannableStringBuilder(nick + "：");
		// EXCLUSIVE_EXCLUSIVE keeps the colour on the nick and colon only; text appended after
		// stays uncoloured.
		line.setSpan(new ForegroundColorSpan(Color.parseColor("#428fe5")), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		line.append(text(radioWrap.getRadio().getContent()));
		setText(line);
		setTextColor(Color.parseColor("#1c1c1c"));
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setGravity(Gravity.CENTER_VERTICAL);
		// 8 dp in pixels: at density 2 this gives 16 px on the sides and 8 px top and bottom.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad / 2, pad, pad / 2);
	}

	/** The "text" of the content JSON; content that is not JSON is shown as it is. */
	private static String text(String content) {
		if (content == null) {
			return "";
		}
		String text;
		try {
			text = JSON.parseObject(content).getString("text");
		} catch (JSONException e) {
			// Content that does not parse is shown raw, tags still replaced.
			text = content;
		}
		// Non-greedy, so two tags on one line stay apart. "[AT=5]@a[/AT]hi" becomes "@a hi".
		return text == null ? "" : text.replaceAll("\\[AT=\\d+\\](.*?)\\[/AT\\]", "$1 ");
	}
}
