// Stand-in for XPopup's OnConfirmListener (XPopup is not served).
package com.lxj.xpopup.interfaces

fun interface OnConfirmListener {
    fun onConfirm()
}
