/*
 * The reply of appointment/qrCode, posted after a scan and handed to AppointmentUnloadingCallback.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QrCodeMoudel(val code: String, val msg: String, val data: QrCode)
