/*
 * Volley error listener for the NotHikaye word request that ignores every error, including a null
 * one.
 */
package com.renbemex.ingilizceTurkceHikayeler

import com.android.volley.Response
import com.android.volley.VolleyError

class KelimelerFromMysqlNotHikayeErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {}
}
