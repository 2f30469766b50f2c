/*
 * Robolectric tests for the story detail screen opened through hikayeDetayAc for a story id and
 * category. They check which parts are shown per category, moving words between the to-learn and
 * learned tabs, editing, adding and deleting words, deleting a user list, saving the settings
 * bars, launching each exercise, and opening the cartoon link after confirmation. Each test starts
 * from the seeded database and reads results back from views, dialogs, started intents and the
 * stored word list.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class HikayeDetayTest {
    private val uygulama = RuntimeEnvironment.getApplication()

    @Before
    fun veritabani() = veritabaniniDoldur(uygulama)

    private fun gorunur(detay: HikayeDetay, id: Int) = detay.findViewById<View>(id).visibility == View.VISIBLE

    private fun tikla(detay: HikayeDetay, id: Int) {
        detay.findViewById<View>(id).performClick()
        // 400 ms lets delayed work after the click run before the next check.
        zamanGecir(400)
    }

    private fun satirlar(detay: HikayeDetay): List<View> {
        // Waits 100 ms so the RecyclerView lays out its rows; only attached children are returned.
        zamanGecir(100)
        val liste = detay.findViewById<RecyclerView>(R.id.recyclerviewHikayeDetay)
        return (0 until liste.childCount).map { liste.getChildAt(it) }
    }

    /**
     * The adapter's count includes rows not yet laid out.
     */
    private fun kelimeSayisi(detay: HikayeDetay) = detay.findViewById<RecyclerView>(R.id.recyclerviewHikayeDetay).adapter!!.itemCount

    private fun metin(satir: View, id: Int) = satir.findViewById<TextView>(id).text.toString()

    @Test
    fun baslikKategoriyeGoreHazirlanir() {
        val hikaye = hikayeDetayAc(1, 1)
        assertEquals("Tom and the Cat", hikaye.findViewById<TextView>(R.id.twHikayeAdi).text.toString())
        assertTrue(hikaye.findViewById<TextView>(R.id.tvOgrenmeAciklama).text.startsWith("  Hikayede geçen kelimeleri"))
        // A category 1 story shows reading, options and settings but neither the button row nor
        // the delete button.
        assertTrue(gorunur(hikaye, R.id.layoutOku) && gorunur(hikaye, R.id.layoutSecenekler) && gorunur(hikaye, R.id.btnSetting))
        assertFalse(gorunur(hikaye, R.id.layoutBtn) || gorunur(hikaye, R.id.hikayeSil))

        val diyalog = hikayeDetayAc(3, 2, "yok")
        // Category 2 relabels the words button as Diyaloglar and shows the button row instead of
        // reading and options.
        assertEquals("Diyaloglar", diyalog.findViewById<Button>(R.id.btnKelimeler).text.toString())
        assertTrue(gorunur(diyalog, R.id.layoutBtn))
        assertFalse(gorunur(diyalog, R.id.layoutOku) || gorunur(diyalog, R.id.layoutSecenekler))

        // A story added under category 1500 shows the delete button and options but not the button
        // row.
        dbProcessing(uygulama).hikayeEkle("Listem", 1500)
        val liste = hikayeDetayAc(5, 1500, "yok")
        assertTrue(gorunur(liste, R.id.hikayeSil) && gorunur(liste, R.id.layoutSecenekler))
        assertFalse(gorunur(liste, R.id.layoutBtn))
    }

    @Test
    fun kelimePaneliSekmelerArasindaKelimeTasir() {
        val detay = hikayeDetayAc(1, 1)
        tikla(detay, R.id.btnKelimeler)
        assertTrue(gorunur(detay, R.id.kelimelerLayout))
        var satirlar = satirlar(detay)
        // Story 1 has nine unlearned words; marking Cat learned leaves eight.
        assertEquals(9, kelimeSayisi(detay))
        assertEquals("1- Cat", metin(satirlar[0], R.id.ingilizce))
        satirlar[0].findViewById<View>(R.id.imgEkleCikar).performClick()
        assertTrue("Cat=Kedi:1" in kayitliKelimeler(uygulama, 1))
        assertEquals(8, kelimeSayisi(detay))

        // The learned tab lists Cat, and tapping its icon stores it back with flag 0.
        tikla(detay, R.id.btnOgrendiklerim)
        satirlar = satirlar(detay)
        assertEquals(listOf("1- Cat"), satirlar.map { metin(it, R.id.ingilizce) })
        satirlar[0].findViewById<View>(R.id.imgEkleCikar).performClick()
        assertTrue("Cat=Kedi:0" in kayitliKelimeler(uygulama, 1))

        // Back closes the words panel instead of the activity.
        detay.onBackPressed()
        zamanGecir(400)
        assertFalse(gorunur(detay, R.id.kelimelerLayout))
        assertFalse(detay.isFinishing)
    }

    @Test
    fun satirOkunurAnlamiDuzenlenirKendiKelimesiSilinir() {
        // Adds apple as a user word of story 1; it is then listed first.
        dbProcessing(uygulama).sqlKelimeEkle("kelimeler", 1, 1, "apple", "elma")
        val detay = hikayeDetayAc(1, 1)
        tikla(detay, R.id.btnKelimeler)
        var satirlar = satirlar(detay)
        satirlar[1].performClick()
        // Tapping a row speaks its English word; trim drops surrounding spaces.
        assertEquals("Cat", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText.trim())

        satirlar[1].findViewById<View>(R.id.imgDuzenle).performClick()
        var diyalog = ShadowDialog.getLatestDialog()
        // The edit dialog is prefilled with the stored meaning and its leading space; the saved
        // meaning is capitalised to Pisi.
        assertEquals(" Kedi", diyalog.findViewById<EditText>(R.id.etYeniAnlam).text.toString())
        diyalog.findViewById<EditText>(R.id.etYeniAnlam).setText("pisi")
        diyalog.findViewById<Button>(R.id.btnDialog).performClick()
        assertTrue("Cat=Pisi:0" in kayitliKelimeler(uygulama, 1))

        satirlar = satirlar(detay)
        // Only the user-added word shows the delete icon.
        assertEquals(listOf(View.VISIBLE, View.GONE), satirlar.take(2).map { it.findViewById<View>(R.id.imgSil).visibility })
        satirlar[0].findViewById<View>(R.id.imgSil).performClick()
        diyalog = ShadowDialog.getLatestDialog()
        // The confirmation quotes the word capitalised, with a leading space.
        assertEquals("\" Apple\" silinecek, onaylıyor musunuz?", diyalog.findViewById<TextView>(R.id.icerikTv).text.toString())
        diyalog.findViewById<Button>(R.id.btnEvet).performClick()
        assertFalse(kayitliKelimeler(uygulama, 1).any { it.startsWith("Apple") })
        // After deleting apple the list is back to the nine seeded words.
        assertEquals(9, kelimeSayisi(detay))
    }

    @Test
    fun kelimeEklenirPencereSonrakiIcinAcikKalir() {
        val detay = hikayeDetayAc(1, 1)
        tikla(detay, R.id.btnKelimeler)
        tikla(detay, R.id.btnEkleHikayeDetay)
        val diyalog = ShadowDialog.getLatestDialog()
        kelimeEkle(diyalog, "bird", "kuş")
        // Adding bird with meaning kuş stores Bird=Kuş:0.
        assertTrue("Bird=Kuş:0" in kayitliKelimeler(uygulama, 1))
        // The dialog stays open with cleared fields for the next word.
        assertTrue(diyalog.isShowing)
        assertEquals("", diyalog.findViewById<EditText>(R.id.etIng).text.toString())
        assertEquals(10, kelimeSayisi(detay))
    }

    @Test
    fun bosAlanlaKelimeEklenmez() {
        val detay = hikayeDetayAc(1, 1)
        tikla(detay, R.id.btnEkleHikayeDetay)
        val diyalog = ShadowDialog.getLatestDialog()
        kelimeEkle(diyalog, "bird", "")
        val uyari = diyalog.findViewById<TextView>(R.id.twUyari)
        // An empty meaning shows the warning and stores nothing, leaving nine words.
        assertEquals(View.VISIBLE, uyari.visibility)
        assertEquals(detay.getString(R.string.kelime_Duzenle_uyari), uyari.text.toString())
        assertEquals(9, kayitliKelimeler(uygulama, 1).size)
    }

    @Test
    fun kendiListesiSilinirDigerleriKalir() {
        val db = dbProcessing(uygulama)
        db.hikayeEkle("Listem", 1500)
        db.sqlKelimeEkle("kelimeler", 5, 0, "tail", "kuyruk")
        val detay = hikayeDetayAc(5, 1500)
        tikla(detay, R.id.hikayeSil)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnEvet).performClick()
        zamanGecir(500)
        // Deleting story 5 closes the screen and removes its row and words, while story 1 keeps
        // its nine.
        assertTrue(detay.isFinishing)
        assertEquals(emptyList<String>(), kayitliKelimeler(uygulama, 5))
        assertEquals(9, kayitliKelimeler(uygulama, 1).size)
        val c = uygulama.openOrCreateDatabase("ingilizce", 0, null).rawQuery("SELECT id FROM hikayeler WHERE id=5", null)
        assertEquals(0, c.count)
    }

    @Test
    fun ayarPaneliCubuklariKaydeder() {
        val detay = hikayeDetayAc(1, 1)
        tikla(detay, R.id.btnSetting)
        assertTrue(gorunur(detay, R.id.layoutAyarlar))
        for ((id, deger) in listOf(R.id.seekBarTest to 7, R.id.seekBarKelimeKartlari to 3, R.id.seekBarOkumaHizi to 1)) {
            val cubuk = detay.findViewById<SeekBar>(id)
            cubuk.progress = deger
            // Each bar is moved and its stop listener fired, as a finished drag would.
            shadowOf(cubuk).onSeekBarChangeListener.onStopTrackingTouch(cubuk)
        }
        assertEquals(7, ayarlar(detay).getInt("testKelimeSayisi", 0))
        assertEquals(3, ayarlar(detay).getInt("kartKelimeSayisi", 0))
        // Reading speed progress 1 stores 0.5 and shows Yavaş.
        assertEquals(0.5f, ayarlar(detay).getFloat("okumaHizi", 0f))
        assertEquals("Yavaş", detay.findViewById<TextView>(R.id.twOkumaHizi).text.toString())
        detay.onBackPressed()
        zamanGecir(400)
        assertFalse(gorunur(detay, R.id.layoutAyarlar))
    }

    @Test
    fun etkinliklerKelimeVarkenAcilirYoksaMesajVerir() {
        val detay = hikayeDetayAc(1, 1)
        // Each exercise button must start its own screen; btnOku opens HikayeOku2 and btnOku2
        // opens HikayeOku.
        val ekranlar = mapOf(R.id.btnKelimeKartlari to KelimeKartlari::class.java, R.id.btnTest to TestYap::class.java,
            R.id.btnAnlamaYazma to AnlamaYazma::class.java, R.id.btnDinlemeYazma to DinlemeYazma::class.java,
            R.id.btnEslestirme to KelimeEslestirme::class.java, R.id.btnOku to HikayeOku2::class.java,
            R.id.btnOku2 to HikayeOku::class.java, R.id.btnCumleOlusturma to CumleOlusturma::class.java)
        for ((dugme, ekran) in ekranlar) {
            tikla(detay, dugme)
            assertEquals(ekran.name, shadowOf(detay).nextStartedActivity.component!!.className)
        }
        // With every word learned, the test button starts nothing and shows a congratulation
        // instead.
        uygulama.openOrCreateDatabase("ingilizce", 0, null).execSQL("UPDATE kelimeler SET ok=1 WHERE mainID=1")
        tikla(detay, R.id.btnTest)
        assertNull(shadowOf(detay).nextStartedActivity)
        assertEquals("Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz", snackbarMetni(detay))
    }

    @Test
    fun cizgiFilmOnaydanSonraAcilir() {
        val detay = hikayeDetayAc(1, 1)
        // Story 1 has a watch button; confirming the dialog starts a VIEW intent for its link,
        // while story 2 has no such button.
        assertTrue(gorunur(detay, R.id.btnizle))
        tikla(detay, R.id.btnizle)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnEvet).performClick()
        val intent = shadowOf(detay).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://video.example/tom-ve-kedi", intent.dataString)
        assertFalse(gorunur(hikayeDetayAc(2, 1), R.id.btnizle))
    }
}
