/*
 * Closes the owning FloatMineActivity when the bound view is clicked, by calling finish() on it.
 */
package com.welrirel.guildsdk.activity;

import android.view.View;

class  FloatMineCloseClickListener implements  View.OnClickListener{

  final FloatMineActivity activity;
  FloatMineCloseClickListener(FloatMineActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
