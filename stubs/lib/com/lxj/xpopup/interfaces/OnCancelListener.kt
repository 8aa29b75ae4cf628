// Stand-in for XPopup's OnCancelListener (XPopup is not served).
package com.lxj.xpopup.interfaces

fun interface OnCancelListener {
    fun onCancel()
}
