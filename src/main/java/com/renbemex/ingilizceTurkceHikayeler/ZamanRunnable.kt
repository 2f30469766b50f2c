/*
 * Singleton Runnable whose run body is empty, so running or posting it changes nothing.
 */
package com.renbemex.ingilizceTurkceHikayeler

object ZamanRunnable : Runnable {
    override fun run() {
    }
}
