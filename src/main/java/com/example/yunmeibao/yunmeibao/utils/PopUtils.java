/*
 * The two public entry points differ only in whether tapping outside dismisses the dialog. Both
 * build one XPopup confirm dialog with rounded corners and a custom layout. Each button is
 * forwarded to ClickButton along with that button's own label.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;

import com.example.yunmeibao.yunmeibao.R;
import com.lxj.xpopup.XPopup;

/**
 * 提示弹窗：按钮点击回调 ClickButton，参数为按钮文字
 */
public class PopUtils {
    /** 点击外部可关闭 */
    public static void popDialogTouchOut(Context context, String title, String content, String cancel, String sure,
                                         boolean isHideCancel, ClickButton click) {
        popDialog(context, title, content, cancel, sure, isHideCancel, true, click);
    }

    /** 点击外部不可关闭 */
    public static void popDialogFalse(Context context, String title, String content, String cancel, String sure,
                                      boolean isHideCancel, ClickButton click) {
        popDialog(context, title, content, cancel, sure, isHideCancel, false, click);
    }

    private static void popDialog(Context context, String title, String content, String cancel, String sure,
                                  boolean isHideCancel, boolean touchOut, ClickButton click) {
        // Confirm calls clickSure with the sure text, and cancel calls clickCancle with the cancel
        // text. isHideCancel hides the cancel button.
        new XPopup.Builder(context).borderRadius(20f).dismissOnTouchOutside(touchOut)
                .asConfirm(title, content, cancel, sure, () -> click.clickSure(sure),
                        () -> click.clickCancle(cancel), isHideCancel, R.layout.choosemine_item).show();
    }

    /**
     * Callers must implement both methods, even when only one button matters.
     */
    public interface ClickButton {
        void clickCancle(String cancle);

        void clickSure(String sure);
    }
}
