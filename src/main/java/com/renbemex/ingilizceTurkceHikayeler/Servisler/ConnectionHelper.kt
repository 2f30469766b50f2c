/*
 * Holds process-wide connectivity flags in a singleton and asks the system ConnectivityManager
 * whether the active network is up.
 */
package com.renbemex.ingilizceTurkceHikayeler.Servisler

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity state shared by DataUpdateService's receiver: when the last disconnect was seen
 * (-1 until one is) and whether the device was online at the last broadcast.
 */
object ConnectionHelper {
    var lastNoConnectionTs: Long = -1
    var isOnline = true

    fun isConnectedOrConnecting(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no default network, which counts as offline
        // here.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }
}
