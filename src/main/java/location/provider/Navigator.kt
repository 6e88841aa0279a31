/*
 * Declares screen navigation entry points, each taking a Context, some also taking coordinates,
 * identifiers or callbacks. Search and launched-activity results come back through callbacks,
 * while navigate suspends and returns a Boolean.
 */
package location.provider

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import api.response.poi.SearchItem
import api.response.poi.VerticalSearchResult
import nav.destination.NavDestination

interface Navigator {

    fun moveMainActivity(context: Context)

    fun showElectroQrWithHome(context: Context)

    fun moveCS(context: Context)

    fun moveSettingNewPlaceReportScreen(context: Context)

    fun moveVerticalUseHistory(context: Context, verticalCode: String)

    fun moveParkingGarriVexPurchaseActivity(
        context: Context,
        parkingLotId: String?,
        packageId: String,
        verticalCode: String,
        fromPage: NavDestination?
    )

    fun moveMainActivityNaviScreen(context: Context)

    /**
     * Takes integer katecX and katecY values; poiId defaults to null, name is required and address
     * may be null.
     */
    fun showRouteActivity(
        context: Context,
        verticalCode: String,
        katecX: Int,
        katecY: Int,
        poiId: String? = null,
        name: String,
        address: String?
    )

    fun showCarOwnerWebView(
        context: Context,
        url: String,
        title: String? = null,
        isOnlyPortrait: Boolean = false
    )

    /**
     * A null VerticalSearchResult can be delivered to onResult.
     */
    fun showVerticalSearchScreen(
        context: Context,
        verticalSearchType: SearchItem,
        onResult: (VerticalSearchResult?) -> Unit,
    )

    /**
     * All three identifiers are nullable.
     */
    fun showParkingPassActivity(
    context: Context,
    carId: Int?,
    passId: Int?,
    cardKey: String?
    )

    fun showBriteRioScreen(context: Context)

    /**
     * Same arguments as showRouteActivity, but here poiId has no default.
     */
    fun showRouteScreenFromHome(
        context: Context,
        verticalCode: String,
        poiId: String?,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?
    )

    /**
     * onResult is nullable, so an activity can be launched without receiving its ActivityResult.
     */
    fun launchActivityForResult(
        context: Context,
        intent: Intent,
        onResult: ((ActivityResult) -> Unit)?
    )

    /**
     * Suspends and reports the outcome as a Boolean instead of through a callback.
     */
    suspend fun navigate(
        context: Context,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?
    ): Boolean
}
