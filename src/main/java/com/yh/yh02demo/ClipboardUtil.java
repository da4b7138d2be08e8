/*
 * Holds one process-wide ClipboardManager and reads the first clip item's text from it. init must
 * run before getClipText, which reads the manager init stores; a later init just replaces that
 * manager.
 */
package com.yh.yh02demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类，MainActivity.onCreate里初始化
 */
public class ClipboardUtil {
    private static ClipboardUtil _instance = null;
    private ClipboardManager clipboard = null;

    public static void init(Context context) {
        getInstance().clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardUtil getInstance() {
        if (_instance == null) {
            _instance = new ClipboardUtil();
        }
        return _instance;
    }

    /**
     * 剪贴板里第一项的文字，没有文字时为""
     */
    public String getClipText() {
        ClipData clip = clipboard.getPrimaryClip();
        // An item's text can be null, for example for a URI or intent clip, so that case also
        // yields "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
