package app.prefs

import app.home.promo.DeviceInfo

import app.auth2.LocalAuthCache
import app.crypto2.AesEncryptor
import com.kakao.t.data.model.remote.Splash
import com.kakao.t.library.pluginimpls.data.model.remote.PinDto
import converter.ConverterFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import datastore.KeyValueStorage
import datastore.PreferenceItem
import datastore.PrefsDataStore
import app.prefs2.CountrySettings
import app.settings.PinSettings
import app.settings.RatingSettings
import app.session.SessionState
import app.util.PhoneNumber
import datastore.TypedStorage
import user.model.User

/**
 * Values the app keeps on the device between runs (the local user storage, "t_local_cache").
 * Each property reads back its default when nothing is stored.
 */
class LocalCache(
    storage: KeyValueStorage,
    converter: ConverterFactory,
    aesEncryptor: AesEncryptor,
    val prefs: PrefsDataStore,
) : TypedStorage(storage, converter, aesEncryptor), app.call2.LocalCache, CountrySettings, SessionState, LocalAuthCache,
    PinSettings, RatingSettings {

    override var removedCalls: List<String> by bindObject(emptyList())

    override var isLoggedIn: Boolean by bindObject(default = false)

    /** Home tab id to the tab revision whose "new" badge was last seen. */
    var tabNewBadgeRevision: Map<Int, Int> by bindObject(emptyMap())

    /** Marks the tab's "new" badge as seen at this revision; a missing revision is kept as -1. */
    fun updateTabNewBadgeRevision(tabId: Int, revision: Int?) {
        tabNewBadgeRevision = tabNewBadgeRevision + (tabId to (revision ?: -1))
    }

    var splash: Splash? by bindObject()
    var splashes: List<Splash> by bindObject(emptyList())
    override var pins: List<PinDto> by bindObject(emptyList())

    /** Whether the app still asks for a store rating; cleared once the user has been asked. */
    override var isRatingAppNeeded: Boolean by bindObject(default = true)
    var lastLaunchedVersionCode: Int by bindObject(-1)

    /** Category id to the id of the vertical popup last shown for it. */
    var verticalShownPopup: Map<Int, String> by bindObject(emptyMap())
    override var roamingCountries: List<String> by bindObject(emptyList())
    override var lastNetworkCountryIso: String by bindObject("")
    override var testPinnedCountry: String? by bindObject()
    var lastLoginUserId: String? by bindObject()

    override var user: User? by bindObject()
    override var verifiedPhoneNumber: PhoneNumber? by bindObject()
    override var lastVehicleDriver: String? by bindObject()
    override var lastVehicleParking: String? by bindObject()
    override var lastVehicleNavi: String? by bindObject()
    override var lastVehicleMyCar: String? by bindObject()
    override var lastRegisteredVehicleId: String? by bindObject()
    override var lastTokenSentTime: Long by bindObject(0L)

    /** The device info last sent in the X-Unicorn-DeviceInfo header. */
    var lastDeviceInfo: DeviceInfo? by bindObject()

    /** Whether the history tooltip of the notification tab is still to be shown. */
    var showHistoryTooltip: Boolean by bindObject(default = true)

    /** Whether the business profile registration tooltip of the business home is still to be shown. */
    var showZenriRaRegisterToolTip: Boolean by bindObject(default = true)

    /** Recall notices of my cars already read on the home tab. */
    var homeMainReadRecallIds: List<Int> by bindObject(emptyList())

    /** Id of the newest startup notice seen on home; -1 before any (StartupNoticeCoroutine). */
    var lastNoticeId: Long by bindObject(-1L)

    /** Whether the home tab coach marks are still to be shown. */
    var showHomeV3Coach: Boolean by bindObject(default = true)

    /** Id of the home front popup the user chose never to see again (-1: none). */
    var lastFrontPopupId: Long by bindObject(-1L)

    /** Whether Home already asked, once, if a taxi call abroad should go to the travel tab. */
    var hasRoamingTaxiDialogShown: Boolean by bindObject(default = false)

    /** Whether the marketing consent screen was shown once already. */
    var isEventMarketingShown: Boolean by bindObject(default = false)

    /** Whether the members menu of My info was never opened yet (its "new" dot). */
    val isMembersNeverOpenedInMyInfo =
        PreferenceItem(prefs.dataStore, booleanPreferencesKey("isMembersNeverOpenedInMyInfo"), true)

    /** How many times the business home opened the BizOne join page before a category. */
    val registrationOpenCount =
        PreferenceItem(prefs.dataStore, intPreferencesKey("registrationOpenCount"), 0)
}
