/*
 * Two-value switch between the release and debug running modes.
 */
package com.yh.cs.sdk.bean.base;

/**
 * 模式
 */
public enum Mode {
	release, debug
}
