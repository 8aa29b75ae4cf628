/*
 * Read-only holder for company and vendor ids plus string-valued switches; unlike OneKeyData it
 * has covidAuth but no names.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QrCode(

val companynameid: String,
    val venderid: String,
    val checkCarAxle:String,

    val covidAuth:String,

    val uploadIdCardPicFlag:String,
    val sealAuth: String,
    val poundSwitch: String,
    val invoiceSwitch: String,
    val appointmentProduct: String,

)
