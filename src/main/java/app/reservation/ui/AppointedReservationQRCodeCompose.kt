/*
 * Shows the result of an appointed-reservation QR scan. The screen reads the scanned driver or
 * group data from a Mavericks view model built from the confirmed ride, and turns its async state
 * into either an error dialog or a driver profile screen. A failed load hands off to
 * showDialogType and draws nothing. A pending load draws only the app bar, and a successful load
 * draws a scrollable card with notices above a pinned booking button. The back arrow and the
 * system back press both report the loaded data to navigationBackButtonClick, and the booking
 * button hands it, with the driver kind, to onSelectedDriverListener.
 */
package app.reservation.ui

import analytics2.AnalyticsAdapter
import analytics2.ScreenType
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation.RideState
import app.taxi.call.AppointedReservationQRCodeArgs
import app.taxi.call.AppointedReservationQRCodeViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.presentation.viewmodel.AppointedReservationQRCodeState
import unnamed.RenbezaTheme
import renbeza.button.RenbezaButtons
import app.resources8.StringIds
import ui.compose.ReservationIssue

/**
 * Precondition: confirmed must be non-null whenever the default view model is created or the
 * screen gets past the failure check, because both places unwrap it with !! and would throw a
 * NullPointerException.
 */
@Composable
fun AppointedReservationQRCodeUI(
    screenName: String,
    analyticsAdapter: AnalyticsAdapter,
    confirmed: RideState.Confirmed?,
    navigationBackButtonClick: (Boolean, AppointedReservationQRCodeData) -> Unit,
    onSelectedDriverListener: (String, AppointedReservationQRCodeData) -> Unit,
    showDialogType: (ReservationIssue, boolean: Boolean) -> Unit,
    moveToBizTaxiHome: (AppointedReservationQRCodeData) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationQRCodeViewModel = mavericksViewModel(
        argsFactory = {
            AppointedReservationQRCodeArgs(
                confirmed!!
            )
        },
    )
) {
    // The selector limits recomposition to changes of the appointedReservationQRCodeData Async
    // value, which moves through Mavericks states such as Loading, Success and Fail.
    val viewState = viewModel.collectAsState(AppointedReservationQRCodeState::appointedReservationQRCodeData)

    // On failure the dialog callback runs from composition and the function returns before the app
    // bar and the BackHandler at the end, so no back interception is installed in this state; a
    // null confirmed passes false as the pet flag.
    if (viewState.value is Fail<*>) {
        showDialogType(ReservationIssue.UNAVAILABLE_SCAN, confirmed?.isFromPet == true)
        return
    }
    // Any state other than Success, such as Loading, yields null here, so the callbacks below skip
    // their work until data arrives.
    val data: AppointedReservationQRCodeData? = (viewState.value as? Success<AppointedReservationQRCodeData>)?.invoke()

    // The arrow forwards only once data has loaded, passing true with the data; the biz group
    // button does nothing on this screen.
    AppointedReservationAppBarsUI(
        confirmed!!,
        navigationBackButtonClick = {
            data?.let { state ->
                navigationBackButtonClick(true, state)
            }
        },
        bizGroupButtonClick = {},
        title = stringResource(id = StringIds.taxi_appointed_reservation_driver_profile),
        isConfirmed = true,
    ) {
        // Leaves the app bar with an empty body while data is null, so everything below can treat
        // data as non-null.
        if (data == null) return@AppointedReservationAppBarsUI

        // Example: type "DRIVER" with driver.kind "PET" gives "PET"; any other type reads
        // group.driverKind instead, and a null from either side becomes "" further down.
        val driverKind = if (data.type == "DRIVER") {
            data.driver?.kind
        } else {
            data.group?.driverKind
        }
        // The screen-view event is sent from inside the content lambda, so it runs each time this
        // content composes with data. Name example: group "A" and driver "B" give "A", while group
        // and driver both null give "". The category is "biz" only when isReservationBizGroup is
        // exactly true; null or false gives "".
        analyticsAdapter.resumeScreen(
            screenName = screenName,
            type = ScreenType.TIARA,
            customProperties = emptyMap(),
            pageMeta = mapOf(
                "id" to confirmed.referrer,
                "type" to (driverKind ?: ""),
                "name" to if (confirmed.group != null) confirmed.group ?: "" else confirmed.driver ?: "",
                "category" to if (confirmed.isReservationBizGroup == true) "biz" else ""
            ),
            sectionName = "택시",
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(RenbezaTheme.colors.neutral6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this scrolling column all the height left after the button column,
            // so the button stays pinned at the bottom while long content scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Card(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        shape = RoundedCornerShape(5.dp),
                        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral5),
                        elevation = 0.dp,
                        content = {
                            AppointedReservationQRCodeContent(
                                confirmed,
                                driverKind ?: "",
                                data,
                                moveToBizTaxiHome
                            )
                        }
                    )

                    // The first notice is hidden for pet taxis.
                    if (!confirmed.isFromPet || driverKind != "PET") {
                        // The notice is hidden only when isFromPet is true and driverKind is "PET"
                        // together. For example, isFromPet true with a null driverKind still shows
                        // it.
                        Spacer(Modifier.height(16.dp))
                        val firstNotice = stringResource(StringIds.taxi_appointed_reservation_appoint_notice1)
                        // Merging the descendants and then clearing their semantics makes
                        // accessibility services read the row as one item whose description is
                        // only the notice text, so the bullet glyph is not announced.
                        Row(
                            modifier = Modifier.semantics(true) {}.clearAndSetSemantics { contentDescription = firstNotice },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = " ∙ ",
                                color = RenbezaTheme.colors.neutral2,
                                fontSize = 14.sp,
                            )

                            Text(
                                text = firstNotice,
                                color = RenbezaTheme.colors.neutral2,
                                fontSize = 14.sp
                            )
                        }
                    }
                    // The second notice is always shown, so when the first is hidden this 4dp gap
                    // follows the card directly.
                    Spacer(Modifier.height(4.dp))
                    val secondNotice = stringResource(StringIds.taxi_appointed_reservation_appoint_notice2)
                    // Same single-item accessibility treatment as the first notice row.
                    Row(
                        modifier = Modifier.semantics(true) {}.clearAndSetSemantics { contentDescription = secondNotice },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = " ∙ ",
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp,
                        )
                        Text(
                            text = secondNotice,
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                    }
                }
            }

            val buttonText = stringResource(StringIds.taxi_appointed_reservation_request_taxi_book_this_driver)
            // This column sits outside the scrolling area, below it in the outer column. The data
            // captured in this composition is passed to DriverIdRegisterAction as the element of a
            // Ref.ObjectRef.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The click is ignored if data is still null. The scanned driver or group is kept
                // on the device for the driver choice, and the listener gets the code's type.
                RenbezaButtons.PrimaryH52(
                    onClick = DriverIdRegisterAction(
                        kotlin.jvm.internal.Ref.ObjectRef<AppointedReservationQRCodeData?>().apply { element = data },
                        confirmed,
                        driverKind ?: "",
                        onSelectedDriverListener
                    ),
                    content = {
                        QrCodeTextComposable(buttonText)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
    // While data is null this handler still consumes the system back press without calling
    // anything. Once data has loaded, it reports true with the data, the same as the app bar
    // arrow.
    BackHandler {
        data?.let { state ->
            navigationBackButtonClick(true, state)
        }
    }
}
