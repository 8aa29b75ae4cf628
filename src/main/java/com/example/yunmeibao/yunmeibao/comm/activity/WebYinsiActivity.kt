/*
 * A routed page that shows the title and loads the web address taken from the intent extras, which
 * Utils.goWeb sets.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.yunmeibao.yunmeibao.R
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity

/**
 * 用户协议与隐私政策网页，extras: title、url
 */
@Route(path = "/UI/WebYinsiActivity")
class WebYinsiActivity : BaseNotActivity() {
    override fun layoutResId(): Int = R.layout.activity_web

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
    }

    override fun initData() {
        // A missing url extra becomes the text "null" through toString(), so loadUrl always
        // receives a non-null string.
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("url").toString())
    }
}
