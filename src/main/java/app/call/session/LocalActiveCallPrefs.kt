/*
 * Stores the id of this device's active call in a named preference store; set writes it and get
 * reads it back, returning null when none is stored.
 */
package app.call.session

import app.prefs2.PrefsStore
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.vertical.PetTaxiPlugin
import timber.log.Timber

object LocalActiveCallPrefs {
    fun get(): String? {
        return prefs.getString(KEY_CALL_ID, null)
    }

    fun remove(withActiveCallApi: Boolean = true) {
        val localCallId = get()
        // When no id is stored or withActiveCallApi is false, neither plugin is called, but the
        // key is still removed below.
        if (localCallId != null && withActiveCallApi) {
            Timber.d("orion : LocalActiveCall remove callId = %s", localCallId)
            TaxiPlugin.pluginContext.activeCallApi.complete(localCallId)
            PetTaxiPlugin.pluginContext.activeCallApi.complete(localCallId)
        }
        prefs.remove(KEY_CALL_ID)
    }

    fun set(callId: String) {
        Timber.d("orion : LocalActiveCall set callId = %s", callId)
        prefs.putString(KEY_CALL_ID, callId)
    }

    private val prefs = PrefsStore.getInstance(
        TaxiPlugin.applicationContext,
        "taxi.local_active_call"
    )

    private const val KEY_CALL_ID = "call_id"
}
