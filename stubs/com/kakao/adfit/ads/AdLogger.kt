/*
 * Stand-in for the ad SDK's log request queue (com.kakao.adfit.ads.AdLogger), outside code that no
 * registry serves; only the members the SDK sources in the tree call. It is one Volley request
 * queue for the app.
 */
package com.kakao.adfit.ads

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class AdLogger private constructor(context: Context) {

    private val queue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> add(request: Request<T>): Request<T> = queue.add(request)

    /** Sends one tracking URL (a GET whose answer is not read). */
    fun send(url: String) {
        add(com.android.volley.toolbox.StringRequest(Request.Method.GET, url, {}, {}))
    }

    companion object {
        @Volatile
        private var instance: AdLogger? = null

        @JvmStatic
        fun getInstance(context: Context): AdLogger =
            instance ?: synchronized(this) {
                instance ?: AdLogger(context).also { instance = it }
            }
    }
}
