/*
 * A single Robolectric test run as the app's start command, against the local server. After the
 * first list row appears it keeps the looper running for two more seconds of wall time so later
 * downloads can land, then prints the title and row names and writes a PNG of the window. NATIVE
 * graphics mode is what makes drawing the decor view into a bitmap produce real pixels.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. Robolectric is the app's host here; this does the host's
 * part only: it starts the launcher activity against the server stand-in, delivers the connectivity
 * broadcast Android gives a newly registered receiver, runs the main looper, then prints the screen
 * and saves a screenshot of the window to target/ana-ekran.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UygulamayiBaslat {
    @Test
    fun baslat() {
        sunucuyuBaslat()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val liste = activity.findViewById<RecyclerView>(R.id.recyclerview)
        bekle { liste.childCount > 0 }
        val son = System.currentTimeMillis() + 2000
        // bekle runs the main looper on every poll, so these two seconds let queued results and
        // image loads arrive.
        bekle { System.currentTimeMillis() > son }

        println("Başlık: " + activity.supportActionBar!!.title)
        for (i in 0 until liste.childCount) {
            println("- " + liste.getChildAt(i).findViewById<TextView>(R.id.twHikayeAdi).text)
        }
        val pencere = activity.window.decorView
        // The bitmap has the size of the laid-out decor view.
        val resim = Bitmap.createBitmap(pencere.width, pencere.height, Bitmap.Config.ARGB_8888)
        pencere.draw(Canvas(resim))
        // The path is relative to the working directory, and use closes the stream after the PNG
        // is written.
        File("target/ana-ekran.png").outputStream().use { resim.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Ekran görüntüsü: target/ana-ekran.png")
    }
}
