/*
 * The reply of the product lookup in ChooseMineModelView, judged by code like every reply.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ProductBysupplyModel(val code: String, val msg: String, val data: ProductData)

/** 当日货品，匹配不到时为空 */
data class ProductData(val product: String?)
