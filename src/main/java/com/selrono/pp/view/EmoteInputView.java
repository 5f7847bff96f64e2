package com.selrono.pp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The emoticon panel: a grid of the emoticons; tapping one puts its ":word:" token into the bound
 * EmoticonsEditText in place of the selection.
 */
public class EmoteInputView extends GridView implements AdapterView.OnItemClickListener {
	private EmoticonsEditText editText;

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(EmoticonsEditText.WORDS.length / 2);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return EmoticonsEditText.WORDS.length;
			}

			@Override
			public Object getItem(int position) {
				return EmoticonsEditText.WORDS[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView icon = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
				int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
				icon.setImageResource(EmoticonsEditText.ICONS[position]);
				return icon;
			}
		});
		setOnItemClickListener(this);
	}

	public void setEditText(EmoticonsEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editText != null) {
			int start = Math.max(editText.getSelectionStart(), 0);
			int end = Math.max(editText.getSelectionEnd(), 0);
			editText.getText().replace(Math.min(start, end), Math.max(start, end), ":" + EmoticonsEditText.WORDS[position] + ":");
		}
	}
}
