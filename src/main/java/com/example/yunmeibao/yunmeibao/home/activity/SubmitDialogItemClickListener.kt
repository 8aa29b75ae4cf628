/*
 * Handles the submit confirmation dialog: the cancel and confirm buttons both close it, and only
 * confirm posts the appointment. The request merges the ids and image paths held in the form's
 * fields with the texts its views show at that moment. The form closes only when the server
 * accepts.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.HttpUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 提交确认弹窗：取消关闭弹窗，确定提交预约
 */
class SubmitDialogItemClickListener(private val listener: UnloadingSubmitListener) : CustomDialog.OnDialogItemClickListener {
    override fun OnDialogItemClick(dialog: CustomDialog, view: View) {
        if (view.id == R.id.tv_text_cancle || view.id == R.id.tv_text_sure) dialog.cancel()
        // Cancel stops here. Any other listened view also stops here and leaves the dialog open.
        if (view.id != R.id.tv_text_sure) return
        val activity = listener.activity
        val map = hashMapOf("appointmentDate" to activity.appointmentTime, "venderId" to activity.venderId,
            "companyId" to activity.companyId, "vehicleType" to activity.chezhou, "poundPic" to activity.poundPic,
            "signaturePic" to activity.signaturePic, "enterType" to activity.enterType)
        // Values are read at confirm time, so edits made while the dialog was open are included. A
        // view with no text sends an empty string, and a key from this map overwrites any
        // same-named key above.
        mapOf("venderName" to R.id.tv_unload_company, "companyName" to R.id.tv_supply_company, "mine" to R.id.tv_mine,
            "product" to R.id.tv_goods, "grossWeight" to R.id.edt_gross_weight, "tareWeight" to R.id.edt_tare_weight,
            "carNum" to R.id.tv_choose_carnum, "bank" to R.id.tv_bank, "sendTime" to R.id.tv_send_time)
            .forEach { (key, id) -> map[key] = activity.findViewById<TextView>(id).text.toString() }
        HttpUtil.post("appointment/submit", map, EmptyDataMoudel::class.java, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                // On failure the msg is shown as a toast and the form stays open with all its
                // input.
                activity.finish()
            }

            override fun onError(data: EmptyDataMoudel) = Utils.ToastNewLong(data.msg)
        })
    }
}
