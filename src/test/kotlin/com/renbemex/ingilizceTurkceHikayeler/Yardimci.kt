/*
 * Helpers shared by the tests: starting the local server once, running the main looper by real or
 * virtual time, filling the database from the same TSV files the server serves, reading words
 * back, and opening screens and dialogs. Fixtures always read the originals in stubs/veri, while
 * the server serves the copy in target/sunucu-veri that tests may change. bekle waits on real time
 * for work on other threads, and zamanGecir advances only the looper's clock.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sunucu.HikayeSunucusu
import java.io.File
import java.time.Duration

/** The server stand-in's data: a copy of stubs/veri that tests may change (once per JVM). */
val sunucuVerisi = File("target/sunucu-veri")

/** Starts the server stand-in (stubs/) once per JVM and points the proxy settings at it. */
fun sunucuyuBaslat() {
    // The http.proxyPort property is the once-per-JVM marker: once it is set, the copy and the
    // server start are skipped.
    if (System.getProperty("http.proxyPort") != null) return
    sunucuVerisi.deleteRecursively()
    // A fresh copy for each JVM keeps edits from an earlier run out of the served data.
    File("stubs/veri").copyRecursively(sunucuVerisi)
    HikayeSunucusu.baslat(sunucuVerisi.toPath())
}

/** Lets the main looper run, as the system would, until the condition holds or ten seconds pass. */
fun bekle(kosul: () -> Boolean) {
    val son = System.currentTimeMillis() + 10_000
    while (!kosul()) {
        // After 10 s, check throws IllegalStateException with this message and fails the test.
        check(System.currentTimeMillis() < son) { "koşul 10 saniyede gerçekleşmedi" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives background threads such as network calls real time between polls.
        Thread.sleep(20)
    }
}

/** Rows of one of the stand-in's data files, as the stand-in reads them. */
fun tablo(dosya: String): List<Map<String, String>> {
    // Empty lines and lines starting with "#" are dropped, so the first remaining line is the
    // header.
    val satirlar = File("stubs/veri/$dosya").readLines().filter { it.isNotEmpty() && !it.startsWith("#") }
    val basliklar = satirlar.first().split("\t")
    // Each row is paired with the header by position; for example header "eng\ttr" and row
    // "cat\tkedi" give {eng=cat, tr=kedi}.
    return satirlar.drop(1).map { basliklar.zip(it.split("\t")).toMap() }
}

/**
 * Test fixture: the app's database as after the first install and the word downloads, with the
 * stand-in's stories, the dictionary words of story 1 and the words of items 3 and 4.
 */
fun veritabaniniDoldur(context: Context, kelimelerle: Boolean = true) {
    // createDb makes the tables before any inserts.
    dbProcessing(context).createDb()
    val db = context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
    for (h in tablo("hikayeler.tsv")) {
        db.execSQL("INSERT INTO hikayeler (id,lvl,sira,kategori,isim,ingilizce,turkce,kelimeler,resim,cizgiFilmVarMi,goProVersion) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
            arrayOf(h["id"], h["lvl"], h["sira"], h["kategori"], h["isim"], h["ingilizce"], h["turkce"], h["kelimeler"], h["resim"], h["cizgiFilmVarMi"], h["goProVersion"]))
    }
    // Without words, the database is closed and the function returns here.
    if (!kelimelerle) return db.close()
    // Only the first story's kelimeler field is used: the part before the first ":" split on
    // commas, so "Bird:" would give [Bird].
    val hikayeKelimeleri = tablo("hikayeler.tsv")[0]["kelimeler"]!!.split(":")[0].split(",")
    // Matching is exact, so the case of a word must be the same in both files.
    for (k in tablo("sozluk.tsv").filter { it["eng"] in hikayeKelimeleri }) {
        db.execSQL("INSERT INTO kelimeler (mainID,lvl,ingilizce,turkce) VALUES (1,1,?,?)", arrayOf(k["eng"], k["tr"]))
    }
    // These rows carry their own mainID and lvl, which is how the words of items 3 and 4 are
    // stored.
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

/** Opens a story's detail screen as a row of the main list does. */
fun hikayeDetayAc(id: Int, kategori: Int, kelimeleriVarmi: String = "var"): HikayeDetay {
    val context = RuntimeEnvironment.getApplication()
    // lvl is 0 when kategori is 1500 and 1 otherwise.
    ayarlar(context).edit().putInt("kacTiklamadaReklamGosterilsin", 50).putInt("id", id).putInt("lvl", if (kategori == 1500) 0 else 1).putInt("kategori", kategori).apply()
    val intent = Intent(context, HikayeDetay::class.java).putExtra("resim", "tom.png").putExtra("hikayeAdi", "Tom and the Cat")
        .putExtra("hikayeninKelimleriVarmi", kelimeleriVarmi)
    return Robolectric.buildActivity(HikayeDetay::class.java, intent).setup().get()
}

/** Words stored in the app's database for a story: "ingilizce=turkce" with their ok flag. */
fun kayitliKelimeler(context: Context, mainID: Int): List<String> {
    val c = context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
        .rawQuery("SELECT ingilizce, turkce, ok FROM kelimeler WHERE mainID=? ORDER BY ingilizce", arrayOf(mainID.toString()))
    // Rows come sorted by ingilizce in the "Cat=Kedi:0" form, so tests can compare them with in or
    // ==; the sequence stops at the first null, after which the cursor is closed.
    return generateSequence { if (c.moveToNext()) "${c.getString(0)}=${c.getString(1)}:${c.getInt(2)}" else null }.toList().also { c.close() }
}

/** The text of the snackbar the activity shows, if any. */
fun snackbarMetni(activity: Activity): String? =
    activity.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

/** Fills the add-word dialog (diyalog_penceresi_ekle) and taps Ekle. */
fun kelimeEkle(diyalog: Dialog, ingilizce: String, turkce: String) {
    diyalog.findViewById<EditText>(R.id.etIng).setText(ingilizce)
    diyalog.findViewById<EditText>(R.id.etTr).setText(turkce)
    // The click goes through the dialog's own add button, so its checks and warnings run as they
    // would for a user.
    diyalog.findViewById<Button>(R.id.btnEkle).performClick()
}
