/*
 * Finishes the PayResultTask's activity when the countdown ends. onTick is empty, so only the
 * total duration matters.
 */
package com.welrirel.guildsdk.services;

import android.os.CountDownTimer;

class ActivityFinishTimer extends CountDownTimer {
    private final PayResultTask task;

    ActivityFinishTimer(PayResultTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() {
        task.activity.finish();
    }

}
