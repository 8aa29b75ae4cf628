// Stand-in for XPopup (not served): the Builder calls the app makes.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.*

class XPopup {
    class Builder(private val context: Context) {
        private var radius = 0f
        private var touchOutside = true
        private var atView: View? = null

        fun borderRadius(radius: Float) = apply { this.radius = radius }
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { touchOutside = dismiss }
        fun atView(view: View) = apply { atView = view }

        fun asConfirm(title: CharSequence?, content: CharSequence?, cancelBtnText: CharSequence?, confirmBtnText: CharSequence?,
                      confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean, bindLayoutId: Int) =
            ConfirmPopupView(context, bindLayoutId, radius, touchOutside)
                .set(listOf(title, content, cancelBtnText, confirmBtnText), confirmListener, cancelListener, isHideCancel)

        /**
         * Only atView is passed on; unlike XPopup, the radius and touch-outside settings reach
         * only confirm popups here.
         */
        fun <T : AttachPopupView> asCustom(popup: T): T = popup.also { it.atView = atView }
    }
}
