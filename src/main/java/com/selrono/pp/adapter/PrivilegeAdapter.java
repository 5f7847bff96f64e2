/*
 * Lists the privileges granted at one level. The constructor asks
 * PrivilegeEnum.getSelectors(level) for that level's PrivilegeDo entries, and getView binds each
 * entry's icon, its name and an optional value text. A value text gets a leading indicator
 * drawable, and a blank value hides that text view.
 */
package com.selrono.pp.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.dao.domain.PrivilegeDo;
import com.selrono.pp.dao.domain.enums.PrivilegeEnum;
import com.selrono.pp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeAdapter extends BaseAdapter{
	protected BaseActivity mContext;
	protected LayoutInflater mInflater;
	protected List<PrivilegeDo> pDatas = new ArrayList<PrivilegeDo>();//数据集合
	/**
	 * This holder field is shared and reassigned on every getView call, so its value means
	 * something only inside a single call.
	 */
	ViewHolder holder = null;
	private class ViewHolder {
		ImageView image_privilege;//特权图标
		TextView text_privilege_name;//特权名称
		TextView text_privilege_num;//特权数值
	}
	
	/**
	 * A level with no matching entries, such as 8, gives an empty list and zero rows.
	 */
	public PrivilegeAdapter(BaseActivity context,int level){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		pDatas = PrivilegeEnum.getSelectors(level);
	}
	public int getCount() {
		return pDatas.size();
	}

	public Object getItem(int position) {
		return pDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Delegates to BaseAdapter, so every row has the same single view type.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.privilege_item, null, false);
			holder.image_privilege = (ImageView) convertView.findViewById(R.id.image_privilege);
			holder.text_privilege_name = (TextView) convertView.findViewById(R.id.text_privilege_name);
			holder.text_privilege_num = (TextView) convertView.findViewById(R.id.text_privilege_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PrivilegeDo privilegeDo = pDatas.get(position);
		holder.image_privilege.setImageResource(privilegeDo.getBg());
		holder.text_privilege_name.setText(privilegeDo.getName());
		// A blank text hides the value view; for example, PROP_RADIO_SUPER at level 22 has "".
		// Both branches set visibility explicitly, so a recycled row never keeps the previous
		// row's state.
		if(!StringUtil.isBlank(privilegeDo.getText())){
			holder.text_privilege_num.setText(privilegeDo.getText());
			// Names containing "多彩气泡" get the privilege_add icon, and all other names get
			// privilege_up.
			if (privilegeDo.getName().contains("多彩气泡")) {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.privilege_add);
				// setCompoundDrawables draws a drawable only at bounds already set, so the
				// intrinsic minimum size is applied first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				holder.text_privilege_num.setCompoundDrawables(drawable, null, null, null); 
			}else {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.privilege_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				holder.text_privilege_num.setCompoundDrawables(drawable, null, null, null); 
			}
			holder.text_privilege_num.setVisibility(View.VISIBLE);
		}
		else {
			holder.text_privilege_num.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}


}
