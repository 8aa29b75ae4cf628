/*
 * Tests what happens after a mine is tapped in ChooseMineActivity. Depending on the plant, the
 * form receives the mine and product directly, or after a counts confirmation, or a dialog or
 * toast refuses the choice and the chooser stays open.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.host.Host
import com.example.yunmeibao.yunmeibao.host.StubServer
import com.example.yunmeibao.yunmeibao.openForm
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ChooseMineItemClickListenerTest {
    private val host = Host()
    /**
     * The date is set to today because the mine checks and the seeded appointment both compare
     * against appointmentTime.
     */
    private val form = openForm(host).apply { appointmentTime = LocalDate.now().toString() }

    private fun chooseMine(plant: String, supplier: String, mine: String): Host =
        host.tap("tv_unload_company").tap(plant).tap("tv_supply_company").tap(supplier).tap("tv_mine").tap(mine)

    private fun picked() = listOf(R.id.tv_mine, R.id.tv_goods).map { form.findViewById<TextView>(it).text.toString() }

    @Test
    fun smartPlantReturnsMineAndProduct() {
        chooseMine("五乐一厂", "恒达煤业", "青龙矿")
        assertSame(form, host.top)
        assertEquals(listOf("青龙矿", "混煤"), picked())
    }

    @Test
    fun otherPlantsConfirmPlanAndAgreedCounts() {
        chooseMine("嘉祥云到", "未认证煤业", "青龙矿")
        // Plan 3 with 0 agreed is allowed. Goods stay empty because this path returns no product.
        assertTrue(host.screen().contains("计划数:3辆 同意数:0辆"))
        host.tap("确定")
        assertEquals(listOf("青龙矿", ""), picked())
        // Seeds one agreed appointment for the same date and plant 3 at another mine, so that
        // mine's agreed count exceeds its plan.
        StubServer.appointments.add(mapOf("appointmentDate" to form.appointmentTime, "venderId" to "3", "companyName" to "未认证煤业", "mine" to "白石矿"))
        host.tap("tv_mine").tap("白石矿").tap("确定")
        assertEquals("同意数大于计划数，不能选择该矿点", ShadowToast.getTextOfLatestToast())
        assertTrue(host.top is ChooseMineActivity)
    }

    @Test
    fun refusedForecastAndMissingProductShowDialogs() {
        chooseMine("五乐一厂", "恒达煤业", "停产矿")
        assertTrue(host.screen().contains("该矿点当日无预报，不能预约"))
        // Confirm closes the no-forecast notice and leaves the chooser open for another pick.
        host.tap("确定").tap("无货矿")
        assertTrue(host.screen().contains("系统匹配不到当日货品"))
        assertTrue(host.top is ChooseMineActivity)
    }
}
