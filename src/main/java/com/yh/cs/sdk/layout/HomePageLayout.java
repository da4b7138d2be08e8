/*
 * Builds the home page in code: a top bar with back, title and close above a body that holds
 * either the home content or a page placed there by jumpInPageWithStatis. The constructor stores
 * itself in a static field, builds the views, lays them out, wires the listeners and queries the
 * last feedback. Back restores the home content and queries again, and close finishes the hosting
 * activity. The feedback button opens a FeedbackLayout through the same jump, which counts it in a
 * statistics map cached per key and role.
 */
package com.yh.cs.sdk.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.bean.base.BaseHttpRequest;
import com.yh.cs.sdk.bean.base.SizeSetting;
import com.yh.cs.sdk.bean.base.YhStatusCode;
import com.yh.cs.sdk.bean.request.FeedbackBody;
import com.yh.cs.sdk.common.IUIBase;
import com.yh.cs.sdk.tool.AssetTool;
import com.yh.cs.sdk.tool.CommonTool;
import com.yh.cs.sdk.tool.HttpAsyncTask;
import com.yh.cs.sdk.tool.LocalCacheTool;
import com.yh.cs.sdk.tool.RequestHelper;
import com.yh.cs.sdk.tool.UITool;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service home page: a top bar (back, title, close) over a body that shows the
 * last feedback and its status, or the page jumped to.
 */
public class HomePageLayout extends LinearLayout implements IUIBase {
	/**
	 * The latest home page built; the static jumpInPageWithStatis works on it, so a home page must
	 * be built before any jump.
	 */
	private static HomePageLayout home;

	private TextView backBtn;
	private TextView titleTxvw;
	private TextView closeBtn;
	private LinearLayout top;
	private LinearLayout body;
	private LinearLayout homeContent;
	private TextView lastFeedbackTxvw;
	private TextView lastStatusTxvw;
	private TextView feedbackBtn;

	public HomePageLayout(Context context) {
		super(context);
		home = this;
		initViews();
		DrawUI();
		regEvents();
		queryLastFeedback();
	}

	/**
	 * Shows page in the home page's body and counts the jump under statId in the page statistics
	 * cache.
	 */
	public static void jumpInPageWithStatis(View page, int statId) {
		// Replaces whatever the body showed, home content or a page, and shows back so the user
		// can return.
		home.body.removeAllViews();
		home.body.addView(page);
		home.backBtn.setVisibility(VISIBLE);
		// One statistics cache per customer-service key and role; for key 12 and role r1 the name
		// is the prefix followed by "12_r1".
		String cacheName = LocalCacheTool.CACHE_PAGESTATISTICS + RequestHelper.YHCSSDK_KEY + "_" + RequestHelper.getUserInformation().getRoleId();
		Object cache = LocalCacheTool.read(home.getContext(), cacheName);
		// Anything other than a map, including nothing cached, starts a new map; its values are
		// used as Integer counts.
		HashMap<String, Integer> statistics = cache instanceof HashMap ? (HashMap<String, Integer>) cache : new HashMap<String, Integer>();
		Integer count = statistics.get(String.valueOf(statId));
		// Counts start at 1: the first jump to page 4 stores {"4": 1}, the next makes it 2, and
		// the map is written back each time.
		statistics.put(String.valueOf(statId), count == null ? 1 : count + 1);
		LocalCacheTool.write(home.getContext(), cacheName, statistics);
	}

	private String lang(String key) {
		return AssetTool.getInstance().getLangProperty(getContext(), key);
	}

	private TextView textView(String text, String color, int size) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(Color.parseColor(color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeSetting.getVerticalPX(getContext(), size));
		// Unlike the feedback page's helper, this one centres text vertically so it lines up in
		// the top bar.
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}

	@Override
	public void initViews() {
		backBtn = textView(lang("cs_back"), "#33ddff", 52);
		// INVISIBLE rather than GONE keeps its space, so the title does not shift when back
		// appears.
		backBtn.setVisibility(INVISIBLE);
		titleTxvw = textView(lang("cs_title"), "#ffffff", 60);
		// Replaces the pixel size textView set with UITool's size.
		titleTxvw.setTextSize(UITool.getInstance().textSize(20, true));
		titleTxvw.setGravity(Gravity.CENTER);
		closeBtn = textView(lang("cs_close"), "#33ddff", 52);
		top = new LinearLayout(getContext());
		body = new LinearLayout(getContext());
		homeContent = new LinearLayout(getContext());
		lastFeedbackTxvw = textView(lang("cs_last_feedback"), "#b4b7bf", 48);
		lastStatusTxvw = textView("", "#ffffff", 48);
		feedbackBtn = textView(lang("cs_home_feedback"), "#ffffff", 56);
		feedbackBtn.setGravity(Gravity.CENTER);
		feedbackBtn.setBackground(CommonTool.drawRoundBackground(2, 10, "#33ddff", "#222635"));
	}

	@Override
	public void DrawUI() {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.parseColor("#80000000"));
		int padding = SizeSetting.getHorizontalPX(getContext(), 40);
		top.setOrientation(HORIZONTAL);
		top.setPadding(padding, padding, padding, padding);
		top.addView(backBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		top.addView(titleTxvw, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		top.addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		homeContent.setOrientation(VERTICAL);
		homeContent.addView(lastFeedbackTxvw);
		homeContent.addView(lastStatusTxvw);
		// The feedback button spans the full width at 132 vertical units and is set apart from the
		// status by the same padding as the top bar.
		LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, SizeSetting.getVerticalPX(getContext(), 132));
		btnParams.topMargin = padding;
		homeContent.addView(feedbackBtn, btnParams);
		body.setOrientation(VERTICAL);
		body.addView(homeContent);
		addView(UITool.getInstance().parent(getContext(), top, body));
	}

	@Override
	public void regEvents() {
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds the same homeContent instance back, so its views keep their state, and
				// queries again because a feedback may have been submitted in the meantime.
				body.removeAllViews();
				body.addView(homeContent);
				backBtn.setVisibility(INVISIBLE);
				queryLastFeedback();
			}
		});
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
		feedbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a new FeedbackLayout on every click and counts it under statistic id 4,
				// the id the activity also uses when launched straight to feedback.
				jumpInPageWithStatis(new FeedbackLayout(getContext()), 4);
			}
		});
	}

	/**
	 * Shows the role's last feedback (/feedBack/statusQuery) with its status; a reply the role
	 * has not looked at yet shows as a new message and asks to go and see it.
	 */
	private void queryLastFeedback() {
		new HttpAsyncTask(RequestHelper.FEEDBACKSTATUSQUERY, new BaseHttpRequest(), new YhCallbackListener<String>() {
			@Override
			public void callback(int status, String message) {
				// On failure the server message goes in the status line, and the last-feedback
				// line stays as it was.
				if (status != YhStatusCode.SUCCESS) {
					lastStatusTxvw.setText(message);
					return;
				}
				try {
					JSONObject data = new JSONObject(message).optJSONObject("data");
					// No data means the role has no feedback; the status line is left untouched.
					if (data == null) {
						lastFeedbackTxvw.setText(lang("cs_no_feedback"));
						return;
					}
					FeedbackBody last = FeedbackLayout.toFeedbackBody(data);
					lastFeedbackTxvw.setText(last.getFeedbackTypeTxt() + " " + last.getOmittedFeedbackDescription());
					lastStatusTxvw.setText(last.getLastFeedbackStatusTxt());
					lastStatusTxvw.setTextColor(Color.parseColor(last.getLastStatusTxtColor()));
					// Compares the two status texts that FeedbackBody gives; when the feedback is
					// no longer in the not-handled state and the texts differ, the check-feedback
					// dialog opens over this page.
					if (last.getFeedbackStatus() != FeedbackBody.FEEDBACK_STATUS_NOT_HANDLE && !last.getLastFeedbackStatusTxt().equals(last.getFeedbackStatusTxt())) {
						CommonTool.checkFeedBackDialog(HomePageLayout.this);
					}
				} catch (JSONException e) {
					lastStatusTxvw.setText(e.getMessage());
				}
			}
		}).execute();
	}
}
