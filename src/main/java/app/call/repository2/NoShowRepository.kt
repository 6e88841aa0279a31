/*
 * Looks up no-show data for a call id through the injected NoShowApi and returns it unchanged,
 * possibly null.
 */
package app.call.repository2

import app.taxi.call2.NoShowApi
import com.kakao.taxi.model.NoShow

class NoShowRepository(
    private val noShowDataSourse: NoShowApi,
) {
    suspend fun getNoShow(
        callId: String,
    ): NoShow? {
        return noShowDataSourse.getNoShow(
            callId,
        )
    }
}
