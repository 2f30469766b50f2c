package com.renbemex.ingilizceTurkceHikayeler.ReceiverClasss

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class bootCompleted : BroadcastReceiver() {
    /**
     * onReceive runs on the main thread, so any work added here must stay short.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
