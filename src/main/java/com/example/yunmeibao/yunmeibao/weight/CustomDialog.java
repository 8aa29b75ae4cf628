/*
 * Shows a given layout and forwards clicks on the listed child views to one listener, passing
 * itself and the clicked view. The views are kept in listed order for getViews. Handlers are
 * attached in the constructor but read listener only when clicked, so setOnDialogItemClickListener
 * has to be called before the first click.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弹窗：显示给定布局，按给定顺序查找控件，点击回调给 OnDialogItemClickListener
 */
public class CustomDialog extends Dialog {
    private final List<View> views = new ArrayList<>();
    private OnDialogItemClickListener listener;

    public CustomDialog(Context context, int layoutResID, int[] listenedItems, int animationResId,
                        boolean cancelable, boolean canceledOnTouchOutside, int gravity) {
        super(context);
        setContentView(layoutResID);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        getWindow().setGravity(gravity);
        getWindow().setWindowAnimations(animationResId);
        for (int id : listenedItems) {
            // Every listed id must exist in the layout, because the view is used without a null
            // check.
            View view = findViewById(id);
            view.setOnClickListener(v -> listener.OnDialogItemClick(this, v));
            views.add(view);
        }
    }

    public List<View> getViews() {
        return views;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogItemClickListener {
        void OnDialogItemClick(CustomDialog dialog, View view);
    }
}
