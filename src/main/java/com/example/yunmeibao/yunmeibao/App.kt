/*
 * Publishes the running Application as a static instance, which Utils reads as the toast context,
 * and starts ARouter before any routed page opens.
 */
package com.example.yunmeibao.yunmeibao

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
    }
}
