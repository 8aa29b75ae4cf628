// Host shim, not the app: a Robolectric shadow of dalvik.system.DexFile. ARouter finds its route
// classes in the APK's dex; under Robolectric there is none, so this lists them from the class path.
package com.example.yunmeibao.yunmeibao.host

import dalvik.system.DexFile
import org.robolectric.annotation.*
import java.io.File
import java.util.*

@Implements(DexFile::class)
class ShadowDexFile {
    // Ignores fileName and opens nothing, unlike DexFile, which opens that dex file.
    @Implementation
    protected fun __constructor__(fileName: String) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> {
        val pkg = "com.alibaba.android.arouter.routes"
        return Collections.enumeration(javaClass.classLoader.getResources(pkg.replace('.', '/')).toList().filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list()!!.map { name -> pkg + "." + name.removeSuffix(".class") } })
    }

    @Implementation
    protected fun close() {
    }
}
