/*
 * Rows returned by car/list. They are Serializable so one can travel back to the form in an intent
 * extra, and mobile is the only field that may be null.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class FoundCarData(
    val divernumber: String,
    val count: String,
    val vehicletype: String,
    val drivername: String,
    val mobile: String?,
    val status: String,
) : Serializable

data class FoundCarListMoudel(val code: String, val msg: String, val data: List<FoundCarData>)
