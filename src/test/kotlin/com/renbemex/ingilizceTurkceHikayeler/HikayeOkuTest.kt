/*
 * Robolectric tests of the two reading screens, driven through their views. HikayeOku2 shows the
 * whole story in one spannable text view, and HikayeOku shows it one sentence per RecyclerView
 * row. Before each test the database is filled and the preferences point at story 1, level 1,
 * category 1, so both screens open "Tom and the Cat". Taps on spans go through dokun, which then
 * advances the main looper so that delayed posts finish before the assertions. Dialogs are read
 * with ShadowDialog.getLatestDialog, so each check has to come right after the tap that opened its
 * dialog.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.renbemex.clickablespannexample.SpecialClickableSpan
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.kelimelerAdapterForHikayeOku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HikayeOkuTest {
    private val uygulama = RuntimeEnvironment.getApplication()

    @Before
    fun hazirla() {
        // The tables have to exist and be filled before an activity is built, because the screens
        // read the story in onCreate.
        veritabaniniDoldur(uygulama)
        // punto is HikayeOku2's text size and punto2 is HikayeOku's; puntoSinirlarArasindaDegisir
        // relies on punto starting at 21, so one tap up gives 22.
        ayarlar(uygulama).edit().putInt("id", 1).putInt("lvl", 1).putInt("kategori", 1)
            .putInt("punto", 21).putInt("punto2", 20).putFloat("okumaHizi", 0.8f).apply()
    }

    /**
     * setup() runs create, start and resume, so the views are attached and laid out before get()
     * returns.
     */
    private fun <T : Activity> ac(ekran: Class<T>): T = Robolectric.buildActivity(ekran).setup().get()

    private fun metin(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps the clickable span of the text view whose text, trimmed, is the given one. */
    private fun dokun(tv: TextView, parca: String) {
        val yazi = tv.text as Spannable
        val span = yazi.getSpans(0, yazi.length, ClickableSpan::class.java)
            .first { yazi.subSequence(yazi.getSpanStart(it), yazi.getSpanEnd(it)).toString().trim() == parca }
        span.onClick(tv)
        // 600 ms lets the posted work and animations after a tap run before the caller asserts.
        zamanGecir(600)
    }

    private fun sozlukSatirlari(diyalog: Dialog): List<String> {
        val liste = diyalog.findViewById<ListView>(R.id.listKelimeler)
        // Each row is compared through its item's toString(), so callers match that format, for
        // example "Cat: Kedi".
        return (0 until liste.adapter.count).map { liste.adapter.getItem(it).toString() }
    }

    /**
     * The !! makes a missing adapter fail the test at once.
     */
    private fun paneldekiler(liste: RecyclerView) = liste.adapter!!.itemCount

    @Test
    fun butunMetinCumleyeDokununcaCevirisiGorunurVeOkunur() {
        val oku = ac(HikayeOku2::class.java)
        assertEquals("Tom and the Cat", metin(oku, R.id.twBaslikHikayeOku2))
        val tv = oku.findViewById<TextView>(R.id.tvSpannable)
        val yazi = tv.text as Spannable
        // Sentence mode gives one SpecialClickableSpan per sentence, and the story has four, the
        // same number HikayeOku lists as rows.
        assertEquals(4, yazi.getSpans(0, yazi.length, SpecialClickableSpan::class.java).size)

        dokun(tv, "The cat likes milk")
        assertEquals(" Kedi sütü sever", metin(oku, R.id.tvTranslateee))
        // single() also asserts that exactly one sentence is highlighted after the tap.
        val vurgu = (tv.text as Spannable).let { it.getSpans(0, it.length, BackgroundColorSpan::class.java).single() }
        assertEquals(" The cat likes milk", (tv.text as Spannable).let { it.subSequence(it.getSpanStart(vurgu), it.getSpanEnd(vurgu)).toString() })
        val okuDugmesi = oku.findViewById<View>(R.id.imgOku)
        assertEquals(View.VISIBLE, okuDugmesi.visibility)
        okuDugmesi.performClick()
        // The spoken text is the highlighted range, leading space included.
        assertEquals(" The cat likes milk", shadowOf(oku.tts).lastSpokenText)
    }

    @Test
    fun butunMetinKelimeModuSozlukOzelIsimVeYeniKelime() {
        val oku = ac(HikayeOku2::class.java)
        val tv = oku.findViewById<TextView>(R.id.tvSpannable)
        dokun(tv, "Then they play in the garden")
        // A long click switches to word mode, and btnSozlukk being VISIBLE is how the test sees
        // that mode.
        tv.performLongClick()
        assertEquals(View.VISIBLE, oku.findViewById<View>(R.id.btnSozlukk).visibility)

        // In word mode the spans cover single words, so dokun can find "cat".
        dokun(tv, "cat")
        assertEquals(listOf("Cat: Kedi"), sozlukSatirlari(ShadowDialog.getLatestDialog()))
        ShadowDialog.getLatestDialog().cancel()
        // Cancelling the dictionary dialog takes the screen back to sentence mode; 10 ms lets the
        // work posted by the cancel run.
        zamanGecir(10)
        assertEquals(View.GONE, oku.findViewById<View>(R.id.btnSozlukk).visibility)

        tv.performLongClick()
        dokun(tv, "Tom")
        // A proper name gets "Özel İsim" in place of a dictionary meaning.
        assertEquals(listOf("Tom: Özel İsim"), sozlukSatirlari(ShadowDialog.getLatestDialog()))

        tv.performLongClick()
        dokun(tv, "has")
        val ekle = ShadowDialog.getLatestDialog()
        // "has" has no dictionary entry, so the add dialog opens with the word capitalised and the
        // twMesaj note shown.
        assertEquals("Has", ekle.findViewById<EditText>(R.id.etIng).text.toString())
        assertEquals(View.VISIBLE, ekle.findViewById<View>(R.id.twMesaj).visibility)
        ekle.findViewById<EditText>(R.id.etTr).setText("sahip")
        ekle.findViewById<Button>(R.id.btnEkle).performClick()
        // Both halves are stored capitalised with ok 0, so "has"/"sahip" becomes "Has=Sahip:0".
        assertTrue("Has=Sahip:0" in kayitliKelimeler(uygulama, 1))
        assertEquals(View.GONE, oku.findViewById<View>(R.id.btnSozlukk).visibility)
        // After the add the screen is back in sentence mode, and the translation of the sentence
        // tapped first is still shown.
        assertEquals(" Sonra bahçede oynarlar", metin(oku, R.id.tvTranslateee))

        tv.performLongClick()
        oku.findViewById<View>(R.id.btnSozlukk).performClick()
        // Tapping btnSozlukk in word mode leaves it, and the span count of 4 shows that the
        // sentence spans are back.
        assertEquals(View.GONE, oku.findViewById<View>(R.id.btnSozlukk).visibility)
        assertEquals(4, (tv.text as Spannable).let { it.getSpans(0, it.length, SpecialClickableSpan::class.java).size })
    }

    @Test
    fun kisitliysaKelimeAranmaz() {
        // The restriction is written before the activity is built, so the screen reads it at
        // start.
        ayarlar(uygulama).edit().putInt("ingilizceKisitla", 1).apply()
        val oku = ac(HikayeOku2::class.java)
        val tv = oku.findViewById<TextView>(R.id.tvSpannable)
        tv.performLongClick()
        dokun(tv, "cat")
        assertEquals("Özür dileriz, bu özellik sadece PRO versiyonda kullanılabilir.", ShadowToast.getTextOfLatestToast())
        // A blocked lookup shows the toast and leaves word mode off.
        assertEquals(View.GONE, oku.findViewById<View>(R.id.btnSozlukk).visibility)
    }

    @Test
    fun puntoSinirlarArasindaDegisir() {
        val oku = ac(HikayeOku2::class.java)
        oku.findViewById<View>(R.id.btnPuntoUp).performClick()
        assertEquals(22, ayarlar(oku).getInt("punto", 0))
        // The 22f check needs a density at which one text-size unit is one pixel.
        assertEquals(22f, oku.findViewById<TextView>(R.id.tvSpannable).textSize)
        // Writing 32 directly puts the text size at the upper bound without 11 taps.
        ayarlar(oku).edit().putInt("punto", 32).apply()
        oku.findViewById<View>(R.id.btnPuntoUp).performClick()
        zamanGecir(400)
        // At 32 a further tap leaves the size unchanged and puts the limit message into the
        // puntoToast1 view.
        assertEquals(32, ayarlar(oku).getInt("punto", 0))
        assertEquals("Maksimum metin boyutuna ulaştınız", metin(oku, R.id.puntoToast1))
        assertEquals(View.VISIBLE, oku.findViewById<View>(R.id.puntoToast1).visibility)
        zamanGecir(2500)
        // The message view hides itself after a delay; 2500 ms past the tap is enough for that
        // here.
        assertEquals(View.GONE, oku.findViewById<View>(R.id.puntoToast1).visibility)

        val oku1 = ac(HikayeOku::class.java)
        ayarlar(oku1).edit().putInt("punto2", 18).apply()
        oku1.findViewById<View>(R.id.btnPuntoDown).performClick()
        zamanGecir(400)
        // HikayeOku keeps its own size in punto2, and at 18 a tap down leaves it at 18 with a
        // warning.
        assertEquals(18, ayarlar(oku1).getInt("punto2", 0))
        assertEquals("Metni daha fazla küçültmek göz sağlığınız için ciddi sorunlara neden olabilir..!!", metin(oku1, R.id.puntoToast1))
    }

    @Test
    fun kelimeEklenirPanelAcilincaListeYenilenir() {
        val oku = ac(HikayeOku2::class.java)
        val liste = oku.findViewById<RecyclerView>(R.id.recyclerOkumaSayfasi2Kelimeler)
        // The panel starts with the 9 dictionary words that veritabaniniDoldur stored for story 1.
        assertEquals(9, paneldekiler(liste))
        oku.findViewById<View>(R.id.btnKelimeEkle).performClick()
        val diyalog = ShadowDialog.getLatestDialog()
        kelimeEkle(diyalog, "bird", "kuş")
        assertTrue("Bird=Kuş:0" in kayitliKelimeler(uygulama, 1))
        // The add dialog stays open with the Turkish field cleared, ready for the next word.
        assertTrue(diyalog.isShowing)
        assertEquals("", diyalog.findViewById<EditText>(R.id.etTr).text.toString())

        oku.findViewById<View>(R.id.btnSozluk).performClick()
        zamanGecir(400)
        assertEquals(View.VISIBLE, oku.findViewById<View>(R.id.kelimelerLayout).visibility)
        // The list is reloaded only when the panel opens, going from 9 to 10, and opening it sets
        // kelimeEklendimi back to 0.
        assertEquals(10, paneldekiler(liste))
        assertEquals(0, ayarlar(oku).getInt("kelimeEklendimi", -1))
        oku.findViewById<View>(R.id.btnSozluk).performClick()
        zamanGecir(400)
        assertEquals(View.GONE, oku.findViewById<View>(R.id.kelimelerLayout).visibility)
    }

    @Test
    fun bosAlanlaKelimeEklenmez() {
        val oku = ac(HikayeOku2::class.java)
        oku.findViewById<View>(R.id.btnKelimeEkle).performClick()
        val diyalog = ShadowDialog.getLatestDialog()
        kelimeEkle(diyalog, "", "kuş")
        assertEquals(View.VISIBLE, diyalog.findViewById<View>(R.id.twUyari).visibility)
        assertEquals(oku.getString(R.string.kelime_Duzenle_uyari), diyalog.findViewById<TextView>(R.id.twUyari).text.toString())
        // The empty English field leaves the 9 stored words unchanged.
        assertEquals(9, kayitliKelimeler(uygulama, 1).size)
    }

    @Test
    fun paneldekiKelimeOkunurDuzenlenirSilinir() {
        val oku = ac(HikayeOku2::class.java)
        // The word goes straight into the database, bypassing the UI, so the panel has to reload
        // it when it opens.
        oku.dbProcessing.sqlKelimeEkle("kelimeler", 1, 1, "apple", "elma")
        oku.findViewById<View>(R.id.btnSozluk).performClick()
        zamanGecir(400)
        val liste = oku.findViewById<RecyclerView>(R.id.recyclerOkumaSayfasi2Kelimeler)
        // Row 1 is Cat and row 0 is the apple row added above, as the edit and delete steps below
        // rely on.
        liste.getChildAt(1).performClick()
        // The panel rows speak through the adapter's own TextToSpeech, not the activity's.
        assertEquals(" Cat", shadowOf((liste.adapter as kelimelerAdapterForHikayeOku).tts).lastSpokenText)

        liste.getChildAt(1).findViewById<View>(R.id.imgDuzenle).performClick()
        var diyalog = ShadowDialog.getLatestDialog()
        diyalog.findViewById<EditText>(R.id.etYeniAnlam).setText("pisi")
        diyalog.findViewById<Button>(R.id.btnDialog).performClick()
        // The new meaning is stored capitalised, so "pisi" becomes "Pisi".
        assertTrue("Cat=Pisi:0" in kayitliKelimeler(uygulama, 1))

        zamanGecir(100)
        // Cat is one of the story's dictionary words, and its row has no visible delete icon.
        assertEquals(View.GONE, liste.getChildAt(1).findViewById<View>(R.id.imgSil).visibility)
        liste.getChildAt(0).findViewById<View>(R.id.imgSil).performClick()
        diyalog = ShadowDialog.getLatestDialog()
        diyalog.findViewById<Button>(R.id.btnEvet).performClick()
        assertFalse(kayitliKelimeler(uygulama, 1).any { it.startsWith("Apple") })
        // After the delete is confirmed the list drops back to the original 9 rows.
        assertEquals(9, liste.adapter!!.itemCount)
    }

    @Test
    fun cumleCumleDokununcaCeviriKelimelerVeOkuma() {
        // HikayeOku lists one sentence per row, numbered from 1.
        val oku = ac(HikayeOku::class.java)
        assertEquals("Tom and the Cat", metin(oku, R.id.twBaslik))
        val liste = oku.findViewById<RecyclerView>(R.id.recyclerOkumaSayfasi)
        zamanGecir(100)
        val satir = { i: Int -> liste.getChildAt(i).findViewById<TextView>(R.id.twHikaBaslik) }
        // The second row has two spaces after "2-" because the sentence keeps its leading space.
        assertEquals(listOf("1- Tom has a small cat", "2-  The cat likes milk"), (0..1).map { satir(it).text.toString() })

        satir(1).performClick()
        zamanGecir(100)
        assertEquals(" Kedi sütü sever", metin(oku, R.id.twCeviri))
        // The exact background colours of row 0 and the tapped row 1 are compared, so changing
        // either colour breaks this assertion.
        assertEquals(listOf(0xFF1D2E3D, 0xFF0F1820).map { it.toInt() }, (0..1).map { (liste.getChildAt(it).background as ColorDrawable).color })
        dokun(satir(1), "milk")
        // The words inside a sentence row are clickable spans too, and a dictionary word opens the
        // meaning list.
        assertEquals(listOf("Milk: Süt"), sozlukSatirlari(ShadowDialog.getLatestDialog()))
        dokun(satir(1), "The")
        val ekle = ShadowDialog.getLatestDialog()
        // "The" is not among the story's words, so the add dialog opens with it filled in.
        assertEquals("The", ekle.findViewById<EditText>(R.id.etIng).text.toString())

        liste.getChildAt(0).findViewById<View>(R.id.imgOku).performClick()
        assertEquals(" Tom has a small cat", shadowOf(oku.tts).lastSpokenText)
        // The first sentence has no leading space in Turkish, so the translation view shows it as
        // it is.
        assertEquals("Tom küçük bir kediye sahip", metin(oku, R.id.twCeviri))
    }

    @Test
    fun turkcesiEksikCumleBosCeviriyleGosterilir() {
        // Story 1's Turkish text is cut to one sentence before the screen opens; mode 0 is
        // MODE_PRIVATE.
        uygulama.openOrCreateDatabase("ingilizce", 0, null).execSQL("UPDATE hikayeler SET turkce='Tom küçük bir kediye sahip.' WHERE id=1")
        val oku = ac(HikayeOku::class.java)
        val liste = oku.findViewById<RecyclerView>(R.id.recyclerOkumaSayfasi)
        // The rows still come from the four English sentences.
        assertEquals(4, liste.adapter!!.itemCount)
        zamanGecir(100)
        liste.getChildAt(1).findViewById<View>(R.id.twHikaBaslik).performClick()
        zamanGecir(100)
        // A sentence with no Turkish counterpart shows an empty translation.
        assertEquals("", metin(oku, R.id.twCeviri))
    }

    @Test
    fun cumleCumlePanelKelimeEklemeVeGeri() {
        // The controller is kept so the test can destroy the activity at the end.
        val kontrol = Robolectric.buildActivity(HikayeOku::class.java).setup()
        val oku = kontrol.get()
        oku.findViewById<View>(R.id.btnKelimeEkle).performClick()
        val diyalog = ShadowDialog.getLatestDialog()
        kelimeEkle(diyalog, "bird", "kuş")
        assertTrue("Bird=Kuş:0" in kayitliKelimeler(uygulama, 1))
        assertTrue(diyalog.isShowing)

        oku.findViewById<View>(R.id.btnSozluk).performClick()
        zamanGecir(400)
        assertEquals(View.VISIBLE, oku.findViewById<View>(R.id.kelimelerLayout).visibility)
        assertEquals(10, oku.findViewById<RecyclerView>(R.id.recyclerOkumaSayfasiKelimeler).adapter!!.itemCount)
        // The panel opens together with its recyclerBg backdrop, and both hide when it closes.
        assertEquals(View.VISIBLE, oku.findViewById<View>(R.id.recyclerBg).visibility)
        oku.findViewById<View>(R.id.btnSozluk).performClick()
        zamanGecir(400)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.kelimelerLayout, R.id.recyclerBg).map { oku.findViewById<View>(it).visibility })

        oku.findViewById<View>(R.id.btnSozluk).performClick()
        zamanGecir(400)
        // A back press while the panel is open only closes it and stops speech; it does not finish
        // the activity.
        oku.onBackPressed()
        zamanGecir(400)
        assertEquals(View.GONE, oku.findViewById<View>(R.id.kelimelerLayout).visibility)
        assertTrue(shadowOf(oku.tts).isStopped)
        assertFalse(oku.isFinishing)
        oku.onBackPressed()
        // The second back press, with no panel open, finishes the activity.
        assertTrue(oku.isFinishing)
        kontrol.destroy()
        // Destroying the activity shuts its TextToSpeech down.
        assertTrue(shadowOf(oku.tts).isShutdown)
    }
}
