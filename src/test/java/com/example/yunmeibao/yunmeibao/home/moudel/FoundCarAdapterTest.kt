/*
 * Robolectric tests that open the form through Host: one opens the car picker, checks each listed
 * row against the three cars StubServer serves and checks that picking a plate fills the form; the
 * other shows a CustomAttachPopup at the form's tv_mine view and checks that clicking
 * tv_bottom_position_0 dismisses it.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.host.Host
import com.example.yunmeibao.yunmeibao.openForm
import com.example.yunmeibao.yunmeibao.weight.CustomAttachPopup
import com.lxj.xpopup.XPopup
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoundCarAdapterTest {
    private val host = Host()

    @Test
    fun carRowsAndPickedCar() {
        val form = openForm(host)
        host.tap("tv_choose_carnum")
        val rows = host.views().filter { it.id == R.id.mobile }.map { it.parent as View }
        fun row(i: Int, id: Int) = rows[i].findViewById<View>(id)
        // The empty third text is the car whose mobile field is blank in StubServer.
        assertEquals(listOf("138****5678", "13987654321", ""), rows.indices.map { (row(it, R.id.mobile) as TextView).text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.indices.map { row(it, R.id.uncheck).visibility })
        host.tap("豫B54321")
        assertEquals("豫B54321", form.findViewById<TextView>(R.id.tv_choose_carnum).text)
        // 六轴 is the vehicletype StubServer gives 豫B54321.
        assertEquals("六轴", form.chezhou)
    }

    @Test
    fun attachPopupShowsAndDismissesOnTap() {
        val popup = XPopup.Builder(host.app).atView(openForm(host).findViewById(R.id.tv_mine)).asCustom(CustomAttachPopup(host.app)).show()
        assertTrue(popup.popupWindow.isShowing)
        popup.findViewById<View>(R.id.tv_bottom_position_0).performClick()
        assertFalse(popup.popupWindow.isShowing)
    }
}
