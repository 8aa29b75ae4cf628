// Host shim, not the app: a Robolectric shadow of dalvik.system.DexFile. ARouter finds its
// generated route classes by reading the APK's dex; under Robolectric there is none, so this
// lists the classes of com.alibaba.android.arouter.routes found on the class path.
package com.example.yunmeibao.yunmeibao.host

import dalvik.system.DexFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Collections
import java.util.Enumeration

@Implements(DexFile::class)
class ShadowDexFile {
    @Implementation
    protected fun __constructor__(fileName: String) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> {
        val pkg = "com.alibaba.android.arouter.routes"
        val names = javaClass.classLoader.getResources(pkg.replace('.', '/')).toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list { _, name -> name.endsWith(".class") }!!.toList() }
            .map { pkg + "." + it.removeSuffix(".class") }
        return Collections.enumeration(names)
    }

    @Implementation
    protected fun close() {
    }
}
