/*
 * Fills item_foundcar rows from FoundCarData for a paged load-more list, masking the mobile number
 * when status is "0" and otherwise showing it in full with the uncheck view.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

class FoundCarAdapter :
    BaseQuickAdapter<FoundCarData, BaseViewHolder>(R.layout.item_foundcar), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: FoundCarData) {

        with(holder) {
            // Hidden on each bind so a recycled holder never keeps it visible from an earlier row.
            setGone(R.id.uncheck, true)
            setText(R.id.divernumber, item.divernumber)
            setText(R.id.count, "预约总次数：${item.count}次")
            setText(R.id.vehicletype, item.vehicletype)
            setText(R.id.drivername, item.drivername)
            if (StringUtils.isEmpty(item.mobile)) {
                setText(R.id.mobile, "")

            } else {
                // For example, "13812345678" becomes "138****5678", because indices 3 to 6
                // inclusive are four digits.
                if (item.status == "0") {
                    // Mask characters 3..6 of the phone number
                    setText(R.id.mobile, item.mobile!!.replaceRange(3..6, "****"))
                } else {
                    setText(R.id.mobile, item.mobile)
                    setVisible(R.id.uncheck, true)
                }


            }
        }
    }
}
