/*
 * Declares a single no-argument method, satinAl, for implementers to supply.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface goPro {

    fun satinAl()
}
