/*
 * Volley string request that sends an update action name with a category number as form
 * parameters, passing the response string to the caller's listener.
 */
package com.renbemex.ingilizceTurkceHikayeler

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class HikayeGuncelleIstegi(

    private val activity: MainActivity,
    private val kategori: Int,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {


    /**
     * Volley reads these as the form-encoded body for POST or PUT requests, so kategori 3 gives
     * intent=ingHikayeGuncelle&kategori=3.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()

        params["intent"] = "ingHikayeGuncelle"
        params["kategori"] = kategori.toString()

        return params
    }

}
