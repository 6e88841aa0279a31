/*
 * Keeps app-wide call settings and per-call display flags in one preference store. Scalar settings
 * are delegated vars, each bound to its own key string with a default. Per-call state is kept as
 * string lists of call ids or as string maps from call id to a value. Every add or remove reads
 * the whole stored collection, changes the copy and writes it back under the same key. For that
 * reason the getter and its writers must use an identical key string. removeActiveCall strips one
 * call id from all twelve collections at once.
 */
package wheel.call.cache

import app.feedback.boolean
import app.feedback.float
import app.feedback.int
import app.feedback.string
import app.prefs2.PrefsStore
import com.kakao.wheel.vertical.plugin.WheelPlugin

object CallPrefs {
    /**
     * All members share this single store, so clear() below also resets the scalar settings, not
     * just the per-call collections.
     */
    private val prefs: PrefsStore = PrefsStore.getInstance(WheelPlugin.applicationContext, "wheel.misc.pref")

    /**
     * Each var is tied to its key string, so renaming a key leaves values already saved under the
     * old key unread.
     */
    var isUsedOfflinePaymentMethod by prefs.boolean("wheel_used_offline_payment_method", false)
    var isSelectedPaymentMethod by prefs.boolean("wheel_key_selected_payment", false)
    var showHomeBizGuideCount by prefs.int("key_show_home_biz_guide_count", 0)
    var showHomeBizGroupChangeGuideCount by prefs.int("key_show_home_biz_group_change_guide_count", 0)
    /**
     * These four retry waits default to 10, 18, 30 and 30; their unit is not shown here.
     */
    var retryReserveWaitTime by prefs.int("wheel_retry_reserve_wait_time", 10)
    var retryCallPopupWaitTime by prefs.int("wheel_retry_call_popup_wait_time", 18)
    var retryCallPushWaitTime by prefs.int("wheel_retry_call_push_wait_time", 30)
    var retryCallPremiumWaitTime by prefs.int("key_retry_call_premium_wait_time", 30)
    var showEstimatedDispatchTime by prefs.boolean("wheel_show_estimated_dispatch_time", true)
    var showPremiumInfo by prefs.boolean("key_show_premium_info", false)

    /**
     * This is the only float setting, and its default is 0.8f.
     */
    var dispatchingViewToggleDispatchProbability by prefs.float(
        "wheel_dispatching_view_toggle_dispatch_probability",
        0.8f
    )
    var showMessagePresetTooltip by prefs.boolean("key_is_need_to_show_preset_message_tool_tip", true)
    /**
     * Unlike the other delegates, this one is given no default argument.
     */
    var pendingDispatchedAutoRetryCallId by prefs.string("wheel_need_to_show_autoretry_call_completed")
    var showCallerIdRestrictionGuide by prefs.boolean("key_no_show_again_user_number_warn", true)

    /**
     * A call id that is already present makes this a no-op with no write, so the list behaves as
     * an insertion-ordered set without duplicates.
     */
    fun putActiveCallId(callId: String) {
        val callIds = activeCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList("wheel_active_call_id_list", callIds)
        }
    }

    /**
     * List.remove drops only the first match, which is enough because puts never add duplicates.
     * The write happens even when the id was absent.
     */
    private fun removeActiveCallId(callId: String) {
        val callIds = activeCallIdList
        callIds.remove(callId)
        prefs.putStringList("wheel_active_call_id_list", callIds)
    }

    /**
     * Each read copies the stored list into a new MutableList, so editing the result changes
     * nothing until it is passed to putStringList.
     */
    val activeCallIdList: MutableList<String>
        get() = prefs.getStringList("wheel_active_call_id_list").toMutableList()

    /**
     * This reloads and copies the whole list on every call, then scans it linearly.
     */
    fun isActiveCall(callId: String): Boolean {
        return activeCallIdList.contains(callId)
    }

    /**
     * This follows the same dedupe-then-write pattern as putActiveCallId, but under its own key.
     */
    fun putShownDrivingFullCallId(callId: String) {
        val callIds = shownDrivingFullCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList("key_shown_driving_full_call_id_list", callIds)
        }
    }

    private fun removeShownDrivingFullCallId(callId: String) {
        val callIds = shownDrivingFullCallIdList
        callIds.remove(callId)
        prefs.putStringList("key_shown_driving_full_call_id_list", callIds)
    }

    val shownDrivingFullCallIdList: MutableList<String>
        get() = prefs.getStringList("key_shown_driving_full_call_id_list").toMutableList()

    fun isShownDrivingFull(callId: String): Boolean {
        return shownDrivingFullCallIdList.contains(callId)
    }

    /**
     * The flag is stored as the text "true" or "false". Any earlier entry for the call is
     * overwritten, and the map is written every time.
     */
    fun putShowPremiumDriverInfo(callId: String, show: Boolean) {
        val entries = showPremiumDriverInfo
        entries.put(callId, show.toString())
        prefs.putStringHashMap("key_show_premium_driver_info", entries)
    }

    /**
     * Map removals write only when the key exists, whereas the list removals above always write.
     */
    private fun removeShowPremiumDriverInfo(callId: String) {
        val entries = showPremiumDriverInfo
        if (entries.containsKey(callId)) {
            entries.remove(callId)
            prefs.putStringHashMap("key_show_premium_driver_info", entries)
        }
    }

    /**
     * Values come back as strings, so readers must compare them against the text form written by
     * putShowPremiumDriverInfo.
     */
    val showPremiumDriverInfo: HashMap<String, String>
        get() = prefs.getStringHashMap("key_show_premium_driver_info")

    /**
     * This works the same way as putShowPremiumDriverInfo, but under a separate key.
     */
    fun putShowDriverMarkerOnReservation(callId: String, show: Boolean) {
        val entries = showDriverMarkerOnReservation
        entries.put(callId, show.toString())
        prefs.putStringHashMap("key_show_driver_marker_on_reservation", entries)
    }

    private fun removeShowDriverMarkerOnReservation(callId: String) {
        val entries = showDriverMarkerOnReservation
        if (entries.containsKey(callId)) {
            entries.remove(callId)
            prefs.putStringHashMap("key_show_driver_marker_on_reservation", entries)
        }
    }

    val showDriverMarkerOnReservation: HashMap<String, String>
        get() = prefs.getStringHashMap("key_show_driver_marker_on_reservation")

    /**
     * Again one "true"/"false" entry per call id, with the last write winning.
     */
    fun putShowReserveToOnDemand(callId: String, show: Boolean) {
        val entries = showReserveToOnDemand
        entries.put(callId, show.toString())
        prefs.putStringHashMap("key_show_reserve_to_ondemand", entries)
    }

    private fun removeShowReserveToOnDemand(callId: String) {
        val entries = showReserveToOnDemand
        if (entries.containsKey(callId)) {
            entries.remove(callId)
            prefs.putStringHashMap("key_show_reserve_to_ondemand", entries)
        }
    }

    val showReserveToOnDemand: HashMap<String, String>
        get() = prefs.getStringHashMap("key_show_reserve_to_ondemand")

    /**
     * The dedupe check keeps isMatchingCall a simple membership test.
     */
    fun putMatchingCallId(callId: String) {
        val callIds = matchingCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList("key_matching_call_id_list", callIds)
        }
    }

    private fun removeMatchingCallId(callId: String) {
        val callIds = matchingCallIdList
        callIds.remove(callId)

        prefs.putStringList("key_matching_call_id_list", callIds)
    }

    val matchingCallIdList: MutableList<String>
        get() = prefs.getStringList("key_matching_call_id_list").toMutableList()

    fun isMatchingCall(callId: String): Boolean {
        return matchingCallIdList.contains(callId)
    }

    /**
     * There is one entry per call id; repeated calls for the same id store nothing new.
     */
    fun putDispatchCloseBannerCallId(callId: String) {
        val callIds = dispatchCloseBannerCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList(
                "key_dispatch_close_banner_call_id_list",
                callIds
            )
        }
    }

    private fun removeDispatchCloseBannerCallId(callId: String) {
        val callIds = dispatchCloseBannerCallIdList
        callIds.remove(callId)
        prefs.putStringList(
            "key_dispatch_close_banner_call_id_list",
            callIds
        )
    }

    val dispatchCloseBannerCallIdList: MutableList<String>
        get() = prefs.getStringList("key_dispatch_close_banner_call_id_list").toMutableList()

    fun isDispatchCloseBannerCall(callId: String): Boolean {
        return dispatchCloseBannerCallIdList.contains(callId)
    }

    /**
     * This follows the same set-like add as the other call id lists.
     */
    fun putDispatchShowTipCallId(callId: String) {
        val callIds = dispatchShowTipCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList("key_dispatch_show_tip_call_id_list", callIds)
        }
    }

    private fun removeDispatchShowTipCallId(callId: String) {
        val callIds = dispatchShowTipCallIdList
        callIds.remove(callId)
        prefs.putStringList("key_dispatch_show_tip_call_id_list", callIds)
    }

    val dispatchShowTipCallIdList: MutableList<String>
        get() = prefs.getStringList("key_dispatch_show_tip_call_id_list").toMutableList()

    fun isDispatchShowTipCall(callId: String): Boolean {
        return dispatchShowTipCallIdList.contains(callId)
    }

    /**
     * The key is prefixed key_dispatch_, unlike the accessor name, and the getter and remover must
     * use the same string.
     */
    fun putShownCycleDefaultCallId(callId: String) {
        val callIds = shownCycleDefaultCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList(
                "key_dispatch_shown_cycle_default_call_id_list",
                callIds
            )
        }
    }

    private fun removeShownCycleDefaultCallId(callId: String) {
        val callIds = shownCycleDefaultCallIdList
        callIds.remove(callId)
        prefs.putStringList(
            "key_dispatch_shown_cycle_default_call_id_list",
            callIds
        )
    }

    val shownCycleDefaultCallIdList: MutableList<String>
        get() = prefs.getStringList("key_dispatch_shown_cycle_default_call_id_list").toMutableList()

    fun isShownCycleDefaultCall(callId: String): Boolean {
        return shownCycleDefaultCallIdList.contains(callId)
    }

    /**
     * A null bannerType is saved as an empty value rather than skipped. containsKey therefore
     * still reports the call after a null put.
     */
    fun putShowDispatchBanner(callId: String, bannerType: String?) {
        val entries = showDispatchBanner
        entries.put(callId, bannerType ?: "")
        prefs.putStringHashMap("key_dispatch_show_banner", entries)
    }

    private fun removeShowDispatchBanner(callId: String) {
        val entries = showDispatchBanner
        if (entries.containsKey(callId)) {
            entries.remove(callId)
            prefs.putStringHashMap("key_dispatch_show_banner", entries)
        }
    }

    val showDispatchBanner: HashMap<String, String>
        get() = prefs.getStringHashMap("key_dispatch_show_banner")

    /**
     * No isX helper exists for this list, so callers test membership through
     * showRetryRecommendPopupCallIdList.
     */
    fun putShowRetryRecommendPopupCallId(callId: String) {
        val callIds = showRetryRecommendPopupCallIdList
        if (!callIds.contains(callId)) {
            callIds.add(callId)
            prefs.putStringList(
                "key_show_retry_recommend_popup_call_id_list",
                callIds
            )
        }
    }

    private fun removeShowRetryRecommendPopupCallId(callId: String) {
        val callIds = showRetryRecommendPopupCallIdList
        callIds.remove(callId)
        prefs.putStringList(
            "key_show_retry_recommend_popup_call_id_list",
            callIds
        )
    }

    val showRetryRecommendPopupCallIdList: MutableList<String>
        get() = prefs.getStringList("key_show_retry_recommend_popup_call_id_list").toMutableList()

    /**
     * Entries here use the wheel_ key prefix, while most of the other maps use key_.
     */
    fun putShownReserveRetry(callId: String, show: Boolean) {
        val entries = shownReserveRetry
        entries.put(callId, show.toString())
        prefs.putStringHashMap("wheel_key_shown_reserve_retry", entries)
    }

    /**
     * This is the only public remove helper; the other removals are reachable only through
     * removeActiveCall.
     */
    fun removeShownReserveRetry(callId: String) {
        val entries = shownReserveRetry
        if (entries.containsKey(callId)) {
            entries.remove(callId)
            prefs.putStringHashMap("wheel_key_shown_reserve_retry", entries)
        }
    }

    val shownReserveRetry: HashMap<String, String>
        get() = prefs.getStringHashMap("wheel_key_shown_reserve_retry")

    /**
     * A null id does nothing. Otherwise each helper does its own read and write. The seven list
     * removals always write, and the five map removals write only when the id is present. A call
     * id found in just the active list and one map therefore costs eight store writes.
     */
    fun removeActiveCall(callId: String?) {
        if (callId != null) {
            removeActiveCallId(callId)
            removeShowPremiumDriverInfo(callId)
            removeShowRetryRecommendPopupCallId(callId)
            removeShowReserveToOnDemand(callId)
            removeShowDriverMarkerOnReservation(callId)
            removeShownDrivingFullCallId(callId)
            removeMatchingCallId(callId)
            removeDispatchCloseBannerCallId(callId)
            removeDispatchShowTipCallId(callId)
            removeShownCycleDefaultCallId(callId)
            removeShowDispatchBanner(callId)
            removeShownReserveRetry(callId)
        }
    }

    /**
     * This wipes every key in this store at once, including scalar settings and all per-call
     * collections. The annotation silences Android lint's ApplySharedPref check.
     */
    @Suppress("ApplySharedPref")
    fun clear() {
        prefs.clear()
    }
}
