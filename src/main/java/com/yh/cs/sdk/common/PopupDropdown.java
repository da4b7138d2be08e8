/*
 * Shows a drop-down list of recharge types in a PopupWindow under an anchor view and writes the
 * chosen entry into an EditText. Each row is a RelativeLayout holding a full-width, centered,
 * single-line label, with an ImageView aligned to the right edge. The label shows the
 * "rechargeType" string of the JSONObject at that row's position. Tapping the label fills the
 * EditText and closes the popup, while tapping the right-side image only fills the EditText. Rows
 * are recycled through a ViewHolder kept in each row's tag.
 */
package com.yh.cs.sdk.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yh.cs.sdk.bean.base.SizeSetting;
import com.yh.cs.sdk.tool.CommonTool;

import java.util.List;

import org.json.JSONObject;

public final class PopupDropdown {
    private Context              context;
    /**
     * Used as the layout height of each row's right-side image.
     */
    private int                  height;                // 列表项按钮的高度
    /**
     * Kept as given, not copied; the adapter reads its size and entries on demand.
     */
    private List<JSONObject> data;
    
    public PopupDropdown(Context context, List<JSONObject> data, int height) {
      this.context = context;
      this.height = height;
      this.data = data;
    }
    
    /** 用于记录每个item的状态 */
    private class ViewHolder {
      public TextView txvw;
      public ImageView  btn;
    }
    
    // 初始化列表项右侧按钮
    private ImageView createButton() {
      // Width is one tenth of the window width in pixels, truncated: 1080 px gives 108 px.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (SDKInformation.getDeviceInfo().getWindowWidthPx() * 0.1), height);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
      layoutParams.setMargins(0, 0, 0, 0);
      ImageView btn = new ImageView(context);
      btn.setLayoutParams(layoutParams);
      btn.setScaleType(ImageView.ScaleType.CENTER);
      return btn;
    }
    
    // 初始化列表项文本
    private TextView createItemTxvw(int id) {
      TextView itemTxvw = new TextView(context);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      itemTxvw.setLayoutParams(layoutParams);
      itemTxvw.setSingleLine(true);
      itemTxvw.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeSetting.getVerticalPX(itemTxvw.getContext(), 48.0));
      itemTxvw.setTextColor(Color.parseColor("#b4b7bf"));
      itemTxvw.setGravity(Gravity.CENTER);
      return itemTxvw;
    }
    
    // 协调左右两侧控件，形成布局
    private RelativeLayout layout(TextView itemTxvw, ImageView btn){
      RelativeLayout itemLayout = new RelativeLayout(context); // item的主体是一个相对布局
      // Padding is in raw pixels: 20 on the left, 10 at top and bottom, none on the right.
      itemLayout.setPadding(20, 10, 0, 10);
      itemLayout.addView(itemTxvw);
      itemLayout.addView(btn);
      return itemLayout;
    }
    
    /**
     * Builds a new ListView, adapter and PopupWindow on every call. The popup width is
     * v.getWidth(), which is 0 if v has not been laid out yet.
     */
    public void create(View v, final EditText rechargeTypeDropDown)
    {
      // 创建唯一的ListView对象
      final ListView listview = new ListView(context);
      // 用于下拉选择框的 listview
      // 调整 listview 的布局
      final PopupWindow window = new PopupWindow(listview, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

      // listview 的 adapter
      listview.setAdapter(new BaseAdapter() {
        @Override
        public int getCount() {
          return data.size();
        }
        
        @Override
        public Object getItem(int position) {
          // Returns the position itself, boxed as an Integer, not the JSONObject.
          return position;
        }
        
        @Override
        public long getItemId(int position) {// 返回item在listview里的位置
          return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
          final ViewHolder holder;
          // 没有绑定对象，则重建
          if (convertView == null) {
            holder = new ViewHolder();
            holder.btn = createButton();
            holder.txvw = createItemTxvw(holder.btn.getId());
            convertView = layout(holder.txvw, holder.btn);
            convertView.setTag(holder);
          }
          else { // 绑定，则直接实用
            holder = (ViewHolder)convertView.getTag();
          }

          // getString throws when the key is missing. The row then shows no text, and its click
          // listeners below, set for this position, write nothing.
          try {
            //显示到列表中
            holder.txvw.setText(data.get(position).getString("rechargeType"));
          }catch (Exception e){
            Log.e("YhCustomerServiceSDK", "生成下拉列表异常：", e);
            holder.txvw.setText("");
          }

          // 选中列表项的时候会触发的事件
          holder.txvw.setOnClickListener(new View.OnClickListener() {
            // Listeners are replaced on each getView call, so a recycled row always acts for the
            // position it now shows.
            @Override
            public void onClick(View v)
            {
              try{
                rechargeTypeDropDown.setText(data.get(position).getString("rechargeType"));
              }catch (Exception e){
                Log.e("YhCustomerServiceSDK", "点击Item列表异常：", e);
              }
              // Only a label tap closes the popup; the image tap below leaves it open.
              if(window.isShowing())
              {
                window.dismiss();
              }
            }
          });
          
          // 选中选择按钮的时候会触发的事件
          holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
              // 确保位置没有越界
              if(position>=0 && position<data.size())
              {
                try{
                  rechargeTypeDropDown.setText(data.get(position).getString("rechargeType"));
                }catch (Exception e){
                  Log.e("YhCustomerServiceSDK", "选择Item选项异常：", e);
                }
              }
            }
          });
          return convertView;
        }
      });
      listview.setDivider(new  ColorDrawable(Color.parseColor("#40434d")));//设置item项间的分割线
      listview.setDividerHeight(1);//设置分割线高度
      listview.setBackground(CommonTool.drawRoundBackground(5,5,"#40434d","#222635"));
      
      window.setBackgroundDrawable(new BitmapDrawable());//设置背景，使点击外部时弹窗可以消失
      // Being focusable lets the popup take key input, so the back key dismisses it.
      window.setFocusable(true);
      window.setOutsideTouchable(true);
      // Shows the popup just below v, aligned to its left edge.
      window.showAsDropDown(v);// 显示方式
    }
}
