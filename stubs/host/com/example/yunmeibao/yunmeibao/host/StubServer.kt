// Stand-in for the app's server (it can't be had here): an okhttp MockWebServer whose dispatcher
// computes every reply from the request and a small data set, and records the appointments.
package com.example.yunmeibao.yunmeibao.host

import com.google.gson.Gson
import okhttp3.mockwebserver.*
import java.net.URLDecoder
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class Mine(val name: String, val plan: Int, val product: String, val forecastDays: Long)
class Supplier(val id: String, val name: String, val flags: String, val mines: List<Mine>, val refusal: Pair<String, String>? = null)
class Plant(val id: String, val name: String, val smart: Boolean, val suppliers: List<Supplier>)

object StubServer : Dispatcher() {
    private val mines = listOf(Mine("青龙矿", 3, "混煤", 7), Mine("白石矿", 1, "块煤", 7), Mine("无货矿", 2, "", 7), Mine("停产矿", 5, "末煤", 0))
    val plants = listOf(
        Plant("1", "五乐一厂", true, listOf(Supplier("11", "恒达煤业", "000000", mines), Supplier("12", "全能煤业", "111111", mines))),
        Plant("2", "干海子二厂", false, listOf(Supplier("22", "未完善煤业", "000000", mines, "206" to "车辆信息未完善"))),
        Plant("3", "嘉祥云到", false, listOf(Supplier("31", "未认证煤业", "000000", mines, "207" to "未实名认证"),
            Supplier("32", "缺资料煤业", "000000", mines, "208" to "请完善供应单位资料"), Supplier("33", "停运煤业", "000000", mines, "500" to "该供应单位已停运"))),
        Plant("4", "安电云到", false, listOf(Supplier("41", "安电煤业", "100001", mines))))
    val cars = listOf("豫A12345 12 四轴 张三 13812345678 0", "豫B54321 3 六轴 李四 13987654321 1", "豫C00000 0 五轴 王五  0")
        .map { listOf("divernumber", "count", "vehicletype", "drivername", "mobile", "status").zip(it.split(" ")).toMap() }
    val appointments = mutableListOf<Map<String, String>>()
    private var uploads = 0

    /** Started once for the whole JVM, however many hosts point at it. */
    val url by lazy { MockWebServer().apply { dispatcher = StubServer; start() }.url("/").toString() }

    private fun reply(data: Any?, code: String = "200", msg: String = "成功") =
        MockResponse().setBody(Gson().toJson(mapOf("code" to code, "msg" to msg, "data" to data)))

    override fun dispatch(request: RecordedRequest): MockResponse {
        val p = request.body.readUtf8().split("&").filter { "=" in it }.associate { it.split("=").let { (k, v) -> k to URLDecoder.decode(v, "UTF-8") } }
        val plant = plants.find { it.id == p["venderId"] || it.name == p["venderName"] }
        val supplier = plant?.suppliers?.find { it.name == p["companyName"] }
        val mine = supplier?.mines?.find { it.name == p["mine"] }
        val days = p["appointmentDate"]?.let { ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(it)) } ?: -1
        val forecast = mine != null && days >= 0 && days < mine.forecastDays
        return when (request.path) {
            "/appointment/plants" -> reply(plants)
            "/appointment/suppliers" -> reply(plant?.suppliers)
            "/appointment/mineList" -> reply(supplier?.mines?.map { mapOf("mineralName" to it.name) })
            "/appointment/goods" -> reply(plant?.suppliers?.flatMap { it.mines }?.map { it.product }?.filter { it != "" }?.distinct()?.map { mapOf("name" to it) })
            "/appointment/qrCode" -> when {
                mine == null -> reply(null, "201", "二维码无效")
                supplier!!.refusal != null -> reply(null, supplier.refusal.first, supplier.refusal.second)
                else -> reply(listOf("checkCarAxle", "covidAuth", "uploadIdCardPicFlag", "sealAuth", "poundSwitch", "invoiceSwitch")
                    .zip(supplier.flags.map { it.toString() }).toMap() + mapOf("companynameid" to supplier.id, "venderid" to plant!!.id, "appointmentProduct" to mine.product))
            }
            "/appointment/checkWeatherForecast" -> if (forecast) reply(null) else reply(null, "201", "该矿点当日无预报，不能预约")
            "/appointment/checkSmart" -> if (plant?.smart == true) reply(null) else reply(null, "201", "非智能调运厂家")
            "/appointment/getProductBySupplyNotice" -> reply(mapOf("product" to if (forecast) mine!!.product else ""))
            "/appointment/chooseMine" -> reply(mapOf("planCount" to (if (forecast) mine!!.plan else 0).toString(),
                "appointmentCount" to appointments.count { a -> listOf("appointmentDate", "venderId", "companyName", "mine").all { a[it] == p[it] } }.toString()))
            "/appointment/submit" -> reply(null, msg = "预约成功").also { appointments.add(p) }
            "/car/list" -> reply(cars)
            "/bank/list" -> reply(listOf("工商银行 6222****1234", "农业银行 6228****5678").map { mapOf("name" to it) })
            "/upload" -> reply("/upload/${++uploads}.jpg")
            "/seal" -> if (mine != null) reply("/seal/${supplier!!.id}-${mine.name}.png") else reply(null, "201", "供应单位或矿点无效")
            else -> reply(null, "404", "无此接口")
        }
    }
}
