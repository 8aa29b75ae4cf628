/*
 * Validates the unloading appointment form when submit is tapped, then asks the user to confirm
 * the weights. Each rule runs in a fixed order and stops at the first failure with a toast and
 * `return`, so only one message shows per tap. Some rules read state set elsewhere on the
 * activity, such as `invoiceSwitch`, `ischezhou` and `chezhou` from the lookup callback, along
 * with `appointmentTime` and `poundPic`. Other rules compare the unloading company's displayed
 * name against fixed names to apply per-company weight limits and required fields. Once every rule
 * passes, a `CustomDialog` shows gross, tare and net weight to two decimals, and its button clicks
 * go to `SubmitDialogItemClickListener`, which is given this listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog

import java.text.DecimalFormat

/**
 * 提交数据监听器
 */
class UnloadingSubmitListener(val activity: AppointmentUnloadingActivity) : View.OnClickListener {
    /**
     * The clicked view `v` is not used. Every check reads its values straight from the activity's
     * views and fields.
     */
    override fun onClick(v: View?) {
        if (StringUtils.isEmpty(activity.appointmentTime)) {
            Utils.ToastNewLong("请选择卸货日期")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_unload_company).text.toString())) {
            Utils.ToastNewLong("请选择卸货厂家")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_supply_company).text.toString())) {
            Utils.ToastNewLong("请选择供应单位")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_mine).text.toString())) {
            Utils.ToastNewLong("请选择矿点")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_goods).text.toString())) {
            Utils.ToastNewLong("请选择货品")
            return
        }
        if (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDoubleOrNull() == null) {
            Utils.ToastNewLong("请输入矿发毛重")
            return
        }
        if (activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDoubleOrNull() == null) {
            Utils.ToastNewLong("请输入矿发皮重")
            return
        }
        if (activity.invoiceSwitch=="1"){
            if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_bank).text.toString())) {
                Utils.ToastNewLong("请选择银行卡")
                return
            }
        }
        //判断毛重与皮重
        if (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble()<=activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()){
            Utils.ToastNewLong("皮重不能大于或等于毛重")
            return
        }
        //判断车牌号
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_choose_carnum).text)){
            Utils.ToastNewLong("请选择车牌号")
            return
        }
        //判断车轴
        if (activity.ischezhou=="1"){
            when(activity.chezhou){
                "四轴"->{
                    if (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble()<29){
                        Utils.ToastNewLong("毛重不得低于29吨")
                        return
                    }
                    if (activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()<10){
                        Utils.ToastNewLong("皮重不得低于10吨")
                        return
                    }
                }
                "六轴"->{
                    if (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble()<46){
                        Utils.ToastNewLong("毛重不得低于46吨")
                        return
                    }
                    if (activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()<13){
                        Utils.ToastNewLong("皮重不得低于13吨")
                        return
                    }
                }
            }
        }
        //以下卸货厂家必须上传装车磅单
        when(activity.findViewById<TextView>(R.id.tv_unload_company).text.toString()){
            "安阳瑞美达清洁能源有限公司"->{
                // A pound slip is required for these four company names, and a missing picture is
                // detected as `poundPic` equal to the empty string.
                if (activity.poundPic==""){
                    Utils.ToastNewLong("请上传装车磅单")
                    return
                }
            }
            "智能"->{
                if (activity.poundPic==""){
                    Utils.ToastNewLong("请上传装车磅单")
                    return
                }
            }
            "燃煤汽运智能调运系统"->{
                if (activity.poundPic==""){
                    Utils.ToastNewLong("请上传装车磅单")
                    return
                }
            }
            "安电云到"->{
                if (activity.poundPic==""){
                    Utils.ToastNewLong("请上传装车磅单")
                    return
                }
            }
        }

        // This runs after the name check, so any company with `invoiceSwitch` "1" also needs the
        // slip. For the four names above, the earlier branch already returns with the same
        // message.
        if (activity.invoiceSwitch=="1"&&activity.poundPic==""){
            Utils.ToastNewLong("请上传装车磅单")
            return
        }


        //以下卸货厂家矿发时间必填
        when(activity.findViewById<TextView>(R.id.tv_unload_company).text.toString()){
            "三门峡云到"->{
                // For these six company names, the mine dispatch time view must not be empty.
                if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_send_time).text.toString())) {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }
            }
            "安电云到"->{
                if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_send_time).text.toString())) {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }
            }
            "安阳云到"->{
                if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_send_time).text.toString())) {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }
            }
            "巩义云到"->{
                if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_send_time).text.toString())) {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }
            }
            "林州云到"->{
                if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_send_time).text.toString())) {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }
            }
            "禹州云到"->{
                if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_send_time).text.toString())) {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }
            }
        }
        //以下厂家皮重不得大于28吨
        when(activity.findViewById<TextView>(R.id.tv_unload_company).text.toString()){
            "五乐一厂"->{
                // The limit is strict. A tare of exactly 28 passes, and 28.01 fails.
                if (activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()>28){
                    Utils.ToastNewLong("皮重不得高于28吨")
                    return
                }
            }
            "干海子二厂"->{
                if (activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()>28){
                    Utils.ToastNewLong("皮重不得高于28吨")
                    return
                }
            }
        }
        //毛重须在36到70吨之间，皮重不得高于25吨
        when(activity.findViewById<TextView>(R.id.tv_unload_company).text.toString()){
            "嘉祥云到"->{
                // For this company, gross must lie within 36 to 70 inclusive and tare must be at
                // most 25. For example, gross 70 passes and 70.1 fails.
                if (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble()<36){
                    Utils.ToastNewLong("毛重不得低于36吨")
                    return
                }
                if (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble()>70){
                    Utils.ToastNewLong("毛重不得高于70吨")
                    return
                }
                if (activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()>25){
                    Utils.ToastNewLong("皮重不得高于25吨")
                    return
                }
            }
        }

        // The code below reads `views[1]` through `views[4]` as the gross, tare, net and hint
        // text, so those indexes line up with the positions in this id array.
        val dialog = CustomDialog(activity, R.layout.dialog_custom_upload,
                intArrayOf(R.id.title, R.id.tv_gross, R.id.tv_tare, R.id.tv_netWeight, R.id.tv_hint, R.id.tv_text_cancle, R.id.tv_text_sure)
                , 0, false, false, Gravity.CENTER)
        dialog.show()
        val views = dialog.getViews()
        //设置保留两位小数
        val decimalFormat = DecimalFormat(".00")
        (views[1] as TextView).text = decimalFormat.format(activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble())
        (views[2] as TextView).text = decimalFormat.format(activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble())
        //设置净重
        (views[3] as TextView).text = decimalFormat.format((activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString()
                .toDouble() - activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()))
        (views[4] as TextView).text = Html.fromHtml("请认真核对" +
                "<font color=\"#ff0000\">毛重、皮重</font>" +
                "数据，如数据有误，可能会导致无法卸货，后果自负。")
        // The handler is attached after `show()`, and it receives this listener so it can reach
        // the activity.
        dialog.setOnDialogItemClickListener(SubmitDialogItemClickListener(this))
    }
}
