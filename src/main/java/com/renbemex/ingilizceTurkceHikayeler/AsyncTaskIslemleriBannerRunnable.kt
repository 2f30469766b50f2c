/*
 * When run, calls bannerReklamGoster on the HikayeDetay reached through the wrapped task.
 */
package com.renbemex.ingilizceTurkceHikayeler

class AsyncTaskIslemleriBannerRunnable(private val task: HikayeDetay.AsyncTask_islemleri) : Runnable {
    override fun run() {
        task.hikayeDetay.bannerReklamGoster()
    }
}
