/*
 * Loads the car list from the server into FoundCarAdapter. On a tap, it returns the tapped
 * FoundCarData as the car extra and finishes. AppointmentUnloadingActivity receives the result
 * under its CAR request code.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarListMoudel
import com.example.yunmeibao.yunmeibao.utils.HttpUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 选择车辆：点击返回 car
 */
class FoundCarActivity : BaseNotActivity() {
    private val adapter = FoundCarAdapter()

    override fun layoutResId(): Int = R.layout.activity_list

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            setResult(RESULT_OK, Intent().putExtra("car", adapter.getItem(position)))
            finish()
        }
    }

    override fun initData() {
        // An empty map posts an empty form. On error only msg is shown as a toast, and the list
        // stays empty.
        HttpUtil.post("car/list", mapOf(), FoundCarListMoudel::class.java, object : AndCallBackImp<FoundCarListMoudel> {
            override fun onSuccess(data: FoundCarListMoudel) = adapter.setList(data.data)

            override fun onError(data: FoundCarListMoudel) = Utils.ToastNewLong(data.msg)
        })
    }
}
