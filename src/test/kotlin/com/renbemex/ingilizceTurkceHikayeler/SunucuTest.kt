/*
 * Tests of the app against the local HikayeSunucusu: the first-install download of settings and
 * stories, later launches that merge changed data, the forced update, word downloads on the detail
 * screen and image loading. The server is started once per JVM by sunucuyuBaslat before each test.
 * Downloads start with the connectivity broadcast, and results are awaited with bekle, which keeps
 * running the main looper until the condition holds. Changes to the served data are scoped with
 * sunucuVerisiyle, so every other test sees the original files.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SunucuTest {
    private val uygulama = RuntimeEnvironment.getApplication()

    @Before
    fun sunucu() = sunucuyuBaslat()

    private fun satirlar(activity: MainActivity): List<String> {
        val liste = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // Unlike MainActivityTest's version this does not advance the looper, so the callers poll
        // it with bekle.
        return (0 until liste.childCount).map { liste.getChildAt(it).findViewById<TextView>(R.id.twHikayeAdi).text.toString() }
    }

    private fun baglantiyla(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The broadcast is sent by hand in place of the one the system gives a newly registered
        // receiver, and the app's downloads start from it.
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        return activity
    }

    /** Changes one of the stand-in's data files for the duration of the block. */
    private fun sunucuVerisiyle(dosya: String, degistir: (String) -> String, blok: () -> Unit) {
        val f = File(sunucuVerisi, dosya)
        val eski = f.readText()
        f.writeText(degistir(eski))
        try {
            blok()
        } finally {
            // The original text is written back even when the block fails, so a failing test
            // leaves no changed data for the next test.
            f.writeText(eski)
        }
    }

    @Test
    fun ilkKurulumAyarlariVeHikayeleriIndirir() {
        // Settings and stories come over TLS: plain http reaches nothing during this test.
        val httpPort = System.getProperty("http.proxyPort")
        System.setProperty("http.proxyPort", "9")
        try {
            val activity = baglantiyla()
            // Both stories are listed only after the settings and story downloads have finished.
            bekle { satirlar(activity).size == 2 }
            assertEquals(listOf("Tom and the Cat", "The Red Ball"), satirlar(activity))
            assertEquals(1, ayarlar(activity).getInt("ilkKurulum", 0))
            assertEquals(5, ayarlar(activity).getInt("kacTiklamadaReklamGosterilsin", 0))
            assertEquals("https://store.example/ingilizce-hikayeler-pro", ayarlar(activity).getString("satinAlmaLink", ""))
        } finally {
            // Restoring the port keeps the proxy pointed at the server for later tests.
            System.setProperty("http.proxyPort", httpPort)
        }
    }

    @Test
    fun sonrakiAcilisYeniHikayeyiEklerDegiseniYazar() {
        veritabaniniDoldur(uygulama)
        // With ilkKurulum already 1 the launch takes the later-launch path, which merges into the
        // existing database.
        ayarlar(uygulama).edit().putInt("ilkKurulum", 1).apply()
        sunucuVerisiyle("hikayeler.tsv", {
            // Story 1 is renamed and a row for story 5 is appended with the same tab-separated
            // columns and a closing newline.
            it.replace("Tom and the Cat", "Tom and his Cat") +
                "5\t1\t3\t1\tThe Bird\tA bird sings.\tBir kuş öter.\tBird:\tkus.png\t\t0\n"
        }) {
            val activity = baglantiyla()
            bekle { satirlar(activity).size == 3 }
            assertEquals(listOf("Tom and his Cat", "The Red Ball", "The Bird"), satirlar(activity))
            bekle { snackbarMetni(activity) != null }
            // The snackbar counts the rows that were added, here one, not the changed ones.
            assertEquals("1 yeni bölüm eklendi", snackbarMetni(activity))
        }
    }

    @Test
    fun zorunluGuncellemeSonrakiAcilistaGuncellemeEkraniniAcar() {
        veritabaniniDoldur(uygulama)
        ayarlar(uygulama).edit().putInt("ilkKurulum", 1).apply()
        // The edit raises the settings version from 7 to 8 and sets the field after "eklendi" to
        // 1, which the app saves as zorunluGuncelleme.
        sunucuVerisiyle("ayarlar.tsv", { it.replace("\n7\t", "\n8\t").replace("eklendi\t0\t", "eklendi\t1\t") }) {
            baglantiyla()
            bekle { ayarlar(uygulama).getInt("zorunluGuncelleme", 0) == 1 }
        }
        // These checks run after the file is restored, showing that the values live on in the
        // preferences.
        assertEquals(8, ayarlar(uygulama).getInt("version", 0))
        val ikinci = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(uygulamaGuncelle::class.java.name, shadowOf(ikinci).nextStartedActivity.component!!.className)
        // On the next launch the flag sends MainActivity to uygulamaGuncelle, and MainActivity
        // finishes itself.
        assertTrue(ikinci.isFinishing)
    }

    @Test
    fun hikayeninKelimeleriSozluktenIndirilir() {
        // No word rows are stored, so with "yok" the detail screen offers the download button.
        veritabaniniDoldur(uygulama, kelimelerle = false)
        val detay = hikayeDetayAc(1, 1, "yok")
        assertEquals(View.VISIBLE, detay.findViewById<View>(R.id.layoutBtn).visibility)
        detay.findViewById<Button>(R.id.btn_indir).performClick()
        // The download stores the 9 dictionary words under story 1.
        bekle { kayitliKelimeler(uygulama, 1).size == 9 }
        assertTrue("Cat=Kedi:0" in kayitliKelimeler(uygulama, 1))
        zamanGecir(1000)
        // 1000 ms lets the button area hide and the options appear.
        assertEquals(View.GONE, detay.findViewById<View>(R.id.layoutBtn).visibility)
        assertEquals(View.VISIBLE, detay.findViewById<View>(R.id.layoutSecenekler).visibility)
        assertEquals(View.VISIBLE, detay.findViewById<View>(R.id.btnSetting).visibility)
        val cubuk = detay.findViewById<SeekBar>(R.id.seekBarTest)
        cubuk.progress = 6
        // Setting progress from code does not call onStopTrackingTouch, so the test calls the
        // listener directly.
        shadowOf(cubuk).onSeekBarChangeListener.onStopTrackingTouch(cubuk)
        assertEquals(6, ayarlar(detay).getInt("testKelimeSayisi", 0))
    }

    @Test
    fun kelimeListesininKelimeleriAlPhpdenIndirilir() {
        veritabaniniDoldur(uygulama, kelimelerle = false)
        val detay = hikayeDetayAc(4, 3, "yok")
        detay.findViewById<Button>(R.id.btn_indir).performClick()
        // The 13 words are stored under the item id 4 and none under its kategori 3.
        bekle { kayitliKelimeler(uygulama, 4).size == 13 }
        assertTrue("Blue=Mavi:0" in kayitliKelimeler(uygulama, 4))
        assertEquals(emptyList<String>(), kayitliKelimeler(uygulama, 3))
        zamanGecir(1000)
        assertEquals(View.VISIBLE, detay.findViewById<View>(R.id.layoutSecenekler).visibility)
    }

    @Test
    fun resimlerSunucudanListeyeVeDetayaYuklenir() {
        veritabaniniDoldur(uygulama)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The row is looked up again on each poll, because it may not be attached yet; ?. yields
        // null until it is.
        val satir = { activity.findViewById<RecyclerView>(R.id.recyclerview).getChildAt(0)?.findViewById<ImageView>(R.id.imgHikaye) }
        bekle { indirildi(satir()) }
        val detay = hikayeDetayAc(1, 1)
        // The detail image has to load as well, through its own request.
        bekle { indirildi(detay.findViewById(R.id.imgHikaye)) }
    }

    /** Glide has put the downloaded picture, cut to the view's size, in place of the 160x90 placeholder. */
    private fun indirildi(resim: ImageView?): Boolean {
        val bitmap = (resim?.drawable as? BitmapDrawable)?.bitmap ?: return false
        // A zero width means the view is not laid out yet, so it never counts as loaded.
        return resim.width > 0 && bitmap.width == resim.width && bitmap.height == resim.height
    }
}
