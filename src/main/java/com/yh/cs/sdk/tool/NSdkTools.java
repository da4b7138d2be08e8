/*
 * Static helpers for the customer service SDK. They convert units and read screen size from the
 * current display, look up launcher activities and manifest meta-data through PackageManager, read
 * CPU and memory details from /proc files, and load PNG images from the classpath under
 * assets/yhcssdk/images. The only shared state is the cached ActivityManager and the last
 * available-memory reading, both used by upDateMemInfo. getImageDrawableWithZoom hands its stream
 * to zoomBitmap, which measures the screen through InitCustomerServiceViewActivity.me, so that
 * field must be set before scaled images are loaded.
 */
package com.yh.cs.sdk.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

import com.yh.cs.sdk.activity.InitCustomerServiceViewActivity;
import com.yh.cs.sdk.common.DialogPlus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NSdkTools {
	/**
	 * Marks "nothing chosen": getAnimationResource returns it for an unmatched gravity, and
	 * getView treats it as having no layout to inflate.
	 */
	private static final int INVALID = -1;

	/**
	 * 调整view高度
	 * 
	 * @param v
	 * @param targetHeight
	 * @param animationListener
	 */
	public static void animateContent(final View v, final int targetHeight,
			Animation.AnimationListener animationListener) {
		// The animation starts from the view's current height, so a view that has not been laid
		// out yet (height 0) grows from zero up to targetHeight.
		DialogPlus.HeightAnimation a = new DialogPlus.HeightAnimation(v, v.getHeight(), targetHeight);
		a.setAnimationListener(animationListener);
		// The animation runs for 200 ms.
		a.setDuration(200);
		v.startAnimation(a);
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static float dpToPx(Context context, float dp) {
		if (context == null) {
			return 0;
		}
		// Multiplies by the display density, e.g. 16 dp at density 2.0 gives 32 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取游戏MainActivity
	 * 
	 * @param context
	 * @return
	 */
	public static String findMainActivityName(Context context) {

		List<String> mActivityList = new ArrayList<String>();
		// The MAIN/LAUNCHER query is not limited to this package, so the list can hold entry
		// activities of other installed apps. The loop below keeps only those declared by this
		// package.
		Intent intentMain = new Intent(Intent.ACTION_MAIN, null);
		intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager mPackageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfolist = mPackageManager
				.queryIntentActivities(intentMain, 0);
		for (ResolveInfo resolveInfo : resolveInfolist) {
			mActivityList.add(resolveInfo.activityInfo.name);
		}
		try {
			PackageInfo packageInfo = mPackageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			// Activities are scanned in manifest declaration order, so the first declared launcher
			// activity wins.
			for (int i = 0; i < packageInfo.activities.length; i++) {
				if (mActivityList
						.contains(packageInfo.activities[i].name)) {
					return packageInfo.activities[i].name;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			YhCustomerServiceSdkLog.getInstance().e("无法查找主启动程序", e);
			// Null is returned both when the package cannot be found and when no declared activity
			// is a launcher activity.
			return null;
		}
		return null;
	}

	/**
	 * 加载动画
	 * 
	 * @param position
	 * @param isInAnim
	 * @return
	 */

	public static int getAnimationResource(int position, boolean isInAnim) {
		// Any gravity other than exactly CENTER, BOTTOM or TOP leaves this at INVALID, because the
		// switch compares whole values and combined flags such as CENTER|LEFT match no case.
		int animIndex = INVALID;
		// Each position maps to a pair: odd numbers are enter animations and even numbers are exit
		// animations (TOP 1/2, BOTTOM 3/4, CENTER 5/6).
		switch (position) {
		case Gravity.CENTER:
			if (isInAnim) {
				animIndex = 5;
			} else {
				animIndex = 6;
			}
			break;
		case Gravity.BOTTOM:
			if (isInAnim) {
				animIndex = 3;
			} else {
				animIndex = 4;
			}
			break;
		case Gravity.TOP:
			if (isInAnim) {
				animIndex = 1;
			} else {
				animIndex = 2;
			}
			break;
		}
		return animIndex;
	}

	public static HashMap<String, String> getDeviceCpu() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String line = null;
			// The first line of /proc/cpuinfo is read and discarded before parsing starts.
			br.readLine();
			HashMap<String, String> cpuInfo = new HashMap<String, String>();
			while ((line = br.readLine()) != null) {
				// Only lines with exactly one colon are stored, and keys and values keep their
				// surrounding whitespace. For example, "processor\t: 0" becomes key "processor\t"
				// with value " 0", while a blank line splits to one element and is skipped.
				String[] arrays = line.split(":");
				if(arrays!=null&&arrays.length==2){
					cpuInfo.put(arrays[0], arrays[1]);
				}
				YhCustomerServiceSdkLog.getInstance().i("cpuinfo--->" + line);
			}
			br.close();
			// The map is returned only after the whole file is read; an IOException makes the
			// method return null.
			return cpuInfo;
		} catch (IOException e) {
			YhCustomerServiceSdkLog.getInstance().i("读取设备cpu信息异常");
		}
		return null;
	}

	public static Long getDeviceTotalMemory() {
		FileReader fr;
		try {
			fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			// Only the first line is used, and it is expected to be the MemTotal entry.
			String line = br.readLine();
			if(line!=null){
				// For example, "MemTotal:   3882456 kB" becomes "   3882456 ", which is trimmed
				// and parsed to 3882456 (kilobytes). A non-numeric remainder throws
				// NumberFormatException, which is not caught; an empty file or an IOException
				// gives -1.
				String totalmer = line.replace("MemTotal:", "").replace("kB", "");
				YhCustomerServiceSdkLog.getInstance().i("totalmer:" + totalmer);
				br.close();
				return Long.valueOf(totalmer.trim());
			}
		} catch (IOException e) {
			YhCustomerServiceSdkLog.getInstance().i("读取设备内存信息异常");
		}
		return -1L;
	}

	/**
	 * 获取屏幕分辨率高
	 * 
	 * @param activity
	 * @return
	 */
	public static int getHeight(Context activity) {
		// Reads the application context's display metrics, so any Context can be passed.
		DisplayMetrics dm = activity.getApplicationContext().getResources()
				.getDisplayMetrics();
		return dm.heightPixels;
	}

	public static Drawable getImageDrawable(String imageFileName) {
		// The name is given without extension. The image is found through the class loader, so the
		// PNG must be packaged on the classpath at this path rather than in Android resources.
		String pathString = "assets/yhcssdk/images/" + imageFileName + ".png";
		Drawable d = null;
		try (InputStream is = NSdkTools.class.getClassLoader().getResourceAsStream(pathString)) {
			d = Drawable.createFromStream(is, "src");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 获取图片资源,不做全屏适配缩放
	 * 
	 * @param imageFileName
	 * @return
	 */
	public static Drawable getImageDrawableOriginal(String imageFileName) {
		String pathString = "assets/yhcssdk/images/" + imageFileName + ".png";
		Drawable d = null;
		try (InputStream is = NSdkTools.class.getClassLoader().getResourceAsStream(pathString)) {
			d = Drawable.createFromStream(is, "src");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 获取图片资源,    如有全屏适配需求,则以此种方法获取Drawable   最大程度适配
	 * 
	 * @param imageFileName
	 * @return
	 */
	public static Drawable getImageDrawableWithZoom(String imageFileName) {
		// Same lookup as getImageDrawable, but decoding goes through zoomBitmap, which downsamples
		// based on the screen width.
		String pathString = "assets/yhcssdk/images/" + imageFileName + ".png";
		Drawable d = null;
		try (InputStream is = NSdkTools.class.getClassLoader().getResourceAsStream(
				pathString)) {
			d = NSdkTools.zoomBitmap(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 取得meta data信息
	 * 
	 * @param activity
	 * @param key
	 * @return
	 */
	public static String getMetaData(Activity activity, String key) {
		String metaData = null;
		try {
			// If the application has no meta-data bundle, get throws NullPointerException; the
			// catch below handles it and null is returned.
			Object value = activity
					.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA).metaData.get(key);
			if (value != null) {
				// Concatenating with "" turns non-string meta-data into text, e.g. an integer 123
				// becomes "123".
				metaData = value + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metaData;
	}

	/**
	 * 取得meta data信息
	 * 
	 * @param application
	 * @param key
	 * @return
	 */
	public static String getMetaData(Application application, String key) {
		String metaData = null;
		try {
			ApplicationInfo appInfo = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null) {
				if (appInfo.metaData != null) {
					// A key that is present but holds null yields the text "null", because null +
					// "" is "null".
					if (appInfo.metaData.containsKey(key)) {
						metaData = appInfo.metaData.get(key) + "";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metaData;
	}

	/**
	 * @param context
	 * @param name
	 * @param defType
	 * @return
	 */
	public static int getResourceId(Context context, String name, String defType) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 when no resource of that name and type exists in this package.
		return resources.getIdentifier(name, defType, context.getPackageName());
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's own status_bar_height dimension; the method returns 0 when the
		// id is not found.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static View getView(Context context, int resourceId,
			View resetParent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A supplied view is returned unchanged. Inflation happens only when none is given and
		// resourceId is not INVALID; otherwise null is returned.
		View view = resetParent;
		if (view == null && resourceId != INVALID) {
			// Inflating with a null root means the layout's root layout parameters are not
			// applied.
			view = inflater.inflate(resourceId, null);
		}
		return view;
	}

	/**
	 * 获取屏幕分辨率宽
	 * 
	 * @param activity
	 * @return
	 */
	public static int getWidth(Context activity) {
		DisplayMetrics dm = activity.getApplicationContext().getResources()
				.getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 是否存在某个activity
	 * 
	 * @param application
	 * @param activityString
	 * @return
	 */
	public static boolean isHasActivity(Application application,
			String activityString) {
		PackageManager packageManager = application.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					application.getPackageName(), PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < packageInfo.activities.length; i++) {
				// This is a suffix match, so "MainActivity" matches "com.x.MainActivity" and also
				// "com.x.GameMainActivity". Any exception makes the method return false.
				if (packageInfo.activities[i].name.endsWith(activityString)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isNullOrEmpty(String s) {
		// Strings holding only whitespace count as empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 判断listview能否上拉
	 * 
	 * @param listView
	 * @return
	 */
	public static boolean listIsAtTop(AbsListView listView) {
		// True when the list has no children or its first attached child's top edge sits at 0.
		return listView.getChildCount() == 0
				|| listView.getChildAt(0).getTop() == 0;
	}

	/**
	 * px转dp
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public static float pxToDp(Context context, float px) {
		if (context == null) {
			return 0;
		}
		return px / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Created lazily on the first upDateMemInfo call and reused after that.
	 */
	private static ActivityManager myActivityManager;
	/**
	 * Starts at 0, so the first call reports a change equal to minus the current available memory.
	 */
	private static long lastMemoryRemain;
	public static void upDateMemInfo(Context context,String tag) {
		// 获取android当前可用内存大小
		if (myActivityManager == null) {
			myActivityManager = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
		}
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		myActivityManager.getMemoryInfo(outInfo);
		long leftMemory = outInfo.availMem;
		String leftMemoryFormatString = Formatter.formatFileSize(context,
				leftMemory);
		Log.i("YhCustomerServiceSdk", tag
				+ "可用内存=" + leftMemoryFormatString);
		Log.i("YhCustomerServiceSdk", tag
				+ "可用内存=" + leftMemory);
		// Previous reading minus current reading, so the value is positive when available memory
		// dropped since the last call.
		Log.i("YhCustomerServiceSdk", tag
				+ "内存变化量="
				+ Formatter.formatFileSize(context, lastMemoryRemain
						- leftMemory));
		lastMemoryRemain = leftMemory;
	}

	public static Drawable zoomBitmap(InputStream bis) {
		Bitmap bitmap = null;
		BitmapDrawable bd = new BitmapDrawable();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 参数按照设计图和屏幕尺寸设置
		int sample = (int) Math.ceil(2732 / (double) getWidth(InitCustomerServiceViewActivity.me));
		// 为了防止缓存溢出, 根据实际情况设置采样率
		options.inSampleSize = sample+1;
		options.inDither = true;
		// RGB_565 uses 2 bytes per pixel and drops the alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			bitmap = BitmapFactory.decodeStream(bis, null, options);
			// If decoding throws, the empty BitmapDrawable created earlier is returned instead of
			// null.
			bd = new BitmapDrawable(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bd;

	}

}
