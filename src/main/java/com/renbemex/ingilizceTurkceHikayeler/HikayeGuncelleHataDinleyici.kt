/*
 * Singleton Volley error listener whose handler ignores any reported error and simply returns.
 */
package com.renbemex.ingilizceTurkceHikayeler

import com.android.volley.Response
import com.android.volley.VolleyError

object HikayeGuncelleHataDinleyici: Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
    }

}
