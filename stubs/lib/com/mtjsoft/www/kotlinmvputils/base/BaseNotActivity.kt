// Stand-in for kotlinmvputils' BaseNotActivity (the library is not served): a top bar over the
// layout of layoutResId(), then initView() and initData().
package com.mtjsoft.www.kotlinmvputils.base

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

abstract class BaseNotActivity : AppCompatActivity() {
    lateinit var mContext: Context
    private lateinit var topLayout: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        topLayout = TextView(this)
        topLayout.text = title
        topLayout.textSize = 18f
        topLayout.setPadding(30, 30, 30, 30)
        root.addView(topLayout)
        layoutInflater.inflate(layoutResId(), root, true)
        setContentView(root)
        initView()
        initData()
    }

    fun removeAllBaseTopLayout() {
        (topLayout.parent as LinearLayout).removeView(topLayout)
    }

    abstract fun layoutResId(): Int
    abstract fun initView()
    open fun initData() {}
    open fun processHandlerMsg(msg: Message) {}
}
