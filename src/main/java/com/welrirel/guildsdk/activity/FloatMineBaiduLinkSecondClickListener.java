/*
 * Second click handler with the same behaviour: sets the "url" extra on the activity's shared
 * intent and starts it.
 */
package com.welrirel.guildsdk.activity;

import android.view.View;

class FloatMineBaiduLinkSecondClickListener implements View.OnClickListener{
  final FloatMineActivity activity;
  FloatMineBaiduLinkSecondClickListener(FloatMineActivity activity){
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    // The extra replaces whatever value an earlier click stored in the same intent.
    this.activity.intent.putExtra("url","www.baidu.com");
    this.activity.startActivity(this.activity.intent);
  }
}
