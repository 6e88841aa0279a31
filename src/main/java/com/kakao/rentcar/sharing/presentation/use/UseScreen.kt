/*
 * Renders a booking screen from the view model's state alone and sends every tap out through the
 * lambdas passed in. The booking's pre-use flag picks the title, the usage stage in MiteRoArgs,
 * the photo state, and whether the bottom row cancels or returns the car. Optional async results,
 * the returnable stations and the contract, add rows only once they are loaded. A loaded cancel
 * info adds confirm and dismiss rows under the cancel row. Station data is converted to the domain
 * Station through toStation, and UseRow and SectionTitle give the list rows one shape.
 */
package com.kakao.rentcar.sharing.presentation.use

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.key.viewmodel.UseViewModel
import app.mitero.MiteRoArgs
import app.resources6.StringIds
import app.sharing.tiara.SharingTiaraLogger
import app.sharing.ui.AppKeyHornHazard
import app.sharing.ui.AppKeyLockUnLock
import app.ui.navigation.NavigationButtons
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations
import com.kakao.rentcar.sharing.presentation.use.photo.UsePhotoActivity
import compose.widget.text.RenbezaText
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The car-sharing booking in use (or before use): the car's phone key (unlock, lock, horn,
 * hazard lights), the pickup and return stations, the contract and manuals, and either
 * cancelling (before use) or returning the car. Every tap goes out through the fragment's
 * callbacks; the screen only reads the view model's state. The car's photos (UsePhotoActivity)
 * open through StartActivityForResultHandler: the booking is reloaded once they are sent.
 */
@Composable
internal fun UseScreen(
    viewModel: UseViewModel,
    showCancelDialogAction: () -> Unit,
    showReturnGuideAction: () -> Unit,
    StartActivityForResultHandler: (Intent) -> Unit,
    VelvoTixHandler: () -> Unit,
    HornAction: () -> Unit,
    HazardLightAction: () -> Unit,
    UnlockHandler: () -> Unit,
    LockHandler: () -> Unit,
    UrlHandler: (String) -> Unit,
    InsuranceHandler: () -> Unit,
    DownloadContractClickHandler: (String) -> Unit,
    OpenStationMapAction: () -> Unit,
    ContractClickHandler: () -> Unit,
    PlaceSearchAction: () -> Unit,
    ReturnCarAction: (String) -> Unit,
    ReturnableCheckHandler: () -> Unit,
    ReloadAction: () -> Unit,
    BackAction: () -> Unit,
    CancelBookingAction: () -> Unit,
    MiteRoHandler: (MiteRoArgs) -> Unit,
    FenteViaSelectedHandler: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes to the view model's state, so each state change recomposes the
    // whole screen.
    val state by viewModel.collectAsState()
    val booking = state.booking
    // Used only for MiteRoArgs.from; the photo row derives its own state from the same flag.
    val usageStage = if (booking.isPreUse) SharingTiaraLogger.UsageStage.PRE_USE else SharingTiaraLogger.UsageStage.IN_USE
    val context = LocalContext.current

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = { NavigationButtons.Back(onClick = BackAction) },
                title = stringResource(if (booking.isPreUse) StringIds.sharing_preuse_time_remain else StringIds.sharing_inuse_using),
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        ) {
            AppKeyLockUnLock(
                title = booking.car.name,
                licenseNumber = booking.car.licenseNumber,
                modifier = Modifier.padding(top = 16.dp),
                onLockClick = LockHandler,
                onUnlockClick = UnlockHandler,
            )
            AppKeyHornHazard(
                modifier = Modifier.padding(top = 8.dp),
                onHornClick = HornAction,
                onHazardClick = HazardLightAction,
            )
            // The intent carries the booking's id, status and current car images along with
            // whether use has started. It is handed to StartActivityForResultHandler instead of
            // being started here, so the caller owns the result handling.
            UseRow(stringResource(StringIds.sharing_use_take_photo), stringResource(StringIds.sharing_use_take_photo_message), onClick = {
                val from = if (booking.isPreUse) {
                    SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState.PRE_USE
                } else {
                    SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState.IN_USE
                }
                StartActivityForResultHandler(UsePhotoActivity.getIntent(context, booking.id, booking.status, booking.carImages, from))
            })

            // Only the pickup row opens the station map; of the return station rows below, only
            // the change row reacts to taps.
            SectionTitle(stringResource(StringIds.sharing_use_pickup_station_title))
            UseRow(booking.startStation.name, booking.startStation.address, onClick = OpenStationMapAction)

            SectionTitle(stringResource(StringIds.sharing_use_return_station_title))
            // Null until a return station is chosen; it decides both the row shown and the return
            // button's branch.
            val endStation = booking.endStation
            if (endStation != null) {
                UseRow(endStation.name, endStation.address)
            } else {
                UseRow(stringResource(StringIds.sharing_use_return_station_empty_message))
            }
            // The change flow starts from the chosen return station, or from the pickup station
            // when none is chosen yet: with endStation null, initialFenteVia is the pickup station
            // converted by toStation.
            UseRow(stringResource(StringIds.sharing_use_return_station_change), onClick = {
                MiteRoHandler(
                    MiteRoArgs(
                        selectedCarId = booking.car.id,
                        pickupStation = booking.startStation.toStation(),
                        initialFenteVia = (endStation ?: booking.startStation).toStation(),
                        from = usageStage,
                    )
                )
            })
            // Only opens the place search; it does not change endStation itself.
            UseRow(stringResource(StringIds.sharing_use_return_station_guide_message), onClick = PlaceSearchAction)

            // The stations the car may be returned to, once asked for: one is returned to at
            // once, several are offered to choose from.
            val returnable = state.getReturnableStationsAsync()
            // A null result or a null station list shows no rows; each row passes just the station
            // id to FenteViaSelectedHandler.
            returnable?.stations?.forEach { station ->
                UseRow(station.name, station.returnableRegionName, onClick = { FenteViaSelectedHandler(station.id) })
            }

            SectionTitle(stringResource(StringIds.sharing_use_contract_title))
            UseRow(stringResource(StringIds.sharing_use_contract), onClick = ContractClickHandler)
            // These three rows exist only once the contract is loaded; the download row passes
            // contractUrl unchanged.
            state.getContractAsync()?.let { contract ->
                UseRow(contract.payment.paymentMethodName, contract.payment.couponName)
                UseRow(stringResource(StringIds.sharing_use_insurance_title), contract.insurance.indemnificationFeeString)
                UseRow(stringResource(StringIds.sharing_use_contract_download), onClick = { DownloadContractClickHandler(contract.contractUrl) })
            }
            UseRow(stringResource(StringIds.sharing_use_insurance_manual), onClick = InsuranceHandler)
            UseRow(stringResource(StringIds.sharing_use_car_info_manual), onClick = VelvoTixHandler)
            UseRow(stringResource(StringIds.sharing_use_service_manual), onClick = showReturnGuideAction)
            // The reload itself happens in the caller; rows change once the view model's state
            // does.
            UseRow(stringResource(StringIds.sharing_home_bottom_refresh_button), onClick = ReloadAction)

            Spacer(modifier = Modifier.height(16.dp))
            // Before use, the bottom area offers cancelling; during use, returning.
            if (booking.isPreUse) {
                UseRow(stringResource(StringIds.sharing_preuse_cancel), onClick = showCancelDialogAction)
                // The cancel info is loaded: its message and fee are shown with the confirmation.
                state.cancelInfo?.let { cancelInfo ->
                    UseRow(cancelInfo.message)
                    UseRow(stringResource(StringIds.sharing_preuse_cancel_dialog_positive_button), onClick = CancelBookingAction)
                    // Calls the view model directly; clearing cancelInfo removes these three rows
                    // on the next state.
                    UseRow(stringResource(StringIds.sharing_preuse_cancel_dialog_negative_button), onClick = { viewModel.clearCancelInfo() })
                }
            } else {
                UseRow(stringResource(StringIds.sharing_inuse_return), onClick = {
                    // A chosen return station is returned to directly; otherwise the returnable
                    // stations are asked for first.
                    val single = returnable?.takeIf { it.result == ReturnableStations.Result.EXIST_STATION }?.stations?.first()
                    when {
                        // With a chosen end station, its id is sent. With none chosen but a loaded
                        // EXIST_STATION result, the first listed station's id is sent. In every
                        // other case, such as nothing loaded yet or another result, the returnable
                        // stations are requested and their rows then appear above.
                        endStation != null -> ReturnCarAction(endStation.id)
                        single != null -> ReturnCarAction(single.id)
                        else -> ReturnableCheckHandler()
                    }
                })
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Renames name to title and copies id, address and latLng into the domain Station.
 */
private fun com.kakao.rentcar.sharing.domain.entity.Booking.Station.toStation() =
    com.kakao.rentcar.sharing.domain.entity.Station(id = id, title = name, address = address, latLng = latLng)

/**
 * Bold heading with 24 dp above and 8 dp below, so each section opens with the same gap.
 */
@Composable
private fun SectionTitle(text: String) {
    RenbezaText(
        text = text,
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        style = RenbezaTheme.typography.body1B,
        color = RenbezaTheme.colors.neutral1,
    )
}

/**
 * A bold title with an optional grey subtitle; without onClick, the row gets no clickable modifier
 * at all.
 */
@Composable
private fun UseRow(title: String, subTitle: String? = null, onClick: (() -> Unit)? = null) {
    // clickable comes before the vertical padding, so the padded area is part of the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(vertical = 12.dp),
    ) {
        RenbezaText(text = title, style = RenbezaTheme.typography.body1B, color = RenbezaTheme.colors.neutral1)
        // Null and empty subtitles both skip the second line; for example, an empty couponName
        // leaves only the payment method name.
        if (!subTitle.isNullOrEmpty()) {
            RenbezaText(text = subTitle, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral3)
        }
    }
}
