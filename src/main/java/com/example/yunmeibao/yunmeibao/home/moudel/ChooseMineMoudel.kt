/*
 * The reply for choosing a mine, whose data carries the plan and agreed counts as strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ChooseMineMoudel(val code: String, val msg: String, val data: ChooseMineData)

/** 计划数与同意数 */
data class ChooseMineData(val planCount: String, val appointmentCount: String)
