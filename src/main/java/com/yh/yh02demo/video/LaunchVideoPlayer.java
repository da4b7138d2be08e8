package com.yh.yh02demo.video;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yh.yh02demo.LogUtil;

public class LaunchVideoPlayer {
	public void pause() {
		lastPos = videoView.getCurrentPosition();
		videoView.pause();
	}

	public void play() {
		videoView.bringToFront();
		videoView.start();
	}

	public void resume() {
		videoView.seekTo(lastPos);
		videoView.start();
	}

	public void clear() {
		if (videoView != null) {
			LogUtil.LogInfo("clear=");
			videoView.stopPlayback();
			relativeLayout.removeAllViews();
			frameLayOut.removeView(relativeLayout);
			videoView = null;
			relativeLayout = null;
		}
	}

	public LaunchVideoPlayer(boolean isFirstPlayVideo, FrameLayout frLayout,
			OnFinishListener onFinishListener) {
	}

	int lastPos;
	FrameLayout frameLayOut = null;
	RelativeLayout relativeLayout = null;
	LaunchVideoView videoView = null;
	OnFinishListener onFinishListener = null;

	static boolean OnFinishListenerCalled = false;

	private void playFinish() {

		if (!OnFinishListenerCalled) {
			OnFinishListenerCalled = true;
			onFinishListener.OnLaunchVideoFinish();
		}
	}

	public static interface OnFinishListener {
		public void OnLaunchVideoFinish();

		public void OnLaunchVideoPlay();
	}
}
