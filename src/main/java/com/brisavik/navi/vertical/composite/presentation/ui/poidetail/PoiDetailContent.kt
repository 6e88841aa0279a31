/*
 * Composable root of the POI detail screen. It passes the activity's view model and event sender
 * to CompositePoiDetailRoute and binds each of its callbacks to a numbered PoiDetailRouteAction
 * object built around the activity. When isRealServer is false, it also draws a small text label
 * at the top-start corner below the status bar. The label is built once from the app kind and from
 * the place type and place id in the launching intent's extras.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import place.PlaceType
import app.runtime.AppRuntime

internal class PoiDetailContent(
    private val activity: CompositePoiDetailActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The action numbers do not follow the parameter order, so match an action to its callback
        // by parameter name when changing one.
        CompositePoiDetailRoute(
            viewModel = activity.viewModel,
            eventSender = activity.eventSender,
            onParkingDiscountDialogClick = PoiDetailRouteAction11(activity),
            onShowParkingDiscountBottomSheet = PoiDetailRouteAction15(activity),
            onShowParkingOperatingTimeBottomSheet = PoiDetailRouteAction16(activity),
            onShowFreeChargeInfoParkingBottomSheet = PoiDetailRouteAction17(activity),
            onShowFreeChargeInfoRestroomBottomSheet = PoiDetailRouteAction18(activity),
            onShowFreeParkingListBottomSheet = PoiDetailRouteAction19(activity),
            onShowFreeParkingListDetailBottomSheet = PoiDetailRouteAction20(activity),
            onShowParkingEntrancePathfindingBottomSheet = PoiDetailRouteAction21(activity),
            onShowCongestionInfoBottomSheet = PoiDetailRouteAction22(activity),
            onFinish = PoiDetailRouteAction1(activity),
            onSearchClicked = PoiDetailRouteAction2(activity),
            onPoiSuggestClicked = PoiDetailRouteAction3(activity),
            onCallClicked = PoiDetailRouteAction4(activity),
            onAirportSearchClicked = PoiDetailRouteAction5(activity),
            onRouteClicked = PoiDetailRouteAction6(activity),
            onShareClicked = PoiDetailRouteAction7(activity),
            onCreateReviewClick = PoiDetailRouteAction8(activity),
            onEnlargePhotoClick = PoiDetailRouteAction9(activity),
            onPlacecastClick = PoiDetailRouteAction10(activity),
            onParkingUseClicked = PoiDetailRouteAction12(activity),
            onNonBusinessItemClicked = PoiDetailRouteAction13(activity),
            onParkingTicketItemClicked = PoiDetailRouteAction14(activity),
        )
        // Outside this branch the screen consists of the route alone.
        if (!AppRuntime.delegate.app.isRealServer) {
            Box(
                modifier = Modifier.fillMaxWidth().statusBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // remember has no keys, so the label is computed once per composition and does not
                // pick up later intent changes.
                val text = remember {
                    val isNavi = AppRuntime.delegate.app.isNaviApp
                    // Both extras reads tolerate a null intent or bundle, and a missing id or type
                    // appears as the text null in the label.
                    val placeId = activity.intent?.extras?.getString("poi_detail_input_place_id")
                    val placeType = activity.intent?.extras?.let { bundle ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("poi_detail_input_place_type", PlaceType::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            bundle.getParcelable<PlaceType>("poi_detail_input_place_type")
                        }
                    }

                    // Only the prefix differs between the two apps: for example, type X and id 123
                    // end in _X_123 after 내비 or T.
                    if (isNavi) " 테스트용 : 내비_${placeType?.name}_$placeId"
                    else " 테스트용 : T_${placeType?.name}_$placeId"
                }
                Text(text = text, fontSize = 10.sp)
            }
        }
    }
}
