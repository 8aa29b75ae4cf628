/*
 * A routed home page whose only action opens the unloading appointment form on top of itself.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.yunmeibao.yunmeibao.R
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity

/**
 * 首页：卸货预约入口
 */
@Route(path = "/UI/MainActivity")
class MainActivity : BaseNotActivity() {
    override fun layoutResId(): Int = R.layout.activity_main

    override fun initView() {
        findViewById<View>(R.id.btn_appointment).setOnClickListener {
            // Started without extras, so the form opens with every field empty.
            startActivity(Intent(this, AppointmentUnloadingActivity::class.java))
        }
    }
}
