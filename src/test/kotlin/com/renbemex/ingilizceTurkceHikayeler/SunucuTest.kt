package com.renbemex.ingilizceTurkceHikayeler

import android.content.Intent
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SunucuTest {
    @Before
    fun sunucu() = sunucuyuBaslat()

    private fun satirlar(activity: MainActivity): List<String> {
        val liste = activity.findViewById<RecyclerView>(R.id.recyclerview)
        return (0 until liste.childCount).map { liste.getChildAt(it).findViewById<TextView>(R.id.twHikayeAdi).text.toString() }
    }

    @Test
    fun ilkKurulumAyarlariVeHikayeleriIndirir() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        bekle { satirlar(activity).size == 2 }
        assertEquals(listOf("Tom and the Cat", "The Red Ball"), satirlar(activity))
        val ayarlar = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(5, ayarlar.getInt("kacTiklamadaReklamGosterilsin", 0))
        assertEquals("https://store.example/ingilizce-hikayeler-pro", ayarlar.getString("satinAlmaLink", ""))
    }
}
