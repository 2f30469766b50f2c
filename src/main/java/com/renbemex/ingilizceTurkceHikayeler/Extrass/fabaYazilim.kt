/*
 * Wraps one Context in small UI and storage helpers: centered toasts, colored snackbars, YoYo view
 * animations, a network check, a fixed symbol substitution in coz, and typed get/apply pairs on
 * the default SharedPreferences. The preferences object is fetched once at construction and shared
 * by every pair, so a value stored by an apply method is read back by the matching get method
 * under the same key. Missing keys read as 0, 0f or an empty string.
 */
package com.renbemex.ingilizceTurkceHikayeler.Extrass

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.renbemex.ingilizceTurkceHikayeler.R

class fabaYazilim(context: Context){
    var myContext: Context = context
    var ayarlarSahred: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(myContext)

    /**
     * A sure of 0 gives LENGTH_SHORT, and any other value, such as 5 or -1, gives LENGTH_LONG;
     * both toasts are centered.
     */
    fun toastVer(mesaj: String, sure: Int = 0) {

        if (sure == 0) {
            val toast = Toast.makeText(myContext, mesaj, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } else {
            val toast = Toast.makeText(myContext, mesaj, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()

        }
    }
    internal fun createSharedInt(isim: String, deger: Int = 0){
        ayarlarSahred!!.edit().putInt(isim,deger)
    }
    /**
     * A missing key reads as 0, so callers cannot tell a stored 0 from an absent key.
     */
    fun getSharedInt(isim: String): Int{
        return ayarlarSahred!!.getInt(isim,0)
    }
    /**
     * apply updates the in-memory map at once and writes to disk asynchronously, so a following
     * get on the same preferences already sees the value.
     */
    internal fun applySharedInt(isim: String, deger: Int){
        ayarlarSahred!!.edit().putInt(isim,deger).apply()
    }

    internal fun createSharedFloat(isim: String, deger: Float = 0f){
        ayarlarSahred!!.edit().putFloat(isim,deger)
    }
    fun getSharedFloat(isim: String): Float{
        return ayarlarSahred!!.getFloat(isim,0f)
    }
    internal fun applySharedFloat(isim: String, deger: Float){
        ayarlarSahred!!.edit().putFloat(isim,deger).apply()
    }

    internal fun createSharedString(isim: String, deger: String = ""){
        ayarlarSahred!!.edit().putString(isim,deger)
    }
    fun getSharedString(isim: String): String{
        val deger: String = ayarlarSahred!!.getString(isim,"")
        return deger
    }
    internal fun applySharedString(isim: String, deger: String){
        ayarlarSahred!!.edit().putString(isim,deger).apply()
    }

    /**
     * The animation starts after gecikme ms and runs for sure ms; the defaults start at once and
     * run for 1000 ms.
     */
    internal fun setEfectYoyo(view :View?, efekt: Techniques, sure: Long = 1000, gecikme: Long = 0){
        YoYo.with(efekt).duration(sure).delay(gecikme).playOn(view)

    }
    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    internal fun internetKontrolu(): Boolean {
        val connectivityManager = myContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (connectivityManager.activeNetworkInfo != null ) {
            val activeNetwork = connectivityManager.activeNetworkInfo

            return   activeNetwork.isConnected
        }
        return false
    }
    /**
     * renk 0, 1 and 2 pick acikMavi, kirmizi and yesil; any other value keeps the default
     * background. Only sure == 1 gives LENGTH_LONG, so sure 2 stays short, unlike toastVer.
     */
    internal fun toasSnack(view: View, mesaj: String, renk: Int = 0, sure: Int = 0) {
        var snackBar = Snackbar.make(view, mesaj, Snackbar.LENGTH_SHORT)

        if (sure == 1) {
            snackBar = Snackbar.make(view, mesaj, Snackbar.LENGTH_LONG)
        }

        if (renk == 0) {
            snackBar.view.setBackgroundColor(myContext.resources.getColor(R.color.acikMavi))
        } else if (renk == 1) {
            snackBar.view.setBackgroundColor(myContext.resources.getColor(R.color.kirmizi))
        } else if (renk == 2) {
            snackBar.view.setBackgroundColor(myContext.resources.getColor(R.color.yesil))
        }

        snackBar.show()
    }

    /**
     * Chains fixed replacements that turn each listed symbol into a letter, a space or a period,
     * and leaves unlisted characters unchanged. No output is also an input, so the chain's order
     * does not change the result.
     */
    internal fun coz(str: String): String{
        var strr = str
        strr = strr.replace("¢","a").replace("¤","b").replace("£","c").replace("¾","ç")
                .replace("æ","d").replace("ý","e").replace("ê","f")
                .replace("Č","g").replace("ÿ", "ğ").replace("œ","h")
                .replace("ō","ı").replace("ń","i").replace("Ƅ","j")
                .replace("Ɣ","k").replace("Ƃ","l").replace("ƣ","m")
                .replace("Ʃ","n").replace("\u01c2","o").replace("\u01fc","ö")
                .replace("ǹ","p").replace("ǽ","r").replace("\u023b","s")
                .replace("\u025d","ş").replace("ɞ","t").replace("ɿ","u")
                .replace("ʊ","ü").replace("ʘ","v").replace("ʞ","y")
                .replace("ʠ","z").replace("ʥ"," ").replace("ʬ",".")



        return strr

    }

}
