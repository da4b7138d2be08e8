/*
 * Builds a footer: a vertical TanBottomLayout holding a 1 px grey divider and, below it, a
 * horizontal row with up to two text buttons set up from TanButtonConfig. Each button sits in its
 * own weight-1 cell, so two buttons split the row evenly and a single button takes all of it. A
 * left button with an action passes that action to AccountService.handleAction. A right button
 * with an action calls AccountService.goBack on the builder's context. Instances can only be made
 * through Builder, since the constructor is private.
 */
package com.welrirel.guildsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.model.TanButtonConfig;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DisplayScaler;

public class TanBottomLayout extends LinearLayout {

    public static class Builder{
        /**
         * Used to create every view and, for the right button, cast to Activity when tapped.
         */
        Context context;
        TanButtonConfig left;
        private TanButtonConfig right;
        private TanButtonConfig center;
        public Builder (Context context) {
           this.context = context;
        }
        public Builder setCenter(TanButtonConfig center) {
            this.center = center;
            return this;
        }

        public Builder setLeft(TanButtonConfig left) {
            this.left = left;
            return this;
        }

        public Builder setRight(TanButtonConfig right) {
            this.right = right;
            return this;
        }

        public TanBottomLayout build () {
            TanBottomLayout bottomLayout = new TanBottomLayout(context);
            // Weight 1 lets the footer take spare space when it is placed in a LinearLayout.
            LinearLayout.LayoutParams tanBotParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
              LayoutParams.WRAP_CONTENT,1);
            //left top right bottom
            int margin = (int) (DisplayConfig.metrics.screenWidth * 0.03);
            int btnPadding = (int) (DisplayConfig.metrics.screenHeight * 0.05);
            // Only side margins are set, so the divider spans the inset width.
            tanBotParam.setMargins(margin,0,margin,0);
            bottomLayout.setLayoutParams(tanBotParam);
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            //添加分隔线
            ImageView splitLine = new ImageView(context);
            // A height of 1 px makes the ImageView a plain divider line.
            LayoutParams splitLineParam = new LayoutParams(LayoutParams.MATCH_PARENT,1);
            splitLine.setLayoutParams(splitLineParam);
            splitLine.setBackgroundColor(Color.rgb(179,179,179));
            bottomLayout.addView(splitLine);

            // The button row is another TanBottomLayout, made here through the private constructor
            // that Builder can reach.
            TanBottomLayout linearButtons = new TanBottomLayout(context);
            LayoutParams linearButtonsParam = new LayoutParams(LayoutParams.MATCH_PARENT,
              LayoutParams.WRAP_CONTENT,1);
            // The vertical margins reuse the width-based margin value, e.g. 32 px above and below
            // the buttons.
            linearButtonsParam.setMargins(0,margin,0,margin);
            linearButtons.setLayoutParams(linearButtonsParam);
            linearButtons.setPadding(0,0,0,0);
            linearButtons.setOrientation(LinearLayout.HORIZONTAL);

            //左边按钮
            if(left != null){
                LinearLayout ly_left = new LinearLayout(context);
                // Zero width with weight 1 gives this cell an equal share of the row.
                LayoutParams ly_leftParam = new LayoutParams(0,LayoutParams.MATCH_PARENT,1);
                ly_left.setLayoutParams(ly_leftParam);
                ly_left.setGravity(Gravity.CENTER);

                LinearLayout ly_left_text = new LinearLayout(context);
                LayoutParams ly_left_textParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
                ly_left_textParam.setMargins(0,0,0,0);
                ly_left_text.setLayoutParams(ly_left_textParam);
                ly_left_text.setGravity(Gravity.LEFT);
                ly_left_text.setOrientation(LinearLayout.HORIZONTAL);
                Button button_left = new Button(context);
                button_left.setLayoutParams(
                  new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                  )
                );
                // Left padding is one btnPadding, e.g. 96 px; the right button below gets twice
                // that.
                button_left.setPadding(btnPadding * 1,0,0,0);
                button_left.setText(left.text);
                button_left.setTextColor(left.textColor);
                // A size of zero or less falls back to the scaled default of 14; a positive size
                // is used as sp unchanged.
                if(left.textSize <= 0){
                    button_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,DisplayScaler.getInstance().scaleTextSize(14,false));
                }else {
                    button_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,left.textSize);
                }
                button_left.setBackgroundColor(Color.rgb(250,251,252));
                button_left.setGravity(Gravity.CENTER_VERTICAL);
                if(left.drawables != null){
                    // Any of the four drawables may be null, and each one is sized to its own
                    // intrinsic dimensions.
                    button_left.setCompoundDrawablesWithIntrinsicBounds(left.drawables.left,left.drawables.top,left.drawables.right,left.drawables.bottom);
                }

                // Without clickEnabled or an action, no listener is set, so the button shows but
                // does nothing when tapped.
                if(left.clickEnabled) {
                    if(left.action != null){
                        button_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // left and context are read from the builder at tap time, so
                                // calling setLeft on the same builder after build changes what
                                // this button does.
                                AccountService.getInstance().handleAction(context,left.action,null);
                            }
                        });
                    }
                }

                //加入按钮
                ly_left_text.addView(button_left);
                //加入按钮所在布局
                ly_left.addView(ly_left_text);
                //加入按钮栏
                linearButtons.addView(ly_left);
            }
            //右边按钮
            if(right != null){
                LinearLayout ly_right = new LinearLayout(context);
                LayoutParams ly_rightParam = new LayoutParams(0,LayoutParams.MATCH_PARENT,1);
                ly_right.setLayoutParams(ly_rightParam);
                ly_right.setGravity(Gravity.CENTER);
                LinearLayout ly_right_text = new LinearLayout(context);

                LayoutParams ly_right_textParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
                ly_right_textParam.setMargins(0,0,0,0);
                ly_right_text.setLayoutParams(ly_right_textParam);
                ly_right_text.setGravity(Gravity.LEFT);
                ly_right_text.setOrientation(LinearLayout.HORIZONTAL);
                Button button_back = new Button(context);
                button_back.setLayoutParams(
                  new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                  )
                );
                // The left padding is twice btnPadding, e.g. 192 px for a 1920 px tall screen.
                button_back.setPadding(btnPadding * 2,0,0,0);
                button_back.setText(right.text);
                button_back.setTextColor(right.textColor);
                if(right.textSize <= 0){
                    button_back.setTextSize(TypedValue.COMPLEX_UNIT_SP,DisplayScaler.getInstance().scaleTextSize(14,false));
                }else {
                    button_back.setTextSize(TypedValue.COMPLEX_UNIT_SP,right.textSize);
                }
                button_back.setBackgroundColor(Color.rgb(250,251,252));
                button_back.setGravity(Gravity.CENTER_VERTICAL);
                if(right.drawables != null) {
                    button_back.setCompoundDrawablesWithIntrinsicBounds(right.drawables.left,right.drawables.top,right.drawables.right,right.drawables.bottom);
                }
                if(right.clickEnabled) {
                    // The action only decides whether a listener is attached; the listener itself
                    // ignores it and goes back.
                    if(right.action != null) {
                        button_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The cast fails if the builder was given a context that is
                                    // not an Activity; that ClassCastException is caught and
                                    // printed, along with any error from goBack.
                                    AccountService.getInstance().goBack((Activity) context);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                //加入按钮
                ly_right_text.addView(button_back);
                //加入按钮所在布局
                ly_right.addView(ly_right_text);
                //加入按钮栏
                linearButtons.addView(ly_right);
            }
            // The divider was added first, so it sits above the button row.
            bottomLayout.addView(linearButtons);
            return bottomLayout;
        }
    }
    public static String TAG = "hfsdk";
    private TanBottomLayout (Context context) {
        super(context);
    }
    public Activity activity;
}
