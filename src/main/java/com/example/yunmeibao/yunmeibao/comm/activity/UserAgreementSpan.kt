/*
 * Builds clickable spans for the user agreement and privacy policy. Building a span colours its
 * TextView and sets the pressed highlight of the link view. Drawing uses the link and background
 * colours with no underline. A click routes to WebYinsiActivity with a type, a title and a page
 * address. PrivacySpan keeps all of this styling and changes only where the click goes.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.utils.Utils

/**
 * 《云到用户协议》链接：正文、链接、链接背景、按下时背景的颜色
 */
open class UserAgreementSpan(
    private val context: Context, textView: TextView, linkView: TextView,
    textColor: Int, private val linkColor: Int, private val bgColor: Int, pressedBgColor: Int
) : ClickableSpan() {
    /**
     * The colour arguments are resource ids resolved through context. Building both spans on the
     * same views applies the same text colour and highlight twice.
     */
    init {
        textView.setTextColor(context.getColor(textColor))
        linkView.highlightColor = context.getColor(pressedBgColor)
    }

    /**
     * Type 2 marks the agreement page, while PrivacySpan passes 1 for the privacy page.
     */
    override fun onClick(widget: View) =
        Utils.goWeb("/UI/WebYinsiActivity", 2, "云到用户协议", "http://app.example//file/laodi/yonghuxieyi.html")

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.getColor(linkColor)
        ds.bgColor = context.getColor(bgColor)
        ds.isUnderlineText = false
    }
}

/**
 * 《隐私政策》链接
 */
class PrivacySpan(context: Context, textView: TextView, linkView: TextView, textColor: Int, linkColor: Int, bgColor: Int, pressedBgColor: Int) :
    UserAgreementSpan(context, textView, linkView, textColor, linkColor, bgColor, pressedBgColor) {
    override fun onClick(widget: View) = Utils.goWeb("/UI/WebYinsiActivity", 1, "隐私政策", "http://app.example//file/laodi/yinsi.html")
}
