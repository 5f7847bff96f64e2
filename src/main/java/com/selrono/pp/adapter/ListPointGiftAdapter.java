/*
 * Binds a list of ProductWrap entries to rows of listitem_tab_main_gift, showing the product
 * image, its name, a struck-through original point price, the current point price and the
 * remaining count. Each row's buy button opens a screen chosen by the product's type and passes
 * the product along. Row views are recycled through a ViewHolder kept in the view's tag, so
 * getView fills every field again on each bind.
 */
package com.selrono.pp.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.ShopGiftCardActivity;
import com.selrono.pp.activity.ShopGoldExchangeActivity;
import com.selrono.pp.activity.ShopGoodsBuyActivity;
import com.selrono.pp.activity.ShopMobileFareActivity;
import com.selrono.pp.activity.widget.image.RoundedCornerImageView;
import com.selrono.pp.dao.domain.ProductDo;
import com.selrono.pp.dao.domain.ProductWrap;
import com.selrono.pp.dao.domain.enums.ProductType;
import com.selrono.pp.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ListPointGiftAdapter extends BaseAdapter  {
	private LayoutInflater inflater;	
	private BaseActivity activity;
	/**
	 * This initial empty list is always replaced by the constructor argument, which must be
	 * non-null because getCount calls size() on it.
	 */
	private List<ProductWrap> pro = new ArrayList<ProductWrap>();
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder{
		RoundedCornerImageView image_goods;//商品图片
		TextView  text_rest_num;//剩余
		TextView text_gift_name;//名称
		TextView text_ex_price;//原价
		TextView text_now_price;
		TextView btn_go_buy;//购买
	}
	/**
	 * Keeps the caller's list by reference, not a copy. The activity serves both as the inflater's
	 * context and as the Intent context and launcher.
	 */
	public ListPointGiftAdapter(BaseActivity activity,List<ProductWrap> pro){
		this.activity = activity;
		this.pro = pro;
		inflater = LayoutInflater.from(activity);
	}
	public int getCount() {
		return pro.size();
	}

	public Object getItem(int position) {
		return pro.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int postion, View converView, ViewGroup parent) {
		ViewHolder holder;
			// A null converView means a new row must be inflated and given a holder tag. Otherwise
			// the tag is reused, which works only because every recycled view came from this
			// method.
			if(converView ==null){
				holder = new ViewHolder();
				converView = inflater.inflate(R.layout.listitem_tab_main_gift, null);
				holder.image_goods =(RoundedCornerImageView)converView.findViewById(R.id.image_goods);
				holder.text_rest_num =(TextView) converView.findViewById(R.id.text_rest_num);
				holder.text_gift_name =(TextView) converView.findViewById(R.id.text_gift_name);
				holder.text_ex_price =(TextView) converView.findViewById(R.id.text_ex_price);
				holder.text_now_price =(TextView) converView.findViewById(R.id.text_now_price);
				holder.btn_go_buy =(TextView) converView.findViewById(R.id.btn_go_buy);
				converView.setTag(holder);
			}
			else{
				holder=(ViewHolder) converView.getTag();
			}
			// productDo is final so the click listener can capture it.
			final ProductDo productDo = pro.get(postion).getProduct();
			ImageUtil.setImageFast(productDo.getImagePath(), holder.image_goods, ImageUtil.PhotoType.SMALL);
			// Concatenating with "" shows a null name as the text "null" instead of passing null
			// to setText.
			holder.text_gift_name.setText(productDo.getName()+"");
			// For example, getOpoint() of 200 shows "200积分".
			holder.text_ex_price.setText(pro.get(postion).getOpoint()+"积分");
			// setFlags replaces all paint flags with strike-through plus anti-alias; it runs on
			// every bind.
			holder.text_ex_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
			// For example, getNpoint() of 150 shows "现价：150积分".
			holder.text_now_price.setText("现价："+pro.get(postion).getNpoint()+"积分");
			holder.text_rest_num.setText("剩余"+pro.get(postion).getRenum()+"个");
			
			// A new listener is set on every bind, so a reused row launches the product it
			// currently shows.
			holder.btn_go_buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only COIN, CARD, MOBILE and MSKU types map to an activity. Any other type
					// opens nothing.
					Intent go_inIntent = null;
					// Types are compared as ints against each enum constant's type field, and the
					// first match wins.
					if(ProductType.COIN.type==productDo.getType()){
						go_inIntent = new Intent(activity, ShopGoldExchangeActivity.class);
					}else if (ProductType.CARD.type==productDo.getType()) {
						go_inIntent = new Intent(activity,ShopGiftCardActivity.class);
					}else if (ProductType.MOBILE.type==productDo.getType()) {
						go_inIntent = new Intent(activity,ShopMobileFareActivity.class);
					}else if (ProductType.MSKU.type==productDo.getType()) {
						go_inIntent = new Intent(activity,ShopGoodsBuyActivity.class);
					}
					if(go_inIntent == null){
						return;
					}
					// The product travels to the chosen screen under the key "product".
					go_inIntent.putExtra("product", productDo);
					activity.startActivity(go_inIntent);
				}
			});
		return  converView;
	}

}
