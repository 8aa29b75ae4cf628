/*
 * Button handlers for the refusal dialogs that appear after a scan: confirming finishes the
 * appointment form through the callback's activity, and cancel does nothing. The two subclasses
 * only give the same behaviour separate names.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * 206 完善车辆信息：去完善关闭预约页
 */
open class CompleteInfoClickButton(private val callback: AppointmentUnloadingCallback) : PopUtils.ClickButton {
    override fun clickCancle(cancle: String?) {
    }

    override fun clickSure(sure: String?) {
        callback.activity.finish()
    }
}

/** 207 实名认证 */
class CertifyClickButton(callback: AppointmentUnloadingCallback) : CompleteInfoClickButton(callback)

/** 208 完善信息 */
class CompleteClickButton(callback: AppointmentUnloadingCallback) : CompleteInfoClickButton(callback)
