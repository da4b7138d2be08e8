/*
 * Wraps SoundPool as a single shared player that loads sound files one at a time and plays them by
 * path. playSound looks the path up in configSoundIdMap. If the path is missing, requestLoadSound
 * queues a PlayParamsVo and starts reallyLoadSound only when nothing else is loading. The
 * load-complete listener records the soundId for the current path, plays it if the request asked
 * for that, and then starts the next queued entry, so curLoadingParamsVo keeps loads strictly one
 * at a time. Each play records its stream id under the soundId, so stopBySoundPath can stop every
 * stream of a path. Files come from assets or from a direct file path, depending on
 * isInStreamingAssets, which is read at each load.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

public class AndroidAudioSrc extends SoundPool{
	/**
	 * Created lazily by getInstance; later calls ignore their sMaxStreams and return the first
	 * instance.
	 */
	private static AndroidAudioSrc _instance = null;
	private final Activity activity;
	/**
	 * The head is removed when its load starts, not when it finishes.
	 */
	private Queue<PlayParamsVo> waitToLoadQueue = new LinkedList<PlayParamsVo>();  //待加载队列
	/**
	 * Non-null while a load is in progress; requestLoadSound starts a load directly only when this
	 * is null.
	 */
	private PlayParamsVo curLoadingParamsVo = null;  //代表当前正在加载
	private HashMap<String, Integer> configSoundIdMap;  //声音配置 soundPath ==> soundId
	/**
	 * Maps each soundId to the stream ids returned by play, for stopBySoundPath; the sets only
	 * grow with each play until cleared.
	 */
	private HashMap<Integer, HashSet<Integer>> soundIdMapStreamIdArr = null;
	private boolean isInStreamingAssets = false;  //声源文件是否在assets里
	
	/**
	 * The first call fixes the stream count and takes the activity from
	 * MainActivity.getAppActivity().
	 */
	public static AndroidAudioSrc getInstance(int sMaxStreams) {
		if (_instance == null) {
			_instance = new AndroidAudioSrc(sMaxStreams, MainActivity.getAppActivity());
		}
		
		return _instance;
	}

	public AndroidAudioSrc(int maxStreams, Activity aActivity) {
		super(maxStreams, AudioManager.STREAM_MUSIC, 0);
		configSoundIdMap = new HashMap<String, Integer> ();
		soundIdMapStreamIdArr = new HashMap<Integer, HashSet<Integer>>();
		
		this.activity = aActivity;

		//加载完成后记录soundId，并继续加载队列中的下一个
		this.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				if (curLoadingParamsVo != null) {
					configSoundIdMap.put(curLoadingParamsVo.soundResPath, sampleId);
					if (curLoadingParamsVo.isPlayRightNow) {
						playSoundByPlayParamVo(sampleId, curLoadingParamsVo);
					}
				}
				
				// Cleared before peeking so that reallyLoadSound can set it for the next entry;
				// with an empty queue, the next requestLoadSound loads right away.
				curLoadingParamsVo = null;
				PlayParamsVo nextLoadParamVo = waitToLoadQueue.peek();
				if (nextLoadParamVo != null) {
					reallyLoadSound(nextLoadParamVo);
				}
			}
		});
	}
	
	/**
	 * Creates the set on the first play of a soundId; the HashSet ignores a repeated stream id.
	 */
	private void addSoundIdToMapStreamId(int soundId, int streamId) {
		if (!soundIdMapStreamIdArr.containsKey(soundId)) {
			soundIdMapStreamIdArr.put(soundId, new HashSet<Integer>());
		}
		HashSet<Integer> streamIdArr = soundIdMapStreamIdArr.get(soundId);
		streamIdArr.add(streamId);
	}
	
	private void playSoundByPlayParamVo(final int sKey, final PlayParamsVo paramVo) {
		// play runs on the UI thread; any exception is only logged, so the stream id is then not
		// recorded.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					int streamId = play(sKey, paramVo.leftVolume, paramVo.rightVolume, paramVo.priority, paramVo.loop, paramVo.rate);
					addSoundIdToMapStreamId(sKey, streamId);
				}
				catch (Exception e) {
					Log.i("", "crash==>" + e.getMessage());
				}
			}
		});
	}
	
	public void setIsInStreamingAssets(boolean aIsInStreamingAssets) {
		this.isInStreamingAssets = aIsInStreamingAssets;
	}
	
	
	//实际声音加载
	private int reallyLoadSound(PlayParamsVo soundInfo) {
		// Marks soundInfo as current and takes it off the queue before loading. The soundId
		// returned here is not stored; the map is filled only in the listener. If no descriptor
		// opens, the request is dropped and the next queued one is tried recursively, so one bad
		// path does not stall the queue; the result is then that load's id or -1.
		curLoadingParamsVo = soundInfo;
		// remove(Object) works whether soundInfo is the queue head or not yet queued.
		waitToLoadQueue.remove(soundInfo);
		AssetFileDescriptor fd;
		
		if (isInStreamingAssets) {
			fd = getFdFromStreamingAssets(soundInfo.soundResPath);
		}
		else {
			fd = getFdFromDirectPath(soundInfo.soundResPath);
		}
		
		int soundId = -1;
		if (fd != null) {
			soundId = load(fd, 1);
		}
		else {
			//如果加载文件失败, 则继续加载下一个文件
			curLoadingParamsVo = null;
			PlayParamsVo nextLoadVo = waitToLoadQueue.peek();
			if (nextLoadVo != null) {
				soundId = reallyLoadSound(nextLoadVo);
			}
		}
		return soundId;
	}
	
	/**
	 * Returns null when openFd throws, so the caller moves on to the next request.
	 */
	private AssetFileDescriptor getFdFromStreamingAssets(String soundResPath) {
		AssetFileDescriptor fd = null;
		try {
			fd = activity.getAssets().openFd(soundResPath);
		}
		catch (IOException e) {
		}
		
		return fd;
	}
	
	
	private AssetFileDescriptor getFdFromDirectPath(String soundPath) {
		try {
	        File file = new File(soundPath);
	        if (file != null) {
	            // A length of -1 in the AssetFileDescriptor means the whole file from offset 0; an
	            // IOException from open yields null.
	            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
	            return new AssetFileDescriptor(pfd, 0, -1);
	        }
        } catch (IOException e) {
        }
        
        return null;
	}
	
	
	
	public void clearSoundIdMapStreamIdArr() {
		soundIdMapStreamIdArr.clear();
	}
	
	
	public void clear() {
		// Each soundId is unloaded while its key stays in the map; the keys are dropped by one
		// clear afterwards, so the key set is not changed during iteration.
		for (String soundPath : configSoundIdMap.keySet()) {
			unloadSound(soundPath, false);
		}
		
		configSoundIdMap.clear();
		waitToLoadQueue.clear();
		clearSoundIdMapStreamIdArr();
	}
	
	public void playSound(String soundPath, float leftVolume, float rightVolume, int aLoop, float aRate) {
		// A cached path plays at once with priority 1. An unknown path is queued with
		// isPlayRightNow true, so it plays when its load completes; repeated calls before then
		// each queue another load.
		if (!configSoundIdMap.containsKey(soundPath)) {
			requestLoadSound(soundPath, leftVolume, rightVolume, aLoop, aRate, true);  // 加载并播放
		}
		else {
			final int sKey = configSoundIdMap.get(soundPath);
			final float lVolume = leftVolume;
			final float rVolume = rightVolume;
			final int sLoop = aLoop;
			final float sRate = aRate;

			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try
					{
						int streamId = play(sKey, lVolume, rVolume, 1, sLoop, sRate);
						addSoundIdToMapStreamId(sKey, streamId);
					}
					catch (Exception e) {
						Log.i("", "crash==>" + e.getMessage());
					}
				}
			});
		}
	}
	
	public void playSound(String soundPath, float volume) {
		// Same volume on both channels, no loop, normal rate 1.0.
		this.playSound(soundPath, volume, volume, 0, 1.0f);
	}
	
	public void playSound(String soundPath) {
		this.playSound(soundPath, 1.0f);
	}
	
	
	//请求加载声音文件
	public void requestLoadSound(String soundResPath, float leftVolume, float rightVolume, int loop, float rate, boolean isPlayRightNow) {
		// Priority is fixed at 1. The request always joins the queue; if no load is running it
		// starts now, otherwise the load-complete listener reaches it in turn.
		PlayParamsVo playParamsVo = new PlayParamsVo();
		playParamsVo.soundResPath = soundResPath;
		playParamsVo.leftVolume = leftVolume;
		playParamsVo.rightVolume = rightVolume;
		playParamsVo.priority = 1;
		playParamsVo.loop = loop;
		playParamsVo.rate = rate;
		playParamsVo.isPlayRightNow = isPlayRightNow;
		waitToLoadQueue.add(playParamsVo);
		
		if (curLoadingParamsVo == null) {
			reallyLoadSound(playParamsVo);
		}
	}
	
	/**
	 * The path is removed from the map only when unload succeeds and isRemoveFromConfig is true;
	 * with false the path stays mapped to the unloaded id, as clear relies on.
	 */
	public void unloadSound(String soundPath, Boolean isRemoveFromConfig) {
		Integer soundId = configSoundIdMap.get(soundPath);
		if (soundId != null) {
			boolean unloadRet = unload(soundId);
			if (unloadRet && isRemoveFromConfig) {
				configSoundIdMap.remove(soundPath);
			}
		}
	}
	
	/**
	 * Stops every stream recorded for the path and empties its set; unknown paths are ignored.
	 */
	public void stopBySoundPath(String soundPath) {
		Integer soundId = configSoundIdMap.get(soundPath);
		if (soundId != null) {
			HashSet<Integer> streamIdArr = soundIdMapStreamIdArr.get(soundId);
			//已加载但从未播放过的声音没有streamId集合
			if (streamIdArr == null) {
				return;
			}
			for (Integer sStreamId : streamIdArr) {
				stop(sStreamId);
			}
			streamIdArr.clear();
		}
	}

}
