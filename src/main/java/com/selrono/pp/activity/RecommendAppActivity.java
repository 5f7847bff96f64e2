/*
 * Shows a list of recommended apps and can download and install one of them. initData sets up an
 * empty adapter, shows a progress dialog and starts RecommendAppRunnable on a worker thread with a
 * RecommendAppHandler built on the current looper and this activity. refresh takes a fetched list,
 * dismisses the dialog and updates either the list or the empty view. initLoading prepares the
 * target file and starts UpdateThread, which streams the APK to disk, reports progress and toasts
 * through the shared handler, then opens the installer.
 */
package com.selrono.pp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.F;
import com.selrono.pp.R;
import com.selrono.pp.activity.widget.dialog.UpdateDialog;
import com.selrono.pp.adapter.RecommendAppAdapter;
import com.selrono.pp.dao.domain.AppAdvertDo;
import com.selrono.pp.handler.RecommendAppHandler;
import com.selrono.pp.runnable.RecommendAppRunnable;
import com.selrono.pp.util.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

public class RecommendAppActivity extends SwipeBackActivity {

	private ListView app_listview;
	RecommendAppAdapter adapter;
	private TextView title;
	private List<AppAdvertDo> data = null;
	boolean nomore = false;
	private TextView noData;
	/**
	 * Created in initData on the UI thread, so messages and runnables posted from UpdateThread run
	 * on the main thread.
	 */
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_app);
		initView();
		initData();
		
		
	}
	
	private void initView(){
		title = (TextView) findViewById(R.id.title_name);
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		app_listview = (ListView) findViewById(R.id.app_listview);
		noData = (TextView) findViewById(R.id.no_data);
	}
	
	private void initData() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("精品推荐");
		data = new ArrayList<AppAdvertDo>();
		handler = new Handler();
		adapter = new RecommendAppAdapter(this, data);
		app_listview.setAdapter(adapter);
		showProgressDialog(this);
		// Looper.myLooper() here is the main looper, because initData runs from onCreate.
		ThreadUtil.execute(new RecommendAppRunnable(new RecommendAppHandler(Looper.myLooper(), this)));
	}
	

	public void refresh(List<AppAdvertDo> newData) {
		dismissProgressDialog();
		// A null or empty result keeps whatever list was already shown and only reveals the
		// empty-data text.
		if (newData != null && newData.size() > 0) {
			// The field keeps its own copy while the adapter receives the list that was passed in.
			data = new ArrayList<AppAdvertDo>(newData);
			adapter.setData(newData);
			adapter.notifyDataSetChanged();
			nomore = false;
			noData.setVisibility(View.GONE);
		} else {
			noData.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void receiveMessage(Object msg) {

	}
	
	/** 下载并安装推荐的应用 **/
	public void initLoading(boolean isLoad, String url) {
		// Nothing happens when isLoad is false.
		if (isLoad) {
			File dirFile = new File(F.USER_APK_LOCAL);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			String fileName = UpdateDialog.getApkName(url);
			// Names of 20 or more characters are cut to their first 20, e.g. a 26-character name
			// keeps only its first 20 characters.
			if (fileName.length()>=20) {
				fileName = fileName.substring(0,20);
			}
			File downLoadApk = new File(F.USER_APK_LOCAL, fileName);
			// An existing file of that name is removed so the download writes a fresh copy.
			if (downLoadApk.exists()) { // 文件存在直接删除
				downLoadApk.delete();
			}
			UpdateThread thread = new UpdateThread(url,fileName);
			thread.start();
		}

	}

	/** 安装新APK **/
	private void installNewApk(String fileName) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the saved file with the APK MIME type so the system package installer handles it;
		// the name must match the one UpdateThread wrote.
		intent.setDataAndType(Uri.fromFile(new File(F.USER_APK_LOCAL, fileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	class UpdateThread extends Thread {

		private String url;
		private String fileName;

		public UpdateThread(String url,String fileName) {
			super();
			this.url = url;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			HttpClient httpClient = new DefaultHttpClient();
			// DefaultHttpClient 不理系统代理（http.proxyHost/Port），设备上平台的客户端理：按系统代理选路。
			// SystemDefaultHttpClient 不行：它调的 SSLSocketFactory.getSystemSocketFactory() 在平台自带的旧版里没有
			((DefaultHttpClient) httpClient).setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
			HttpGet httpGet = new HttpGet(url);
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// Only 200 and 404 are handled; any other status ends the thread without a
				// message.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream inputStream = httpEntity.getContent(); // 获取文件流
					// getContentLength returns a negative value when the length is unknown, and in
					// that case no progress messages are sent.
					long fileSize = httpEntity.getContentLength(); // 获取文件大小
					if (inputStream == null) {
						throw new RuntimeException("isStream is null");
					}
					File file = new File(F.USER_APK_LOCAL, fileName);
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int count = 0;
					do {
						// 循环读取文件
						int numread = inputStream.read(buf);
						count += numread;
						if (numread <= 0) {
							break;
						}
						fileOutputStream.write(buf, 0, numread);
						// 更新进度
						if (fileSize > 0) {
							// Progress is sent as the message's what value in percent, computed in
							// long to avoid int overflow; e.g. 51200 of 102400 bytes gives 50.
							handler.sendEmptyMessage((int) (count * 100L / fileSize));
						}
					} while (true);
					inputStream.close();
					fileOutputStream.close();
					// Install starts only after both streams are closed, so the file on disk is
					// complete.
					installNewApk(fileName); // 下载完毕后，直接安装新APK
				} else if (httpResponse.getStatusLine().getStatusCode() == 404) {
					// The toast is posted through the UI-thread handler because this code runs on
					// the download thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast toast = Toast.makeText(RecommendAppActivity.this, "未找到对应的Apk文件！", Toast.LENGTH_LONG);
							toast.show();
						}
					});
				}
			} catch (Exception e) {
				// Any network or file error is only logged; no toast is shown and no install
				// starts.
				e.printStackTrace();
			}
		}

	}
}
