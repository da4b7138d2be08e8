/*
 * Shows a dropdown list of saved accounts in a PopupWindow under an anchor view, with one row per
 * JSON item holding a username label and a delete icon. create builds the list and the popup. Its
 * adapter builds rows from createButton, createUidTxvw and layout, recycles them through a
 * ViewHolder tag, and sets fresh click listeners on every getView call. Tapping a label copies
 * that item's username, and its password when a password field is given, into the fields and then
 * dismisses the popup. Tapping the icon removes the account from the AccountService store and from
 * the items list itself, then refreshes the list while the popup stays open.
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

public final class PopupDropdown {
    Activity activity;
    /**
     * Row height in pixels, used as the height of both the label and the delete icon.
     */
    private int itemHeight = 0;
    List<JSONObject> items;
    /**
     * The list is kept by reference, so deletions made in the popup also shrink the caller's list.
     */
    public PopupDropdown (Activity activity,List<JSONObject> items,int itemHeight) {
        this.activity = activity;
        this.itemHeight = itemHeight;
        this.items = items;
    }
    /**
     * 删除按钮
     */
    final ImageView createButton () {
        // The icon cell is a tenth of the screen width at the row height, pinned to the right
        // edge; a 1080 px wide screen gives 108 px.
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams((int)(DisplayConfig.metrics.screenWidth * 0.1),this.itemHeight);
        relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relLayoutParams.setMargins(0, 0, 0, 0);
        ImageView button = new ImageView(activity);
        // A generated id is needed because the label is placed LEFT_OF this view by its id.
        button.setId(View.generateViewId());
        button.setLayoutParams(relLayoutParams);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageDrawable(
          DrawableResolver.getInstance().getDrawable(activity,"yhsdk_del_normal.png")
        );
        return button;
    }
    /**
     * 用户名显示 TextView
     * @param lastId 位于其右侧的 view 的 Id
     */
    final TextView createUidTxvw (int lastId) {
        TextView txvw = new TextView(activity);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          this.itemHeight
        );
        // The width is MATCH_PARENT, but the LEFT_OF rule ends the label at the icon's left edge,
        // so long names do not run under the icon.
        relLayoutParams.addRule(RelativeLayout.LEFT_OF,lastId);
        txvw.setLayoutParams(relLayoutParams);
        txvw.setSingleLine(true);
        // The base size 18+1 = 19 goes through the scaler before it is applied as sp.
        txvw.setTextSize(TypedValue.COMPLEX_UNIT_SP,DisplayScaler.getInstance().scaleTextSize(18+1,false));
        txvw.setTextColor(Color.BLACK);
        txvw.setGravity(Gravity.CENTER_VERTICAL);
        return txvw;
    }
    /**
     * 自定义 item 布局
     */
    final RelativeLayout layout (TextView textView , ImageView imgView) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        // Padding is in raw pixels: 10 on the left, 5 at top and bottom, and none on the right so
        // the icon reaches the edge.
        relativeLayout.setPadding(10,5,0,5);
        relativeLayout.addView(textView);
        relativeLayout.addView(imgView);
        return relativeLayout;
    }
    public void create (View view,final EditText etAccount,final EditText etPass) {
        //创建菜单的列表
        ListView listView = new ListView(activity);
        // The popup takes the anchor's width, so create must run after the anchor has been laid
        // out; before that, getWidth returns 0.
        final PopupWindow popWin = new PopupWindow(
                listView,view.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

            /*  列表Adapter*/
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }
            @Override
            public Object getItem(int i) {
                // Returns the boxed position, not the JSON item.
                return i;
            }
            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                /**
                 * 将 item 布局渲染到列表中,一个 item 渲染完毕后执行后续事件
                 */
                View res;
                // A new row builds its views once and stores the holder as its tag; a recycled row
                // gets its holder back from that tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    holder.btn = createButton();
                    holder.tv = createUidTxvw(holder.btn.getId());
                    RelativeLayout rowLayout = layout(holder.tv,holder.btn);
                    rowLayout.setTag(holder);
                    res = rowLayout;
                } else {
                    res = convertView;
                    holder = (ViewHolder) res.getTag();
                }
                // getString throws when "username" is missing. The row is then returned empty with
                // no listeners, a recycled row as well as a new one.
                try {
                    holder.tv.setText(
                      items.get(position).getString("username")
                    );
                }catch (Exception e) {
                    Log.e("HfSdk","生成下拉列表异常：",e);
                    holder.tv.setText("");
                    holder.tv.setOnClickListener(null);
                    holder.btn.setOnClickListener(null);
                    return res;
                }
                // Listeners are set on every bind, so a recycled row never keeps the handler of
                // its previous position.
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String username = items.get(position).getString("username");
                            etAccount.setText(username);
                            // Moves the cursor to the end of the inserted text.
                            etAccount.setSelection(username.length());
                            if (etPass != null) {
                                // A missing password throws after the username is already filled
                                // in; the error is logged and the popup still closes below.
                                String password = items.get(position).getString("password");
                                etPass.setText(password);
                                etPass.setSelection(password.length());
                            }
                        }catch (Exception e) {
                            Log.e("HfSdk","点击Item列表异常：",e);
                        }
                        if(popWin.isShowing()) {
                            popWin.dismiss();
                        }
                    }
                });
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the row was bound, so it can be past the end
                        // of the list if items were removed since then.
                        if(position >= 0 && position < items.size()) {
                            try {
                                // The store is keyed by the item's full JSON text. This runs
                                // before the username check, so an item without a username is
                                // dropped from the store but stays in the list.
                                AccountService.getInstance().getAccountStore(activity)
                                  .removeAccount(items.get(position).toString());
                                if (items.get(position).getString("username").equals(etAccount.getText().toString())) {
                                    etAccount.setText("");
                                }
                                // The password field is cleared whenever it exists, even when the
                                // deleted account is not the one shown in the account field.
                                if (etPass != null) {
                                    etPass.setText("");
                                }
                                // Removing by index shifts later items down; notifyDataSetChanged
                                // rebinds the visible rows so their listeners capture the new
                                // positions.
                                items.remove(position);
                               notifyDataSetChanged();
                            }catch (Exception e) {
                                Log.e("HfSdk","删除Item选项异常：",e);
                            }
                        }
                    }
                });
                return res;
            }
        });

        //设置下拉的背景图
        listView.setDivider(new ColorDrawable(Color.rgb(214,220,222)));
        listView.setDividerHeight(1);
        listView.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yhsdk_drop_list"));
        // A background drawable, together with the focusable and outside-touchable settings below,
        // lets a touch outside the popup dismiss it.
        popWin.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow可获得焦点
        popWin.setFocusable(true);
        //设置PopupWindow可点击外部
        popWin.setOutsideTouchable(true);
        // Places the popup directly below the anchor, with left edges aligned.
        popWin.showAsDropDown(view);
    }

    /**
     * A non-static inner class that holds one row's label and icon and is stored as the row view's
     * tag.
     */
    class ViewHolder {
        public TextView tv;
        //删除按钮
        public ImageView btn;
    }
}
