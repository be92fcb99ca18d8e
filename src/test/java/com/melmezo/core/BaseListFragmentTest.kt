/*
 * Tests a paged list fragment base class under Robolectric through NameListFragment, a subclass
 * that replays queued JSON answers. open() adds the fragment to an activity. Each request records
 * the current page and takes the next answer. settled() waits for a condition and lets the header
 * and footer finish. The tests check three things: pages load until an empty one, a failure on
 * page 1 or on a later page is retried at the same page, and a pull-to-refresh replaces the list.
 */
package com.melmezo.core

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lorlaza.realtime.waitUntil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.core.base.BaseListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A caller's list of names; each request takes the next scripted server answer and notes the page asked. */
class NameListFragment : BaseListFragment<String, Any>() {
    /**
     * Each request takes one answer. When none is left, the request gets Observable.never() and
     * stays pending until the test queues more and triggers a retry.
     */
    val answers = ArrayDeque<String>()
    /**
     * Holds the page at every request, repeats included: the retry test ends with 1, 1, 2, 2, 3.
     */
    val pagesAsked = mutableListOf<Int>()
    val adapter get() = mAdapter
    val currentPage get() = mCurrentPage
    /**
     * Returned from isEnableOverScroll; the first test turns it off.
     */
    var overScroll = true

    override fun isEnableOverScroll() = overScroll

    override fun getBundle(bundle: Bundle?) {
        mClass = String::class.java
    }

    override fun initItemLayout() = android.R.layout.simple_list_item_1

    override fun initHolder(holder: BaseViewHolder, t: String) {
        holder.setText(android.R.id.text1, t)
    }

    override fun getServiceData(): Observable<String> {
        pagesAsked += mCurrentPage
        return answers.removeFirstOrNull()?.let { Observable.just(it) } ?: Observable.never()
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseListFragmentTest {

    /**
     * page("甲", "乙") gives {"code":0,"msg":"ok","data":["甲","乙"]}. page() gives an empty data
     * array, which the tests expect to end the list.
     */
    private fun page(vararg names: String) = """{"code":0,"msg":"ok","data":[${names.joinToString(",") { "\"$it\"" }}]}"""
    /**
     * A failure answer; test two expects its msg after the failure prefix in the error text.
     */
    private val busy = """{"code":503,"msg":"服务繁忙"}"""

    private fun open(vararg answers: String, overScroll: Boolean = true): NameListFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() runs onCreate, so the activity inflates with it.
        controller.get().setTheme(com.lorlaza.realtime.R.style.Theme_RealTime)
        val activity = controller.setup().get()
        val fragment = NameListFragment().apply { this.answers += answers; this.overScroll = overScroll }
        // commitNow attaches the fragment synchronously, so requireView() works once open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The shared wait, then time for the refresh header and load-more footer to settle. */
    private fun settled(condition: () -> Boolean) {
        waitUntil(cond = condition)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun NameListFragment.rows(): List<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Reads only attached child views, so it returns rows actually laid out, not adapter data.
        // mapNotNull skips children without text1, such as the footer.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(android.R.id.text1)?.text?.toString() }
    }

    private val NameListFragment.loadMore get() = adapter.loadMoreModule

    /**
     * Also false when no view has that id. isShown needs every ancestor visible too.
     */
    private fun NameListFragment.shown(id: Int) = requireView().findViewById<View>(id)?.isShown == true

    @Test
    fun listLoadsPagesUntilAnEmptyPage() {
        // A caller that turns over-scroll off still gets its refreshes.
        val fragment = open(page("甲", "乙"), page("丙", "丁"), page(), overScroll = false)
        settled { fragment.loadMore.loadMoreStatus == LoadMoreStatus.End }

        // Pages 2 and 3 come from load-more; the empty page 3 is what ends it.
        assertEquals(listOf(1, 2, 3), fragment.pagesAsked)
        assertEquals(listOf("甲", "乙", "丙", "丁"), fragment.rows())
        assertEquals("没有更多了", fragment.requireView().findViewById<TextView>(R.id.tvNoMore).text.toString())
    }

    @Test
    fun errorsRetryTheSamePageAndRefreshReplaces() {
        // Page 1 fails: the error view tells why, nothing is listed.
        val fragment = open(busy)
        settled { fragment.shown(R.id.tvTryAgain) }
        assertEquals("加载失败:服务繁忙", fragment.requireView().findViewById<TextView>(R.id.empty_text).text.toString())
        assertEquals(0, fragment.adapter.data.size)

        // Retry: page 1 lists, page 2 fails with a toast and the page steps back.
        fragment.answers += listOf(page("甲", "乙"), busy)
        fragment.requireView().findViewById<View>(R.id.tvTryAgain).performClick()
        settled { fragment.loadMore.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(false, fragment.shown(R.id.tvTryAgain))
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast())
        // Page 2 failed, so the current page is back at 1 and the next load-more asks page 2
        // again.
        assertEquals(1, fragment.currentPage)

        // Tapping the failed footer asks for page 2 again, which appends.
        fragment.answers += listOf(page("丙"), page())
        (fragment.requireView().findViewById<View>(R.id.load_more_load_fail_view).parent as View).performClick()
        settled { fragment.loadMore.loadMoreStatus == LoadMoreStatus.End }
        // Traced: page 1 busy, 1 retried, 2 busy, 2 retried with one name, 3 empty.
        assertEquals(listOf(1, 1, 2, 2, 3), fragment.pagesAsked)
        assertEquals(listOf("甲", "乙", "丙"), fragment.adapter.data)

        // Pull to refresh: page 1 replaces the list.
        fragment.answers += listOf(page("戊"), page())
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        // Seven requests: page 1 for the refresh (sixth), then page 2 by load-more (seventh),
        // which is empty.
        settled { fragment.pagesAsked.size == 7 }
        assertEquals(listOf("戊"), fragment.adapter.data)

        // An empty page 1 shows the empty view.
        fragment.answers += page()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        settled { fragment.shown(R.id.frameLayout) }
        assertEquals(0, fragment.adapter.data.size)
    }
}
