/*
 * Fetches the followed list on a ThreadUtil worker, hands the response to a main-thread Handler
 * that fills a plain text list with nicks, and on a tap returns that row's uid and nick to the
 * caller and finishes. The ListView is added to the plain layout's container at runtime.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.ThreadUtil;

import java.util.List;

/**
 * 选择要 @ 的人：列出自己关注的人，选中的人以 "Uid"、"Nick" 返回（RESULT_OK）。
 */
public class FriendListActivity extends PlainActivity implements AdapterView.OnItemClickListener {
	/**
	 * Filled only on a successful response; adapter rows are added in the same order, so a row
	 * position indexes straight into this list.
	 */
	List<UserWrap> friends;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		((ViewGroup) findViewById(R.id.plain)).addView(list);
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				PPResultDo aprd = SnsServer.getInstance().friends(F.user.getUid(), F.user.getSkey(), F.user.getUid(), 100, Long.MAX_VALUE, true);
				Message msg = new Message();
				// what is 0 for success and -1 for failure; the handler branches on it.
				msg.what = aprd.isOk() ? 0 : -1;
				msg.obj = aprd;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Built as a field during construction on the main thread, so the no-argument Handler binds to
	 * the main looper and may touch the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			PPResultDo aprd = (PPResultDo) msg.obj;
			switch (msg.what) {
			case -1:
				Toast.makeText(FriendListActivity.this, aprd.getErrorMsg() != null ? aprd.getErrorMsg() : "请求失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				friends = JsonUtil.Json2List(aprd.getResult().toString(), UserWrap.class);
				for (UserWrap friend : friends) {
					adapter.add(friend.getUser().getNick());
				}
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// position matches friends because the adapter was filled from it in order, and a tap can
		// only happen once rows exist.
		data.putExtra("Uid", friends.get(position).getUser().getUid());
		data.putExtra("Nick", friends.get(position).getUser().getNick());
		setResult(RESULT_OK, data);
		finish();
	}
}
