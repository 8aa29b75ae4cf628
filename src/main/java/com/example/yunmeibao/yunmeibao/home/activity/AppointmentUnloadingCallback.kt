/*
 * Handles the server's QR-code lookup reply for the unloading appointment screen by writing its
 * flags and ids into fields on the activity and changing that activity's views. On success it
 * fills the unloading company, supply company and mine from the `result` list and the goods from
 * the reply, then locks those four views. Depending on string flags in the reply, it then opens
 * the epidemic dialog, starts the passed `intent` with request code 10, locks the weight inputs,
 * shows or hides the bank row, and stores a signature picture. On error, codes 206, 207 and 208
 * open prompts whose button handlers receive this callback, and any other code shows `data.msg` as
 * a toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * `result` must hold at least three entries, because `onSuccess` reads indexes 0, 1 and 2 and
 * `List.get` throws on a shorter list. The same `intent` object is filled with extras, started,
 * and read again for `signaturePic`.
 */
class AppointmentUnloadingCallback(val activity: AppointmentUnloadingActivity,private val result:List<String>,private val intent: Intent): AndCallBackImp<QrCodeMoudel> {
    override fun onSuccess(data: QrCodeMoudel) {
        //拿到返回值来判断是否需要验证车轴
        activity.ischezhou= data.data.checkCarAxle
        //拿到返回值来设置公司id和供应单位id
        activity.companyId=data.data.companynameid
        // `venderId` must be set here, before the seal branch below copies it into the intent
        // extras.
        activity.venderId=data.data.venderid
        activity.findViewById<TextView>(R.id.tv_unload_company).text=result.get(0)
        activity.findViewById<TextView>(R.id.tv_supply_company).text=result.get(1)//供应单位
        activity.findViewById<TextView>(R.id.tv_mine).text=result.get(2)//矿点
        activity.findViewById<TextView>(R.id.tv_goods).text=data.data.appointmentProduct//货品
        //设置选择项不可编辑
        activity.findViewById<TextView>(R.id.tv_unload_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_supply_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_mine).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_goods).isEnabled = false
        // Only the exact string "1" opens the dialog, and any other value skips it. `enterType` is
        // set to "0" before `showEpidemicDialog` runs.
        if (data.data.uploadIdCardPicFlag.equals("1")) {
            activity.enterType="0"//入口
            activity.showEpidemicDialog()
        }
        //需要盖章时跳转
        if (data.data.sealAuth.equals("1")) {
            activity.enterType="0"//入口
            intent.putExtra("venderId",activity.venderId)//供应单位id
            // Reads the supply company text that was just set from `result[1]`, so that assignment
            // must stay above this line.
            intent.putExtra("companyName",activity.findViewById<TextView>(R.id.tv_supply_company).text.toString())
            intent.putExtra("mine",activity.findViewById<TextView>(R.id.tv_mine).text.toString())
            // The started screen's result comes back to the activity under request code 10.
            activity.startActivityForResult(intent, 10)
        }
        //若磅单开关为开启状态，禁止键盘输入毛重皮重
        if (data.data.poundSwitch.equals("1")) {
            activity.findViewById<EditText>(R.id.edt_gross_weight).isEnabled=false
            activity.findViewById<EditText>(R.id.edt_tare_weight).isEnabled=false
            activity.findViewById<ImageView>(R.id.iv_gross_weight).visibility=View.VISIBLE
            activity.findViewById<ImageView>(R.id.iv_tare_weight).visibility=View.VISIBLE
        }
        //判断是否需要展示银行卡
        activity.invoiceSwitch=data.data.invoiceSwitch
        if (activity.invoiceSwitch=="1"){
            activity.findViewById<LinearLayout>(R.id.ll_bank).visibility=View.VISIBLE
        }else{
            activity.findViewById<LinearLayout>(R.id.ll_bank).visibility=View.GONE
        }
        //保存签章图片
        if (!StringUtils.isEmpty(intent.getStringExtra("signaturePic"))){
            activity.signaturePic=intent.getStringExtra("signaturePic").toString()
        }
    }

    override fun onError(data: QrCodeMoudel) {
        // Codes are compared as strings. Only 206 also disables the confirm button, while 207 and
        // 208 leave it clickable.
        if (data.code == "206") {
            //206 提示租户去完善信息
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", "该供应单位需要车辆完善信息，请完善信息后重新提交。", "", "去完善", false, CompleteInfoClickButton(this))
            //设置按钮不可点击
            activity.findViewById<QMUIRoundButton>(R.id.btn_sure).isEnabled = false
        } else if (data.code == "207") {
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", "该厂家需要实名认证，请实名认证后重新提交。", "", "去完善", false, CertifyClickButton(this))
        } else if (data.code == "208") {
            //弹窗提示去完善信息
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", data.msg, "", "去完善", false, CompleteClickButton(this))
        } else {
            Utils.ToastNewLong(data.msg)
        }
    }
}
