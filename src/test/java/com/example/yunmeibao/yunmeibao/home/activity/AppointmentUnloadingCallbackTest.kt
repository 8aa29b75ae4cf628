/*
 * Tests how the form reacts to scanned QR codes by tapping the scan button and feeding a code
 * through Host. The server's reply for each supplier decides which fields are filled, which
 * controls are locked and which dialog or toast appears.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.host.Host
import com.example.yunmeibao.yunmeibao.openForm
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppointmentUnloadingCallbackTest {
    private val host = Host()
    /**
     * The four fields a scan fills, in the same order as the expected texts.
     */
    private val filled = listOf(R.id.tv_unload_company, R.id.tv_supply_company, R.id.tv_mine, R.id.tv_goods)

    private fun scan(code: String) = openForm(host).also { host.tap("btn_scan").scan(code) }

    @Test
    fun qrWithEveryFlagFillsFormAndOpensSeal() {
        val form = scan("五乐一厂,全能煤业,青龙矿")
        assertEquals(listOf("五乐一厂", "全能煤业", "青龙矿", "混煤"), filled.map { form.findViewById<TextView>(it).text.toString() })
        // After a full scan, none of the four filled fields may still be enabled.
        assertTrue(filled.none { form.findViewById<View>(it).isEnabled })
        assertEquals(listOf("1", "12"), listOf(form.venderId, form.companyId))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.ll_bank).visibility)
        assertFalse(form.findViewById<View>(R.id.edt_gross_weight).isEnabled || form.findViewById<View>(R.id.edt_tare_weight).isEnabled)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.iv_tare_weight).visibility)
        assertTrue(host.screen().contains("身份证正反面照片"))
        val seal = host.top as SealActivity
        // SealActivity must have been started for result with request code 10, which
        // onActivityResult treats as the signature.
        assertEquals(10, host.stack.last().second)
        assertEquals(listOf("1", "全能煤业", "青龙矿"), listOf("venderId", "companyName", "mine").map { seal.intent.getStringExtra(it) })
        // Confirm dismisses the identity-photo notice. Sealing then returns a path containing
        // companyId 12 and the mine.
        host.tap("确定").tap("盖章")
        assertEquals("/seal/12-青龙矿.png", form.signaturePic)
    }

    @Test
    fun qrWithNoFlagsKeepsWeightsOpenAndBankHidden() {
        val form = scan("五乐一厂,恒达煤业,青龙矿")
        assertEquals(View.GONE, form.findViewById<View>(R.id.ll_bank).visibility)
        assertTrue(form.findViewById<View>(R.id.edt_gross_weight).isEnabled)
        assertSame(form, host.top)
        assertNull(host.dialog)
    }

    @Test
    fun refusalsShowTheirDialogsAndCloseTheForm() {
        for ((code, msg) in listOf("干海子二厂,未完善煤业" to "该供应单位需要车辆完善信息", "嘉祥云到,未认证煤业" to "该厂家需要实名认证",
            "嘉祥云到,缺资料煤业" to "请完善供应单位资料")) {
            val form = scan("$code,青龙矿")
            assertTrue(host.screen().contains(msg))
            // Only the vehicle-information refusal disables the submit button; the other two
            // refusals leave it enabled.
            assertEquals("未完善煤业" !in code, form.findViewById<View>(R.id.btn_sure).isEnabled)
            // The confirm button of each refusal dialog must finish the form.
            host.tap("去完善")
            assertTrue(form.isFinishing)
        }
        // A stopped supplier produces a toast instead of a dialog.
        scan("嘉祥云到,停运煤业,青龙矿")
        assertEquals("该供应单位已停运", ShadowToast.getTextOfLatestToast())
    }
}
