/*
 * Holds stateless helpers used across the app. They cover screen metrics and dp/px conversion,
 * decoding a JSON reply whose "data" field holds GZIP bytes, and manifest meta-data lookup. They
 * also cover view snapshots, permission checks, money formatting, opening links in a browser,
 * reading HTTP error bodies and vibration. Several helpers catch failures and return an empty
 * string, null or false instead of throwing. The JvmStatic methods are callable from Java as
 * static members.
 */
package com.melmezo.core.utils

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Vibrator
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSONObject
import com.melmezo.core.App
import com.melmezo.core.R

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Formatter
import java.util.zip.GZIPInputStream

import okhttp3.ResponseBody

import retrofit2.HttpException

import kotlin.math.roundToInt

object CommonUtils {

    @JvmStatic
    fun getScreenWidth(): Int {
        return App.getContext().resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        return App.getContext().resources.displayMetrics.heightPixels
    }

    /**
     * 挑取关键字段
     */
    fun parse(text: String): String {
        // Text that is not valid JSON throws from parseObject; a missing or empty "data" field, or
        // bytes that fail to decompress, give "".
        val obj = JSONObject.parseObject(text)
        val bytes = obj.getBytes("data")
        return uncompressToString(bytes, "UTF-8") ?: ""
    }

    /**
     * GZIP解压为字符串
     */
    private fun uncompressToString(bytes: ByteArray?, encoding: String): String? {
        // Empty input returns null before any stream is opened.
        if (null == bytes || bytes.isEmpty()) return null
        val out = ByteArrayOutputStream()
        val input = ByteArrayInputStream(bytes)
        try {
            val ungzip = GZIPInputStream(input)
            // Reads 256-byte chunks until read returns -1. Only each read's count is written, so a
            // final read of 100 bytes adds just those 100.
            val buffer = ByteArray(256)
            var count: Int
            while (-1 != ungzip.read(buffer).also { count = it }) {
                out.write(buffer, 0, count)
            }
            return out.toString(encoding)
        } catch (e: Exception) {
        }
        // Reached only after an exception, such as input that is not GZIP data or an unknown
        // encoding name.
        return null
    }


    /**
     * 获取AndroidManifest配置参数
     */
    fun getMetaData(key: String, application: Application): String {
        // Gives "" when the package lookup fails or the app has no meta-data bundle, since calling
        // getString on a null bundle throws into the catch. It also gives "" when the key is
        // absent or maps to a non-string value.
        var result = ""
        try {
            val appInfo = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            result = appInfo.metaData.getString(key) ?: ""
        } catch (ignored: Exception) {
        }
        return result
    }

    /**
     * Tries three sources in turn: the existing drawing cache, then a cache rebuilt after
     * measuring and laying out the view, then drawing onto an RGB_565 bitmap. The caller's caching
     * flags are saved first and restored before returning. Returns null only for a null view.
     */
    fun view2Bitmap(view: View?): Bitmap? {
        if (view == null) return null
        val cacheEnable: Boolean = view.isDrawingCacheEnabled
        val willNotCache: Boolean = view.willNotCacheDrawing()
        // Forces caching on so getDrawingCache can build a bitmap even if the view had caching off
        // or opted out.
        view.setDrawingCacheEnabled(true)
        view.setWillNotCacheDrawing(false)
        val drawingCache: Bitmap? = view.getDrawingCache()
        var bitmap: Bitmap?
        if (null != drawingCache && !drawingCache.isRecycled()) {
            // 根据缓存创建bitmap
            bitmap = Bitmap.createBitmap(drawingCache)
        } else {
            // 创建bitmap
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // 设置需要创建的bitmap的宽高
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())
            // The view was just measured with UNSPECIFIED specs and laid out at 0,0, so the
            // rebuilt cache uses the view's natural content size.
            view.buildDrawingCache()
            val drawingCache2: Bitmap? = view.getDrawingCache()
            if (null != drawingCache2 && !drawingCache2.isRecycled()) {
                bitmap = Bitmap.createBitmap(drawingCache2)
            } else {
                // 两次创建都无效，则以RGB_565图片质量再次创建
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.RGB_565)
                // RGB_565 has no alpha channel, so transparent parts of the view come out opaque.
                val canvas = Canvas(bitmap)
                view.draw(canvas)
            }
        }

        view.setWillNotCacheDrawing(willNotCache)
        view.setDrawingCacheEnabled(cacheEnable)
        return bitmap
    }

    private fun grantedPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * 权限是否获取
     */
    fun grantedPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context == null) {
            return false
        }
        // Returns true only when every permission is granted; an empty list gives false.
        for (permission in permissions) {
            if (!grantedPermission(context, permission)) return false
        }
        return permissions.isNotEmpty()
    }

    /**
     * dp-> pixel
     */
    @JvmStatic
    fun dp2px(dpVal: Float): Int {
        // Truncates toward zero: 10.5 dp at density 1.5 is 15.75 px, returned as 15.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dpVal, App.getContext().resources.displayMetrics).toInt()
    }

    /**
     * px值转换成 dp
     */
    @JvmStatic
    fun px2Dp(pxValue: Int): Int {
        val scale = App.getApplication().resources.displayMetrics.density
        // Rounds to nearest, unlike dp2px: 100 px at density 3.0 is 33.33 dp, giving 33.
        return (pxValue / scale).roundToInt()
    }

    /**
     * 刷新控件的颜色
     */
    @JvmStatic
    fun initSwipeColor(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.apply {
            setProgressBackgroundColorSchemeColor(Color.WHITE)
            // The explicit receiver makes colorInt resolve against CommonUtils instead of the
            // SwipeRefreshLayout that apply makes the receiver.
            setColorSchemeColors(this@CommonUtils.colorInt(R.color.MainColor))
        }
    }

    /**
     * 金钱格式化
     */
    fun formatMoney(value: Double): String {
        // Always two decimals with half-up rounding in the default locale, so 3.456 gives "3.46";
        // some locales use a comma separator.
        return Formatter().format("%.2f", value).toString()
    }

    /**
     * 使用浏览器打开链接
     */
    fun startBrowser(context: Context?, url: String) {
        if (context == null) return
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // These defaults are kept only if no resolved activity has both a package and a class
            // name. If they are not installed, startActivity throws and the catch below runs.
            var browserPackageName: String? = "com.android.browser"
            var browserActivityName: String? = "com.android.browser.BrowserActivity"
            val resolveInfoList =
                context.packageManager.queryIntentActivities(intent, 0)
            val browserList = arrayOf(
                "com.android.browser",
                "com.tencent.mtt",
                "com.UCMobile",
                "org.mozilla.firefox",
                "com.microsoft.emmx",
                "com.android.chrome"
            )
            if (null != resolveInfoList && resolveInfoList.isNotEmpty()) {
                // Keeps the last valid activity seen but stops at the first whose package is in
                // browserList. For example, if only an unlisted app resolves, that app is used.
                for (resolveInfo in resolveInfoList) {
                    if (null == resolveInfo || null == resolveInfo.activityInfo) {
                        continue
                    }
                    val activityInfo = resolveInfo.activityInfo
                    if (null == activityInfo.packageName || null == activityInfo.name) {
                        continue
                    }
                    browserPackageName = activityInfo.packageName
                    browserActivityName = activityInfo.name
                    if (Arrays.asList(*browserList).contains(browserPackageName)) {
                        break
                    }
                }
            }
            intent.setClassName(browserPackageName!!, browserActivityName!!)
            context.startActivity(intent)
        } catch (e: Exception) {
            // If the explicit component cannot be started, falls back to an implicit VIEW intent
            // and lets the system choose; when no app can open the link, nothing is opened.
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            try {
                context.startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Returns the raw error body text for a Retrofit HttpException; any other throwable, or an
     * IOException while reading, gives "".
     */
    fun getErrorContent(throwable: Throwable): String {
        return if (throwable is HttpException) {
            //  获取连接失败的内容
            val responseBody: ResponseBody? = throwable.response()!!.errorBody()
            try {
                responseBody!!.string()
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        } else ""
    }

    /**
     * 震动
     */
    fun vibrate(context: Context?, time: Long) {
        // The as? cast gives null for a null context or a non-Vibrator service, so nothing
        // happens; time is in milliseconds.
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (null != vibrator && vibrator.hasVibrator()) {
            vibrator.vibrate(time)
        }
    }
}
