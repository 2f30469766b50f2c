/*
 * Declares two callbacks, each taking an integer id and a string.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface interfaceHikayeOku {

    fun guncelle(id: Int, anlam:String)
    fun sil(id: Int, kelime:String)
}
