/*
 * A VideoView that lets the user cancel playback with two taps or two back presses, except on
 * first play. A cancel stops playback and calls OnUserCancelled.
 */
package com.yh.yh02demo.video;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

public class LaunchVideoView extends VideoView{
	public LaunchVideoView(boolean isFirstPlayVideo, Context context,
			OnUserCancelledListener onUserCancelledListener) {
		super(context);
		this.onUserCancelledListener = onUserCancelledListener;
		_isFirstPlayVideo = isFirstPlayVideo;
		
		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Counting only ACTION_UP makes one tap count once; returning true consumes every
				// touch, even on first play.
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					if (!_isFirstPlayVideo) {
						confirmExit();
					}
				}
				return true;
			}
		});
	}

	private int mClickCount = 0;
	OnUserCancelledListener onUserCancelledListener;
	private long mkeyTime = 0;
	boolean _isFirstPlayVideo;

	// 退出
	private void confirmExit() {
		// A second press counts only while the long toast (3.5 s) of the first one shows.
		if (System.currentTimeMillis() - mkeyTime > 3500) {
			// For example, with a press at 0 s (count 1, toast) and another at 2 s, the count
			// reaches 2 and playback is cancelled; if the second press comes at 4 s instead, the
			// count resets and becomes 1 again.
			mClickCount = 0;
		}
		mkeyTime = System.currentTimeMillis();
		mClickCount++;
		if (mClickCount >= 2) {
			stopPlayback();
			onUserCancelledListener.OnUserCancelled();
		} else {
			// The toast text is an empty string.
			Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!_isFirstPlayVideo) {
				confirmExit();
			}
			// Back is consumed even on first play, so it cannot leave the video then.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	public interface OnUserCancelledListener {
		public void OnUserCancelled();
	}
}
