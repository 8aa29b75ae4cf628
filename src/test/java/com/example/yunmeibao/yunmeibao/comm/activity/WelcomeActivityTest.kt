/*
 * Robolectric tests of the welcome screen. On first launch, agreeing saves "1" under
 * user_agreement_first and opens MainActivity, while refusing finishes with nothing saved or
 * started. The two agreement links are checked for their text, colour and target page. A later
 * launch must open MainActivity exactly at three seconds.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.activity.MainActivity
import com.example.yunmeibao.yunmeibao.host.Host
import com.example.yunmeibao.yunmeibao.resetARouter
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    /**
     * ARouter is reset for each test instance, so routed navigation runs on this test's
     * application.
     */
    private val host = Host().also { resetARouter() }
    private val prefs = SharedPreferenceUtil.getInstance(host.app)

    @Test
    fun firstLaunchAgreeStoresAndOpensMain() {
        val welcome = host.launch().top
        host.tap("同意")
        assertEquals("1", prefs.getString("user_agreement_first", ""))
        assertTrue(welcome.isFinishing)
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun firstLaunchCancelClosesAndStoresNothing() {
        val welcome = host.launch().top
        host.tap("不同意")
        assertTrue(welcome.isFinishing)
        // An empty result from the empty default shows that no key was written.
        assertEquals("", prefs.getString("user_agreement_first", ""))
        assertNull(shadowOf(host.app).nextStartedActivity)
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val content = host.launch().find("tv_content") as TextView
        val text = content.text as Spanned
        // Sorting by start position puts the agreement span before the privacy span, whatever
        // order getSpans returns.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《云到用户协议》", "《隐私政策》"), spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        for ((span, title) in spans.zip(listOf("云到用户协议", "隐私政策"))) {
            val paint = TextPaint()
            span.updateDrawState(paint)
            // Each span must draw in text_check after updateDrawState.
            assertEquals(host.app.getColor(R.color.text_check), paint.color)
            span.onClick(content)
            val web = host.settle().top
            assertTrue(web is WebYinsiActivity)
            assertEquals(title, web.findViewById<TextView>(R.id.tv_title).text)
            // The WebView must have been asked to load exactly the url extra it received.
            assertEquals(web.intent.getStringExtra("url"), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun laterLaunchOpensMainAfterThreeSeconds() {
        prefs.saveString("user_agreement_first", "1")
        val start = android.os.SystemClock.uptimeMillis()
        val welcome = host.launch().top
        // Waits until one millisecond before the three-second mark, counted from before launch. If
        // launching took 40 ms, the wait is 2959 ms.
        host.step("wait ${start + 2999 - android.os.SystemClock.uptimeMillis()}")
        assertFalse(welcome.isFinishing)
        // The final millisecond crosses 3000 ms, so the delayed start must fire now.
        host.step("wait 1")
        assertTrue(welcome.isFinishing)
        assertTrue(host.top is MainActivity)
    }
}
