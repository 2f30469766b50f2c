package com.renbemex.ingilizceTurkceHikayeler

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import sunucu.HikayeSunucusu
import java.io.File

/** The server stand-in's data: a copy of stubs/veri that tests may change (once per JVM). */
val sunucuVerisi = File("target/sunucu-veri")

/** Starts the server stand-in (stubs/) once per JVM and points the proxy settings at it. */
fun sunucuyuBaslat() {
    if (System.getProperty("http.proxyPort") != null) return
    sunucuVerisi.deleteRecursively()
    File("stubs/veri").copyRecursively(sunucuVerisi)
    HikayeSunucusu.baslat(sunucuVerisi.toPath())
}

/** Lets the main looper run, as the system would, until the condition holds or ten seconds pass. */
fun bekle(kosul: () -> Boolean) {
    val son = System.currentTimeMillis() + 10_000
    while (!kosul()) {
        check(System.currentTimeMillis() < son) { "koşul 10 saniyede gerçekleşmedi" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
