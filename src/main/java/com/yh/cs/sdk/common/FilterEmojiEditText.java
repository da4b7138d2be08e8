package com.yh.cs.sdk.common;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText that rejects any change whose inserted text contains emoji: it restores the text saved
 * before the change and shows a toast.
 */
public class FilterEmojiEditText extends EditText {


    public FilterEmojiEditText(Context context) {
        super(context);
        this.mContext = context;
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initEditText();
    }

    private Context mContext;
    // 输入表情前的editText文本
    private String inputAfterText;
    // 是否重置了editText的内容
    private boolean resetText;

    /**
     * 对输入内容进行过滤
     */
    private void initEditText() {
        addTextChangedListener(new TextWatcher() {

            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // setText below re-enters this watcher; resetText makes that nested callback skip
                // filtering and clears the flag, so the restore is not filtered again.
                if (resetText) {
                    resetText = false;
                } else {
                // The inserted slice starts where the change starts (the cursor, or the start of a
                // replaced selection) and is count chars long; e.g. start 3 and 2 chars typed
                // checks s[3..5).
                if (count > 0) {
                    CharSequence input = s.subSequence(start, start + count);
                    String comp = input.toString();
                    if (containsEmoji(comp) || isEmoji2(comp)) {
                        // 检测到表情符号，恢复为输入前的内容
                        resetText = true;
                        Toast.makeText(mContext, "不支持输入表情符号",
                                Toast.LENGTH_SHORT).show();
                        // Restores the text captured in beforeTextChanged; the nested
                        // onTextChanged this triggers clears resetText.
                        setText(inputAfterText);
                        // 将光标移到文本末尾
                        CharSequence text = getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, spanText.length());
                        }
                    }
                }
                }
            }

            /**
             * 在字符变化之前保存上一次对话框的内容
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Skipped while resetting, so the restore does not overwrite the saved text.
                if (!resetText) {
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 校验整个字符串是否匹配emoji正则
     */
    public static boolean isEmoji1(String content) {
        String reg = "[\\x{1f600}-\\x{1f64f}]|[\u2702-\u27b0]|[\\x{1f680}-\\x{1f6cf}]|[\\x{1f300}-\\x{1f70f}]|[\u2600-\u26ff]";

        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        return m.matches();
    }

    public static boolean isEmoji2(String content) {
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";

        Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher m = p.matcher(content);
        return m.find();
    }


    /**
     * 校验一个字符串中是否含有emoji
     *
     * @return 有则返回true, 否则返回false
     */
    public static boolean containsEmoji(String source) {
        // Checks one UTF-16 char at a time; an empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNotEmojiCharacter(codePoint)) {
                /* 如果不能匹配,则该字符是Emoji表情 */
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否非Emoji
     */
    private static boolean isNotEmojiCharacter(char codePoint) {
        // true means the char is allowed and false means it is treated as emoji.
        // A lone surrogate half (0xD800 to 0xDFFF) is outside every range, so any character beyond
        // the BMP is rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
