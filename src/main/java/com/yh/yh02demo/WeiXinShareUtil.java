/*
 * Shares a local image to WeChat through its open SDK and tells the Unity scene when a request
 * goes out. init stores the context and creates the shared static wxApi from appWXId. share and
 * shareFriend check wxApi; shareImage then builds the bitmap, wraps it in a SendMessageToWX
 * request and calls sendReq. WXEntryActivity also reads wxApi, so init must run before any share
 * and before WeChat sends back a callback.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WeiXinShareUtil {

    private static WeiXinShareUtil _instance;
    /**
     * Set by init and used both to open the fallback asset and, cast to Activity, to post the
     * not-installed toast, so init must be given an Activity.
     */
    private static Context mContext;
    /**
     * Null until init succeeds. Every share path and WXEntryActivity check it and give up when it
     * is null.
     */
    public static IWXAPI wxApi;
    /**
     * Read by init, so it has to be assigned before init runs.
     */
    public static String appWXId="";
    public enum SHARE_TYPE {
        SESSION, // 分享给好友或群
        TIMELINE; // 分享到朋友圈
    }

    public enum SHARE_CONTENT_TYPE {
        TEXT, // 文本
        IMAGE, // 图片
        LINK; // 链接
    }

    /**
     * 单例
     *
     * @return
     */
    public static WeiXinShareUtil getInstance() {
        if (_instance == null) {
            _instance = new WeiXinShareUtil();
        }
        return _instance;
    }

    public WeiXinShareUtil() {

    }
    // 将bitmap转换为bytearray
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. Recycling comes only after
        // compress has read the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * 初始化
     */
    public void init(Context context) throws IOException {
        mContext = context;
        try {
            Log.i("", "WeiXinShareUtil==>init");
            // Any exception from createWXAPI is swallowed here, which leaves wxApi null, so later
            // share calls just log and return.
            wxApi = WXAPIFactory.createWXAPI(mContext, appWXId, true);
        } catch (Exception e) {

        }
    }

    // 生成请求的transaction标识
    private static String buildTransaction(final String type) {
        // The id is the type followed by the current epoch milliseconds, for example "img" plus
        // the time; a null type gives only the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享单个图片
     *
     * @param shareType
     *            分享到会话或朋友圈
     * @param path
     *            分享的本地图片文件路径
     */
    private static void shareImage(SHARE_TYPE shareType, String path) throws IOException {
        Log.i("", "=====shareImage=====" + path);
        Bitmap bmp = null;

        if (wxApi != null) {
            File mFile = new File(path);
            if (mFile.exists()) {
                // The decoded file is copied into a new bitmap of the same width, height and
                // config by drawing it onto a canvas.
                Bitmap source = BitmapFactory.decodeFile(path);
                bmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
                Canvas canvas = new Canvas(bmp);
                canvas.drawBitmap(source, new Matrix(), null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } else {
                // This branch runs when shareFriend gets a path that doesn't exist, and the
                // bundled share_pic.png is sent instead. am.open throws IOException if that asset
                // is absent, and shareFriend catches and prints it.
                AssetManager am = mContext.getAssets();
                InputStream is = am.open("share_pic.png");
                if (is != null) {
                    bmp = BitmapFactory.decodeStream(is);
                    is.close();
                }
            }
            if (bmp != null) {
                WXImageObject imageObj = new WXImageObject(bmp);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObj;
                msg.title = "simeiren";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // Timeline posts to Moments; any other type goes to a chat session.
                req.scene = (shareType == SHARE_TYPE.TIMELINE) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                boolean result = wxApi.sendReq(req);
                Log.i("", "=====shareImage=====" + result);
                // A true result only means the request was handed to WeChat. Unity is told at
                // once, before any onResp reaches WXEntryActivity.
                if(result) {
                    // 回调Unity 分享朋友成功
                    UnityPlayer.UnitySendMessage("AndroidInterface", "reciveMsgFromAndroid", "shareFriend");
                }
            } else {
                LogUtil.LogDebug("=====shareImage failed===== not find file : hc_weixin_share.png");
            }
        } else {
            LogUtil.LogDebug("=====wxApi is null=====");
        }
    }

    /**
     * 回调分享
     *
     * @param path
     */
    public void share(String path) {
        try {
            // Acts only when wxApi exists and the file is present, and always shares as an image;
            // every exception is swallowed silently.
            if (wxApi != null) {
                File mFile = new File(path);
                Log.i("", "shareImage==>path" + path);
                if (mFile.exists()) {
                    shareFriend(SHARE_CONTENT_TYPE.IMAGE, path);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 分享到朋友圈
     *
     * @param shareContentType
     *            文本，图片
     * @param path
     *            分享的图片路径
     */
    public void shareFriend(final SHARE_CONTENT_TYPE shareContentType, final String path) {
        Log.i("", "WeiXinShareUtil==>shareFriend"+shareContentType);
        if (wxApi == null) {
            Log.i("", "WeiXinShareUtil==>null");
            return;
        }
        if(!wxApi.isWXAppInstalled()) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("", "WeiXinShareUtil==>no install");
                    Toast.makeText(mContext, "no install!", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Log.i("", "WeiXinShareUtil==>tempStr="+path+",shareContentType="+shareContentType);
        try {
            // The target is always the timeline, and only IMAGE content is handled; TEXT and LINK
            // pass the checks but send nothing.
            SHARE_TYPE shareType = SHARE_TYPE.TIMELINE; // 指定分享到哪种类型
            if (shareContentType == SHARE_CONTENT_TYPE.IMAGE) {
                try {
                    shareImage(shareType,path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
