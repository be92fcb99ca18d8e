/*
 * Fetches a page's HTML over HTTP and renders it in an embedded WebView, with the page title shown
 * in the toolbar. Callers open it through start, which packs the URL and a type into the intent
 * extras. initData installs the WebView client and the zoom and JavaScript settings. loadHtmlData
 * then reads the URL with HttpURLConnection, turns the body into text through is2String, and hands
 * the HTML to loadDataWithBaseURL. The loading view is shown when the request is subscribed and
 * hidden on success or error.
 */
package com.lorlaza.realtime.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.melmezo.core.utils.subscribeTo
import com.lorlaza.realtime.databinding.ActivityWebViewBinding
import com.lorlaza.realtime.util.AppConstant
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class WebViewActivity : BaseBindingActivity() {

    companion object{

        const val PRIVACY = 100
        const val SERVICE = 200

        /**
         * Does nothing when context is null. Otherwise it passes the URL under AppConstant.URL and
         * the type under the key "type".
         */
        fun start(context: Context?, url:String, type:Int){
            context?.let {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtras(bundleOf(AppConstant.URL to url, "type" to type))
                it.startActivity(intent)
            }
        }
    }

    private val binding:ActivityWebViewBinding by ActivityDataBindingDelegate(ActivityWebViewBinding::class.java, this)


    override fun initView() {

    }

    override fun initData() {
        val url = intent.getStringExtra(AppConstant.URL) ?: ""

        binding.webView.setWebViewClient(object : WebViewClient(){
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Below Android O the link is loaded into this same view, and true reports it as
                // handled. From O on, false lets the WebView load it itself, so links stay in this
                // view either way.
                return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                    view.loadUrl(url)
                    true
                }else{
                    false
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.let {
                    // A blank title leaves the toolbar text unchanged.
                    if(!it.title.isNullOrBlank()){
                        binding.toolBar.tvTitle.text = it.title
                    }
                }
            }
        })

        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.javaScriptEnabled = true

        // The client and settings are set before loading so that they apply to the fetched page.
        loadHtmlData(url)

    }

    override fun initListener() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun loadHtmlData(url:String){

        Observable.just("")
            .map {
                var result = ""
                val urlPath = URL(url)
                val urlConnection = urlPath.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                urlConnection.connectTimeout = 10 * 1000

                urlConnection.connect()

                val code = urlConnection.responseCode
                // Any status other than 200 yields an empty result after a toast showing the code,
                // and the success callback then skips loading.
                if(code == HttpURLConnection.HTTP_OK){
                    val inputStream = urlConnection.inputStream
                    result = inputStream.use { is2String(it) }
                    if(result.isNullOrBlank()) result = ""
                }else{
                    result = ""
                    ToastUtils.showShort("加载失败：${code}")
                }

                // The connection is closed on both status paths after the body, if any, has been
                // read.
                urlConnection.disconnect()
                result
            }
            .compose(RxUtils.rxSchedulerHelper())
            .`as`(RxUtils.bindLifecycleOwner(this))
            .subscribeTo(
                {
                    // The error path still hides the loading view so it does not stay on screen
                    // after a failure, and says why nothing loaded.
                    hideLoadingView()
                    ToastUtils.showShort("加载失败：${it.message}")
                },
                onSucc = {
                    hideLoadingView()
                    if (it.isNullOrBlank()) return@subscribeTo

                    binding.webView.loadDataWithBaseURL("" ,it!!,
                        "text/html" , "utf-8" , null)
                },
                onStart = {
                    showLoadingView()
                },
            )
    }

    private fun is2String(inputStream: InputStream): String{
        val bufferedReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
        var tempLine:String? = null
        val result = StringBuilder()

        do {
            tempLine = bufferedReader.readLine()
            if(tempLine != null){
                // readLine drops line breaks, so each line gets its "\n" back.
                result.append(tempLine).append("\n")
            }else{
                break
            }
        }while (true)

        // trim drops the final added newline and any edge whitespace, so the lines "a" and "b"
        // give "a\nb".
        return result.toString().trim()
    }
}
