/*
 * Holds string fields for seal, COVID and real-name authorization status, plus an ID-card upload
 * flag.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class EpidemicData(
    val sealAuth: String,
    val covidAuth: String,
    val realName: String,
    val realNameMsg: String,
    val uploadIdCardPicFlag: String
)
