// Stand-in for XPopup's ConfirmPopupView (XPopup is not served): a Dialog of the bound layout,
// whose views tv_title, tv_content, tv_cancel and tv_confirm it fills and listens to.
package com.lxj.xpopup.impl

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.interfaces.*

class ConfirmPopupView(context: Context, layoutId: Int, radius: Float, touchOutside: Boolean) : Dialog(context) {
    // A Dialog here, so it is found as the latest dialog; XPopup's ConfirmPopupView is a view, not
    // a Dialog.
    init {
        setContentView(layoutId)
        window!!.decorView.background = GradientDrawable().apply { setColor(-1); cornerRadius = radius }
        setCanceledOnTouchOutside(touchOutside)
    }

    private fun view(name: String): TextView = findViewById(context.resources.getIdentifier(name, "id", context.packageName))

    fun set(texts: List<CharSequence?>, confirm: OnConfirmListener?, cancel: OnCancelListener?, hideCancel: Boolean) = apply {
        listOf("tv_title", "tv_content", "tv_cancel", "tv_confirm").zip(texts).forEach { (id, text) -> if (!text.isNullOrEmpty()) view(id).text = text }
        view("tv_confirm").setOnClickListener { dismiss(); confirm?.onConfirm() }
        view("tv_cancel").setOnClickListener { dismiss(); cancel?.onCancel() }
        if (hideCancel) view("tv_cancel").visibility = View.GONE
    }
}
