/*
 * Plain mutable holder of sound playback settings, with full volume on both channels by default.
 */
package com.yh.yh02demo;

class PlayParamsVo {
	public String soundResPath = "";
	public float leftVolume = 1.0F;
	public float rightVolume = 1.0F;
	public int priority=1;
	public int loop=0;
	public float rate=1;//播放速度
	public boolean isPlayRightNow = true;
}
