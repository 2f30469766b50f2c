/*
 * Declares five callbacks: one takes a count, two take a string, two take nothing.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface KelimeKartlariGuncelle {

    fun guncelle(kelimeSayisi:Int)
    fun updateee()
    fun oku (kelime:String)
    fun anlamiGoster (kelime:String)
    fun anlamiGizle()

}
