package com.yh.cs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yh.cs.sdk.activity.InitCustomerServiceViewActivity;
import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.activity.YhCustomerServiceSDK;
import com.yh.cs.sdk.common.InputBoxTemplate;
import com.yh.cs.sdk.layout.FeedbackLayout;
import com.yh.cs.sdk.layout.HomePageLayout;
import com.yh.cs.sdk.tool.CommonTool;
import com.yh.cs.sdk.tool.Constants;
import com.yh.cs.sdk.tool.PropertiesConfigTool;
import com.yh.cs.sdk.tool.RequestHelper;
import com.yh.cs.sdk.tool.StringTool;
import com.yh.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The customer-service jobs, called the way CustomerServiceMgr calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YhCustomerServiceSDKTest {
    private StandInServer server;
    private Activity game;
    private final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        CommonTool.lastClickTime = 0; // a submit in the test before would make this one's a fast click
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // CustomerServiceMgr.init: channel "12@..." gives game id 12; role from the game's JSON.
        YhCustomerServiceSDK.getInstance().initSDKWithGameId(1026, 12, "s1", "r1", "Hero", "acc1", server.url());
        waitFor(() -> RequestHelper.access != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openCustomerShowsHomePageOrFeedback() throws Exception {
        InitCustomerServiceViewActivity home = open(false);
        View content = home.findViewById(android.R.id.content);
        assertNotNull(find(content, HomePageLayout.class));
        assertNull(find(content, FeedbackLayout.class));
        assertNotNull(text(content, "No feedback yet"));
        click(text(content, "Feedback"));
        assertNotNull(find(content, FeedbackLayout.class));

        View feedback = open(true).findViewById(android.R.id.content);
        assertNotNull(find(feedback, FeedbackLayout.class));
        assertNotNull(text(feedback, "My feedback"));
    }

    @Test
    public void submitFeedbackChecksTheFormAndListsIt() throws Exception {
        View page = open(true).findViewById(android.R.id.content);
        List<InputBoxTemplate> boxes = findAll(page, InputBoxTemplate.class);
        InputBoxTemplate description = boxes.get(0), phone = boxes.get(1), rechargeType = boxes.get(2);
        phone.getEditText().setText("13912345678");
        click(text(page, "Submit"));
        assertEquals("Please describe your problem", ShadowToast.getTextOfLatestToast());
        description.getEditText().setText("Paid but got no gems");
        phone.getEditText().setText("1391234567");
        click(text(page, "Submit"));
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(server.cs.feedbacks.isEmpty());

        phone.getEditText().setText("13912345678");
        click(text(page, "Recharge"));
        assertEquals(View.VISIBLE, rechargeType.getVisibility());
        click(rechargeType.getEditText());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        click(((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0));
        assertEquals("WeChat Pay", rechargeType.getEditText().getText().toString());
        click(text(page, "Submit"));
        waitFor(() -> !results.isEmpty() && text(page, "[充值问题]") != null);

        assertEquals("0 Thank you for your feedback", results.get(0));
        Map<String, String> stored = server.cs.feedbacks.get(0);
        assertEquals("3", stored.get("type"));
        assertEquals("Paid but got no gems", stored.get("description"));
        assertEquals("13912345678", stored.get("phone"));
        assertEquals("WeChat Pay", stored.get("rechargeType"));
        assertEquals("r1", stored.get("roleId"));
        assertEquals("10", stored.get("roleLevel"));
        assertNotNull(text(page, "待处理"));
    }

    @Test
    public void anEmojiTypedOverASelectionIsRefused() throws Exception {
        View page = open(true).findViewById(android.R.id.content);
        EditText description = findAll(page, InputBoxTemplate.class).get(0).getEditText();
        description.setText("Paid but got no gems");
        description.setSelection(9, 12);
        description.getText().replace(9, 12, "\ud83d\ude00");
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("Paid but got no gems", description.getText().toString());
    }

    @Test
    public void aNulCharDoesNotStopTheFourByteFilter() throws Exception {
        // On a daemon thread: Robolectric does not enforce @Test(timeout), and a hang must fail, not block the run.
        FutureTask<String> filtered = new FutureTask<String>(() -> StringTool.filterOffUtf8Mb4("a\u0000b\u4e2d\ud83d\ude00"));
        Thread thread = new Thread(filtered);
        thread.setDaemon(true);
        thread.start();
        assertEquals("a\u0000b\u4e2d", filtered.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void aWrongSignIsRefusedAndReported() throws Exception {
        server.cs.signKey = "another key";
        View page = open(true).findViewById(android.R.id.content);
        List<InputBoxTemplate> boxes = findAll(page, InputBoxTemplate.class);
        boxes.get(0).getEditText().setText("Where is my mail?");
        boxes.get(1).getEditText().setText("13912345678");
        click(text(page, "Submit"));
        waitFor(() -> !results.isEmpty());
        assertEquals("2 签名验证失败", results.get(0));
        assertTrue(server.cs.feedbacks.isEmpty());
    }

    @Test
    public void aReplyNotSeenYetShowsAsNewMessageUntilMyFeedbackIsOpened() throws Exception {
        View page = open(true).findViewById(android.R.id.content);
        List<InputBoxTemplate> boxes = findAll(page, InputBoxTemplate.class);
        boxes.get(0).getEditText().setText("How do I change my name?");
        boxes.get(1).getEditText().setText("13912345678");
        click(text(page, "Submit"));
        waitFor(() -> text(page, "[游戏咨询]") != null); // listed again after the submit, still pending
        // The server takes it up; a feedback before it has a status the client does not know.
        server.cs.feedbacks.get(0).put("status", "2");
        Map<String, String> unknownStatus = new HashMap<String, String>(server.cs.feedbacks.get(0));
        unknownStatus.put("status", "7");
        server.cs.feedbacks.add(0, unknownStatus);

        View home = open(false).findViewById(android.R.id.content);
        TextView status = text(home, "新消息");
        assertEquals(Color.parseColor("#33ddff"), status.getCurrentTextColor());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View dialogContent = dialog.getWindow().getDecorView();
        assertNotNull(text(dialogContent, "您有问题正确处理，前往查看？"));
        click(dialogContent.findViewWithTag("tag_yesbtn"));
        waitFor(() -> text(home, "跟进中") != null);
        assertNotNull(text(home, "[游戏咨询]"));
        // An unknown status reads as pending in the accent colour.
        assertEquals(Color.parseColor("#33ddff"), text(home, "待处理").getCurrentTextColor());
        assertEquals("true", PropertiesConfigTool.readData(Constants.CHECKED_LAST_FEEDBACK + "r1"));

        click(text(home, "Back"));
        waitFor(() -> text(home, "新消息") == null && text(home, "跟进中") != null);
    }

    @Test
    public void aPickedImageComesBackCanBeDeletedAndGoesWithTheFeedback() throws Exception {
        InitCustomerServiceViewActivity activity = open(true);
        ImageView image = find(activity.findViewById(android.R.id.content), ImageView.class);
        click(image);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        click(image);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(dialog, "确定要删除上传的图片吗？"));
        click(dialog.findViewWithTag("tag_yesbtn"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(image);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        View page = activity.findViewById(android.R.id.content);
        List<InputBoxTemplate> boxes = findAll(page, InputBoxTemplate.class);
        boxes.get(0).getEditText().setText("The shop shows no price");
        boxes.get(1).getEditText().setText("13912345678");
        click(text(page, "Submit"));
        waitFor(() -> !server.cs.feedbacks.isEmpty());
        assertEquals(file.getName(), server.cs.feedbacks.get(0).get("imageName"));
        assertEquals(String.valueOf(file.length()), server.cs.feedbacks.get(0).get("imageSize"));
        assertEquals("The shop shows no price", server.cs.feedbacks.get(0).get("description"));
    }

    /** CustomerServiceMgr.openCustomer(showFeedback ? 1 : 0) with role level 10, VIP 2. */
    private InitCustomerServiceViewActivity open(boolean showFeedback) throws Exception {
        YhCustomerServiceSDK.getInstance().lanuchCustomerService(10, 2, showFeedback, game, new YhCallbackListener<String>() {
            @Override
            public void callback(int status, String message) {
                results.add(status + " " + message);
            }
        });
        Intent intent = shadowOf(game).getNextStartedActivity();
        int requests = server.log.size() + (showFeedback ? 2 : 1);
        InitCustomerServiceViewActivity activity = Robolectric.buildActivity(InitCustomerServiceViewActivity.class, intent).setup().get();
        waitFor(() -> server.log.size() >= requests);
        return activity;
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static TextView text(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
