/*
 * Views that implement this call initViews, DrawUI and regEvents, in that order, from their
 * constructors.
 */
package com.yh.cs.sdk.common;

/**
 * The three steps every SDK view takes when it is built.
 */
public interface IUIBase {
	void DrawUI();

	void initViews();

	void regEvents();
}
