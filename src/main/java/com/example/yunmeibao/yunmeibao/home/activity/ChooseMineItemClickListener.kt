/*
 * Handles a tap on a mine in the chooser list by running a chain of asynchronous checks through
 * the activity's view model before returning the mine to the caller. The weather-forecast check
 * runs first. If it passes, the smart check runs next. If the smart check fails, the chooseMine
 * counts are fetched and confirmed in a dialog. For the two plants named in the existing comment,
 * a product lookup must also succeed. Each successful path puts the chosen MineAllData (and the
 * product, where one was looked up) into a result Intent and finishes the activity. Each failure
 * shows a dialog or toast and leaves the activity open.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.home.moudel.ProductBysupplyModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Holds no state of its own; every request reads venderId, companyName, appointmentTime and
 * venderName from the activity when the request is built.
 */
internal class ChooseMineItemClickListener(private val activity: ChooseMineActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        var map = HashMap<String,String>()
        // The cast assumes the adapter holds MineAllData items; any other item type throws here
        // before any request is sent.
        var mineAllData = adapter.getItem(position) as MineAllData
        map["venderId"] = activity.venderId.toString()
        map["companyName"] = activity.companyName.toString()
        map["appointmentDate"] = activity.appointmentTime.toString()
        // The forecast request is the only one here that carries type "0" together with the mine;
        // the chooseMine request below sends the same five keys.
        map["type"] = "0"
        map["mine"] = mineAllData.mineralName
        // Every later step is nested in this callback, so nothing else runs until the forecast
        // check answers.
        activity.viewModel.checkWeatherForecast(map, object :
            AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                var map = HashMap<String,String>()
                map["venderId"] = activity.venderId.toString()
                // Only the vendor id is sent. Success and failure lead to different checks:
                // success may return the mine at once, while failure falls back to the plan and
                // appointment counts.
                activity.viewModel.checkSmart(map,object : AndCallBackImp<EmptyDataMoudel>{
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // These two plants also need a product matched for the day
                        if (activity.venderName.equals("五乐一厂",false) ||
                            activity.venderName.equals("干海子二厂",false)){
                            var map = HashMap<String,String>()
                            map["venderId"] = activity.venderId.toString()
                            map["companyName"] = activity.companyName.toString()
                            map["appointmentDate"] = activity.appointmentTime.toString()
                            map["mine"] = mineAllData.mineralName
                            // The product lookup sends the same vendor, company, date and mine as
                            // the forecast check, but without the type key.
                            activity.viewModel.getProductBySupplyNotice(map,object :
                                AndCallBackImp<ProductBysupplyModel>{
                                override fun onSuccess(data: ProductBysupplyModel) {
                                    // An empty or null product means nothing is matched for the
                                    // day; the user sees a blocking notice and no result is set.
                                    if (StringUtils.isEmpty(data.data.product)){
                                        PopUtils.popDialogTouchOut(activity.mContext,"温馨提示","系统匹配不到当日货品，请联系业务员完善预报信息。","","确定",false,
                                            object : PopUtils.ClickButton {
                                                override fun clickCancle(cancle: String?) {

                                                }

                                                override fun clickSure(sure: String?) {

                                                }

                                            })
                                    }else{
                                        var intent = Intent()
                                        intent.putExtra("mineAllData", mineAllData)
                                        intent.putExtra("product", data.data.product)

                                        // setResult is called before finish so the calling
                                        // activity receives RESULT_OK together with both extras.
                                        activity.setResult(Activity.RESULT_OK, intent)
                                        activity.finish()
                                    }
                                }

                                override fun onError(data: ProductBysupplyModel) {

                                }

                            })

                        }else{
                            // For all other plants only the mine is returned, so the caller gets
                            // no "product" extra on this path.
                            var intent = Intent()
                            intent.putExtra("mineAllData", mineAllData)

                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }

                    // A failed smart check does not end the flow. It asks chooseMine for the plan
                    // and appointment counts and lets the user decide based on them.
                    override fun onError(data: EmptyDataMoudel) {
                        var map = HashMap<String,String>()
                        map.put("appointmentDate",activity.appointmentTime.toString())
                        map.put("venderId",activity.venderId.toString())
                        map.put("companyName",activity.companyName.toString())
                        map.put("mine",""+mineAllData.mineralName)
                        map.put("type","0")
                        activity.viewModel.chooseMine(map,object : AndCallBackImp<ChooseMineMoudel> {
                            override fun onSuccess(data: ChooseMineMoudel) {
                                // Each count is wrapped in a red font tag, which Html.fromHtml
                                // renders as colored text inside the confirm message.
                                var planCount = "<font color=\"#ff0000\">"+data.data.planCount+"</font>"
                                var appointmentCount = "<font color=\"#ff0000\">"+data.data.appointmentCount+"</font>"
                                // Because touching outside does not dismiss the dialog, the user
                                // must press the confirm button. The trailing true and the
                                // choosemine_item layout hide the cancel button and supply the
                                // dialog's view.
                                XPopup.Builder(activity.mContext).borderRadius(20f).dismissOnTouchOutside(false)
                                    .asConfirm("温馨提示", Html.fromHtml("计划数:"+planCount+"辆 同意数:"+appointmentCount+"辆"), null, "确定",
                                        object : OnConfirmListener{
                                            override fun onConfirm() {
                                                // Both counts are compared as parsed doubles. For
                                                // example, planCount 5 and appointmentCount 3 let
                                                // the selection continue, while 4 and 4 reach the
                                                // toast because the comparison is strictly greater
                                                // than.
                                                if(data.data.planCount.toDouble() > data.data.appointmentCount.toDouble()) {

                                                    // Repeats the plant-specific product lookup from the
                                                    // smart-check success branch, so any change to one
                                                    // branch must also be made in the other.
                                                    if (activity.venderName.equals("五乐一厂",false) ||
                                                        activity.venderName.equals("干海子二厂",false)){
                                                        var map = HashMap<String,String>()
                                                        map["venderId"] = activity.venderId.toString()
                                                        map["companyName"] = activity.companyName.toString()
                                                        map["appointmentDate"] = activity.appointmentTime.toString()
                                                        map["mine"] = mineAllData.mineralName
                                                        activity.viewModel.getProductBySupplyNotice(map,object :
                                                            AndCallBackImp<ProductBysupplyModel>{
                                                            // This data is the product response and shadows the
                                                            // outer ChooseMineMoudel data for the rest of this
                                                            // callback.
                                                            override fun onSuccess(data: ProductBysupplyModel) {
                                                                if (StringUtils.isEmpty(data.data.product)){
                                                                    PopUtils.popDialogTouchOut(activity.mContext,"温馨提示","系统匹配不到当日货品，请联系业务员完善预报信息。","","确定",false,
                                                                        object : PopUtils.ClickButton {
                                                                            override fun clickCancle(cancle: String?) {

                                                                            }

                                                                            override fun clickSure(sure: String?) {

                                                                            }

                                                                        })
                                                                }else{
                                                                    var intent = Intent()
                                                                    intent.putExtra("mineAllData", mineAllData)
                                                                    intent.putExtra("product", data.data.product)

                                                                    activity.setResult(Activity.RESULT_OK, intent)
                                                                    activity.finish()
                                                                }
                                                            }

                                                            override fun onError(data: ProductBysupplyModel) {

                                                            }

                                                        })

                                                    }else{
                                                        var intent = Intent()
                                                        intent.putExtra("mineAllData", mineAllData)

                                                        activity.setResult(Activity.RESULT_OK, intent)
                                                        activity.finish()
                                                    }
                                                }else{
                                                    // Reached when appointments are equal to or greater
                                                    // than the plan, so no spare capacity remains; the
                                                    // activity stays open and the user can pick another
                                                    // mine.
                                                    Utils.ToastNewLong("同意数大于计划数，不能选择该矿点")
                                                }
                                            }
                                        }, null, true,R.layout.choosemine_item).show()
                            }

                            // A chooseMine failure only shows the server message; no result is
                            // set.
                            override fun onError(data: ChooseMineMoudel) {
                                Utils.ToastNewLong(data.msg)
                            }


                        })
                    }

                })

            }

            // When the forecast check fails, none of the later checks run, and the server message
            // is shown in a dialog that cannot be dismissed by touching outside.
            override fun onError(data: EmptyDataMoudel) {
                PopUtils.popDialogTouchOut(activity.mContext,"温馨提示",data.msg,"","确定",false,
                    object : PopUtils.ClickButton {
                        override fun clickCancle(cancle: String?) {

                        }

                        override fun clickSure(sure: String?) {

                        }

                    })
            }

        })

    }

}
