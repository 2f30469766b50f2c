/*
 * Declares a callback contract whose two methods each receive one text string.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface AddListener {
    fun oku (metin:String)
    fun ceviriYap (metin:String)
}
