/*
 * Detects new screenshots and either deletes or watermarks them, reporting handled files to an
 * OnCaptureFinishListener. registerObserver starts a background handler thread and two watchers. A
 * ContentObserver on external images reports a row whose path, size and add time look like a
 * screenshot, without touching the file. A FileObserver on the DCIM or Pictures directory hands
 * events to processFile on the handler thread, which deletes or watermarks the newest file. Both
 * watchers act only between startObserver and stopObserver and share mLastFilePath so that one
 * file is not handled twice.
 */
package com.melmezo.core.utils.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Des: 监听用户是否有截屏行为生成截屏图片，生成后进行相应处理并回调处理的结果
 */
public class PictureFileObserver {

    public static final String TAG = "watermark";
    /**
     * Matched as substrings of the lowercased path, so "/Pictures/Screenshots/Screenshot_1.png"
     * matches through "screenshot"; the non-Latin entries are unaffected by lowercasing.
     */
    private static final String[] KEYWORDS = new String[]{
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap",
            "截图", "截屏"
    };
    /**
     * Newest first, so moveToFirst in onChange reads the most recently added row.
     */
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";
    /**
     * In seconds, like DATE_ADDED and the now value that onChange derives from currentTimeMillis /
     * 1000.
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 5;  // 限定查找图片的时间范围在5s内
    /**
     * String prefix that a change URI must start with, so that only rows under external images are
     * queried.
     */
    private static final String EXTERNAL_CONTENT_URI_MATCHER = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };
    private static final int FILE_EVENT_MASK = 0x3FFFFFFF;
    private static final String MANUFACTURER_XIAOMI = "xiaomi";

    /**
     * Any mode other than MODE_ADD_WATERMARK is handled as a delete by processPath.
     */
    public static final int MODE_DELETE = 1;
    public static final int MODE_ADD_WATERMARK = 2;

    private Context mContext;
    /**
     * False until startObserver, so both watchers ignore events between registerObserver and
     * startObserver.
     */
    private boolean mCanObserver;
    private int mMode = MODE_DELETE; // 图片处理方式, 默认删除
    private float mWatermarkFontSize = 22f; // 水印字体大小
    private String mWatermarkTxt;
    /**
     * Applied before the alpha, so the alpha value replaces any alpha carried in this color.
     */
    private int mWatermarkColor;
    private int mWatermarkColorAlpha;
    // 处理文件期间忽略新的文件事件
    private boolean mCanProcessEvent;

    private OnCaptureFinishListener mOnCaptureFinishListener;
    private ContentObserver mContentObserver;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private FileObserver mFileObserver;
    /**
     * Last path reported or processed, shared by both watchers to suppress repeat events for the
     * same file.
     */
    private String mLastFilePath;

    /**
     * 图片处理方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessMode {

    }

    public PictureFileObserver(Context context) {
        mContext = context;
        // Must start true or the first file event would never be posted.
        mCanProcessEvent = true;
    }

    private static boolean isScreenShotName(String filePath) {
        for (String keyWord: KEYWORDS) {
            // Lowercases with the default locale on every keyword pass; a hit on any keyword is
            // enough.
            if (filePath.toLowerCase(Locale.getDefault()).contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分辨率大小宽高失真10%以内
     */
    private static boolean matchPath(Context context, String path) {
        // Requires a keyword in the path and image bounds within 10% of the screen size in each
        // dimension; with a 1080x2340 screen, a 1080x2400 image passes because 60 < 234.
        boolean res = isScreenShotName(path);
        if (!res) {
            return false;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Reads only the size without allocating pixels; if decoding fails, outWidth and outHeight
        // are -1 and the size checks fail.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        int imageW = bitmapOptions.outWidth;
        int imageH = bitmapOptions.outHeight;

        res = res && (Math.abs(imageW - screenW) < screenW * 0.1);
        res = res && (Math.abs(imageH - screenH) < screenH * 0.1);
        return res;
    }

    private static boolean matchTime(long now, long dateAdd) {
        // Both values are in seconds and the check is symmetric: a row added 4 s ago passes, one
        // added 6 s ago does not.
        return Math.abs(now - dateAdd) <= DEFAULT_DETECT_WINDOW_SECONDS;
    }

    /**
     * 设置图片处理方式, {@link ProcessMode}
     */
    public void setMode(@ProcessMode int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * 设置图片水印的文字
     */
    public void setWatermarkTxt(String watermarkTxt) {
        mWatermarkTxt = watermarkTxt;
    }

    public String getWatermarkTxt() {
        return mWatermarkTxt;
    }

    /**
     * 水印字体大小
     */
    public void setWatermarkFontSize(float size) {
        mWatermarkFontSize = size;
    }

    public float getWatermarkFontSize() {
        return mWatermarkFontSize;
    }

    /**
     * 设置水印的颜色和透明度
     *
     * @param color      {@link android.graphics.Color}
     * @param colorAlpha 字体透明度
     */
    public void setWatermarkColor(int color, int colorAlpha) {
        this.mWatermarkColor = color;
        this.mWatermarkColorAlpha = colorAlpha;
    }

    public int getWatermarkColor() {
        return mWatermarkColor;
    }

    public int getWatermarkColorAlpha() {
        return mWatermarkColorAlpha;
    }

    /**
     * 开启监听
     */
    public void startObserver() {
        // Only flips the gate; the watchers themselves exist only after registerObserver.
        mCanObserver = true;
    }

    /**
     * 关闭监听
     */
    public void stopObserver() {
        mCanObserver = false;
    }

    /**
     * 设置截屏动作完成后的回调, 包括截屏后图片处理的方式已经处理结果
     */
    public void setOnCaptureFinishListener(OnCaptureFinishListener onCaptureFinishListener) {
        mOnCaptureFinishListener = onCaptureFinishListener;
    }

    public void registerObserver() {
        // The thread and handler are created before the file watcher starts, because its events
        // post to mHandler.
        mHandlerThread = new HandlerThread("process-file");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        initContentObserver(mContext);
        initFileObserver(mContext);
    }

    private void initContentObserver(final Context context) {
        if (context == null) {
            return;
        }
        // With no Handler, onChange runs on whichever thread delivers the notification, not on the
        // handler thread.
        mContentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (uri.toString().startsWith(EXTERNAL_CONTENT_URI_MATCHER) && mCanObserver) {
                    Cursor cursor = null;
                    try {
                        cursor = context.getContentResolver().query(uri, PROJECTION, null, null, SORT_ORDER);
                        if (cursor != null && cursor.moveToFirst()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                            long now = System.currentTimeMillis() / 1000;
                            // A row that fails the path or time test is ignored; a match with a
                            // new path is recorded and reported, and the file itself is left
                            // unchanged.
                            if (!matchPath(context, path) || !matchTime(now, dateAdded)) {
                            } else if (!isSameFile(mLastFilePath, path)) {
                                mLastFilePath = path;
                                mOnCaptureFinishListener.onCaptureFinish(path, mMode);
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "open cursor fail");
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                super.onChange(selfChange, uri);
            }
        };
        // Descendants are included so that per-item URIs under the images collection also trigger
        // onChange.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
    }

    private void initFileObserver(final Context context) {
        String manufacturer = Build.MANUFACTURER; // 手机厂商
        final File watchDir;
        // The manufacturer check selects DCIM over Pictures as the watched directory.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(MANUFACTURER_XIAOMI)) {
            // Xiaomi: dcim
            watchDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        } else {
            // 其他机型: pictures
            watchDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        }

        Log.i("may", "observer path: " + watchDir.getAbsolutePath());
        mFileObserver = new FileObserver(watchDir.getAbsolutePath(), FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String path) {
                // Events without a name refer to the watched directory itself and are skipped.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // 处理中时忽略后续事件
                if (mCanProcessEvent && mCanObserver) {
                    // Cleared before posting so that a burst of events from one screenshot yields
                    // one processFile call; events that arrive while it runs are dropped until it
                    // sets the flag back.
                    mCanProcessEvent = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            processFile(context, watchDir, path);
                        }
                    });
                }
            }
        };
        mFileObserver.startWatching();
    }

    private void processFile(Context context, File watchDir, String path) {
        // FileObserver passes a name relative to the watched directory, which usually fails the
        // exists test here, so the else branch joins it with watchDir.
        File file = new File(path);
        File recentFile;
        if (file.exists() && file.getParent() != null) {
            recentFile = findRecentFile(file);
        } else { // 路径不完整时, 基于监听目录查找
            File realFile = new File(watchDir, path);
            recentFile = findRecentFile(realFile);
        }
        if (recentFile != null) {
            String recentFilePath = recentFile.getAbsolutePath();
            // Equal paths mean this file was already handled, for example by the content observer
            // or by a rewrite after watermarking.
            if (!isSameFile(mLastFilePath, recentFilePath)) {
                mLastFilePath = recentFilePath;    // 已记录文件路径名称
                // mLastFilePath stays set on failure, so the same file is not retried by the next
                // event.
                if (processPath(context, recentFilePath, mWatermarkTxt, mWatermarkColor, mWatermarkColorAlpha, mWatermarkFontSize, mMode)) {
                    // A watermarked file stays and its own rewrite fires new events, so its path is
                    // kept and those events are skipped as the same file; only a deleted file's path
                    // is released.
                    if (mMode != MODE_ADD_WATERMARK) {
                        mLastFilePath = null;    // 释放处理过的路径名称
                    }
                    if (mOnCaptureFinishListener != null) {
                        mOnCaptureFinishListener.onCaptureFinish(recentFilePath, mMode);
                    }
                }
            }
        }
        // Reopens the gate so that the next file event can be posted.
        mCanProcessEvent = true;
    }

    /**
     * 查找最近的一个文件, 当找不到文件时返回null, 将查找到的文件与当前相差要小于限定值
     */
    private static File findRecentFile(File file) {
        // A plain file is returned as is, even if missing; processPath checks existence later.
        if (!file.isDirectory()) {
            return file;
        }
        long now = System.currentTimeMillis();
        // Milliseconds, so the newest file must be modified within 1000 s, about 16.7 minutes.
        long period = 1000000;
        File recentFile = null;
        // listFiles returns null on an I/O error or when access is denied; then no file is found.
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        // Keeps the entry with the largest lastModified; on a tie the earlier entry in listing
        // order stays.
        for (File tempFile : files) {
            if (recentFile == null) {
                recentFile = tempFile;
            } else {
                long diff = tempFile.lastModified() - recentFile.lastModified();
                if (diff > 0) {
                    recentFile = tempFile;
                }
            }
        }

        // A newest file modified 600000 ms ago passes; one modified 1200000 ms ago gives null.
        if (recentFile != null && Math.abs(now - recentFile.lastModified()) < period) {
            return recentFile;
        }
        return null;
    }

    private static boolean isSameFile(String file1, String file2) {
        // Empty or null paths never match, so the first file after mLastFilePath is reset is
        // always handled.
        if (TextUtils.isEmpty(file1) || TextUtils.isEmpty(file2)) {
            return false;
        }
        File f1 = new File(file1);
        File f2 = new File(file2);
        // Same parent and same name ignoring one leading dot: "/p/.a.png" and "/p/a.png" count as
        // one file.
        return TextUtils.equals(f1.getParent(), f2.getParent())
                && TextUtils.equals(removePrefixDot(f1.getName()), removePrefixDot(f2.getName()));
    }

    private static String removePrefixDot(String name) {
        // Strips only one dot, so "..a" becomes ".a".
        if (name.startsWith(".")) {
            return name.substring(1);
        }
        return name;
    }

    public void unregisterObserver() {
        // The watchers are stopped before the thread quits, so no new events post to the handler.
        if (mContext != null && mContentObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mContentObserver);
        }
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // processFile checks the listener for null before calling it.
        mOnCaptureFinishListener = null;
    }

    /**
     * 处理完以后需要将原图片删除或改写
     *
     * @param context     依赖
     * @param path        路径
     * @param watermarkTxt 水印文字
     * @param color       水印文字颜色
     * @param colorAlpha  水印文字透明度, 范围[0, 255]
     * @param fontSize    水印文字大小
     * @param mode        图片处理方式
     * @return 返回是否处理成功
     */
    private static boolean processPath(Context context, String path, String watermarkTxt, int color,
                                       int colorAlpha, float fontSize, @ProcessMode int mode) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Log.w(TAG, "path is null or not exists");
            return false;
        }

        // Any mode other than MODE_ADD_WATERMARK deletes the image and reports whether the delete
        // succeeded.
        if (mode != MODE_ADD_WATERMARK) {
            // The result of delete is the success flag reported back to processFile.
            return new File(path).delete();
        }

        try {
            File file = new File(path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                // If the path will not decode, it retries with one leading dot removed
                // ("/p/.s.png" becomes "/p/s.png"), and that file is then the one rewritten.
                file = new File(file.getParentFile(), removePrefixDot(file.getName()));
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                if (bitmap == null) {
                    return false;
                }
            }
            // 水印画在右下角, 然后按原格式写回被解码的文件
            Bitmap watermarked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Decoded bitmaps may be immutable and a Canvas needs a mutable one, hence the
            // ARGB_8888 mutable copy.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setAlpha(colorAlpha);
            paint.setTextSize(fontSize);
            // The text ends fontSize pixels from the right edge with its baseline fontSize above
            // the bottom: width 1080, text width 200 and size 22 give x = 858.
            float x = watermarked.getWidth() - paint.measureText(watermarkTxt) - fontSize;
            new Canvas(watermarked).drawText(watermarkTxt, x, watermarked.getHeight() - fontSize, paint);
            // Any name not ending in ".png" is written as JPEG; quality 100 has no effect for PNG.
            Bitmap.CompressFormat format = file.getName().toLowerCase(Locale.getDefault()).endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Overwrites the decoded file in place, and the result of compress is the success
                // flag.
                return watermarked.compress(format, 100, out);
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, so the later Exception clause would not catch it.
            Log.e(TAG, e.getMessage(), e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
    }
}
