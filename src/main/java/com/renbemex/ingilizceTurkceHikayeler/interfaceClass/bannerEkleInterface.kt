/*
 * Declares a single no-argument callback, ekle, that returns nothing.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface bannerEkleInterface {
    fun ekle()
}
