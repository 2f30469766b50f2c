/*
 * Volley error listener for the word request that ignores every error, so a failed request leaves
 * no trace.
 */
package com.renbemex.ingilizceTurkceHikayeler

import com.android.volley.Response
import com.android.volley.VolleyError

class KelimelerFromMysqlErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
