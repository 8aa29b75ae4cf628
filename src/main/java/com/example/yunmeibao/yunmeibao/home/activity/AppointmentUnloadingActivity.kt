/*
 * Runs the unloading appointment form. Each field is filled in one of three ways: a date or time
 * picker, a list fetched from the server and shown in an AlertDialog, or a child activity whose
 * result comes back to onActivityResult by request code. Chosen ids and uploaded image paths are
 * kept in the public fields, and display values are kept in the TextViews.
 * SubmitDialogItemClickListener later reads both to build the submit request. Order matters: the
 * supplier, mine and goods lookups all send venderId, so a plant should be chosen first, and the
 * mine chooser also receives the supplier name as shown on screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.*
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.*
import com.example.yunmeibao.yunmeibao.utils.*
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Calendar

/**
 * 卸货预约
 */
class AppointmentUnloadingActivity : BaseNotActivity() {
    var ischezhou = ""//是否验证车轴
    var companyId = ""//供应单位id
    var venderId = ""//卸货厂家id
    var enterType = ""//入口
    var invoiceSwitch = ""//银行卡开关
    var signaturePic = ""//签章图片
    var appointmentTime = ""//卸货日期
    var chezhou = ""//车轴
    var poundPic = ""//装车磅单

    override fun layoutResId(): Int = R.layout.activity_appointment_unloading

    override fun initView() {
        // This single snapshot, taken in initView, is the starting value for both pickers, so a
        // picker opened much later still starts at this moment.
        val now = Calendar.getInstance()
        click(R.id.tv_date) {
            // DatePicker months are zero-based, so month index 2 with day 5 is stored as "-03-05"
            // after the year, and the same text is shown and later submitted.
            DatePickerDialog(this, { _, year, month, day ->
                appointmentTime = String.format("%d-%02d-%02d", year, month + 1, day)
                setText(R.id.tv_date, appointmentTime)
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        }
        // The scanner's text comes back in the SCAN_RESULT extra and is handled under SCAN in
        // onActivityResult.
        click(R.id.btn_scan) { startActivityForResult(Intent("com.google.zxing.client.android.SCAN"), SCAN) }
        click(R.id.tv_unload_company) {
            // An empty map posts an empty form body. The picked plant's id is kept for the later
            // supplier, mine and goods lookups.
            choose("appointment/plants", mapOf()) { venderId = it.id; setText(R.id.tv_unload_company, it.name) }
        }
        click(R.id.tv_supply_company) {
            // Sends the current venderId, which is still empty if no plant has been picked yet.
            choose("appointment/suppliers", mapOf("venderId" to venderId)) { companyId = it.id; setText(R.id.tv_supply_company, it.name) }
        }
        click(R.id.tv_mine) {
            // The mine chooser gets the plant id, the supplier and plant names as displayed, and
            // the chosen date.
            startActivityForResult(Intent(this, ChooseMineActivity::class.java).putExtra("venderId", venderId)
                .putExtra("companyName", text(R.id.tv_supply_company)).putExtra("appointmentTime", appointmentTime)
                .putExtra("venderName", text(R.id.tv_unload_company)), MINE)
        }
        click(R.id.tv_goods) {
            // Goods are filtered by plant id and by the mine name shown on screen. Only the name
            // of the picked item is kept.
            choose("appointment/goods", mapOf("venderId" to venderId, "mine" to text(R.id.tv_mine))) { setText(R.id.tv_goods, it.name) }
        }
        click(R.id.tv_choose_carnum) { startActivityForResult(Intent(this, FoundCarActivity::class.java), CAR) }
        click(R.id.tv_bank) { choose("bank/list", mapOf()) { setText(R.id.tv_bank, it.name) } }
        click(R.id.tv_send_time) {
            // Uses a 24-hour clock, so 9:05 is shown as "09:05".
            TimePickerDialog(this, { _, hour, minute -> setText(R.id.tv_send_time, String.format("%02d:%02d", hour, minute)) },
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
        }
        // The picked image's content Uri comes back in data.data under POUND.
        click(R.id.tv_pound) { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), POUND) }
        // The listener holds this activity, which is how SubmitDialogItemClickListener later
        // reaches the form.
        findViewById<View>(R.id.btn_sure).setOnClickListener(UnloadingSubmitListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves every field unchanged.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // Code 10 carries the SealActivity result. That activity's intent is handed to
            // AppointmentUnloadingCallback, and the callback test expects it to be started with
            // request code 10.
            10 -> signaturePic = data.getStringExtra("signaturePic").toString()
            SCAN -> {
                //二维码内容：卸货厂家,供应单位,矿点
                val result = data.getStringExtra("SCAN_RESULT").toString().split(",")
                // The server reply, the split parts and a SealActivity intent are all handled by
                // AppointmentUnloadingCallback.
                HttpUtil.post("appointment/qrCode", listOf("venderName", "companyName", "mine").zip(result).toMap(), QrCodeMoudel::class.java,
                    AppointmentUnloadingCallback(this, result, Intent(this, SealActivity::class.java)))
            }
            MINE -> {
                // The ChooseMineActivity result must carry mineAllData. product is optional and
                // replaces the goods text only when present.
                setText(R.id.tv_mine, (data.getSerializableExtra("mineAllData") as MineAllData).mineralName)
                data.getStringExtra("product")?.let { setText(R.id.tv_goods, it) }
            }
            CAR -> {
                // FoundCarActivity returns the whole FoundCarData. divernumber is displayed, and
                // vehicletype is kept in chezhou for submission.
                val car = data.getSerializableExtra("car") as FoundCarData
                setText(R.id.tv_choose_carnum, car.divernumber)
                chezhou = car.vehicletype
            }
            POUND -> {
                // Reads the whole image into memory and posts the raw bytes as the request body to
                // upload, not as a multipart form.
                val bytes = contentResolver.openInputStream(data.data!!)!!.use { it.readBytes() }
                HttpUtil.post("upload", bytes.toRequestBody("image/*".toMediaType()), PathMoudel::class.java, object : AndCallBackImp<PathMoudel> {
                    override fun onSuccess(data: PathMoudel) {
                        // The returned path is what the submission sends as poundPic, and the
                        // label only marks the upload as done.
                        poundPic = data.data
                        setText(R.id.tv_pound, "已上传")
                    }

                    override fun onError(data: PathMoudel) = Utils.ToastNewLong(data.msg)
                })
            }
        }
    }

    //需要上传身份证照片
    fun showEpidemicDialog() {
        // This notice cannot be dismissed by tapping outside it. The cancel button is hidden and
        // its label is empty.
        PopUtils.popDialogFalse(mContext, "温馨提示", "该供应单位需要上传身份证正反面照片，请上传后再预约。", "", "确定", true,
            object : PopUtils.ClickButton {
                override fun clickCancle(cancle: String?) {
                }

                override fun clickSure(sure: String?) {
                }
            })
    }

    //从服务器取列表，弹窗选择
    private fun choose(path: String, map: Map<String, String>, pick: (NameData) -> Unit) {
        // Posts map to path and, on success, lists the item names. The tapped index points to the
        // same position in data.data, so pick receives the full id and name pair. Errors show the
        // server's msg as a toast.
        HttpUtil.post(path, map, NameListMoudel::class.java, object : AndCallBackImp<NameListMoudel> {
            override fun onSuccess(data: NameListMoudel) {
                AlertDialog.Builder(mContext).setItems(data.data.map { it.name }.toTypedArray()) { _, which -> pick(data.data[which]) }.show()
            }

            override fun onError(data: NameListMoudel) = Utils.ToastNewLong(data.msg)
        })
    }

    private fun click(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    /**
     * Reads the displayed text, which is how names picked in dialogs are passed on to later
     * requests.
     */
    private fun text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun setText(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    companion object {
        /**
         * These request codes are dispatched in onActivityResult, alongside the literal 10 used
         * for the signature.
         */
        const val SCAN = 11
        const val MINE = 12
        const val CAR = 13
        const val POUND = 14
    }
}
