/*
 * Volley string request that asks for stories of one category, sending an action name and category
 * number as form parameters.
 */
package com.renbemex.ingilizceTurkceHikayeler

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class HikayeIstegi(

    private val activity: MainActivity,
    private val kategori: Int,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {


    /**
     * For a POST request the body becomes intent=ingHikaye&kategori=5 when kategori is 5.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()

        params["intent"] = "ingHikaye"
        params["kategori"] = kategori.toString()

        return params
    }

}
