/*
 * Update prompt screen: on creation it resets the bildirimVer preference to 0 and tints the update
 * button. A tap on the button opens the app's store listing through an ACTION_VIEW intent. The
 * pause, stop, destroy and back-press callbacks all call startDataUpdateService, so
 * DataUpdateService is started whenever the user leaves.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Button

import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Servisler.DataUpdateService

class uygulamaGuncelle : AppCompatActivity() {
    lateinit var faba: fabaYazilim
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uygulama_guncelle)
        faba = fabaYazilim(this)

        val btnGuncelle = findViewById<Button>(R.id.btnGuncelle)
        btnGuncelle.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.acikMavi3))

        faba.applySharedInt("bildirimVer", 0)

        findViewById<Button>(R.id.btnGuncelle).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            val x = "https://play.google.com/store/apps/details?id=com.renbemex.ingilizceTurkceHikayeler"
            intent.data = Uri.parse(x)
            startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        startDataUpdateService()
    }

    override fun onStop() {
        super.onStop()
        startDataUpdateService()
    }

    override fun onDestroy() {
        super.onDestroy()
        startDataUpdateService()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startDataUpdateService()
    }

    /**
     * A normal exit passes through several of these callbacks, so startService can run more than
     * once. Each call to an already running service delivers another onStartCommand rather than
     * creating a second instance.
     */
    private fun startDataUpdateService() {
        Log.i("BAGLANTI", "Servis bASLATILDI")
        startService(Intent(this, DataUpdateService::class.java))
    }
}
