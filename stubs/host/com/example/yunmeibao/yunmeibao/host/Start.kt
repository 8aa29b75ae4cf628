// The start, a host shim and not the app: starts the server stand-in, points the app at it,
// launches the manifest's launcher activity in Robolectric and plays the steps of -Dsteps (the
// user's taps and typing, the scanner, the image picker), printing the screen after each and
// saving a screenshot to target/screen.png.
package com.example.yunmeibao.yunmeibao.host

import android.app.*
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.*
import com.example.yunmeibao.yunmeibao.utils.HttpUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import java.io.File
import java.time.Duration

/** The started activities, played as Android would, with their results, and their dialogs. */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    val stack = mutableListOf<Pair<Activity, Int>>()
    private var asked: Intent? = null
    val top get() = stack.last().first

    init {
        HttpUtil.baseUrl = StubServer.url
    }

    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!, code: Int = -1) = apply {
        stack.add(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() to code)
    }

    /** Runs the main looper until the server has answered, then follows started and finished activities. */
    fun settle(): Host {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        do looper.idle().also { Thread.sleep(5) } while ((HttpUtil.client.dispatcher.runningCallsCount() > 0 || !looper.isIdle) && System.currentTimeMillis() < end)
        while (stack.isNotEmpty() && top.isFinishing) {
            val (done, code) = stack.removeAt(stack.size - 1)
            if (code >= 0 && stack.isNotEmpty()) shadowOf(top).receiveResult(asked, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        }
        val code = stack.lastOrNull()?.let { shadowOf(it.first).nextStartedActivityForResult?.requestCode } ?: -1
        asked = shadowOf(app).nextStartedActivity ?: return this
        if (asked!!.component != null) launch(asked!!, code)
        return settle()
    }

    /** The scanner or the image picker answering the activity that asked. */
    fun answer(data: Intent) = apply { shadowOf(top).receiveResult(asked, Activity.RESULT_OK, data) }.settle()

    fun scan(code: String) = answer(Intent().putExtra("SCAN_RESULT", code))

    val dialog get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun views(view: View = dialog?.window?.decorView ?: top.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    fun find(name: String) = views().find { (it as? TextView)?.text?.toString() == name || it.id > 0 && it.resources.getResourceEntryName(it.id) == name }
        ?: error("no $name on screen: ${screen()}")

    fun tap(name: String): Host {
        var view = find(name)
        while (!view.hasOnClickListeners() && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
        val list = view.parent as? AdapterView<*>
        if (list != null) list.performItemClick(view, list.indexOfChild(view), 0) else view.performClick()
        return settle()
    }

    fun type(name: String, text: String) = apply { (find(name) as EditText).setText(text) }

    fun screen() = (listOfNotNull(dialog?.window?.decorView, top.window.decorView).flatMap { views(it) }
        .filter { it is TextView && it.isShown && (it.text.isNotEmpty() || it.hint != null) }
        .map { (it as TextView).text.ifEmpty { "[" + it.hint + "]" } } + listOfNotNull(ShadowToast.getTextOfLatestToast()?.let { "toast: $it" }))
        .joinToString(" | ", "${top.javaClass.simpleName}: ")

    fun step(step: String) {
        val (verb, arg) = "$step ".split(" ", limit = 2).map { it.trim() }
        when (verb) {
            "tap" -> tap(arg)
            "type" -> arg.split("=").let { type(it[0], it[1]) }
            "scan" -> scan(arg)
            "image" -> Uri.parse("content://host/pound.jpg").let {
                // The picked image is a stream of the four letters JPEG, not a decodable picture
                // as a real picker gives.
                shadowOf(app.contentResolver).registerInputStream(it, "JPEG".byteInputStream())
                answer(Intent().setData(it))
            }
            "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong())).also { settle() }
        }
        println("> $step\n${screen()}")
        ShadowToast.reset()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val host = Host().launch().settle()
        println(host.screen())
        System.getProperty("steps", "").split(";").filter { it.isNotBlank() }.forEach { host.step(it.trim()) }
        val decor = host.top.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        host.dialog?.window?.decorView?.let { canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f); it.draw(canvas) }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen.png")
    }
}
