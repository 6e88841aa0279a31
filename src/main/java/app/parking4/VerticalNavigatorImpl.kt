/*
 * Implements the navigator contract that parking screens call to leave their flow, and most
 * methods just start an activity for home, history, a web view or the parking pass page. Route
 * requests go to an external navigation app through the navi SDK. They fall back to that app's
 * Play Store page when the app is missing or the launch throws. Search opens a screen for a result
 * and reads coordinates back from the result intent, and launchActivityForResult picks a host
 * activity that can deliver that result.
 */
package app.parking4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import api.response.poi.SearchItem
import api.response.poi.VerticalSearchResult
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import app.parking3.ParkingManager
import app.config.ServerUrls.Environment2
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.bridge.ParkingBridgeActivity
import com.kakao.parking.search.SearchParkingLotFragment
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import com.brisavik.navi.vertical.parking.presentation.ui.register.bridge.ParkingPassRegisterBridgeActivity
import location.provider.Navigator
import nav.destination.NavDestination

class VerticalNavigatorImpl : Navigator {

    override fun moveMainActivity(context: Context) {
        context.startActivity(Navigation.home(context))
    }

    /**
     * Opens the same home screen as moveMainActivity.
     */
    override fun moveMainActivityNaviScreen(context: Context) {
        context.startActivity(Navigation.home(context))
    }

    override fun showRouteActivity(
        context: Context,
        verticalCode: String,
        katecX: Int,
        katecY: Int,
        poiId: String?,
        name: String,
        address: String?
    ) {
        // Only the name and the KATEC coordinates are used, so verticalCode, poiId and address are
        // ignored.
        launchNavi(context, name, katecX, katecY)
    }

    override suspend fun navigate(
        context: Context,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?
    ): Boolean {
        return true
    }

    override fun showRouteScreenFromHome(
        context: Context,
        verticalCode: String,
        poiId: String?,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?
    ) {
        // Same route launch as showRouteActivity.
        launchNavi(context, name, katecX, katecY)
    }

    override fun showParkingPassActivity(
        context: Context,
        carId: Int?,
        passId: Int?,
        cardKey: String?
    ) {
        ParkingManager.moveParkingPassPage(context, carId, passId, cardKey)
    }

    override fun showElectroQrWithHome(context: Context) {
    }

    override fun showBriteRioScreen(context: Context) {
    }

    /**
     * 카카오 네비 실행 관련 로직
     */
    private fun launchNavi(context: Context, name: String, katecX: Int, katecY: Int) {
        // Any exception from the SDK or from starting an activity lands in the catch, which opens
        // the store page instead.
        try {

            val naviSdkInstance = NaviClient.instance
            // Coordinates are passed to the SDK as strings, so katecX 321000 becomes "321000".
            val param = Location(
                name,
                katecX.toString(),
                katecY.toString()
            )
            // Declares the coordinates as KATEC so the SDK reads katecX and katecY in that system.
            val option = NaviOption(
                CoordType.KATEC,
                null,
                null,
                true
            )
            val naviIntent = naviSdkInstance.navigateIntent(param, option, emptyList())
            // The installation check depends on the stage: production asks the SDK, while other
            // stages look for a launch intent of the sandbox package.
            val isInstalled =
                if (ParkingPlugin.stage.target == Environment2.PRODUCTION) NaviClient.instance.isKakaoNaviInstalled(
                    context
                ) else context.packageManager.getLaunchIntentForPackage("com.locnall.KimGiSa.sandbox") != null

            // If the app is missing, its store listing opens instead of the navi intent.
            if (!isInstalled) {
                context.startActivity(IntentFactory.playStore(context, "com.locnall.KimGiSa"))
            } else {
                context.startActivity(naviIntent)
            }


        } catch (e: Exception) {
            context.startActivity(IntentFactory.playStore(context, "com.locnall.KimGiSa"))
        }
    }

    /**
     * title and isOnlyPortrait are not used, and the web view opens with its toolbar gone.
     */
    override fun showCarOwnerWebView(
        context: Context,
        url: String,
        title: String?,
        isOnlyPortrait: Boolean
    ) {
        context.startActivity(
            IntentFactory.userawareWebview(
                context = context,
                toolbarStatus = DismissAction.GONE,
                url = url
            )
        )
    }

    override fun moveParkingGarriVexPurchaseActivity(
        context: Context,
        parkingLotId: String?,
        packageId: String,
        verticalCode: String,
        fromPage: NavDestination?
    ) {
        // Does nothing when parkingLotId is null, and packageId, verticalCode and fromPage are not
        // used.
        parkingLotId?.let {
            try {
                // The payload is built by interpolation, so id 123 gives
                // {"page":"poi_detail","placeId":"123","placeType":"PARKING"}.
                val jn = "{\"page\":\"poi_detail\",\"placeId\":\"${it}\",\"placeType\":\"PARKING\"}"
                val uri = Uri.parse("kakaonavi://parking?data=$jn")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }catch (e:Exception){
                // If no activity handles the link, startActivity throws and the store page is
                // opened instead.
                context.startActivity(IntentFactory.playStore(context, "com.locnall.KimGiSa"))
            }
        }
    }

    override fun moveVerticalUseHistory(context: Context, verticalCode: String) {
        context.startActivity(Navigation.history(context))
    }

    override fun moveCS(context: Context) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("kakaoplus://plusfriend/talk/chat/CHANNEL_ID")
                )
            )
        } catch (e: Exception) {
            // When the chat link cannot be opened, the customer center intent is used.
            context.startActivity(IntentFactory.customerCenter())
        }
    }

    override fun showVerticalSearchScreen(
        context: Context,
        verticalSearchType: SearchItem,
        onResult: (VerticalSearchResult?) -> Unit
    ) {
        // The result is read only from its data intent, and the result code is not checked.
        launchActivityForResult(context, SearchParkingLotFragment.newIntent(context)) { result ->
            val recentSearchedKeyword =
                result.data?.getStringExtra("key_vertical_search_keyword")
            // A missing extra or a missing data intent defaults to 0.
            val destX = result.data?.getIntExtra("key_vertical_search_dest_x", 0) ?: 0
            val destY = result.data?.getIntExtra("key_vertical_search_dest_y", 0) ?: 0
            val destId = result.data?.getStringExtra("key_vertical_search_dest_id")

            // A zero x or y counts as no selection, so x=0, y=200 yields onResult(null) and drops
            // the keyword and id.
            if (destX != 0 && destY != 0) {
                onResult(
                    VerticalSearchResult(
                        keyword = recentSearchedKeyword,
                        poiId = destId,
                        x = destX,
                        y = destY
                    )
                )
            } else {
                onResult(null)
            }
        }
    }

    override fun launchActivityForResult(
        context: Context,
        intent: Intent, // 보낼 intent
        onResult: ((ActivityResult) -> Unit)? // 결과 처리 콜백
    ) {
        // Only these host activity types can deliver a result, and each one is called with the
        // same arguments.
        when (context) {
            is ParkingHomeActivity -> {
                context.launchActivityForResult(intent, onResult)
            }

            is ParkingBridgeActivity -> {
                context.launchActivityForResult(intent, onResult)
            }

            is CompositeBaseActivity -> {
                context.launchActivityForResult(intent, onResult)
            }

            is ParkingPassRegisterBridgeActivity -> {
                context.launchActivityForResult(intent, onResult)
            }

            else -> {
                // Any other context just starts the intent, so onResult is never called in that
                // case.
                context.startActivity(intent)
            }
        }
    }

    override fun moveSettingNewPlaceReportScreen(context: Context) {

    }


}
