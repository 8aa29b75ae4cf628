/*
 * The mine list reply. Each mine is Serializable, so the chooser's result can carry one as
 * mineAllData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class MineAllData(val mineralName: String) : Serializable

data class MineListMoudel(val code: String, val msg: String, val data: List<MineAllData>)
