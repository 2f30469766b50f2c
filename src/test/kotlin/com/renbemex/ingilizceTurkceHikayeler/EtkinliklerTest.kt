/*
 * Robolectric tests for the exercise screens of one story: word cards, multiple choice test,
 * meaning and listening spelling, word matching and sentence building. Before each test the
 * database is filled, story 1 of level 1 and category 1 is chosen in the preferences, and the
 * correct and incorrect sounds get media info so the shadow MediaPlayer can prepare them. Each
 * test drives a screen with clicks, lets test time pass so delayed handlers run, and reads results
 * back from views, drawable shadows, TextToSpeech, MediaPlayer and the stored word list. Tapping
 * tiles in order and the closing congratulation are shared helpers.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.kelimeKartlariAdapter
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class EtkinliklerTest {
    private val uygulama = RuntimeEnvironment.getApplication()

    @Before
    fun hazirla() {
        veritabaniniDoldur(uygulama)
        hikaye(1)
        // Without registered info the shadow MediaPlayer cannot prepare these resource URIs;
        // duration 250 and preparation delay 0 let each sound finish quickly.
        for (ses in listOf(R.raw.correct, R.raw.incorrect)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${uygulama.packageName}/$ses"), ShadowMediaPlayer.MediaInfo(250, 0))
        }
    }

    /**
     * Screens read the current story from these three keys, so calling this before ac changes
     * which story they open.
     */
    private fun hikaye(id: Int) = ayarlar(uygulama).edit().putInt("id", id).putInt("lvl", 1).putInt("kategori", 1).apply()

    /**
     * setup runs create, start, resume and visible, so views and listeners exist on return.
     */
    private fun <T : Activity> ac(ekran: Class<T>): T = Robolectric.buildActivity(ekran).setup().get()

    private fun metin(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Gives the resource id a drawable was loaded from, so icon and background swaps can be
     * compared with R.drawable ids.
     */
    private fun kaynak(d: Drawable) = shadowOf(d).createdFromResId

    /**
     * Reads the text last spoken by the most recently created TextToSpeech.
     */
    private fun sonKonusulan() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    /** The letter or word tiles of an exercise, as (button, its card). */
    private fun karolar(activity: Activity, kutu: Int): List<Pair<Button, CardView>> {
        val yer = activity.findViewById<ViewGroup>(kutu)
        // Used tiles stop being visible, so dropping hidden children leaves only the tiles still
        // to tap.
        return (0 until yer.childCount).map { yer.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
            .map { it.findViewById<Button>(R.id.btn) to it.findViewById<CardView>(R.id.crd) }
    }

    /** The end of an exercise whose words are all learned: the congratulation, then the screen closes. */
    private fun tebrikEdipKapanir(activity: Activity) {
        assertEquals("Tebrikler..!! Tüm kelimeleri öğrendiniz. Önceki sayfaya yönlendiriliyorsunuz", snackbarMetni(activity))
        // 1600 ms covers the delay between the message and finishing the screen.
        zamanGecir(1600)
        assertTrue(activity.isFinishing)
    }

    private fun yaz(activity: Activity, kutu: Int, parcalar: List<String>) {
        for (parca in parcalar) {
            // Tiles are looked up afresh for each part because earlier taps hide some; first fails
            // if no visible tile has that text.
            karolar(activity, kutu).first { it.first.text.toString() == parca }.first.performClick()
            // 600 ms lets each tap's feedback finish before the next one.
            zamanGecir(600)
        }
    }

    @Test
    fun kelimeKartlariAnlamGosterirOgrenilenIsaretlenir() {
        // Sound on and three cards per round.
        ayarlar(uygulama).edit().putInt("ses", 1).putInt("kartKelimeSayisi", 3).apply()
        val kartlar = ac(KelimeKartlari::class.java)
        val liste = kartlar.findViewById<RecyclerView>(R.id.recyclerView)
        // gelenArray holds the current round's cards; sorting keeps their order out of the check.
        val kartKelimeleri = { (liste.adapter as kelimeKartlariAdapter).gelenArray.map { it.ing }.sorted() }
        zamanGecir(100)
        assertEquals(listOf("Cat", "Every", "Garden"), kartKelimeleri())
        assertEquals("Gösterilen Kelime Sayısı: 3", metin(kartlar, R.id.twSay))
        val kart = { liste.getChildAt(0) }
        val ingilizce = kart().findViewById<TextView>(R.id.twText).text.toString()
        // The Turkish side reads ... until the card is tapped.
        assertEquals("...", kart().findViewById<TextView>(R.id.twTurkce).text.toString())
        kart().findViewById<View>(R.id.cardView).performClick()
        zamanGecir(100)
        // Stored entries have the form English=Turkish:flag, so the meaning is the part between =
        // and the colon.
        val turkce = kayitliKelimeler(uygulama, 1).first { it.startsWith("$ingilizce=") }.substringAfter("=").substringBefore(":")
        assertEquals(turkce, kart().findViewById<TextView>(R.id.twTurkce).text.toString())
        // With sound on, tapping a card also speaks its English word.
        assertEquals(ingilizce, sonKonusulan())

        // Each checkbox tap flips the stored flag, 1 for learned and 0 for not; the third tap
        // below leaves the word learned.
        kart().findViewById<CheckBox>(R.id.checkBoxOgrendim).performClick()
        assertTrue("$ingilizce=$turkce:1" in kayitliKelimeler(uygulama, 1))
        kart().findViewById<CheckBox>(R.id.checkBoxOgrendim).performClick()
        assertTrue("$ingilizce=$turkce:0" in kayitliKelimeler(uygulama, 1))
        kart().findViewById<CheckBox>(R.id.checkBoxOgrendim).performClick()
        // Repeating builds a new round from unlearned words only, so three cards remain and the
        // learned word is not among them.
        kartlar.findViewById<View>(R.id.btnTekrarla).performClick()
        zamanGecir(100)
        assertEquals(3, kartKelimeleri().size)
        assertFalse(ingilizce in kartKelimeleri())

        val ses = kartlar.findViewById<ImageView>(R.id.btnSesKelimeKartlariSayfasi)
        assertEquals(R.drawable.ic_ses_acik, kaynak(ses.drawable))
        // The speaker button flips the stored ses value to 0 and swaps the icon.
        ses.performClick()
        assertEquals(0, ayarlar(uygulama).getInt("ses", -1))
        assertEquals(R.drawable.ic_ses_kapali, kaynak(ses.drawable))
    }

    private fun secenekler(test: TestYap) = listOf(R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD).map { test.findViewById<Button>(it) }

    /**
     * Option texts carry a three-character prefix before the answer, so the correct button is the
     * one whose text equals its prefix plus the hidden dogruCevap text; single fails unless
     * exactly one matches.
     */
    private fun dogruSecenek(test: TestYap) = secenekler(test).single { it.text.toString() == it.text.take(3).toString() + metin(test, R.id.dogruCevap) }

    @Test
    fun testDogruYesilYanlisKirmiziVeTurSonundaSorar() {
        // Two questions per round.
        ayarlar(uygulama).edit().putInt("testKelimeSayisi", 2).apply()
        val test = ac(TestYap::class.java)
        assertEquals("1/2", metin(test, R.id.soruSayisi))
        assertTrue(metin(test, R.id.soruKoku) in listOf("Cat", "Every"))
        // Four distinct answers once the prefixes are removed.
        assertEquals(4, secenekler(test).map { it.text.substring(3) }.toSet().size)

        val yanlis = secenekler(test).first { it != dogruSecenek(test) }
        yanlis.performClick()
        // A wrong choice turns red and unclickable while the others stay clickable, and the
        // question does not advance.
        assertEquals(R.drawable.shadow_bg_soru_koku_yanlis, kaynak(yanlis.background))
        assertEquals(listOf(false, true, true, true), (listOf(yanlis) + secenekler(test).filter { it != yanlis }).map { it.isClickable })
        assertEquals("1/2", metin(test, R.id.soruSayisi))
        val dogru = dogruSecenek(test)
        dogru.performClick()
        assertEquals(R.drawable.shadow_bg_soru_koku_dogru, kaynak(dogru.background))
        // 800 ms lets the delayed move to the next question run.
        zamanGecir(800)
        assertEquals("2/2", metin(test, R.id.soruSayisi))
        dogruSecenek(test).performClick()
        zamanGecir(800)

        // After the last question a dialog asks whether to repeat; yes restarts the round at 1/2.
        val diyalog = ShadowDialog.getLatestDialog()
        assertEquals("Testi tekrar etmek ister misiniz?", diyalog.findViewById<TextView>(R.id.baslikTv).text.toString())
        diyalog.findViewById<View>(R.id.btnEvet).performClick()
        zamanGecir(100)
        assertEquals("1/2", metin(test, R.id.soruSayisi))
    }

    @Test
    fun testOgrendimIsaretlerKelimeKalmayincaKapanir() {
        // Only Cat and Every stay unlearned, so two learned marks empty the list.
        uygulama.openOrCreateDatabase("ingilizce", 0, null).execSQL("UPDATE kelimeler SET ok=1 WHERE mainID=1 AND ingilizce NOT IN ('Cat','Every')")
        val test = ac(TestYap::class.java)
        test.findViewById<Switch>(R.id.tekrarSw).performClick()
        // The switch stores testTekrar as 1.
        assertEquals(1, ayarlar(uygulama).getInt("testTekrar", 0))
        repeat(2) {
            val soru = metin(test, R.id.soruKoku)
            test.findViewById<View>(R.id.btnOgrendim).performClick()
            // The button stays disabled until the next question, so one word is not marked twice.
            assertFalse(test.findViewById<View>(R.id.btnOgrendim).isClickable)
            assertTrue(kayitliKelimeler(uygulama, 1).any { it.startsWith("$soru=") && it.endsWith(":1") })
            // 1900 ms covers the delay before the next question or the end.
            zamanGecir(1900)
        }
        tebrikEdipKapanir(test)
    }

    @Test
    fun anlamaYazmaHarflerSirayla() {
        ayarlar(uygulama).edit().putInt("testKelimeSayisi", 1).apply()
        val yazma = ac(AnlamaYazma::class.java)
        // With one word per round the question is Cat, shown by its meaning in lower case.
        assertEquals("kedi", metin(yazma, R.id.twSoru))
        assertEquals(listOf("a", "c", "t"), karolar(yazma, R.id.flexbox_layout).map { it.first.text.toString() }.sorted())

        val t = karolar(yazma, R.id.flexbox_layout).first { it.first.text.toString() == "t" }
        t.first.performClick()
        // A wrong first letter flashes its card red and adds nothing to the answer; after 400 ms
        // the card is white again.
        assertEquals(0xFFFF0310.toInt(), t.second.cardBackgroundColor.defaultColor)
        assertEquals("", metin(yazma, R.id.twCevap))
        zamanGecir(400)
        assertEquals(0xFFFFFFFF.toInt(), t.second.cardBackgroundColor.defaultColor)

        yazma.findViewById<View>(R.id.btnIpucu).performClick()
        // The hint shows the next needed letter c in a card that hides again within 600 ms.
        assertEquals("c", metin(yazma, R.id.btnCevap))
        zamanGecir(600)
        assertEquals(View.INVISIBLE, yazma.findViewById<View>(R.id.crdCevap).visibility)

        // Spelling c, a, t completes the word; after 1600 ms the screen reports it as repeated and
        // clears the answer for another go.
        yaz(yazma, R.id.flexbox_layout, listOf("c", "a", "t"))
        assertEquals("cat", metin(yazma, R.id.twCevap))
        zamanGecir(1600)
        assertEquals("Tekrar edildi", snackbarMetni(yazma))
        assertEquals("", metin(yazma, R.id.twCevap))

        // Showing the word writes it into the answer; marking it learned stores Cat with flag 1.
        yazma.findViewById<View>(R.id.btnKelimeyiGoster).performClick()
        assertEquals("cat", metin(yazma, R.id.twCevap))
        yazma.findViewById<View>(R.id.btnOgrendim).performClick()
        assertTrue("Cat=Kedi:1" in kayitliKelimeler(uygulama, 1))
    }

    @Test
    fun anlamaYazmaSonKelimeOgrenilinceKapanir() {
        // Leaves Cat as the only unlearned word of story 1.
        uygulama.openOrCreateDatabase("ingilizce", 0, null).execSQL("UPDATE kelimeler SET ok=1 WHERE mainID=1 AND ingilizce != 'Cat'")
        val yazma = ac(AnlamaYazma::class.java)
        yazma.findViewById<View>(R.id.btnOgrendim).performClick()
        // Both buttons vanish right after the last word is marked.
        assertEquals(listOf(false, false), listOf(R.id.btnOgrendim, R.id.btnKelimeyiGoster).map { yazma.findViewById<View>(it).isShown })
        zamanGecir(1600)
        tebrikEdipKapanir(yazma)
    }

    @Test
    fun dinlemeYazmaKelimeyiOkurDinletir() {
        ayarlar(uygulama).edit().putInt("testKelimeSayisi", 1).apply()
        // The controller is kept so the screen can be destroyed later.
        val kontrol = Robolectric.buildActivity(DinlemeYazma::class.java).setup()
        val dinleme = kontrol.get()
        // The listening screen hides the word behind ? and speaks it on opening.
        assertEquals("?", metin(dinleme, R.id.twSoru))
        assertEquals("Cat", sonKonusulan())
        // Clearing the spoken text shows that the tap below speaks again rather than leaving the
        // opening's text.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText()
        dinleme.findViewById<View>(R.id.soruLayoutt).performClick()
        assertEquals("Cat", sonKonusulan())
        yaz(dinleme, R.id.flexbox_layout, listOf("c", "a"))
        // After c and a only t is visible; tapping it twice must still give cat, so the second tap
        // adds nothing.
        val t = karolar(dinleme, R.id.flexbox_layout).single().first
        t.performClick()
        t.performClick()
        assertEquals("cat", metin(dinleme, R.id.twCevap))
        // Once complete, the question shows the meaning.
        assertEquals("kedi", metin(dinleme, R.id.twSoru))
        zamanGecir(2100)
        dinleme.findViewById<View>(R.id.btnKelimeyiGoster).performClick()
        // The show-word button hides itself once used.
        assertFalse(dinleme.findViewById<View>(R.id.btnKelimeyiGoster).isShown)

        // Destroying must shut down TTS and release the correct-answer player; END is the state
        // after release.
        kontrol.destroy()
        assertTrue(shadowOf(dinleme.tts!!).isShutdown)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dinleme.dogruSound!!).state)

        // With every word learned, a fresh screen congratulates and closes at once.
        uygulama.openOrCreateDatabase("ingilizce", 0, null).execSQL("UPDATE kelimeler SET ok=1 WHERE mainID=1")
        val bos = ac(DinlemeYazma::class.java)
        tebrikEdipKapanir(bos)
    }

    private fun gorunenler(kutu: LinearLayout) =
        (0 until kutu.childCount).map { kutu.getChildAt(it) as Button }.filter { it.visibility == View.VISIBLE }

    /** Matches the visible pairs until the screen closes; both columns must show the same words at every step. */
    private fun eslestir(oyun: KelimeEslestirme, ciftler: Int): KelimeEslestirme {
        val sol = oyun.findViewById<LinearLayout>(R.id.containerLeft)
        val sag = oyun.findViewById<LinearLayout>(R.id.containerRight)
        repeat(ciftler) {
            // Left and right buttons of a pair share an id, so both columns must show the same id
            // set at every step.
            assertEquals(gorunenler(sol).map { it.id }.toSet(), gorunenler(sag).map { it.id }.toSet())
            // Pairs the first visible left button with the right button of the same id.
            val cift = gorunenler(sol)[0].let { s -> s to gorunenler(sag).first { it.id == s.id } }
            cift.first.performClick()
            cift.second.performClick()
            // 1500 ms lets the matched pair hide.
            zamanGecir(1500)
            assertEquals(listOf(View.GONE, View.GONE), listOf(cift.first.visibility, cift.second.visibility))
        }
        return oyun
    }

    @Test
    fun eslestirmeYanlisCiftSifirlanirDogrularBitinceKapanir() {
        // Story 4 supplies the matching words.
        hikaye(4)
        val kontrol = Robolectric.buildActivity(KelimeEslestirme::class.java).setup()
        val oyun = kontrol.get()
        zamanGecir(900)
        val sol = gorunenler(oyun.findViewById(R.id.containerLeft))
        val sag = gorunenler(oyun.findViewById(R.id.containerRight))
        // Six pairs are shown at a time.
        assertEquals(listOf(6, 6), listOf(sol.size, sag.size))
        // A right button with another id forms a wrong pair.
        val yanlis = sag.first { it.id != sol[0].id }
        sol[0].performClick()
        yanlis.performClick()
        // A wrong pair turns red, returns to the normal colour after 600 ms and stays visible.
        assertEquals(oyun.getColor(R.color.colorButtonRed), yanlis.backgroundTintList!!.defaultColor)
        zamanGecir(600)
        assertEquals(oyun.getColor(R.color.colorButton), yanlis.backgroundTintList!!.defaultColor)
        assertEquals(View.VISIBLE, yanlis.visibility)

        eslestir(oyun, 2)
        // After two matches, recreating the activity must again show six pairs, and 13 more
        // matches finish the screen.
        val yeni = kontrol.recreate().get()
        zamanGecir(900)
        assertEquals(6, gorunenler(yeni.findViewById(R.id.containerLeft)).size)
        assertTrue(eslestir(yeni, 13).isFinishing)
    }

    /** Builds the sentence now offered, tapping its words in order, and waits for what follows it. */
    private fun cumleyiKur(oyun: CumleOlusturma) {
        // The offered sentence is trimmed and split on single spaces, and each part is tapped as a
        // tile text.
        yaz(oyun, R.id.cumlelerFlexboxLayout, oyun.tercumeEdilecekCumle.trim().split(" "))
        // 2000 ms covers speaking the sentence and showing what comes next.
        zamanGecir(2000)
    }

    @Test
    fun cumleOlusturmaSiraylaKurulurTekrarVeBitir() {
        // Sound on so the finished sentence is spoken.
        ayarlar(uygulama).edit().putInt("ses", 1).apply()
        val kontrol = Robolectric.buildActivity(CumleOlusturma::class.java).setup()
        val oyun = kontrol.get()
        zamanGecir(100)
        // The story has four sentences; the Turkish one to translate is shown.
        assertEquals("1/4", metin(oyun, R.id.twSay))
        assertEquals("Tom küçük bir kediye sahip", metin(oyun, R.id.twTr))
        val kedi = karolar(oyun, R.id.cumlelerFlexboxLayout).first { it.first.text.toString() == "cat" }
        // cat is not the first word, so tapping it first flashes its card red and writes nothing.
        kedi.first.performClick()
        assertEquals(0xFFFF0310.toInt(), kedi.second.cardBackgroundColor.defaultColor)
        assertEquals("", metin(oyun, R.id.twEng))

        cumleyiKur(oyun)
        // Each placed word is followed by a space, so the built sentence ends in one, while the
        // spoken text has none.
        assertEquals("Tom has a small cat ", metin(oyun, R.id.twEng))
        assertEquals("Tom has a small cat", sonKonusulan())
        assertEquals(View.VISIBLE, oyun.findViewById<View>(R.id.btnSonrakiCumle).visibility)
        oyun.findViewById<View>(R.id.btnSonrakiCumle).performClick()
        zamanGecir(100)
        assertEquals("2/4", metin(oyun, R.id.twSay))
        // The next Turkish sentence keeps its leading space as stored.
        assertEquals(" Kedi sütü sever", metin(oyun, R.id.twTr))

        repeat(3) {
            cumleyiKur(oyun)
            // The next button is pressed only when shown, since after the last sentence the choice
            // panel appears instead.
            if (oyun.findViewById<View>(R.id.btnSonrakiCumle).visibility == View.VISIBLE) {
                oyun.findViewById<View>(R.id.btnSonrakiCumle).performClick()
                zamanGecir(100)
            }
        }
        assertEquals(View.VISIBLE, oyun.findViewById<View>(R.id.layoutSecenek).visibility)
        // Repeat restarts at sentence 1 and hides the choice panel; Bitir then finishes the
        // screen.
        oyun.findViewById<View>(R.id.btnTekrar).performClick()
        zamanGecir(700)
        assertEquals("1/4", metin(oyun, R.id.twSay))
        assertEquals(View.GONE, oyun.findViewById<View>(R.id.layoutSecenek).visibility)
        assertEquals("Tom küçük bir kediye sahip", metin(oyun, R.id.twTr))
        oyun.findViewById<View>(R.id.btnBitir).performClick()
        assertTrue(oyun.isFinishing)
        // Destroying must shut down TTS and release both sound players.
        kontrol.destroy()
        assertTrue(shadowOf(oyun.tts!!).isShutdown)
        assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), listOf(oyun.dogruSound!!, oyun.yanlisSound!!).map { shadowOf(it).state })
    }
}
