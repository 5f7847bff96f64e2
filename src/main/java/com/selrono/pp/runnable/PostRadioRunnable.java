/*
 * Publishes a radio item in two stages. Type 1 content is posted as is. For type 2, the voice data
 * is first uploaded through ComService, and the voice field is replaced with the returned result
 * before the content is serialised to JSON and posted with the user's uid, skey, level and
 * version.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.dao.domain.radio.RadioContentDo;
import com.selrono.pp.service.ComService;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.RadioService;
import com.selrono.pp.util.JsonUtil;

public class PostRadioRunnable implements Runnable {
	private Handler handler;
	private int type, level;
	private String version;
	private RadioContentDo reContentDo;

	public PostRadioRunnable(int level, int type, RadioContentDo reContentDo,
			String version, Handler handler) {
		this.level = level;
		this.type = type;
		this.version = version;
		this.reContentDo = reContentDo;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = null;
		boolean isOK = false;
		// Type values other than 1 and 2 leave isOK false, so no post is made and the handler gets
		// -1.
		switch (type) {
		case 1:
			isOK = true;
			break;
		case 2:
			aprd = ComService.getInstance().updateBinaryFile(
					reContentDo.getVoice());
			if (aprd.isOk()) {
				isOK = true;
				// The post carries the upload's returned value in place of the original voice
				// data.
				reContentDo.setVoice(aprd.getResult().toString());
			}
			break;
		}

		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;

		if (isOK) {
			// Overwrites the upload result, so on success the handler sees the post's result.
			aprd = RadioService.getInstance().post(F.user.getUid(),
					F.user.getSkey(), level, type, version,
					JsonUtil.Object2Json(reContentDo));

			if (aprd.isOk())
				msg.what = 0;
		}

		// If the upload failed, aprd is still the upload result, and its error message is what the
		// handler shows.
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
