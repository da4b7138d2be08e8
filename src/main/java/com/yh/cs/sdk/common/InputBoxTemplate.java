/*
 * Builds a horizontal row of up to three views: an optional leading label, an optional
 * emoji-filtering edit field and an optional trailing label, each set up from its own settings
 * object. The full constructor runs initViews to create the enabled views, then DrawUI to add the
 * non-null ones in that order, then regEvents. A setting that is null or has enable set to false
 * leaves its view null, and its getter then returns null. The context-only constructor creates no
 * child views. The setters only store a view, so it appears on screen only if DrawUI runs
 * afterwards.
 */
package com.yh.cs.sdk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.cs.sdk.bean.base.EditTextSetting;
import com.yh.cs.sdk.bean.base.SizeSetting;
import com.yh.cs.sdk.bean.base.ViewTextSetting;
import com.yh.cs.sdk.tool.CommonTool;
import com.yh.cs.sdk.tool.YhCustomerServiceSdkLog;

public class InputBoxTemplate extends LinearLayout implements IUIBase {
    /**
     * Settings for the label before the field; if null or disabled, that label is not built.
     */
    private ViewTextSetting preTextSetting;
    private ViewTextSetting subTextSetting;
    private EditTextSetting editTextSetting;

    private TextView preTextView;
    private FilterEmojiEditText editText;
    private TextView subTextView;

    private YhCustomerServiceSdkLog log = null;

    public InputBoxTemplate(Context context, ViewTextSetting preTextSetting, ViewTextSetting subTextSetting, EditTextSetting editTextSetting) {
        super(context, null);
        log = YhCustomerServiceSdkLog.getInstance();
        // An all-null setup is only logged. Construction goes on and yields an empty row.
        if (editTextSetting == null && preTextSetting == null && subTextSetting == null) {
            log.e("Initialize failed ! All setting are null!");
        }
        this.preTextSetting = preTextSetting;
        this.subTextSetting = subTextSetting;
        this.editTextSetting = editTextSetting;

        initViews();
        DrawUI();
        regEvents();
    }

    public InputBoxTemplate(Context context) {
        super(context);
        log = YhCustomerServiceSdkLog.getInstance();
    }

    @Override
    public void DrawUI() {
        // Adds whichever views are non-null at call time. Calling it a second time would add the
        // same views again, which Android rejects with an IllegalStateException because each view
        // already has a parent.
        this.setOrientation(HORIZONTAL);
        if (preTextView != null) {
            this.addView(preTextView);
        }
        if (editText != null) {
            this.addView(editText);
        }
        if (subTextView != null) {
            this.addView(subTextView);
        }
    }

    public FilterEmojiEditText getEditText() {
        return editText;
    }

    public TextView getPreTextView() {
        return preTextView;
    }

    public TextView getSubTextView() {
        return subTextView;
    }

    @Override
    public void initViews() {
        SizeSetting sizeSetting = new SizeSetting(this.getContext());
        // Each text size goes through SizeSetting's vertical conversion and is then applied as raw
        // pixels.
        if (preTextSetting!=null&&preTextSetting.enable){
            preTextView = new TextView(this.getContext());
            preTextView.setText(preTextSetting.text);
            preTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSetting.getVerticalPX(preTextSetting.textSize));
            if (preTextSetting.textColor != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a malformed color makes initViews fail.
                preTextView.setTextColor(Color.parseColor(preTextSetting.textColor));
            }
            LayoutParams preTextViewLayoutParams = new LayoutParams(preTextSetting.layoutWidth, preTextSetting.layoutHigh);
            preTextViewLayoutParams.setMargins(preTextSetting.marginLeft, preTextSetting.marginTop, preTextSetting.marginRight, preTextSetting.marginBottom);
            preTextView.setLayoutParams(preTextViewLayoutParams);
        }
        if (editTextSetting!=null&&editTextSetting.enable){
            LayoutParams edittextLayoutParams = new LayoutParams(editTextSetting.layoutWidth, editTextSetting.layoutHigh);
            // Weight 1 lets the field take the row's leftover width after the two labels.
            edittextLayoutParams.weight = 1;
            edittextLayoutParams.setMargins(editTextSetting.marginLeft, editTextSetting.marginTop, editTextSetting.marginRight, editTextSetting.marginBottom);
            editText = new FilterEmojiEditText(this.getContext());
            editText.setLayoutParams(edittextLayoutParams);
            editText.setText(editTextSetting.text);
            // The filter is set after setText, so it caps later input but does not trim the
            // initial text. setFilters also replaces any filters the view already had.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editTextSetting.maxInputLength)});
            editText.setHint(editTextSetting.hint);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSetting.getVerticalPX(editTextSetting.textSize));
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
                        dialog.show();
                        dialog.dismiss();
                    }
                }
            });
            if (editTextSetting.textColor != null) {
                editText.setTextColor(Color.parseColor(editTextSetting.textColor));
            }
            int padding = sizeSetting.convertPXToDPToScalePX(5);
            editText.setPadding(padding, padding, padding, padding);
            // Each background call replaces the previous one, so a background given in the setting
            // replaces the rounded default.
            editText.setBackground(CommonTool.drawRoundBackground(5, 5, "#40434d", "#222635"));
            // When both a resource and a drawable are given, the drawable is applied last and is
            // the one that remains.
            if (editTextSetting.backgroundResource != null) {
                editText.setBackgroundResource(editTextSetting.backgroundResource);
            }
            if (editTextSetting.background != null) {
                editText.setBackground(editTextSetting.background);
            }
        }
        if (subTextSetting!=null&&subTextSetting.enable){
            subTextView = new TextView(this.getContext());
            subTextView.setText(subTextSetting.text);
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSetting.getVerticalPX(subTextSetting.textSize));
            if (subTextSetting.textColor != null) {
                subTextView.setTextColor(Color.parseColor(subTextSetting.textColor));
            }
            LayoutParams subTextViewLayoutParams = new LayoutParams(subTextSetting.layoutWidth, subTextSetting.layoutHigh);
            subTextViewLayoutParams.setMargins(subTextSetting.marginLeft, subTextSetting.marginTop, subTextSetting.marginRight, subTextSetting.marginBottom);
            subTextView.setLayoutParams(subTextViewLayoutParams);
        }
    }

    @Override
    public void regEvents() {

    }

    /**
     * Only replaces the stored field. The old view stays in the layout, and the new one is not
     * added to it.
     */
    public void setEditText(FilterEmojiEditText editText) {
        this.editText = editText;
    }

    public void setPreTextView(TextView preTextView) {
        this.preTextView = preTextView;
    }

    public void setSubTextView(TextView subTextView) {
        this.subTextView = subTextView;
    }
}
