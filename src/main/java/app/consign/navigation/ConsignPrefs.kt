/*
 * Keeps per-call bookkeeping and a few settings in one preference store named "consign.pref". The
 * boolean and int settings are delegated properties made with the extension delegates from
 * PrefPropertiesKt, so every read or assignment goes straight to the store. The call-id lists and
 * the incoming-message map use read-modify-write: each change loads a fresh mutable copy, edits
 * it, and writes the whole value back. removeActiveCall is the only public way to remove a call,
 * and it clears the id from all three lists and the message map together.
 */
package app.consign.navigation

import app.prefs2.PrefsStore
import com.kakao.consignment.vertical.ConsignPlugin

object ConsignPrefs {
    /**
     * Created once, the first time the object is accessed, and shared by every property and method
     * below.
     */
    private val prefs = PrefsStore.getInstance(ConsignPlugin.applicationContext, "consign.pref")
    private val selectedPaymentMethodProp = prefs.boolean("consign_key_selected_payment", false)
    var isSelectedPaymentMethod by selectedPaymentMethodProp
    private val bizUsedOfflinePaymentMethodProp = prefs.boolean("key_biz_used_offline_payment_method", false)
    var isBizUsedOfflinePaymentMethod by bizUsedOfflinePaymentMethodProp
    private val usedOfflinePaymentMethodProp = prefs.boolean("key_used_offline_payment_method", false)
    var isUsedOfflinePaymentMethod by usedOfflinePaymentMethodProp
    private val retryWaitTimeProp = prefs.int("consign_key_retry_wait_time", 10)
    var retryWaitTime by retryWaitTimeProp
    /**
     * Defaults to true, so the guide counts as enabled until false is stored.
     */
    private val showCallerIdRestrictionGuideProp = prefs.boolean("key_no_show_again_user_number_warn", true)
    var showCallerIdRestrictionGuide by showCallerIdRestrictionGuideProp

    /**
     * The id is added only if absent, so each id appears once in the list. Putting "a" into [a]
     * writes nothing, while putting "b" stores [a, b].
     */
    fun putActiveCallId(callId: String) {
        val activeCallIds = getActiveCallIdList()
        if (!activeCallIds.contains(callId)) {
            activeCallIds.add(callId)
            prefs.putStringList("consign_key_active_call_id_list", activeCallIds)
        }
    }

    /**
     * toMutableList returns a new list, so edits by the caller change nothing stored until a put
     * method writes it back.
     */
    fun getActiveCallIdList(): MutableList<String> {
        return prefs.getStringList("consign_key_active_call_id_list").toMutableList()
    }

    /**
     * The list is written back even when the id was not present.
     */
    private fun removeActiveCallId(callId: String) {
        val activeCallIds = getActiveCallIdList()
        activeCallIds.remove(callId)
        prefs.putStringList("consign_key_active_call_id_list", activeCallIds)
    }

    fun getIncomingMessage(): HashMap<String, String> {
        return prefs.getStringHashMap("key_incoming_message")
    }

    /**
     * A null id is ignored. The count is stored as text, so count 3 is saved as "3", and a later
     * put for the same id replaces it.
     */
    fun putIncomingMessage(callId: String?, count: Int) {
        if (callId == null) {
            return
        }
        val msgMap = getIncomingMessage()
        msgMap[callId] = count.toString()
        prefs.putStringHashMap("key_incoming_message", msgMap)
    }

    /**
     * Writes back only when the key existed, which avoids a store write for unknown ids.
     */
    private fun removeIncomingMessage(callId: String) {
        val msgMap = getIncomingMessage()
        if (msgMap.containsKey(callId)) {
            msgMap.remove(callId)
            prefs.putStringHashMap("key_incoming_message", msgMap)
        }
    }

    fun getShownDispatchingAlarmCallIdList(): MutableList<String> {
        return prefs.getStringList("consign_key_shown_dispatching_alarm_call_id_list").toMutableList()
    }

    /**
     * Uses the same dedupe-then-write rule as putActiveCallId, but under its own key.
     */
    fun putShownDispatchingAlarmCallId(callId: String) {
        val callIds = getShownDispatchingAlarmCallIdList()
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList("consign_key_shown_dispatching_alarm_call_id_list", callIds)
        }
    }

    private fun removeShownDispatchingAlarmCallId(callId: String) {
        val callIds = getShownDispatchingAlarmCallIdList()
        callIds.remove(callId)
        prefs.putStringList("consign_key_shown_dispatching_alarm_call_id_list", callIds)
    }

    fun getShownDispatchingUpCallIdList(): MutableList<String> {
        return prefs.getStringList("key_shown_dispatching_upcall_call_id_list").toMutableList()
    }

    fun putShownDispatchingUpCallId(callId: String) {
        val callIds = getShownDispatchingUpCallIdList()
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList("key_shown_dispatching_upcall_call_id_list", callIds)
        }
    }

    private fun removeShownDispatchingUpCallId(callId: String) {
        val callIds = getShownDispatchingUpCallIdList()
        callIds.remove(callId)
        prefs.putStringList("key_shown_dispatching_upcall_call_id_list", callIds)
    }

    /**
     * A null id does nothing. Otherwise the id is dropped from the active list, both shown lists
     * and the message map, so no stale entry is left for that call.
     */
    fun removeActiveCall(callId: String?) {
        if (callId == null) {
            return
        }
        removeActiveCallId(callId)
        removeShownDispatchingAlarmCallId(callId)
        removeShownDispatchingUpCallId(callId)
        removeIncomingMessage(callId)
    }

    /**
     * Clears this whole store, which holds the settings above as well as the call lists.
     */
    fun clear() {
        prefs.clear()
    }
}
