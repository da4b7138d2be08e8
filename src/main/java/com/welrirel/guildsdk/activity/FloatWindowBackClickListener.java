/*
 * Moves the FloatWindowActivity's web view one page back in its history on click, leaving the
 * activity open.
 */
package com.welrirel.guildsdk.activity;

import android.view.View;

class FloatWindowBackClickListener implements View.OnClickListener {

  final FloatWindowActivity activity;

  FloatWindowBackClickListener(FloatWindowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.webView.goBack();
  }
}
