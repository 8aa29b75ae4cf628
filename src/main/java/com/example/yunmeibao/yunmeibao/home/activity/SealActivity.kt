/*
 * Shows the supplier and mine from the intent. When the button is tapped, it posts venderId,
 * companyName and mine to seal and returns the server's image path as signaturePic. The unloading
 * form stores that path and sends it when the appointment is submitted.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PathMoudel
import com.example.yunmeibao.yunmeibao.utils.HttpUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 盖章：extras venderId、companyName、mine，返回 signaturePic
 */
class SealActivity : BaseNotActivity() {
    override fun layoutResId(): Int = R.layout.activity_seal

    override fun initView() {
        // A missing extra becomes the text "null", which is both shown and posted.
        val map = listOf("venderId", "companyName", "mine").associateWith { intent.getStringExtra(it).toString() }
        findViewById<TextView>(R.id.tv_seal_info).text = "供应单位：${map["companyName"]}  矿点：${map["mine"]}"
        findViewById<TextView>(R.id.btn_seal).setOnClickListener {
            HttpUtil.post("seal", map, PathMoudel::class.java, object : AndCallBackImp<PathMoudel> {
                override fun onSuccess(data: PathMoudel) {
                    // A result is set only on success. On error the page stays open, so sealing
                    // can be tried again.
                    setResult(RESULT_OK, Intent().putExtra("signaturePic", data.data))
                    finish()
                }

                override fun onError(data: PathMoudel) = Utils.ToastNewLong(data.msg)
            })
        }
    }
}
