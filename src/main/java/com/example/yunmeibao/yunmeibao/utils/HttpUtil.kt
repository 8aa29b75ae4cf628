/*
 * Both post overloads end in one asynchronous OkHttp call to baseUrl plus path. Network failures
 * and unparsable bodies become a synthetic reply with code "-1" and a message. Every outcome
 * therefore passes through reply and reaches the callback exactly once, on the main thread.
 */
package com.example.yunmeibao.yunmeibao.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.*
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import okhttp3.*
import java.io.IOException

/**
 * 网络请求：POST 到 baseUrl + path，回复 {code, msg, data} 解析为 cls，code "200" 为成功，回调在主线程
 */
object HttpUtil {
    /** 服务器地址 */
    @JvmStatic
    var baseUrl = "http://app.example/"
    internal val client = OkHttpClient()

    /**
     * Map entries become form fields in iteration order, and an empty map gives an empty form
     * body.
     */
    fun <T> post(path: String, map: Map<String, String>, cls: Class<T>, callBack: AndCallBackImp<T>) =
        post(path, FormBody.Builder().apply { map.forEach { (key, value) -> add(key, value) } }.build(), cls, callBack)

    fun <T> post(path: String, body: RequestBody, cls: Class<T>, callBack: AndCallBackImp<T>) {
        client.newCall(Request.Builder().url(baseUrl + path).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = reply(failure(e.toString()), cls, callBack)

            override fun onResponse(call: Call, response: Response) = reply(try {
                // Any parse problem, including a body that is not a JSON object, falls back to a
                // failure carrying the HTTP status.
                JsonParser().parse(response.body!!.string()).asJsonObject
            } catch (e: Exception) {
                failure("服务器错误 ${response.code}")
            }, cls, callBack)
        })
    }

    private fun failure(msg: String) = JsonObject().apply { addProperty("code", "-1"); addProperty("msg", msg) }

    private fun <T> reply(json: JsonObject, cls: Class<T>, callBack: AndCallBackImp<T>) {
        // Parsing runs on OkHttp's thread, and only the callback is posted to the main looper.
        // Fields missing from the JSON, such as data in a synthetic failure, stay null.
        val data = Gson().fromJson(json, cls)
        Handler(Looper.getMainLooper()).post {
            // A missing code, or any value other than "200" (for example "-1"), goes to onError.
            if (json.get("code")?.asString == "200") callBack.onSuccess(data) else callBack.onError(data)
        }
    }
}
