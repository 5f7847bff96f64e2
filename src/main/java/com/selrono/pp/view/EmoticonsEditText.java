package com.selrono.pp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selrono.pp.R;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text field that shows each known ":word:" token as its emoticon picture. The text itself keeps
 * the tokens.
 */
public class EmoticonsEditText extends EditText {
	/** The emoticons, by word and picture; EmoteInputView offers them in this order. */
	static final String[] WORDS = { "smile", "laugh", "cry", "angry", "love", "shy", "cool", "sleep" };
	static final int[] ICONS = { R.drawable.emote_smile, R.drawable.emote_laugh, R.drawable.emote_cry,
			R.drawable.emote_angry, R.drawable.emote_love, R.drawable.emote_shy, R.drawable.emote_cool,
			R.drawable.emote_sleep };
	private static final Pattern TOKEN = Pattern.compile(":(\\w+?):");

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!(text instanceof Spannable)) {
			return;
		}
		Spannable spannable = (Spannable) text;
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			int index = Arrays.asList(WORDS).indexOf(matcher.group(1));
			if (index < 0 || spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
				continue;
			}
			Drawable icon = getResources().getDrawable(ICONS[index]);
			int size = (int) (getTextSize() * 1.2f);
			icon.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(icon), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
