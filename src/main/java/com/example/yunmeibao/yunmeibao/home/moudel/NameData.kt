/*
 * Reply shapes shared by the form: lists of id and name pairs for the picker dialogs, and a single
 * path string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

/** 选择列表的一项：厂家、供应单位、货品、银行卡 */
data class NameData(val id: String, val name: String)

data class NameListMoudel(val code: String, val msg: String, val data: List<NameData>)

/** 上传或盖章后服务器返回的图片路径 */
data class PathMoudel(val code: String, val msg: String, val data: String)
