/*
 * Builds the feedback page in code and drives its two server calls. The constructor registers the
 * page as current, builds the views, lays them out, wires the listeners and starts a query of the
 * role's feedback list. A submit checks the description and phone and sends FeedbackAddParams. On
 * success it clears the form, shows a thanks tip, queries the list again and marks the role's
 * feedback unread; the listener stored in the Dispatcher hears every outcome. A picked image
 * arrives through the static current field and setImage, which copies it into the cache file the
 * next submit carries.
 */
package com.yh.cs.sdk.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yh.cs.sdk.activity.InitCustomerServiceViewActivity;
import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.bean.base.BaseHttpRequest;
import com.yh.cs.sdk.bean.base.EditTextSetting;
import com.yh.cs.sdk.bean.base.SizeSetting;
import com.yh.cs.sdk.bean.base.ViewTextSetting;
import com.yh.cs.sdk.bean.base.YhStatusCode;
import com.yh.cs.sdk.bean.request.FeedbackAddParams;
import com.yh.cs.sdk.bean.request.FeedbackBody;
import com.yh.cs.sdk.common.IUIBase;
import com.yh.cs.sdk.common.InputBoxTemplate;
import com.yh.cs.sdk.common.PopupDropdown;
import com.yh.cs.sdk.common.YhSdkToast;
import com.yh.cs.sdk.services.Dispatcher;
import com.yh.cs.sdk.tool.AssetTool;
import com.yh.cs.sdk.tool.CommonTool;
import com.yh.cs.sdk.tool.Constants;
import com.yh.cs.sdk.tool.HttpAsyncTask;
import com.yh.cs.sdk.tool.NSdkTools;
import com.yh.cs.sdk.tool.PropertiesConfigTool;
import com.yh.cs.sdk.tool.RequestHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback page: pick a type, describe the problem, give a phone number and, for a recharge
 * problem, the recharge type, attach an image, submit (/feedBack/feedBackAdd); below, the role's
 * feedback with type and status (/feedBack/feedBackQuery).
 */
public class FeedbackLayout extends LinearLayout implements IUIBase {
	/**
	 * The image picker is started with this request code, and
	 * YhCustomerServiceSDK.onActivityResult matches it to send the result here.
	 */
	public static final int PICK_IMAGE_REQUEST = 0x6301;
	/** The feedback page on screen, which a picked image goes to. */
	public static FeedbackLayout current;

	/**
	 * Selected type, from 1 to 4, equal to the button index plus one; only 3, a recharge problem,
	 * shows and sends the recharge field.
	 */
	private int feedbackType = 1;
	private final TextView[] typeBtns = new TextView[4];
	private LinearLayout typeRow;
	private InputBoxTemplate descriptionBox;
	private InputBoxTemplate phoneBox;
	private InputBoxTemplate rechargeTypeBox;
	private ImageView imageView;
	/**
	 * Cache copy of the picked image; null means there is none, and then a click on the image
	 * opens the picker instead of the delete dialog.
	 */
	private File image;
	private TextView submitBtn;
	/**
	 * Holds the thanks tip and is emptied before each new tip, so repeated submits show only one.
	 */
	private LinearLayout thanksSlot;
	private TextView listTitle;
	private LinearLayout listLayout;

	public FeedbackLayout(Context context) {
		super(context);
		// Set before the views exist; a later page replaces it, so a picked image always goes to
		// the most recently built page.
		current = this;
		initViews();
		DrawUI();
		regEvents();
		queryFeedback();
	}

	/** A feedback entry of the server's reply: id, time, description, type, status. */
	static FeedbackBody toFeedbackBody(JSONObject row) throws JSONException {
		// getString and getInt throw when a key is missing or cannot be converted, so one bad row
		// makes the caller's whole parse fail.
		FeedbackBody body = new FeedbackBody(row.getString("time"), row.getString("description"), row.getString("id"));
		body.setFeedbackType(row.getInt("type"));
		body.setFeedbackStatus(row.getInt("status"));
		return body;
	}

	private String lang(String key) {
		return AssetTool.getInstance().getLangProperty(getContext(), key);
	}

	private TextView textView(String text, String color, int size) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(Color.parseColor(color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeSetting.getVerticalPX(getContext(), size));
		return textView;
	}

	private InputBoxTemplate inputBox(String label, String hint, int maxInputLength) {
		int height = SizeSetting.getVerticalPX(getContext(), 120);
		ViewTextSetting preTextSetting = new ViewTextSetting(SizeSetting.getHorizontalPX(getContext(), 320), height);
		preTextSetting.enable = true;
		preTextSetting.text = label;
		preTextSetting.textSize = 48;
		preTextSetting.textColor = "#b4b7bf";
		EditTextSetting editTextSetting = new EditTextSetting(0, height);
		editTextSetting.enable = true;
		editTextSetting.hint = hint;
		editTextSetting.maxInputLength = maxInputLength;
		editTextSetting.textSize = 48;
		editTextSetting.textColor = "#ffffff";
		return new InputBoxTemplate(getContext(), preTextSetting, null, editTextSetting);
	}

	@Override
	public void initViews() {
		typeRow = new LinearLayout(getContext());
		for (int i = 0; i < typeBtns.length; i++) {
			// Captions come from the language keys cs_type_1 to cs_type_4, so button i stands for
			// type i + 1.
			typeBtns[i] = textView(lang("cs_type_" + (i + 1)), "#b4b7bf", 48);
			typeBtns[i].setGravity(Gravity.CENTER);
		}
		descriptionBox = inputBox(lang("cs_description"), lang("cs_description_hint"), 200);
		// Input caps: 200 characters of description, 11 of phone, 20 of recharge type.
		phoneBox = inputBox(lang("cs_phone"), lang("cs_phone_hint"), 11);
		rechargeTypeBox = inputBox(lang("cs_recharge_type"), lang("cs_recharge_type_hint"), 20);
		// Not focusable, so no keyboard opens; the value comes from the dropdown that the click
		// opens, which is given this field.
		rechargeTypeBox.getEditText().setFocusable(false);
		imageView = new ImageView(getContext());
		submitBtn = textView(lang("cs_submit"), "#ffffff", 56);
		submitBtn.setGravity(Gravity.CENTER);
		submitBtn.setBackground(CommonTool.drawRoundBackground(2, 10, "#33ddff", "#222635"));
		thanksSlot = new LinearLayout(getContext());
		listTitle = textView(lang("cs_my_feedback"), "#ffffff", 52);
		listLayout = new LinearLayout(getContext());
	}

	@Override
	public void DrawUI() {
		setOrientation(VERTICAL);
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(VERTICAL);
		for (TextView typeBtn : typeBtns) {
			// Width 0 with weight 1 splits the row into four equal buttons.
			typeRow.addView(typeBtn, new LayoutParams(0, SizeSetting.getVerticalPX(getContext(), 100), 1));
		}
		// Called once the buttons are in place, so type 1 starts highlighted and the recharge
		// field starts hidden.
		showType(1);
		page.addView(typeRow);
		page.addView(descriptionBox);
		page.addView(phoneBox);
		page.addView(rechargeTypeBox);
		int imageSize = SizeSetting.getVerticalPX(getContext(), 160);
		page.addView(imageView, new LayoutParams(imageSize, imageSize));
		setImage(null);
		page.addView(submitBtn, new LayoutParams(LayoutParams.MATCH_PARENT, SizeSetting.getVerticalPX(getContext(), 132)));
		page.addView(thanksSlot);
		page.addView(listTitle);
		listLayout.setOrientation(VERTICAL);
		page.addView(listLayout);
		// The whole page sits in one scroll view so the growing feedback list can be scrolled to
		// below the form.
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.addView(page);
		addView(scrollView);
	}

	@Override
	public void regEvents() {
		for (int i = 0; i < typeBtns.length; i++) {
			final int type = i + 1;
			typeBtns[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showType(type);
				}
			});
		}
		rechargeTypeBox.getEditText().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<JSONObject> rechargeTypes = new ArrayList<JSONObject>();
				// The options come from the rechargeTypes array of the /access reply; if that
				// reply has not arrived or has no such array, the dropdown opens with an empty
				// list.
				JSONArray array = RequestHelper.access == null ? null : RequestHelper.access.optJSONArray("rechargeTypes");
				for (int i = 0; array != null && i < array.length(); i++) {
					rechargeTypes.add(array.optJSONObject(i));
				}
				new PopupDropdown(getContext(), rechargeTypes, SizeSetting.getVerticalPX(getContext(), 100)).create(v, rechargeTypeBox.getEditText());
			}
		});
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (image == null) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// Started through the activity's static field because the result comes back to
					// that activity's onActivityResult, which passes it on to
					// YhCustomerServiceSDK.
					InitCustomerServiceViewActivity.me.startActivityForResult(intent, PICK_IMAGE_REQUEST);
				} else {
					// When an image is already attached, a click asks to remove it instead.
					showDeleteImageDialog();
				}
			}
		});
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/** Marks the chosen type; the recharge type is asked only for a recharge problem (3). */
	private void showType(int type) {
		feedbackType = type;
		for (int i = 0; i < typeBtns.length; i++) {
			typeBtns[i].setTextColor(Color.parseColor(i + 1 == type ? "#33ddff" : "#b4b7bf"));
		}
		rechargeTypeBox.setVisibility(type == 3 ? VISIBLE : GONE);
	}

	/**
	 * Shows the picked image, copied to a file of its name in the cache to go with the feedback, or
	 * the add-image icon when uri is null.
	 */
	public void setImage(Uri uri) {
		// Cleared first, so a null uri or a failed copy leaves no old file attached.
		image = null;
		if (uri == null) {
			imageView.setImageDrawable(NSdkTools.getImageDrawableWithZoom("feedback_add_image"));
			return;
		}
		try {
			ByteArrayOutputStream bytes = AssetTool.convertToByteArrayOutputStream(getContext().getContentResolver().openInputStream(uri));
			// The cache file is named after the uri's last path segment, so picking the same item
			// again overwrites the same file.
			image = new File(getContext().getCacheDir(), uri.getLastPathSegment());
			FileOutputStream out = new FileOutputStream(image);
			bytes.writeTo(out);
			out.close();
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()));
		} catch (Exception e) {
			image = null;
			// Any failure while reading, writing or decoding shows its message as a toast and
			// leaves no image attached.
			YhSdkToast.getInstance().show(getContext(), e.getMessage());
		}
	}

	private void showDeleteImageDialog() {
		final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
		// The dialog is shown first, then its window content is replaced with the shared dialog
		// layout, whose yes and no views are found by tag.
		alert.show();
		LinearLayout layout = CommonTool.buildAlertDialogStyle(getContext());
		alert.getWindow().setContentView(layout);
		layout.findViewWithTag("tag_yesbtn").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setImage(null);
				alert.dismiss();
			}
		});
		layout.findViewWithTag("tag_nobtn").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	private void submit() {
		String description = descriptionBox.getEditText().getText().toString().trim();
		String phone = phoneBox.getEditText().getText().toString().trim();
		// Only a recharge problem sends the recharge type, untrimmed; other types send null.
		String rechargeType = feedbackType == 3 ? rechargeTypeBox.getEditText().getText().toString() : null;
		if (description.length() == 0) {
			YhSdkToast.getInstance().show(getContext(), lang("cs_description_empty"));
			return;
		}
		// The checks run in order and stop at the first failure: an empty description, then an
		// invalid phone, then a repeated quick click, which is dropped without a message.
		if (!CommonTool.isPhoneNum(phone)) {
			YhSdkToast.getInstance().show(getContext(), lang("cs_phone_error"));
			return;
		}
		if (CommonTool.isFastClick()) {
			return;
		}
		// Stays disabled until the callback enables it again, whatever the status, so only one
		// submit is in flight at a time.
		submitBtn.setEnabled(false);
		new HttpAsyncTask(RequestHelper.FEEDBACKADD, new FeedbackAddParams(feedbackType, description, phone, rechargeType, image), new YhCallbackListener<String>() {
			@Override
			public void callback(int status, String message) {
				submitBtn.setEnabled(true);
				// Read when the reply arrives, so it is the listener from the latest launch.
				YhCallbackListener<String> listener = Dispatcher.getInstance().listener;
				if (status == YhStatusCode.SUCCESS) {
					// A new feedback waits for a reply the role has not seen yet.
					PropertiesConfigTool.writeData(Constants.CHECKED_LAST_FEEDBACK + RequestHelper.getUserInformation().getRoleId(), "false");
					descriptionBox.getEditText().setText("");
					setImage(null);
					thanksSlot.removeAllViews();
					thanksSlot.addView(CommonTool.buildThanksTip(FeedbackLayout.this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, lang("cs_thanks"), 0, 0));
					// On success the listener gets the localized thanks text instead of the
					// server's reply; on failure it gets the server message as it came.
					message = lang("cs_thanks");
					queryFeedback();
				}
				if (listener != null) {
					listener.callback(status, message);
				}
			}
		}).execute();
	}

	/**
	 * Lists the role's feedback, newest first; once its last feedback is listed as finished or in
	 * progress, that reply counts as looked at.
	 */
	private void queryFeedback() {
		new HttpAsyncTask(RequestHelper.FEEDBACKQUERY, new BaseHttpRequest(), new YhCallbackListener<String>() {
			@Override
			public void callback(int status, String message) {
				// Cleared first, so a failure or a parse error replaces the old list with a single
				// line of text.
				listLayout.removeAllViews();
				if (status != YhStatusCode.SUCCESS) {
					listLayout.addView(textView(message, "#b4b7bf", 44));
					return;
				}
				try {
					JSONArray rows = new JSONObject(message).getJSONArray("data");
					for (int i = 0; i < rows.length(); i++) {
						FeedbackBody body = toFeedbackBody(rows.getJSONObject(i));
						// Only the first row, the newest, can set the read flag, and only when its
						// status is finished or in progress.
						if (i == 0 && (body.getFeedbackStatus() == FeedbackBody.FEEDBACK_STATUS_FINISHED || body.getFeedbackStatus() == FeedbackBody.FEEDBACK_STATUS_PROCESSING)) {
							PropertiesConfigTool.writeData(Constants.CHECKED_LAST_FEEDBACK + RequestHelper.getUserInformation().getRoleId(), "true");
						}
						LinearLayout row = new LinearLayout(getContext());
						row.addView(textView(body.getFeedbackTypeTxt(), "#33ddff", 44));
						row.addView(textView(body.getOmittedFeedbackDescription(), "#b4b7bf", 44), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
						row.addView(textView(body.getFeedbackTime() + " ", "#b4b7bf", 40));
						row.addView(textView(body.getFeedbackStatusTxt(), body.getStatusTxtColor(), 44));
						listLayout.addView(row);
					}
				} catch (JSONException e) {
					// Rows parsed before the error stay listed above the error message.
					listLayout.addView(textView(e.getMessage(), "#b4b7bf", 44));
				}
			}
		}).execute();
	}
}
