/*
 * When run, calls bannerReklamGoster on the HikayeDetay reached through the wrapped
 * AsyncTask_islemleriNotHikaye.
 */
package com.renbemex.ingilizceTurkceHikayeler

class AsyncTaskIslemleriNotHikayeBannerRunnable(val hikaye: HikayeDetay.AsyncTask_islemleriNotHikaye) : Runnable {
    override fun run() {
        hikaye.hikayeDetay.bannerReklamGoster()
    }
}
