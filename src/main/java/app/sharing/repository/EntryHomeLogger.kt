/*
 * Sends an entry-home log with a position and an optional referrer.
 */
package app.sharing.repository

import com.kakao.t.library.core.model.LatLng

interface EntryHomeLogger {
    suspend fun sendEntryHomeLog(latLng: LatLng, referrer: String?)
}
