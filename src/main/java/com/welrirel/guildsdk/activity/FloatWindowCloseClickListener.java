/*
 * Closes the owning FloatWindowActivity on click, whatever the state of its web view's history.
 */
package com.welrirel.guildsdk.activity;

import android.view.View;

class FloatWindowCloseClickListener implements View.OnClickListener {

  final FloatWindowActivity activity;

  FloatWindowCloseClickListener(FloatWindowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
