/*
 * Shows a launch screen that, on first use, asks the user to accept a user agreement and privacy
 * policy in a dialog, and otherwise waits three seconds before routing to the main screen. The
 * overrides of the base activity split the work: layoutResId supplies the layout, initView makes
 * the window fullscreen and immersive, and initData picks the path from a flag stored in shared
 * preferences. Accepting stores that flag and navigates. Declining closes the activity. The
 * delayed navigation is posted on a handler whose pending callbacks are cleared in onDestroy.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.gyf.immersionbar.ImmersionBar
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity

class WelcomeActivity : BaseNotActivity() {
    /**
     * Assigned only on the first-use branch of initData, so reading it on the other branch would
     * throw an uninitialized-property exception.
     */
    lateinit var userDialog: CustomDialog
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * posted navigation runs there.
     */
    private val handler = Handler()
    override fun initData() {
        Log.i("TAG", "onResume")

        // An empty "user_agreement_first" value means the agreement has not been accepted yet. Any
        // saved value skips the dialog.
        if (StringUtils.isEmpty(
                SharedPreferenceUtil.getInstance(this).getString(
                    "user_agreement_first",
                    ""
                )
            )
        ) {
            userDialog = CustomDialog(
                this,
                R.layout.dialog_user_agreement,
                intArrayOf(R.id.tv_content, R.id.btn_agree, R.id.btn_cancel),
                0, false, false, Gravity.CENTER
            )
            userDialog.show()

            // Both buttons cancel the dialog and finish this activity. Only agree continues into
            // the app.
            userDialog.setOnDialogItemClickListener { dialog, view ->
                when (view.id) {
                    R.id.btn_cancel -> {
                        userDialog.cancel()
                        finish()
                    }
                    R.id.btn_agree -> {

                        // The flag is saved before navigating, so the next launch takes the
                        // delayed-splash branch instead of showing the dialog again.
                        SharedPreferenceUtil.getInstance(this).saveString(
                            "user_agreement_first",
                            "1"
                        )
                        userDialog.cancel()

                        ARouter.getInstance().build("/UI/MainActivity")
                            .navigation()
                        finish()
                    }
                }
            }
            val list = userDialog.views
            // The cast expects the first view returned by the dialog to be a TextView.
            val tvUseAcc = list[0] as TextView
            val spannable = SpannableStringBuilder()
            // 先添加要显示的文字
            spannable.append(resources.getString(R.string.user_agreement))



            // 再给指定区域的文字设置监听和颜色
            val startIndex = resources.getString(R.string.user_agreement).indexOf("《")
            // The first link starts at the first 《 in the resource string and covers the
            // 8-character bracketed title. For example, a 《 at index 10 gives a span of 10 to 18.
            val endIndex = startIndex + "《云到用户协议》".length
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Utils.goWeb(
                            "/UI/WebYinsiActivity",
                            2  ,
                            "云到用户协议",
                            "http://app.example//file/laodi/yonghuxieyi.html"
                        )
                    }

                    // super applies the default link color and underline. This override then
                    // recolors the text and removes the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.text_check)
                        ds.isUnderlineText = false
                    }
                }, startIndex, endIndex, 0
            )
            // lastIndexOf targets the final 《, so the privacy link is the last bracketed title. It
            // covers 6 characters, so a start of 20 spans 20 to 26.
            val startIndex1 = resources.getString(R.string.user_agreement).lastIndexOf("《")
            val endIndex1 = startIndex1 + "《隐私政策》".length

            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Utils.goWeb(
                            "/UI/WebYinsiActivity",
                            1,
                            "隐私政策",
                            "http://app.example//file/laodi/yinsi.html"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.text_check)
                        ds.isUnderlineText = false
                    }
                }, startIndex1, endIndex1, 0
            )

            // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan
            // onClick handlers.
            tvUseAcc.movementMethod = LinkMovementMethod.getInstance()
            tvUseAcc.setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            // Both outcomes of the "open_first" check route to the main screen after a 3000 ms
            // delay and then finish.
            handler.postDelayed({
                if (StringUtils.isEmpty(
                        SharedPreferenceUtil.getInstance(this).getString(
                            "open_first",
                            ""
                        )
                    )
                ) {
                    //第一次使用本应用
                    ARouter.getInstance().build("/UI/MainActivity").navigation()
                    finish()

                } else {
                    ARouter.getInstance().build("/UI/MainActivity")
                        .navigation()
                    finish()
                }
            }, 3000)


        }
    }

    /**
     * Removes the base layout's top bar and applies the immersive bar before adding the fullscreen
     * window flag.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        /**
         * 透明状态栏是为了可以在图片美化处理时更有自由度、灵活性，使用达到身临其境的效果
         */
        ImmersionBar.with(this)
            .init()
        /**
         * 加入隐藏状态栏代码是为了极致沉浸式体验，需要响应点击事件
         */
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

    }


    override fun layoutResId(): Int {
        return R.layout.activity_welcome
    }

    /**
     * Handler messages are ignored. Only the posted Runnable in initData is used.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    override fun onResume() {
        super.onResume()
        Log.i("TAG", "onResume")
    }

    override fun onDestroy() {
        // Dropping pending callbacks stops the delayed navigation and finish from running after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Marks every non-overlapping occurrence of each bracketed title, with a separate span object
     * per match.
     */
    private fun generateSp(tv: TextView, text: String): SpannableString {
        val sp = SpannableString(text)
        var start = 0
        var index: Int
        // 匹配到的字符的位置
        while (text.indexOf("《云到用户协议》", start).also { index = it } > -1) {
            val end = index + "《云到用户协议》".length
            val clickableSpan = UserAgreementSpan(
                this@WelcomeActivity,
                tv, tv, R.color.gray_text, R.color.text_check, R.color.white, R.color.white
            )
            // INCLUSIVE_EXCLUSIVE grows the span when text is inserted at its start but not at its
            // end.
            sp.setSpan(clickableSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Resuming the search at the end of the match prevents finding the same occurrence
            // forever.
            start = end
        }

        // Resets the search so the privacy-title scan starts from the beginning of the text.
        start = 0
        // 匹配隐私政策
        while (text.indexOf("《隐私政策》", start).also { index = it } > -1) {
            val end = index + "《隐私政策》".length
            val clickableSpan = PrivacySpan(
                this@WelcomeActivity,
                tv, tv, R.color.gray_text, R.color.text_check, R.color.white, R.color.white
            )
            sp.setSpan(clickableSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            start = end
        }
        return sp
    }

}
