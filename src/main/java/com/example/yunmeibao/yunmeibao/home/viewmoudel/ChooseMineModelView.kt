/*
 * A thin request layer for mine selection. Each method posts the given form map to one fixed
 * appointment path and parses the reply into its own model. HttpUtil then passes success or error
 * to the callback on the main thread. Every method returns at once, and results arrive later only
 * through the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.*
import com.example.yunmeibao.yunmeibao.utils.HttpUtil
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 选择矿点的网络请求
 */
class ChooseMineModelView {
    fun getMineList(map: Map<String, String>, callBack: AndCallBackImp<MineListMoudel>) =
        HttpUtil.post("appointment/mineList", map, MineListMoudel::class.java, callBack)

    fun checkWeatherForecast(map: Map<String, String>, callBack: AndCallBackImp<EmptyDataMoudel>) =
        HttpUtil.post("appointment/checkWeatherForecast", map, EmptyDataMoudel::class.java, callBack)

    fun checkSmart(map: Map<String, String>, callBack: AndCallBackImp<EmptyDataMoudel>) =
        HttpUtil.post("appointment/checkSmart", map, EmptyDataMoudel::class.java, callBack)

    fun getProductBySupplyNotice(map: Map<String, String>, callBack: AndCallBackImp<ProductBysupplyModel>) =
        HttpUtil.post("appointment/getProductBySupplyNotice", map, ProductBysupplyModel::class.java, callBack)

    fun chooseMine(map: Map<String, String>, callBack: AndCallBackImp<ChooseMineMoudel>) =
        HttpUtil.post("appointment/chooseMine", map, ChooseMineMoudel::class.java, callBack)
}
