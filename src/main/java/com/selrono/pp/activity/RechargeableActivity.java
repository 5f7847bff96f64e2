/*
 * Lets the user pay for a chosen sell item with a prepaid recharge card. onCreate binds the views,
 * then initData reads the sellId extra, maps the item's price to a fixed card denomination and
 * wires the listeners. The card-type dialog updates the shared frp code. Submit sends sellId, amt,
 * card number, password and frp to PayService on a worker thread and handles the result back on
 * the UI thread.
 */
package com.selrono.pp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.pp.R;
import com.selrono.pp.activity.widget.dialog.ChoseItemDialog;
import com.selrono.pp.activity.widget.dialog.IChoseItem;
import com.selrono.pp.dao.domain.enums.PayFrpEnum;
import com.selrono.pp.dao.domain.enums.SellEnum;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.PayService;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值卡充值
 */
public class RechargeableActivity extends SwipeBackActivity implements View.OnClickListener{
	
	EditText card_number,password;
	TextView card_type;
	TextView toast;
	Button submit;
	TextView title,none;
	View back;
	LinearLayout content;
	/**
	 * Ids preselected in the card-type dialog; initData seeds it with the default card type's id.
	 */
	List<Integer> selected;
	
	public static final String SELLID = "sellId";
	private int sellId;
	/**
	 * Card-type code sent with the payment; it starts as the default type's code and changes only
	 * when the dialog returns exactly one choice.
	 */
	private String frp;
	/**
	 * Denomination as a string, taken from getAmt; "0" means the price fits no card denomination.
	 */
	private String amt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_recharge_card);
		initView();
		initData();
	}

	@Override
	public void receiveMessage(Object msg) {
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.card_type://选择充值卡类型
			ChoseItemDialog dialog=new ChoseItemDialog(this, false, "选择充值卡类型", PayFrpEnum.DEFAULT, selected, new IChoseItem() {
				@Override
				public void chose(List<Integer> list) {
					// Only a single selection is applied; an empty or multi-item result leaves
					// both the label and frp unchanged.
					if (list.size()==1) {
						card_type.setText(PayFrpEnum.getFrpEnumById(list.get(0)).name);
						frp = PayFrpEnum.getFrpEnumById(list.get(0)).frpid;
					}
				}
			});
			dialog.showTips();
			break;
		case R.id.submit://提交
			String accountStr = card_number.getText().toString().trim();
			String passwordStr = password.getText().toString().trim();
			// Both trimmed fields must be non-blank; whitespace-only input counts as empty and
			// shows the toast below.
			if (!StringUtil.isBlank(accountStr) && !StringUtil.isBlank(passwordStr)) {
				showProgressDialog(mBaseContext);
				ThreadUtil.execute(new Runnable() {
					@Override
					public void run() {
						// The payment call runs off the UI thread, and its result is posted back
						// with runOnUiThread because views and toasts must be touched on the main
						// thread.
						final PPResultDo aprd = PayService.getInstance().payByNonBank(sellId, amt, accountStr, passwordStr, frp);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (aprd.isOk()) {
									// Success closes the screen through RechargeFinish; only the
									// failure branch dismisses the progress dialog itself.
									RechargeFinish();
								} else {
									dismissProgressDialog();
									// Falls back to a generic failure message when the service
									// returns no error text.
									Toast.makeText(mBaseContext, aprd.getErrorMsg() != null ? aprd.getErrorMsg() : "支付失败，请重试", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
			}else {
				Toast.makeText(this, "序列号或密码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**初始化控件**/
	private void initView() {
		selected = new ArrayList<Integer>();
		
		toast = (TextView)findViewById(R.id.toast);
		card_type = (TextView)findViewById(R.id.card_type);
		card_number = (EditText)findViewById(R.id.recharge_number);
		password = (EditText)findViewById(R.id.recharge_password);
		submit = (Button)findViewById(R.id.submit);
		title = (TextView)findViewById(R.id.title_name);
		none = (TextView)findViewById(R.id.none);
		back = findViewById(R.id.back);
		content = (LinearLayout)findViewById(R.id.content);
	}
	
	/**初始化数据**/
	private void initData() {
		title.setText("充值卡充值");
		
		selected.add(PayFrpEnum.DEFAULT.id);
		frp = PayFrpEnum.DEFAULT.frpid;
		// Defaults to 0 when the intent carries no sellId extra.
		sellId = getIntent().getIntExtra(SELLID, 0);
		SellEnum sell = SellEnum.getSellById(sellId);
		// Integer division by 100 drops any remainder, e.g. rmb 2550 gives 25, which getAmt rounds
		// up to the 30 denomination.
		amt = String.valueOf(getAmt(sell.rmb/100));
		// Above the 100 tier no card can pay, so the form is hidden and the none view is shown
		// instead.
		if (amt.equals("0")) {
			content.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		}
		toast.setText("￥"+String.valueOf(sell.rmb/100));
		
		card_type.setOnClickListener(this);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);//返回
		// Requests focus on the container rather than on an input field.
		content.requestFocus();
		card_number.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any key event in the card-number field clears the password; returning false lets
				// the field still handle the key.
				password.setText("");
				return false;
			}
		});
		card_number.setOnTouchListener(new View.OnTouchListener() { //输入框
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// On touch-down the cursor is shown and the hint cleared; returning false keeps
				// the normal touch handling such as focusing and cursor placement.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					card_number.setCursorVisible(true);// 再次点击显示光标
					card_number.setHint("");
				}
				return false;
			}
		});
		card_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field loses focus while still empty, the hint cleared on touch is
				// restored.
				if (!hasFocus) {
					if (StringUtil.isBlank(card_number.getText().toString())) {
						card_number.setHint("请输入序列号");
					}
				}
			}
		});
		
		password.setOnTouchListener(new View.OnTouchListener() { //输入框
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					password.setCursorVisible(true);// 再次点击显示光标
					password.setHint("");
				}
				return false;
			}
		});
		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same restore-on-blur rule as the card-number field.
				if (!hasFocus) {
					if (StringUtil.isBlank(password.getText().toString())) {
						password.setHint("请输入卡密码");
					}
				}
			}
		});
	}
	
	
	/**充值完成**/
	public void RechargeFinish() {
		Toast.makeText(this, "支付申请已提交，请于5分钟后查看您的身份变化", Toast.LENGTH_SHORT).show();
		finish();
	}
	
	/**充值卡充值的金额档位，超出范围返回0**/
	private int getAmt(int rmb) {
		// Rounds the price up to the next card tier: 8 gives 10, 45 gives 50, 100 gives 100,
		// anything above 100 gives 0, and zero or negative input gives 10.
		if (rmb<=10) {
			return 10;
		}else if (rmb<=30) {
			return 30;
		}else if (rmb<=50) {
			return 50;
		}else if (rmb<=100) {
			return 100;
		}else {
			return 0;
		}
	}
	
}
