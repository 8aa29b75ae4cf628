/*
 * A popup attached to another view that shows the item_selected layout, caps its height at 400,
 * and closes when tv_bottom_position_0 is tapped.
 */
package com.example.yunmeibao.yunmeibao.weight

import android.content.Context
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.core.AttachPopupView

class CustomAttachPopup(context: Context) : AttachPopupView(context) {

    override fun initPopupContent() {
        super.initPopupContent()
        // Requires item_selected to contain this id, or the click listener cannot be set.
        var text = findViewById<TextView>(R.id.tv_bottom_position_0)
        text.setOnClickListener{
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_selected;
    }

    override fun getMaxHeight(): Int {
        return 400
    }
}
