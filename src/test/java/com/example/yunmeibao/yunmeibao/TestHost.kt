/*
 * Shared test helpers: resetARouter rebuilds ARouter on the current Robolectric application.
 * openForm launches AppointmentUnloadingActivity through Host and returns it as the top activity.
 */
package com.example.yunmeibao.yunmeibao

import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment

/** ARouter keeps the first test's Application; debug mode lets it start again on this one. */
fun resetARouter() {
    ARouter.openDebug()
    ARouter.getInstance().destroy()
    ARouter.init(RuntimeEnvironment.getApplication())
}

fun openForm(host: com.example.yunmeibao.yunmeibao.host.Host) = host.launch(android.content.Intent(host.app,
    com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity::class.java)).top as com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity
