/*
 * Reports storage state and free or total space for external storage and the data directory, and
 * formats byte counts as strings. Each space getter builds a StatFs on a directory and multiplies
 * its block size by a block count. The external getters first consult externalMemoryAvailable and
 * return -1 when storage isn't mounted. The two isXxxEnough checks compare those byte counts
 * against a megabyte threshold. checkSDcard warns with a toast for unmounted states,
 * downloadFullRes calls an optional SDK method by reflection, and getInstance hands out one lazily
 * created shared instance.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class MemoryStatusUtil
{
	
	final int ERROR =-1;
	
	
	private final String TAG="MemoryStatusUtil";

	private static MemoryStatusUtil _instance;
	
	public MemoryStatusUtil()
	{
		
	}
	
	/**
	 * Both thresholds sit at 0.8 of a unit, since 838860.8 is 0.8 × 1048576 and 819.2 is 0.8 ×
	 * 1024. For example, 1536 bytes gives 1536/1024 = "1.5", 500 gives "500Bytes" and 0 gives
	 * "0Byte". "#.##" keeps at most two decimals.
	 */
	private String formatFileSize(long dbcount)
	{
		DecimalFormat df = new DecimalFormat("#.##");
		if (dbcount >= 838860.8D)
		{
			return df.format(dbcount / 1048576D) + "";
		}
		if (dbcount >= 819.2D)
		{
			return df.format(dbcount / 1024D) + "";
		}
		if (dbcount == 0L)
		{
			return df.format(dbcount) + "Byte";
		} else
		{
			return df.format(dbcount) + "Bytes";
		}
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MemoryStatusUtil getInstance()
	{
		if (_instance == null)
		{
			_instance = new MemoryStatusUtil();
		}
		return _instance;
	}
	/**
	 * Does nothing while storage is mounted; any other state shows a long toast on the given
	 * activity, and exceptions are printed rather than thrown.
	 */
	public void checkSDcard(Activity activity){
			try
			{
				String status = Environment.getExternalStorageState();
				if (!Environment.MEDIA_MOUNTED.equals(status))
				{
					if (Environment.MEDIA_SHARED.equals(status))
					{
						Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
					}
					else if (Environment.MEDIA_REMOVED.equals(status))
					{
					
						Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
					}
					else if (Environment.MEDIA_REMOVED.equals(status))
					{
					
						Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
					}
					else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status))
					{
					
						Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
					}
					else if (Environment.MEDIA_UNMOUNTABLE.equals(status))
					{
						Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

	
		
	}
	
	public void downloadFullRes() 
	{
		try
		{
			Log.d("MainActivity", "java downloadFullRes"); 
			// The class and method are looked up at runtime, so the app runs without that SDK. A
			// missing class, a missing method or a failure inside the call all end in the debug
			// log in the catch block.
			Class<?> aClass = Class.forName("com.excelliance.lbsdk.LebianSdk");
			Method method = aClass.getDeclaredMethod("downloadFullRes", Context.class);
			method.invoke(aClass,AppApplication.context); 
		}
		catch (Exception e)
		{
			Log.d("MainActivity", "no lebian sdk"); 
		}
	}
	
	/**
	 * Returns false both for any state other than mounted (read-only included) and when the state
	 * query throws.
	 */
	public boolean externalMemoryAvailable()
	{
		boolean flag = false;
		try
		{
			flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		catch (Exception e)
		{
			LogUtil.LogDebug("Exception when execute externalMemoryAvailable function");
		}
		return flag;
	}
	
	/**
	 * Divides by 1024 at most twice with integer truncation, then inserts a comma every three
	 * digits. For example, 2000000000 becomes 1953125, then 1907, printed as "1,907". 1000 is not
	 * divided, becomes "1,000" and gets no suffix.
	 */
	public String formatSize(long size)
	{
		String suffix = null;

		if (size >= 1024)
		{
			suffix = "";
			size /= 1024;
			if (size >= 1024)
			{
				suffix = "";
				size /= 1024;
			}
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		// Commas are inserted starting three from the end and stepping left, so each insert leaves
		// the earlier positions valid.
		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0)
		{
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}
	
	public long getAvailableExternalMemorySize()
	{
		long size = 0L;
		if (externalMemoryAvailable())
		{
			File file = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(file.getPath());
			if (statfs != null)
			{
				long blockSize = statfs.getBlockSize();
				long availableBlocks = statfs.getAvailableBlocks();
				LogUtil.LogVerbose("MemoryStatusUtil"+"getAvailableExternalMemorySize="
						+ availableBlocks * blockSize);
				// The counts are widened to long before multiplying, so the product doesn't wrap
				// at the int limit.
				size = availableBlocks * blockSize;
			}
		} else
		{
			// -1 marks unmounted storage, so callers can tell it apart from a real 0 bytes free.
			size = -1L;
		}
		return size;
	}
	
	public long getAvailableInternalMemorySize()
	{
		long result = 0L;

		// There is no mount check here; the data directory is always queried.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		if (stat != null)
		{
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			LogUtil.LogVerbose("MemoryStatusUtil"+"getAvailableInternalMemorySize="
					+ availableBlocks * blockSize);
			result = availableBlocks * blockSize;
		} 
		return result;
	}
	
	public String getExternalPath()
	{
		return Environment.getExternalStorageDirectory() + "";
	}

	public String getInternalPath()
	{
		return Environment.getDataDirectory()+"" ;
	}

	public long getTotalExternalMemorySize()
	{
		long size = 0L;
		if (externalMemoryAvailable())
		{
			File file = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(file.getPath());
			if (statfs != null)
			{
				long blockSize = statfs.getBlockSize();
				// Total size uses the full block count instead of the available blocks.
				long blockCount = statfs.getBlockCount();
				LogUtil.LogVerbose("MemoryStatusUtil"+"getTotalExternalMemorySize="
						+ blockCount * blockSize);
				size = blockCount * blockSize;
			}
		} else
		{
			size = -1L;
		}
		return size;
	}

	public long getTotalInternalMemorySize()
	{
		long size = 0L;
		File file = Environment.getDataDirectory();
		StatFs statfs = new StatFs(file.getPath());
		if (statfs != null)
		{
			long blockSize = statfs.getBlockSize();
			long blockCount = statfs.getBlockCount();
			LogUtil.LogVerbose("MemoryStatusUtil"+"getTotalInternalMemorySize="
					+ blockCount * blockSize);
			size = blockCount * blockSize;
		}
		return size;
	}
	/**
	 * 
	 * @param needMb 设定的空间大小
	 * @return
	 */
	public  boolean isExternalMemorySizeEnough(int needMb)
	{
		long size = getAvailableExternalMemorySize();
		// The 1024L makes the multiply long, so 100 becomes 104857600 bytes without int overflow.
		// The -1 returned for unmounted storage fails any needMb of zero or more.
		return size>= needMb*1024L * 1024;
	}
	/**
	 * 
	 * @param needMb 设定的空间大小
	 * @return
	 */
	public  boolean isInternalSizeEnough(int needMb)
	{
		long size = getAvailableInternalMemorySize();
		// Same threshold arithmetic as the external check, applied to the data directory's free
		// bytes.
		return size>= needMb*1024L * 1024;
	}


	
}
