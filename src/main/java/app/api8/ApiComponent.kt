/*
 * Gives a feature plugin its API by forwarding the core accessors (context, navigation, user,
 * location, commands, theme and the rest) to the plugin's base provider, and by handing back the
 * host's gateway networking objects and bridge services it was built with. The forwarded members
 * are getters, so every read asks base again instead of copying a value at construction. The
 * networking and bridge members are fixed when the object is created. The country code is worked
 * out anew on each read from the country settings.
 */
package app.api8

import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.prefs2.CountrySettings
import jalveza.ChallengeProvider
import jalveza.MessageChannel
import jalveza.RatingDialogLauncher
import jalveza.RecentPointableStore
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The API of a plugin with extended features: the plugin's [base] API plus the host's gateway
 * networking (client, JSON, the gateway Retrofits) and bridge services.
 */
internal class ApiComponent(
    private val base: ApiProvider,
    override val okHttpClient: OkHttpClient,
    jsonCodec: Json,
    defaultRetrofit: Retrofit,
    retrofitBuilder: Retrofit.Builder,
    kotlin: Retrofit,
    kotlinComposite: Retrofit,
    messageChannel: MessageChannel,
    challengeProvider: ChallengeProvider,
    ratingDialogLauncher: RatingDialogLauncher,
    recentPointableStore: RecentPointableStore,
    private val countrySettings: CountrySettings,
) : AppApiProvider {
    /**
     * Each of these getters calls base on every access, so if base starts returning a different
     * object, callers see it at once.
     */
    override val applicationContext get() = base.applicationContext
    override val navigationApi get() = base.navigationApi
    override val userApi get() = base.userApi
    override val locationApi get() = base.locationApi
    override val permissionApi get() = base.permissionApi
    override val pointApi get() = base.pointApi
    override val activeCallApi get() = base.activeCallApi
    override val commandApi get() = base.commandApi
    override val notificationApi get() = base.notificationApi
    override val themeApi get() = base.themeApi
    override val categoryApi get() = base.categoryApi

    /** A country pinned for testing wins over the last network country. */
    override val countryCode: String get() = countrySettings.testPinnedCountry ?: countrySettings.lastNetworkCountryIso
    /**
     * From here on the values are plain properties set once in the constructor; only the name
     * changes between the constructor parameter and the interface member, for example offerApi
     * returns the RatingDialogLauncher.
     */
    override val bizApi: ChallengeProvider = challengeProvider
    override val connectionApi: MessageChannel = messageChannel
    override val recentPointableApi: RecentPointableStore = recentPointableStore
    override val json: Json = jsonCodec
    override val gatewayRetrofitBuilder: Retrofit.Builder = retrofitBuilder
    override val gatewayRetrofit: Retrofit = defaultRetrofit
    override val kotlinCompositeGatewayRetrofit: Retrofit = kotlinComposite
    override val kotlinGatewayRetrofit: Retrofit = kotlin
    override val offerApi: RatingDialogLauncher = ratingDialogLauncher
}
