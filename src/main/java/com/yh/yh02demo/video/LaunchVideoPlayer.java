/*
 * Shows a full-screen launch video over a given FrameLayout: the constructor inflates a layout,
 * puts a LaunchVideoView beneath its other children and attaches it, and play starts the video.
 * OnLaunchVideoPlay fires when the video is prepared. Completion, the skip button and a user
 * cancel from the view all go through playFinish, which calls OnLaunchVideoFinish at most once
 * because its guard flag is static. After clear, pause, play and resume must not be called, since
 * videoView is null.
 */
package com.yh.yh02demo.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yh.yh02demo.LogUtil;
import com.yh.yh02demo.R;

public class LaunchVideoPlayer {
	public void pause() {
		// Saves the position so resume can seek back to it.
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
		Context context = frLayout.getContext();
		this.frameLayOut = frLayout;
		this.onFinishListener = onFinishListener;
		// Inflated without a parent; the layout params are supplied when it is added to the
		// FrameLayout.
		relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_main, null);
		videoView = new LaunchVideoView(isFirstPlayVideo, context, new LaunchVideoView.OnUserCancelledListener() {
			@Override
			public void OnUserCancelled() {
				playFinish();
			}
		});
		videoView.setId(R.id.videoview);
		// Points at the raw resource beginvideo inside this app's own package.
		videoView.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.beginvideo));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				LaunchVideoPlayer.this.onFinishListener.OnLaunchVideoPlay();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playFinish();
			}
		});
		// 第一次播放不能跳过(同LaunchVideoView的点击)
		View skipButton = relativeLayout.findViewById(R.id.skipbtn);
		// On first play the skip button is hidden, so only completion can end the video.
		skipButton.setVisibility(isFirstPlayVideo ? View.GONE : View.VISIBLE);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				videoView.stopPlayback();
				playFinish();
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Index 0 puts the video first in drawing order, below the skip button.
		relativeLayout.addView(videoView, 0, params);
		frameLayOut.addView(relativeLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	int lastPos;
	FrameLayout frameLayOut = null;
	RelativeLayout relativeLayout = null;
	LaunchVideoView videoView = null;
	OnFinishListener onFinishListener = null;

	/**
	 * Static, so once any instance sets it, later players never call OnLaunchVideoFinish; nothing
	 * shown resets it.
	 */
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
