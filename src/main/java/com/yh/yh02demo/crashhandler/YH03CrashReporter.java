/*
 * Collects native dump files from the app's crash_log folder on a background thread and uploads
 * each as a gzip-compressed multipart post carrying the shared report fields. It then asks the
 * Java crash handler to send its own record and deletes the folder. readCrashData marks each new
 * .dmp with a sibling marker file and returns base paths. uploadCrashFile sends those that have a
 * marker and fit the size limit, and clearLocalCrashFile afterwards removes everything, whether or
 * not each upload succeeded.
 */
package com.yh.yh02demo.crashhandler;

import android.util.Log;

import com.yh.yh02demo.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class YH03CrashReporter {
	
    private static YH03CrashReporter _instance = null;

    public final String dump_suffix = ".dmp";
    public final String crash_suffix = ".yh03_dump_file";

    private final String  crashdump_key  ="upload_file_minidump";
    private final String  java_crash_key ="java_crash_dump";
    
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; larger dumps are skipped without upload but are still
     * deleted with the folder.
     */
    private final int dump_file_size_limit = 2 * 1024 * 1024;

    private Thread uploadThread = null;

    /**
     * Lazily creates one shared instance on first call.
     */
    public static YH03CrashReporter getInstance(){

        if(_instance == null){
            _instance = new YH03CrashReporter();
        }

        return _instance;

    }

    private void clearLocalCrashFile() {

        File crashDirFile = getCrashDataDirFile();
        deleteDir(crashDirFile);

    }

    /**
     * Deletes children from last to first, recursing into subfolders, then the folder itself; a
     * null listing makes files.length throw, which the catch absorbs, leaving the folder in place.
     */
    private void deleteDir(File dir) {
        if (dir == null) {
            return;
        }

        try {
            File[] files = dir.listFiles();
            for (int i = files.length - 1; i >= 0; --i) {
                File file = files[i];
                if (file.isFile()) {
                    file.delete();
                } else {
                    deleteDir(file);
                }
            }
            dir.delete();

        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns at most 10 base dump paths; on any error it returns the paths gathered so far.
     */
    private ArrayList<String> readCrashData() {

        ArrayList<String> arr = new ArrayList<String>();
        try
        {
            File crashDirFile = getCrashDataDirFile();
            if (crashDirFile == null)
                return arr;

            for(File file : crashDirFile.listFiles())
            {
                if (file.isDirectory()) continue;
                String file_path = file.getCanonicalPath();
                // A .dmp with no marker yet gets one created and is taken in this pass; a .dmp
                // that already has a marker is skipped here and picked up when the loop reaches
                // its marker file, so each dump is listed once.
                if (file_path.endsWith(this.dump_suffix))
                {
                  String suffix_file_path = file_path + crash_suffix;

                  File tmp_file = new File(suffix_file_path);
                  if (tmp_file.exists() == false)
                  {
                    tmp_file.createNewFile();
                    file_path = suffix_file_path;
                  }
                }

                if (file_path.endsWith(crash_suffix)) {

                    // Strips the marker suffix to recover the dump path, e.g. a.dmp.yh03_dump_file
                    // gives a.dmp.
                    String path = file_path.substring(0,file_path.length()-crash_suffix.length());
                    arr.add(path);
                    Log.i("NativeCrashReporter",path);
                    if( arr.size() >= 10 )
                        break;
                }
            }


        }catch(Exception e) {
            return arr;
        }
        return arr;
    }

    /**
     * Prefers external app storage and falls back to internal files storage; returns null only
     * when both are unavailable or the activity lookup throws. A mkdirs failure is only logged, so
     * the returned folder may not exist.
     */
    public File getCrashDataDirFile() {
        File crashDirFile = null;
        try {
            File dataDir = MainActivity.getAppActivity().getExternalFilesDir(null);
            if (dataDir == null) {
                dataDir = MainActivity.getAppActivity().getFilesDir();
            }
            if (dataDir == null) {
                return null;
            }
            crashDirFile = new File(dataDir, "crash_log");
            try {
                crashDirFile.mkdirs();
            }catch(Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return crashDirFile;

    }

    /**
     * Empty string when no folder can be resolved.
     */
    public String getCrashDataDirString() {

        String crashDirString = "";

        File crashDirFile = getCrashDataDirFile();
        if (crashDirFile == null) {
            return crashDirString;
        }

        crashDirString = crashDirFile.getAbsolutePath();
        return crashDirString;

    }

    private void uploadCrashFile(ArrayList<String> arr) {
        int i = 0;
        for (i = 0; i < arr.size(); i++) {
            try
            {
                String path = arr.get(i);

                File file = new File(path);
                File suffix_file = new File(path+this.crash_suffix);
                // Both the marker and the dump must exist, so a dump is sent only if readCrashData
                // marked it.
                if (suffix_file.exists() && file.exists() && file.length() <= dump_file_size_limit) {

                  long timeStamp = file.lastModified();
                  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                  String crashTime = df.format(new Date(timeStamp));

                    // Reads the whole file into memory; the size check above keeps the int cast in
                    // range.
                    byte[] buffer = new byte[(int) file.length()];
                    FileInputStream input = new FileInputStream(file);
                    DataInputStream dis = new DataInputStream(new FileInputStream(file));
                    dis.readFully(buffer);
                    dis.close();
                    input.close();


                    byte[] body = this.compress(buffer);

                    HttpClient client=new DefaultHttpClient();
                    HttpPost post=new HttpPost(LuaErrorReporter.uploadUrlString);
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                    HashMap<String, String> publicDict = LuaErrorReporter.getReportDict();
                    // Replaces the current time that getReportDict set with the dump file's
                    // modification time.
                    publicDict.put("OccurDateTime", crashTime);

                    for (String key:publicDict.keySet())
                    {
                      String val = publicDict.get(key);
                      if (val != null)
                      {
                        reqEntity.addPart(key, new StringBody(val, Charset.forName("UTF-8")));
                      }
                    }

                    String postKey = crashdump_key;
                    // Files ending with the Java crash extension use the java_crash_dump part name
                    // instead of upload_file_minidump.
                    if (file.getPath().endsWith(YH03JavaCrashHandler.javaCrashExtention)) {
                        postKey = java_crash_key;
                    }
                    reqEntity.addPart(postKey, new ByteArrayBody(body, ""));
                    post.setEntity(reqEntity);
                     HttpResponse response = client.execute(post);
                    client.getConnectionManager().shutdown();
                    if (response != null && response.getStatusLine() != null) {
                        int responseCode = response.getStatusLine().getStatusCode();
                        if (responseCode == HttpStatus.SC_OK) {
                            Log.i("send crash",path);
                        }
                    }
                 }

            }catch (Exception e) {
                e.printStackTrace();
                // The first failed file ends the loop, so the remaining paths in this batch are
                // not attempted; the caller still deletes them.
                break;
            }
        }
    }

    /**
     * Posts to the UI thread, so the Java crash handler's upload starts there rather than on the
     * upload thread.
     */
    private void uploadCrashRecord() {

        try {
            MainActivity.getAppActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    YH03JavaCrashHandler.getInstance().uploadCrashMsg();

                }

            });
        } catch (Exception e) {
        }

    }

    public void uploadCrashMessage() {

        uploadThread = new Thread(new Runnable() {

            @Override
            public void run() {

                // Nothing happens when no dumps are pending; otherwise the upload, the Java record
                // and the folder deletion run in that order, the last two regardless of upload
                // results.
                ArrayList<String> arr = readCrashData();
                if (arr.size() > 0) {
                    uploadCrashFile(arr);
                    uploadCrashRecord();
                    clearLocalCrashFile();
                }
            }

        });

        uploadThread.start();

    }

    /**
     * Gzips the whole array in memory; any stream error is rethrown unchecked, which
     * uploadCrashFile's catch treats as a failed file.
     */
    public byte[] compress(byte[] data) {

        byte[] output = new byte[0];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.close();
            output = bos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return output;
    }

}
