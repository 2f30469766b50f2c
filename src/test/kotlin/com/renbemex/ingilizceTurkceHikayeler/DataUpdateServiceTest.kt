/*
 * Robolectric tests for DataUpdateService seen from outside. They drive connectivity changes
 * through the shadow ConnectivityManager and a broadcast, then check which values land in the
 * preferences and which notifications are posted. A reconnect after a disconnect must store the
 * fetched settings and notify only when the fetched bildirim message differs from the stored one
 * and contains a colon. Other tests check that repeated starts keep one connectivity receiver,
 * that the request queue survives later broadcasts, that destroy unregisters the receiver, and
 * that a boot broadcast starts the service.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.renbemex.ingilizceTurkceHikayeler.Servisler.DataUpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataUpdateServiceTest {
    private val uygulama = RuntimeEnvironment.getApplication()
    private val bildirimYoneticisi = uygulama.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val bildirimler = shadowOf(bildirimYoneticisi)

    /** The system's part: the connectivity state and its broadcast. */
    private fun baglanti(acik: Boolean) {
        val durum = if (acik) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(uygulama.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(durum, ConnectivityManager.TYPE_WIFI, 0, true, acik))
        // The broadcast is what the service's receiver reacts to; a changed shadow state alone
        // would go unnoticed.
        uygulama.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Lets 1100 ms of test time pass so work the receiver schedules after the broadcast can
        // run.
        zamanGecir(1100)
    }

    @Test
    fun baglantiDonunceAyarlarKaydedilirDegisenMesajBildirilir() {
        sunucuyuBaslat()
        // A stored message that differs from the served one makes the first reconnect count as a
        // change.
        ayarlar(uygulama).edit().putString("bildirim", "Başlık:Yok").apply()
        Robolectric.buildService(DataUpdateService::class.java).create().startCommand(0, 1)

        baglanti(false)
        baglanti(true)
        // The purchase link acts as the marker that the fetched settings were written.
        bekle { ayarlar(uygulama).getString("satinAlmaLink", "") != "" }
        zamanGecir(5100)
        val a = ayarlar(uygulama)
        // Reading the keys into one list shows every stored value on a mismatch; -1 marks a
        // missing key.
        assertEquals(listOf(7, 0, 5, 0, 0), listOf("version", "zorunluGuncelleme", "kacTiklamadaReklamGosterilsin",
            "internetKontroluYapilsinmi", "ingilizceKisitla").map { a.getInt(it, -1) })
        assertEquals("https://store.example/ingilizce-hikayeler-pro", a.getString("satinAlmaLink", ""))
        val bildirim = bildirimler.allNotifications.single()
        assertEquals("Yeni Hikaye", bildirim.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Kırmızı Top hikayesi eklendi", bildirim.extras.getString(Notification.EXTRA_TEXT))
        // After notifying, the served message replaces the stored one, which is why the second
        // round below stays silent.
        assertEquals("Yeni Hikaye:Kırmızı Top hikayesi eklendi", a.getString("bildirim", ""))

        bildirimYoneticisi.cancelAll()
        // Clearing the link gives the next wait a fresh marker.
        a.edit().remove("satinAlmaLink").apply()
        baglanti(false)
        baglanti(true)
        bekle { a.getString("satinAlmaLink", "") != "" }
        zamanGecir(5100)
        assertEquals(0, bildirimler.allNotifications.size)
    }

    @Test
    fun tekAliciVeKuyrukKullanilirYenidenBaslatmaCokmezDurunceBirakilir() {
        sunucuyuBaslat()
        // Counts only receivers for connectivity changes, taking those already registered as the
        // baseline.
        val alicilar = { shadowOf(uygulama).registeredReceivers.count { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) } }
        val oncekiler = alicilar()
        val servis = Robolectric.buildService(DataUpdateService::class.java).create().startCommand(0, 1)
        (servis.get() as android.app.Service).onStartCommand(null, 0, 2)
        assertEquals(oncekiler + 1, alicilar())
        baglanti(true)
        val kuyruk = servis.get().requestQueue
        baglanti(true)
        // The queue must be created once and reused across broadcasts.
        assertSame(kuyruk, servis.get().requestQueue)
        servis.destroy()
        assertEquals(oncekiler, alicilar())
    }

    @Test
    fun ikiNoktasizMesajBildirilmez() {
        sunucuyuBaslat()
        val dosya = File(sunucuVerisi, "ayarlar.tsv")
        val asil = dosya.readText()
        // The served message loses its colon, so no notification may follow even with bildirimVer
        // 1 and a different stored message.
        dosya.writeText(asil.replace("Yeni Hikaye:Kırmızı Top hikayesi eklendi", "Duyuru"))
        try {
            ayarlar(uygulama).edit().putString("bildirim", "Başlık:Yok").putInt("bildirimVer", 1).remove("satinAlmaLink").apply()
            Robolectric.buildService(DataUpdateService::class.java).create().startCommand(0, 1)
            baglanti(true)
            bekle { ayarlar(uygulama).getString("satinAlmaLink", "") != "" }
            zamanGecir(5100)
            assertEquals(0, bildirimler.allNotifications.size)
        } finally {
            // Restores the served file so other tests see the original data.
            dosya.writeText(asil)
        }
    }

    @Test
    fun acilistaServisBaslar() {
        // A boot broadcast alone must lead to the service being started.
        uygulama.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        zamanGecir(10)
        assertEquals(DataUpdateService::class.java.name, shadowOf(uygulama).nextStartedService.component!!.className)
    }
}
