/*
 * Shows a settings screen with three seek bars: how many words a multiple-choice test uses, how
 * many word cards are shown, and the speech reading rate. onCreate first restores each bar and its
 * label from values read through faba, then attaches listeners. While a bar moves, its listener
 * updates the label and a field. When the bar is released, that field is written back through faba
 * under the same key it was read from.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.SeekBar
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import kotlinx.android.synthetic.main.activity_ayarlar.*

class Ayarlar : AppCompatActivity() {

    // Created in onCreate with this activity. Every stored setting on this screen is read and
    // written through it by string key.
    lateinit var faba: fabaYazilim
    // Holds the latest progress of the word-card bar. It is written under "kartKelimeSayisi" only
    // when the user releases that bar.
    var kartSayisi = 0
    var testSayisi = 0

    var sizeee = 16

    // Starts at 1.0f, which matches none of the five rates. Restoring the screen does not change
    // it, so it only takes a real rate once the speed bar's progress changes.
    var okumaHizi = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ayarlar)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        faba = fabaYazilim(this)


        // Runs before listeners exist, so setting progress here triggers no listener and writes
        // nothing back through faba.
        ilkDegerler()

        baslangicFnk()


    }

    private fun baslangicFnk() {
        seekBarTest.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                twCoktanSecmeli.text = "" + progress
                testSayisi = progress

                // Progress 0 means no limit and is shown as "Tümü". Other values show the number,
                // e.g. 7 shows "7".
                if (seekBarTest.progress == 0) {
                    twCoktanSecmeli.text = "Tümü"
                } else
                    twCoktanSecmeli.text = "" + progress


            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Saving only on release means a long drag writes once, with the final value.
                faba.applySharedInt("testKelimeSayisi", testSayisi)

            }

        })


        seekBarKelimeKartlari.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {

                kartSayisi = progress

                if (seekBarKelimeKartlari.progress == 0) {
                    twKelimeKartlari.text = "Tümü"
                } else
                    twKelimeKartlari.text = "" + progress

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

                faba.applySharedInt("kartKelimeSayisi", kartSayisi)
            }

        })


        // Bar positions 0..4 map to speech rates from very slow to very fast
        seekBarOkumaHizi.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {

                // Maps 0→0.2f, 1→0.5f, 2→0.8f, 3→1.2f, 4→1.5f. Any progress outside 0..4 leaves
                // both the label and the rate unchanged.
                if (seekBarOkumaHizi.progress == 0) {
                    twOkumaHizi.text = "Çok Yavaş"
                    okumaHizi = 0.2f
                } else if (seekBarOkumaHizi.progress == 1) {
                    twOkumaHizi.text = "Yavaş"
                    okumaHizi = 0.5f
                }
                else if (seekBarOkumaHizi.progress == 2){
                    twOkumaHizi.text = "Normal"
                    okumaHizi = 0.8f
                }
                else if (seekBarOkumaHizi.progress == 3){
                    twOkumaHizi.text = "Hızlı"
                    okumaHizi = 1.2f
                }
                else if (seekBarOkumaHizi.progress == 4){
                    twOkumaHizi.text = "Çok Hızlı"
                    okumaHizi = 1.5f
                }



            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

                // Saves the rate set by the most recent onProgressChanged.
                faba.applySharedFloat("okumaHizi", okumaHizi)
            }

        })

    }


    // Reads back the three settings under the keys the listeners write, and sets each bar and its
    // label to match.
    private fun ilkDegerler() {

        seekBarTest.progress = faba.getSharedInt("testKelimeSayisi")
        twCoktanSecmeli.text = seekBarTest.progress.toString()
        if (seekBarTest.progress == 0)
            twCoktanSecmeli.text = "Tümü"


        seekBarKelimeKartlari.progress = faba.getSharedInt("kartKelimeSayisi")
        twKelimeKartlari.text = seekBarKelimeKartlari.progress.toString()
        if (seekBarKelimeKartlari.progress == 0)
            twKelimeKartlari.text = "Tümü"

        val hizKontrol = faba.getSharedFloat("okumaHizi")

        // Exact float equality works because the same literals are stored. For example, a stored
        // 1.2f gives progress 3 and "Hızlı". A value matching no branch leaves the bar and label
        // as the layout set them.
        if (hizKontrol == 0.2f) {
            seekBarOkumaHizi.progress = 0
            twOkumaHizi.text = "Çok Yavaş"
        } else if (hizKontrol == 0.5f) {
            seekBarOkumaHizi.progress = 1
            twOkumaHizi.text = "Yavaş"
        } else if (hizKontrol == 0.8f) {
            seekBarOkumaHizi.progress = 2
            twOkumaHizi.text = "Normal"
        } else if (hizKontrol == 1.2f) {
            seekBarOkumaHizi.progress = 3
            twOkumaHizi.text = "Hızlı"
        } else if (hizKontrol == 1.5f) {
            seekBarOkumaHizi.progress = 4
            twOkumaHizi.text = "Çok Hızlı"
        }


    }




}
