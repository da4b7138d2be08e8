/*
 * Shows a drop-down list of area codes under an anchor view inside a PopupWindow, with each row
 * holding the code text and a delete icon. Tapping a row's text copies its code into the area-code
 * field and closes the popup. Tapping the icon removes the entry from the account store and from
 * the shared areaCodes list, clears the matching inputs and redraws the list.
 */
package com.welrirel.guildsdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DisplayScaler;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.welrirel.guildsdk.util.ResourceHelper;

import java.util.List;

import org.json.JSONObject;

	public class FindPwdPopupView {
		
		Activity activity;
		List<JSONObject> areaCodes;
		private int itemHeight;
		
		/**
		 * The caller's list object itself is kept, so removals made here also show in the caller's
		 * list; height sets each row's height.
		 */
		public FindPwdPopupView(Activity activity,List<JSONObject> areaCodes,int height){
			this.activity = activity;
			itemHeight = height;
			this.areaCodes =areaCodes;
		}	

		/**
		 * Width is a tenth of the screen width, so a 1080 px wide screen gives a 108 px button. A
		 * generated id lets the text view be placed to its left.
		 */
		final ImageView createButton(){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (DisplayConfig.metrics.screenWidth * 0.1),itemHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(0, 0, 0, 0);
			ImageView btn = new ImageView(activity);
			btn.setId(View.generateViewId());
			btn.setLayoutParams(params);
			btn.setScaleType(ImageView.ScaleType.CENTER);
			btn.setImageDrawable(DrawableResolver.getInstance().getDrawable(activity, "yhsdk_del_normal.png"));
			return btn;
		}	

		/**
		 * btnId must belong to the button in the same row; LEFT_OF keeps the full-width text from
		 * running under the icon.
		 */
		final TextView createUidTxvw(final int btnId){
			TextView tx = new TextView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,itemHeight);
			params.addRule(RelativeLayout.LEFT_OF, btnId);
			tx.setLayoutParams(params);
			tx.setSingleLine(true);
			tx.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					DisplayScaler.getInstance().scaleTextSize(19.0F, false));
			tx.setTextColor(android.graphics.Color.BLACK);
			tx.setGravity(Gravity.CENTER_VERTICAL);
			return tx;
		}	

		/**
		 * The row's padding is 10 px on the left and 5 px above and below, with none on the right,
		 * so the icon touches the edge.
		 */
		final RelativeLayout layout(final TextView tx,final ImageView btn){
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setPadding(10, 5, 0, 5);
			layout.addView(tx);
			layout.addView(btn);
			return layout;
		}	

		/**
		 * Caches a row's views in its tag so recycled rows skip rebuilding.
		 */
		class ViewHolder{
			public TextView tv;
			public ImageView btn;
		}	

		/**
		 * The popup takes the anchor's width at call time, so the anchor should already be laid
		 * out.
		 */
		public void create(View anchor,final EditText areaCodeInput,final EditText numberInput){
			// 弹出下拉菜单
			ListView listView = new ListView(activity);
			final PopupWindow window = new PopupWindow(listView,
					anchor.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
			listView.setAdapter(new BaseAdapter() {
				
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					if (convertView == null) {
						holder = new ViewHolder();
						holder.btn = createButton();
						holder.tv  = createUidTxvw(holder.btn.getId());
						convertView = layout(holder.tv, holder.btn);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					// If the entry has no areaCode, the row is left blank and both listeners are
					// cleared, so a recycled row does not act on an earlier entry.
					try {
						holder.tv.setText(areaCodes.get(position).getString("areaCode"));
					} catch (Exception e) {
						Log.e("HfSdk","生成下拉列表异常：",e);
						holder.tv.setText("");
						holder.tv.setOnClickListener(null);
						holder.btn.setOnClickListener(null);
						return convertView;
					}
					holder.tv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									// The code is read again at click time, and the cursor is put
									// after the last character.
									String text = areaCodes.get(position).getString("areaCode");
									areaCodeInput.setText(text);
									areaCodeInput.setSelection(text.length());
								} catch (Exception e) {
									Log.e("HfSdk","点击Item列表异常：",e);
								}
								if (window.isShowing()) {
									window.dismiss();
								}
							}
						});
					holder.btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The list may have shrunk since this row was bound, so an
							// out-of-range position does nothing.
							if(position < 0 || position >= areaCodes.size())
								return;
							try {
								// The store record is keyed by the entry's JSON text.
								AccountService.getInstance().getStore(activity).removeRecord(areaCodes.get(position).toString());
								// Clears the area-code field only when it holds the deleted code.
								if (areaCodes.get(position).getString("areaCode").equals(areaCodeInput.getText().toString())) {
									areaCodeInput.setText("");
								}
								if(numberInput != null) {
									numberInput.setText("");
								}
								areaCodes.remove(position);
								// The list redraws from the shorter list, since getCount reads its
								// current size.
								notifyDataSetChanged();
							} catch (Exception e) {
								Log.e("HfSdk","删除Item选项异常：",e);
							}
						}
					});
					return convertView;
				}
				
				@Override
				public long getItemId(int position) {
					return position;
				}
				
				@Override
				public Object getItem(int position) {
					return position;
				}
				
				@Override
				public int getCount() {
					return areaCodes.size();
				}
			});
			listView.setDivider(new ColorDrawable(Color.rgb(214, 220, 222)));
			listView.setDividerHeight(1);
			listView.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yhsdk_drop_list"));

			// 设置可以获取焦点
			window.setFocusable(true);
			// 设置可以触摸弹出框以外的区域
			window.setOutsideTouchable(true);
			// 设置背景，点击弹出框以外的区域时可关闭
			window.setBackgroundDrawable(new BitmapDrawable());
			// Opens the popup just below the anchor, with its left edge aligned to the anchor's
			// left edge.
			window.showAsDropDown(anchor);
		}
	}
