/*
 * Declares one callback taking an integer id plus a string, returning nothing.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface Denemeee {

    fun calistir(id: Int, anlam:String)

}
