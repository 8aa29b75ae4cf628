package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.host.Host
import com.example.yunmeibao.yunmeibao.openForm
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class UnloadingSubmitListenerTest {
    private val host = Host()
    /**
     * JUnit makes a new instance for each test, so every test gets its own Host and a freshly
     * opened form.
     */
    private val form = openForm(host)

    private fun set(id: Int, text: String) {
        form.findViewById<TextView>(id).text = text
    }

    /** The toast of a tap on btn_sure, or null when the confirm dialog opened. */
    private fun submit(): String? {
        // Cleared so that a toast left by an earlier tap is not taken as this tap's answer.
        ShadowToast.reset()
        host.tap("btn_sure")
        // If neither a toast nor a dialog appeared, casting the null dialog throws, so a tap that
        // does nothing fails the test instead of passing as null.
        return ShadowToast.getTextOfLatestToast() ?: (host.dialog as CustomDialog).let { null }
    }

    @Test
    fun checksReportTheFirstMissingFieldInOrder() {
        // The fills add up, and each pair expects the toast for the next field still missing, so
        // the list order is the order the form checks its fields. Once invoiceSwitch is "1", the
        // next toast asks for a bank card. The last step sets the pound picture and expects no
        // toast, because the confirm dialog opens.
        listOf({} to "请选择卸货日期", { form.appointmentTime = "2026-12-16" } to "请选择卸货厂家",
            { set(R.id.tv_unload_company, "其他厂") } to "请选择供应单位", { set(R.id.tv_supply_company, "恒达煤业") } to "请选择矿点",
            { set(R.id.tv_mine, "青龙矿") } to "请选择货品", { set(R.id.tv_goods, "混煤") } to "请输入矿发毛重",
            { set(R.id.edt_gross_weight, "40") } to "请输入矿发皮重", { set(R.id.edt_tare_weight, "15"); form.invoiceSwitch = "1" } to "请选择银行卡",
            { set(R.id.tv_bank, "工商银行") } to "请选择车牌号", { set(R.id.tv_choose_carnum, "豫A12345") } to "请上传装车磅单",
            { form.poundPic = "/upload/1.jpg" } to null).forEach { (fill, toast) -> fill(); assertEquals(toast, submit()) }
    }

    /**
     * Resets every value these rules read on each call, so no earlier case leaks in. The defaults
     * are the filled form of the first test with no axle type, which sets no weight floor.
     */
    private fun check(toast: String?, company: String = "其他厂", gross: String = "40", tare: String = "15", axle: String = "",
                      checkAxle: String = "1", invoice: String = "0", pound: String = "", send: String = "") {
        // A confirm dialog left open from a passing case must be closed first, because Host.find
        // searches the dialog's views while one shows, and btn_sure would not be found.
        host.dialog?.dismiss()
        form.ischezhou = checkAxle
        form.chezhou = axle
        form.invoiceSwitch = invoice
        form.poundPic = pound
        listOf(R.id.tv_unload_company to company, R.id.edt_gross_weight to gross, R.id.edt_tare_weight to tare, R.id.tv_send_time to send)
            .forEach { (id, text) -> set(id, text) }
        assertEquals(toast, submit())
    }

    @Test
    fun weightAxlePoundAndSendTimeRules() {
        // Reused to fill every required field; it leaves the confirm dialog open, and check()
        // closes it.
        checksReportTheFirstMissingFieldInOrder()
        // An equal tare counts as an error: 15 over 15 fails, not only a heavier tare.
        check("皮重不能大于或等于毛重", gross = "15")
        // A lone dot, like the comma decimal below, gets the same toast as an empty weight.
        check("请输入矿发毛重", gross = ".")
        check("请输入矿发皮重", tare = "1,5")
        // Axle floors: four axles need at least 29 gross and 10 tare, and six axles need at least
        // 46 and 13.
        check("毛重不得低于29吨", gross = "28.5", tare = "10", axle = "四轴")
        check("皮重不得低于10吨", gross = "29", tare = "9.5", axle = "四轴")
        check("毛重不得低于46吨", gross = "45", axle = "六轴")
        check("皮重不得低于13吨", gross = "46", tare = "12", axle = "六轴")
        // With ischezhou "0" the floors are skipped, so 28.5 over 9 on four axles passes.
        check(null, gross = "28.5", tare = "9", axle = "四轴", checkAxle = "0")
        // Five axles have no floor here, so 20 over 9 passes.
        check(null, gross = "20", tare = "9", axle = "五轴")
        // For this plant the pound slip is required even with invoiceSwitch "0"; the next case
        // shows that invoice "1" requires it for the default plant.
        check("请上传装车磅单", company = "安阳瑞美达清洁能源有限公司")
        check("请上传装车磅单", invoice = "1")
        // For this plant a send time is needed once the pound picture is given.
        check("请选择矿发时间", company = "安电云到", pound = "/upload/1.jpg")
        check(null, company = "安电云到", pound = "/upload/1.jpg", send = "08:30")
        check("皮重不得高于28吨", company = "干海子二厂", tare = "28.5")
        // The tare cap is inclusive: 28 passes where 28.5 failed.
        check(null, company = "五乐一厂", tare = "28")
        // For this plant gross must lie within 36 to 70 and tare must not exceed 25, with both
        // bounds inclusive, as the passing case 36 over 25 shows.
        check("毛重不得低于36吨", company = "嘉祥云到", gross = "35.9")
        check("毛重不得高于70吨", company = "嘉祥云到", gross = "70.1")
        check("皮重不得高于25吨", company = "嘉祥云到", gross = "70", tare = "25.5")
        check(null, company = "嘉祥云到", gross = "36", tare = "25")
    }

    @Test
    fun confirmedAppointmentIsSentAndCounted() {
        val date = LocalDate.now().plusDays(1).toString()
        // Host taps act on its top activity, so the form passed in must be the one on top.
        fun choose(form: AppointmentUnloadingActivity) = host.apply { form.appointmentTime = date }
            .tap("tv_unload_company").tap("嘉祥云到").tap("tv_supply_company").tap("未认证煤业").tap("tv_mine").tap("青龙矿")
        assertTrue(choose(form).screen().contains("同意数:0辆"))
        host.tap("确定").tap("tv_goods").tap("混煤").type("edt_gross_weight", "45.5").type("edt_tare_weight", "15").tap("tv_choose_carnum").tap("豫A12345")
        assertNull(submit())
        // The confirm dialog shows weights with two decimals and net as gross minus tare: 45.5 −
        // 15 gives 30.50.
        assertEquals(listOf("45.50", "15.00", "30.50"), listOf(R.id.tv_gross, R.id.tv_tare, R.id.tv_netWeight).map { host.dialog!!.findViewById<TextView>(it).text.toString() })
        host.tap("确定")
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
        // A newly opened form with the same choices now counts the appointment just stored.
        assertTrue(choose(openForm(host)).screen().contains("同意数:1辆"))
    }
}
