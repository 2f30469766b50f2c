/*
 * Volley string request that sends a word query for a given id and level as form parameters. The
 * response and any error go to the listeners passed in, as with any StringRequest.
 */
package com.renbemex.ingilizceTurkceHikayeler

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class KelimelerFromMysqlNotHikayeRequest(
        private val hikayeDetay: HikayeDetay,
        private val id: Int,
        private val lvl: Int,
        method: Int, url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String>? {
        val params = HashMap<String, String>()
        params["istenilen"] = "ingKelimeKategoriyeGore"
        params["id"] = id.toString()
        params["lvl"] = lvl.toString()
        return params
    }
}
