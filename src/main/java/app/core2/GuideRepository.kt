/*
 * Serves guide content and remembers whether the guide popup should show. A guide handed in
 * through setGuide is returned from memory; otherwise the guide is fetched for the last network
 * country. The fetched guide is not kept, so every getGuide call before setGuide goes to the API.
 * The popup flag lives in a preferences store rather than in memory.
 */
package app.core2

import android.content.Context
import app.prefs2.CountrySettings
import app.prefs2.PrefsStore
import com.kakao.splyt.data.model.remote.GuideDto
import roaming.api.RoamingBookingApi

class GuideRepository(
    private val roamingService: RoamingBookingApi,
    private val networkCountryLocalCache: CountrySettings,
    private val context: Context
) {
    /**
     * Created on first access, so the context is only used once the popup flag is first read or
     * written.
     */
    private val preferences: PrefsStore by lazy {
        PrefsStore.getInstance(context, PREFS_NAME)
    }
    /**
     * Set only by setGuide and never cleared.
     */
    private var guide: GuideDto? = null

    // region Api

    suspend fun getGuide(): GuideDto =
        guide ?: roamingService.getGuides(networkCountryLocalCache.lastNetworkCountryIso)!!

    fun setGuide(guide: GuideDto) {
        this.guide = guide
    }

    // endregion Api

    // region Cache

    private var guidePopupEnabled: Boolean
        get() = preferences.getBoolean(KEY_GUIDE_POPUP, true)
        set(value) {
            preferences.putBoolean(KEY_GUIDE_POPUP, value)
        }

    fun setShowGuidePopup(value: Boolean) {
        guidePopupEnabled = value
    }

    /**
     * Returns true when the flag has never been stored, because the getter's default is true.
     */
    fun showGuidePopup() = guidePopupEnabled

    // endregion Cache

    companion object {
        private const val PREFS_NAME = "splyt"
        private const val KEY_GUIDE_POPUP = "show_guide_popup"
    }
}
