// Stand-in for XPopup's AttachPopupView (XPopup is not served): initPopupContent() inflates the
// layout of getImplLayoutId() into a PopupWindow under the view given to XPopup.Builder.atView,
// at most getMaxHeight() high.
package com.lxj.xpopup.core

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

abstract class AttachPopupView(context: Context) : FrameLayout(context) {
    var atView: View? = null
    /**
     * Shown through a PopupWindow; XPopup's own AttachPopupView is not shown through a
     * PopupWindow.
     */
    val popupWindow = PopupWindow(this, -2, -2)

    protected abstract fun getImplLayoutId(): Int
    protected open fun initPopupContent() { inflate(context, getImplLayoutId(), this) }
    protected open fun getMaxHeight(): Int = 0

    fun show() = apply {
        if (childCount == 0) initPopupContent()
        measure(0, 0)
        if (getMaxHeight() in 1 until measuredHeight) popupWindow.height = getMaxHeight()
        popupWindow.showAsDropDown(atView)
    }

    fun dismiss() = popupWindow.dismiss()
}
