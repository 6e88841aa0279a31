/*
 * Declares the app-wide service locator. It extends ApiProvider, declaring many of its properties
 * again, and adds app-level ones: a country code, shared networking objects and extra feature
 * APIs. An implementation must supply every property, and callers read the shared services from it
 * instead of building them.
 */
package app.api7

import android.content.Context
import app.api5.ApiProvider
import app.api6.ComponentRegistry
import app.api6.DebtCollector
import app.api6.EssentialPermissionChecker
import app.api6.AppNavigator
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PinProvider
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import jalveza.ChallengeProvider
import jalveza.MessageChannel
import jalveza.RatingDialogLauncher
import jalveza.RecentPointableStore
import retrofit2.Retrofit
import kotlinx.serialization.json.Json

interface AppApiProvider : ApiProvider {

    override val applicationContext: Context

    /**
     * These override members already declared by ApiProvider, so code that only sees ApiProvider
     * reaches the same objects.
     */
    override val commandApi: ComponentRegistry
    override val themeApi: PinProvider
    val countryCode: String

    val bizApi: ChallengeProvider
    override val categoryApi: VerticalPopupNavigator
    val connectionApi: MessageChannel
    val recentPointableApi: RecentPointableStore
    override val locationApi: LocationPicker
    /**
     * The HTTP client and Json configuration are exposed once here so that callers read the same
     * instances.
     */
    val okHttpClient: okhttp3.OkHttpClient
    val json: Json
    /**
     * A Retrofit builder is offered next to three already built Retrofit instances; how they
     * relate is up to the implementation.
     */
    val gatewayRetrofitBuilder: Retrofit.Builder
    val gatewayRetrofit: Retrofit
    val kotlinCompositeGatewayRetrofit: Retrofit
    val kotlinGatewayRetrofit: Retrofit
    override val pointApi: PointRefundService
    override val activeCallApi: ListLoader
    override val navigationApi: AppNavigator
    override val notificationApi: NotificationPresenter
    val offerApi: RatingDialogLauncher
    override val permissionApi: EssentialPermissionChecker
    override val userApi: DebtCollector
}
