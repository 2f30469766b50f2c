package com.renbemex.ingilizceTurkceHikayeler

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.preference.PreferenceManager
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import org.robolectric.Shadows.shadowOf
import sunucu.HikayeSunucusu
import java.io.File
import java.time.Duration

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

/** Rows of one of the stand-in's data files, as the stand-in reads them. */
fun tablo(dosya: String): List<Map<String, String>> {
    val satirlar = File("stubs/veri/$dosya").readLines().filter { it.isNotEmpty() && !it.startsWith("#") }
    val basliklar = satirlar.first().split("\t")
    return satirlar.drop(1).map { basliklar.zip(it.split("\t")).toMap() }
}

/**
 * Test fixture: the app's database as after the first install and the word downloads, with the
 * stand-in's stories, the dictionary words of story 1 and the words of items 3 and 4.
 */
fun veritabaniniDoldur(context: Context) {
    dbProcessing(context).createDb()
    val db = context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
    for (h in tablo("hikayeler.tsv")) {
        db.execSQL("INSERT INTO hikayeler (id,lvl,sira,kategori,isim,ingilizce,turkce,kelimeler,resim,cizgiFilmVarMi,goProVersion) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
            arrayOf(h["id"], h["lvl"], h["sira"], h["kategori"], h["isim"], h["ingilizce"], h["turkce"], h["kelimeler"], h["resim"], h["cizgiFilmVarMi"], h["goProVersion"]))
    }
    val hikayeKelimeleri = tablo("hikayeler.tsv")[0]["kelimeler"]!!.split(":")[0].split(",")
    for (k in tablo("sozluk.tsv").filter { it["eng"] in hikayeKelimeleri }) {
        db.execSQL("INSERT INTO kelimeler (mainID,lvl,ingilizce,turkce) VALUES (1,1,?,?)", arrayOf(k["eng"], k["tr"]))
    }
    for (k in tablo("kelimeler.tsv")) {
        db.execSQL("INSERT INTO kelimeler (lvl,ingilizce,turkce,zrk,ok,mainID,kl) VALUES (?,?,?,?,?,?,?)",
            arrayOf(k["lvl"], k["eng"], k["tr"], k["zrk"], k["ok"], k["mainID"], k["kl"]))
    }
    db.close()
}

/** Lets the main looper's clock run on, so that animations end and delayed posts run. */
fun zamanGecir(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The shared preferences that fabaYazilim reads. */
fun ayarlar(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
