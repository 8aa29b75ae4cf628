/*
 * Static helpers: long toasts that use the App instance as context, and ARouter navigation to a
 * routed page with type, title and url extras.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.App;

public class Utils {
    public static void ToastNewLong(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 打开网页：path 为网页界面的路由，type 区分协议与隐私政策
     */
    public static void goWeb(String path, int type, String title, String url) {
        // path must match a page's @Route path, as WebYinsiActivity's does.
        ARouter.getInstance().build(path)
                .withInt("type", type)
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }
}
