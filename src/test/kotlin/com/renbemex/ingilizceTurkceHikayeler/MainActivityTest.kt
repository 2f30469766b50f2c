/*
 * Robolectric tests of the main screen: the drawer categories, favourites, the user's own word
 * lists, opening a story, the pro purchase panel, sharing, the exit dialog and the update service.
 * Each test starts with a filled database and a fully set-up activity, and keeps the controller so
 * lifecycle steps can be driven. Drawer choices are made through the NavigationView's menu by item
 * id. satirlar first advances the looper 400 ms, so that a reload and its animation finish, and
 * then reads only the rows that are attached.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.hikayelerAdapterForMainActivity
import com.renbemex.ingilizceTurkceHikayeler.Servisler.DataUpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The controller is kept so that guncellemeServisiEkraniIzler can pause and resume the
     * activity.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun ac() {
        veritabaniniDoldur(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    private fun satirlar(): List<String> {
        zamanGecir(400)
        val liste = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // Only laid-out children are read, so a list taller than the screen would come back cut
        // short.
        return (0 until liste.childCount).map { liste.getChildAt(it).findViewById<TextView>(R.id.twHikayeAdi).text.toString() }
    }

    private fun satir(i: Int): View = activity.findViewById<RecyclerView>(R.id.recyclerview).getChildAt(i)

    private fun menudenSec(id: Int) {
        // performIdentifierAction runs the item's selection handling as a tap would, without
        // opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        zamanGecir(400)
    }

    @Test
    fun acilirCekmeceBaslikVeHikayeler() {
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals(listOf("Hikayeler", "Diyaloglar", "Kelimeler", "Favoriler", "Eklediklerim", "Ayarlar", "Paylaş"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals("Hikayeler", activity.supportActionBar!!.title)
        // At start the screen shows the "Hikayeler" category, the two stories of category 1.
        assertEquals(listOf("Tom and the Cat", "The Red Ball"), satirlar())
    }

    @Test
    fun kategorilerCekmecedenSecilir() {
        menudenSec(R.id.diyaloglar)
        assertEquals("Diyaloglar", activity.supportActionBar!!.title)
        assertEquals(listOf("Greetings"), satirlar())
        // Choosing a category stores its number in tiklananMenu: 2 for Diyaloglar here, and 1 for
        // Hikayeler below.
        assertEquals(2, ayarlar(activity).getInt("tiklananMenu", 0))
        menudenSec(R.id.kelimeler)
        assertEquals("Kelimeler", activity.supportActionBar!!.title)
        assertEquals(listOf("Colours"), satirlar())
        menudenSec(R.id.hikayeler)
        assertEquals(listOf("Tom and the Cat", "The Red Ball"), satirlar())
        assertEquals(1, ayarlar(activity).getInt("tiklananMenu", 0))
    }

    @Test
    fun favoriEklenirVeFavorilerdenCikar() {
        satirlar()
        satir(0).findViewById<View>(R.id.imgFavori).performClick()
        val liste = activity.findViewById<RecyclerView>(R.id.recyclerview)
        val tutucu = liste.getChildViewHolder(satir(0)) as hikayelerAdapterForMainActivity.ManzaraViewHolder
        (liste.adapter as hikayelerAdapterForMainActivity).bindViewHolder(tutucu, 1)
        assertEquals(R.drawable.ic_favorite_border_blue_24dp, shadowOf(tutucu.imgFavori.drawable).createdFromResId)
        menudenSec(R.id.favoriler)
        assertEquals("Favoriler", activity.supportActionBar!!.title)
        assertEquals(listOf("Tom and the Cat"), satirlar())
        satir(0).findViewById<View>(R.id.imgFavori).performClick()
        // Removing the only favourite reloads the list at once, and it comes back empty.
        assertEquals(emptyList<String>(), satirlar())
        menudenSec(R.id.favoriler)
        // Opening Favoriler with no favourites shows a toast.
        assertEquals("Favori Yok", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun kelimeListesiEklenir() {
        menudenSec(R.id.kelimelerim)
        assertEquals("Eklediklerim", activity.supportActionBar!!.title)
        val ekle = activity.findViewById<Button>(R.id.hikayeEkle)
        assertEquals(View.VISIBLE, ekle.visibility)
        ekle.performClick()
        val diyalog = ShadowDialog.getLatestDialog()
        diyalog.findViewById<EditText>(R.id.etAd).setText("hayvanlar")
        diyalog.findViewById<Button>(R.id.btnEkle).performClick()
        assertFalse(diyalog.isShowing)
        // The list name is shown capitalised, and the dialog closes after a successful add.
        assertEquals(listOf("Hayvanlar"), satirlar())
    }

    @Test
    fun bosListeAdiUyariVerirEklemez() {
        menudenSec(R.id.kelimelerim)
        activity.findViewById<Button>(R.id.hikayeEkle).performClick()
        val diyalog = ShadowDialog.getLatestDialog()
        diyalog.findViewById<Button>(R.id.btnEkle).performClick()
        val uyari = diyalog.findViewById<TextView>(R.id.twUyari)
        assertEquals(View.VISIBLE, uyari.visibility)
        assertEquals("Lütfen kelime listenize bir isim verin", uyari.text.toString())
        assertTrue(diyalog.isShowing)
        // With no name the dialog stays open with the warning and no list is added.
        assertEquals(emptyList<String>(), satirlar())
    }

    @Test
    fun hikayeAcilir() {
        satirlar()
        satir(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HikayeDetay::class.java.name, intent.component!!.className)
        assertEquals("tom.png", intent.getStringExtra("resim"))
        assertEquals("Tom and the Cat", intent.getStringExtra("hikayeAdi"))
        assertEquals("var", intent.getStringExtra("hikayeninKelimleriVarmi"))
        // Opening a story also saves its id, lvl and kategori in the preferences, which
        // hikayeDetayAc in Yardimci.kt writes the same way.
        assertEquals(listOf(1, 1, 1), listOf("id", "lvl", "kategori").map { ayarlar(activity).getInt(it, 0) })
    }

    @Test
    fun proHikayeSatinAlmaPaneliniAcar() {
        satirlar()
        satir(1).performClick()
        zamanGecir(400)
        // Row 1 is a pro story: it starts no activity and opens satinAlLayout.
        assertNull(shadowOf(activity).nextStartedActivity)
        val panel = activity.findViewById<View>(R.id.satinAlLayout)
        assertEquals(View.VISIBLE, panel.visibility)
        // A back press with the panel open closes the panel instead of asking to exit.
        activity.onBackPressed()
        zamanGecir(400)
        assertEquals(View.GONE, panel.visibility)

        satir(1).performClick()
        zamanGecir(400)
        activity.findViewById<Button>(R.id.btnKapatSatinAl).performClick()
        zamanGecir(400)
        assertEquals(View.GONE, panel.visibility)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The close button also opens the purchase link stored in the preferences; comparing with
        // that preference keeps the test independent of its value.
        assertEquals(ayarlar(activity).getString("satinAlmaLink", ""), link.dataString)
    }

    @Test
    fun ayarlarCekmecedenVeMenudenAcilir() {
        menudenSec(R.id.ayarlar)
        assertEquals(Ayarlar::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.ayarlar)
        // The drawer item and the options-menu item share the id R.id.ayarlar, and both start
        // Ayarlar.
        assertEquals(Ayarlar::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun paylasMetniGonderilir() {
        menudenSec(R.id.paylasMenu)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        // Sharing sends the activity's paylasMetni as plain EXTRA_TEXT.
        assertEquals(activity.paylasMetni, intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun cikisSorulurHayirKalirEvetKapatirVeServisiBaslatir() {
        activity.onBackPressed()
        var diyalog = ShadowDialog.getLatestDialog()
        assertEquals("Uygulamadan çıkmak istiyor musunuz?", diyalog.findViewById<TextView>(R.id.icerikTv).text.toString())
        diyalog.findViewById<Button>(R.id.btnHayir).performClick()
        // Hayır only closes the dialog.
        assertFalse(diyalog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        diyalog = ShadowDialog.getLatestDialog()
        diyalog.findViewById<Button>(R.id.btnEvet).performClick()
        assertTrue(activity.isFinishing)
        // Evet finishes the activity and starts DataUpdateService as it goes.
        assertEquals(DataUpdateService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
    }

    @Test
    fun guncellemeServisiEkraniIzler() {
        controller.pause()
        // Pausing the screen starts the update service and resuming stops it, so the service runs
        // only while the screen is away.
        assertEquals(DataUpdateService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        controller.resume()
        assertEquals(DataUpdateService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
    }
}
