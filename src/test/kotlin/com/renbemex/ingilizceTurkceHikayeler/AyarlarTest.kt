/*
 * Robolectric tests for the settings screen and the settings reader. Seek bar moves must be saved
 * to the preferences read through ayarlar, shown as labels, and restored when the activity is
 * built again. A row in the ayarlar SQLite table must come back as modelAyarlar.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.content.Context
import android.widget.SeekBar
import android.widget.TextView
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Models.modelAyarlar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AyarlarTest {
    private fun kaydir(cubuk: SeekBar, deger: Int) {
        cubuk.progress = deger
        // The test fires onStopTrackingTouch itself, as the end of a drag would, because that
        // event is what the saved values are checked after.
        shadowOf(cubuk).onSeekBarChangeListener.onStopTrackingTouch(cubuk)
    }

    @Test
    fun cubuklarKaydedilirVeGosterilir() {
        var activity = Robolectric.buildActivity(Ayarlar::class.java).setup().get()
        kaydir(activity.findViewById(R.id.seekBarTest), 10)
        kaydir(activity.findViewById(R.id.seekBarKelimeKartlari), 0)
        kaydir(activity.findViewById(R.id.seekBarOkumaHizi), 4)
        assertEquals("10", activity.findViewById<TextView>(R.id.twCoktanSecmeli).text.toString())
        // Progress 0 on the word-card bar is shown as Tümü and stored as 0.
        assertEquals("Tümü", activity.findViewById<TextView>(R.id.twKelimeKartlari).text.toString())
        assertEquals("Çok Hızlı", activity.findViewById<TextView>(R.id.twOkumaHizi).text.toString())
        assertEquals(10, ayarlar(activity).getInt("testKelimeSayisi", -1))
        assertEquals(0, ayarlar(activity).getInt("kartKelimeSayisi", -1))
        // Progress 4 on the reading speed bar maps to the stored float 1.5 and the label Çok
        // Hızlı.
        assertEquals(1.5f, ayarlar(activity).getFloat("okumaHizi", 0f))

        // A fresh activity must set bar positions and labels from the saved values.
        activity = Robolectric.buildActivity(Ayarlar::class.java).setup().get()
        assertEquals(10, activity.findViewById<SeekBar>(R.id.seekBarTest).progress)
        assertEquals(4, activity.findViewById<SeekBar>(R.id.seekBarOkumaHizi).progress)
        assertEquals("Çok Hızlı", activity.findViewById<TextView>(R.id.twOkumaHizi).text.toString())
    }

    @Test
    fun veritabanindakiAyarlarOkunur() {
        val context = RuntimeEnvironment.getApplication()
        val db = context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
        // Columns are created in the order test, anlamaYazma, kelimeKartlari, textSize, so the
        // inserted row gives them 15, 8, 12 and 22.
        db.execSQL("CREATE TABLE ayarlar (test INT, anlamaYazma INT, kelimeKartlari INT, textSize INT)")
        db.execSQL("INSERT INTO ayarlar VALUES (15, 8, 12, 22)")
        db.close()
        // modelAyarlar is expected to take the kelimeKartlari value 12 before the anlamaYazma
        // value 8, and getTestSayisi is expected to return 12 rather than the test column's 15.
        assertEquals(listOf(modelAyarlar(15, 12, 8, 22)), dbProcessing(context).getAyarlar())
        assertEquals(12, dbProcessing(context).getTestSayisi())
    }
}
