/*
 * Lists the mines for the plant and supplier passed in the extras. initData posts venderId and
 * companyName through ChooseMineModelView and fills the adapter with the reply. Row taps go to
 * ChooseMineItemClickListener, which receives this activity and so can reach the extras, the view
 * model and the adapter. The unloading form expects the result to carry mineAllData and,
 * optionally, product.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import androidx.recyclerview.widget.*
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.*
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ChooseMineModelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 选择矿点：extras venderId、companyName、appointmentTime、venderName
 */
class ChooseMineActivity : BaseNotActivity() {
    val viewModel = ChooseMineModelView()
    /**
     * These are lazy because the intent is not available while the activity is being constructed.
     * Each one is null if its extra was not supplied.
     */
    val venderId by lazy { intent.getStringExtra("venderId") }
    val companyName by lazy { intent.getStringExtra("companyName") }
    val appointmentTime by lazy { intent.getStringExtra("appointmentTime") }
    val venderName by lazy { intent.getStringExtra("venderName") }
    /**
     * Each row shows only mineralName, using the platform's one-line list layout.
     */
    private val adapter = object : BaseQuickAdapter<MineAllData, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: MineAllData) {
            holder.setText(android.R.id.text1, item.mineralName)
        }
    }

    override fun layoutResId(): Int = R.layout.activity_list

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ChooseMineItemClickListener(this))
    }

    override fun initData() {
        // toString() sends the text "null" for a missing extra instead of leaving the key out.
        val map = mapOf("venderId" to venderId.toString(), "companyName" to companyName.toString())
        viewModel.getMineList(map, object : AndCallBackImp<MineListMoudel> {
            // setList replaces every row with the reply, so an empty list clears the screen.
            override fun onSuccess(data: MineListMoudel) = adapter.setList(data.data)

            override fun onError(data: MineListMoudel) = Utils.ToastNewLong(data.msg)
        })
    }
}
