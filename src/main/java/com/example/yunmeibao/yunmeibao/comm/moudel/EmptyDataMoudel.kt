/*
 * A generic reply for calls whose data is not read: callers read msg, and HttpUtil checks code.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class EmptyDataMoudel(val code: String, val msg: String, val data: Any?)
