/*
 * Carries company, vendor and mine details plus string-valued switches; it is Serializable, and
 * its var switches can be reassigned after construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class OneKeyData(

    val vendername: String,
    val mines: String,
    val companyid: String,
    val companyname: String,
    val venderid: String,
    var appointmentProduct: String,
    val checkCarAxle: String,
    var poundSwitch: String,
    var invoiceSwitch: String,
    var sealAuth: String,
    var uploadIdCardPicFlag: String,
    ) : Serializable
