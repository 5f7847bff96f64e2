/*
 * Gives each subclass the shared plain layout, shows the activity title in the title bar and makes
 * the back control finish the screen; subclasses add their content to the plain container.
 */
package com.selrono.pp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrono.pp.R;

/**
 * 只有标题栏的界面：返回键和标题（清单里的 label）。
 */
public abstract class PlainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_plain);
		((TextView) findViewById(R.id.title_name)).setText(getTitle());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
