/*
 * Renders the screen for finding a driver for an appointed reservation by typing a four-character
 * plate query, listing the matches and confirming one of them. The view model's search-pool state
 * drives everything: a null or empty list shows a prompt or a not-found panel, and a non-empty
 * list shows a result header and clickable rows. Editing the field resets any selection and either
 * starts a search or clears it. Tapping a row reveals a confirm button that hands the ride item
 * and the chosen driver to the caller and then clears the search.
 */
package app.reservation.ui

import com.kakao.wheel.api.model.receive.id

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation.RideState
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.call.AppointedReservationDriverSearchArgs
import app.taxi.call.AppointedReservationDriverSearchViewModel
import app.taxi.tiara.CallEventLogger
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.presentation.viewmodel.AppointedReservationDriverSearchState
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.android.awaitFrame
import textfield.RenbezaTextField
import ui.compose.DriversSearchColumn
import unnamed.RenbezaTheme

@Composable
fun AppointedSearchDriverUI(
    screenName: String,
    state: RideState.AppointedReservationDriverSearch,
    navigationBackButtonClick: Function0<Unit>,
    onSelectedItemListener: Function2<RideItem, AppointedReservationDriver?, Unit>,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationDriverSearchViewModel = mavericksViewModel(argsFactory = { AppointedReservationDriverSearchArgs(state) })
)
{
    // Only the dispatch search pools are read from the Mavericks state, so this screen recomposes
    // when that value changes.
    val searchPools by viewModel.collectAsState { it: AppointedReservationDriverSearchState -> it.appointedReservationDispatchSearchPools }

    // The list is null until the pools value yields one.
    val list = searchPools?.invoke()
    // This is true when the list is null (nothing searched yet) and when it is empty (no match),
    // so one flag covers both placeholder cases.
    val isSearching = list?.isNotEmpty() != true
    // Holds the id of the tapped driver rather than a list position, and goes back to 0 on every
    // edit. It is passed to each row as its index.
    var selectedIdx by remember { mutableStateOf(0) }
    // Controls the confirm button. A row tap sets it and any edit clears it, so the button only
    // shows while a driver from the current results is selected.
    var showAddMoneyTextField by remember { mutableStateOf(false) }
    var selectedDriver by remember { mutableStateOf<AppointedReservationDriver?>(null) }
    // Holds the search query shown in the field, at most four characters.
    var moneyText by remember { mutableStateOf("")}
    // Remembered so the same requester is attached to the field and used as the LaunchedEffect
    // key.
    val receiveMoneyFocusRequester = remember { FocusRequester() }

    // 검색된 기사 목록을 Tiara 이벤트로 기록한다.
    list?.let {
        // This call sits in the composable body, not in an effect, so it runs on every
        // recomposition while the list is non-null. Each value joins one driver field per result
        // with ", ". For example, an available driver followed by an unavailable one gives id
        // "yes, no".
        CallEventLogger.addNewTiaraEvent(
            "택시",
            "${screenName}_검색결과",
            mapOf(
                "type" to it.joinToString(", ") { driver -> driver.regionName.orEmpty() },
                "name" to it.joinToString(", ") { driver -> driver.carName },
                "category" to it.joinToString(", ") { driver -> driver.rating.toString() },
                "id" to it.joinToString(", ") { driver -> if (driver.available) "yes" else "no" }
            )
        )
    }

    // The key never changes, so the effect runs once when the screen enters composition and opens
    // the field for typing.
    LaunchedEffect(receiveMoneyFocusRequester) {
        // Waiting one frame lets the focusRequester modifier attach to the field before focus is
        // requested.
        awaitFrame()
        receiveMoneyFocusRequester.requestFocus()
    }

    val title = stringResource(StringIds.taxi_appointed_reservation_driver_search_title)
    val hint = stringResource(StringIds.taxi_appointed_reservation_search_plate_number)
    // The app-bar back action clears the search in the view model before calling the caller's
    // callback.
    AppointedReservationAppBarsUI(
        callState = state,
        navigationBackButtonClick = {
            viewModel.clearDriverSearch()
            navigationBackButtonClick()
        },
        bizGroupButtonClick = {},
        title = title,
        isDriverSearch = true
    )
    {
        Column(
            modifier = Modifier
                .fillMaxSize()
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A weight with fill false lets this column shrink to its content but never take more
            // than the space left. This keeps the confirm panel below it on screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxWidth()
                    .weight(1F, false)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                )
                // Every change drops the current selection and hides the button before anything
                // else. A search only runs at exactly four characters: "123" clears the results,
                // while "1234" calls requestDispatchDriverSearch("1234").
                RenbezaTextField(
                    value = moneyText,
                    onValueChange = { str ->
                        moneyText = str
                        showAddMoneyTextField = false
                        selectedDriver = null
                        selectedIdx = 0
                        when (str.length) {
                            4 -> viewModel.requestDispatchDriverSearch(str)
                            else -> viewModel.clearDriverSearch()
                        }
                    },
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .focusRequester(receiveMoneyFocusRequester)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            // Reads moneyText at composition, so the spoken label follows the
                            // typed text. An empty field gives "기사 검색 , hint, 수정창" with the hint
                            // text in place of hint.
                            contentDescription = "기사 검색 ${
                                if (moneyText.isEmpty()) ", $hint, 수정창"
                                else ", $moneyText, 수정창, $hint"
                            }"
                        },
                    enabled = true,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    maxLength = 4,
                    placeholder = {
                        Text(
                            text = hint,
                            color = RenbezaTheme.colors.neutral2
                        )
                    },
                )

                // The placeholder panel shows while the list is null or empty. The flag is derived
                // from the list at the top of this function.
                if (isSearching){
                    // fillMaxHeight inside the weighted column lets the placeholder use the space
                    // left above the button area.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight(1F)
                            .fillMaxWidth(1F)
                        ,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An empty list means a search ran and found nothing, so it picks the
                        // not-found text. A null list picks the plate-number prompt. The same
                        // string is reused below as the visible text.
                        val contentDescription = stringResource(
                            if (list?.isEmpty() == true) {
                                StringIds.taxi_appointed_reservation_request_taxi_search_result_not_found
                            } else {
                                StringIds.taxi_appointed_reservation_input_search_plate_number
                            }
                        )
                        Spacer(
                            modifier = Modifier
                                .height(139.dp)
                        )
                        // Clearing semantics here makes screen readers announce the image and text
                        // as the single chosen string.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(1F)
                                .wrapContentHeight(Alignment.CenterVertically, false)
                                .semantics(mergeDescendants = true) {}
                                .clearAndSetSemantics {
                                    this.contentDescription =
                                        contentDescription
                                }
                            ,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The image uses the same empty-or-null test as the text, so the icon
                            // and message always match.
                            Image(
                                painter = painterResource(
                                    id = if (list?.isEmpty() == true) {
                                        DrawableResources.img_48_result_none
                                    } else {
                                        DrawableRes.img_48_taxi_numberplate
                                    }
                                ),
                                contentDescription = "",
                            )
                            Spacer(modifier = Modifier.height(height = 16.dp))
                            Text(
                                text = contentDescription,
                                color = RenbezaTheme.colors.neutral2,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    lineHeight = TextUnit.Unspecified
                                )
                            )
                        }
                    }
                }
                // The result header only shows when at least one driver came back, which is the
                // opposite of isSearching.
                if (list?.isNotEmpty() == true){
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .padding(start = 20.dp)
                        ,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(height = 22.dp))
                        Text(
                            text = stringResource(StringIds.taxi_appointed_reservation_driver_search_result),
                            color = RenbezaTheme.colors.neutral3,
                            fontSize = 14.sp
                        )
                        Spacer(modifier = Modifier.height(height = 10.dp))
                    }
                }

                // Only the result rows scroll. The field and the headers above them stay fixed.
                Column(
                    modifier = Modifier
                        .verticalScroll(state = rememberScrollState())
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier
                        ,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Every row gets the same selectedIdx. The click lambda's parameter
                        // shadows the outer driverSearch and is the driver the row reports as
                        // clicked.
                        list?.forEach {driverSearch ->
                            DriversSearchColumn(
                                index = selectedIdx,
                                driverSearch = driverSearch,
                                onClick = {driverSearch ->
                                    selectedIdx = driverSearch.id
                                    showAddMoneyTextField = true
                                    selectedDriver = driverSearch
                                }
                            )
                        }
                    }
                }
            }

            // This panel sits outside the weighted column, so it stays below the list and is not
            // scrolled away with the rows.
            if (showAddMoneyTextField){
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 20.dp,
                            top = 40.dp,
                            end = 20.dp,
                            bottom = 16.dp
                        )
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The button's label is reused as its accessibility description, and the role
                    // marks it as a button.
                    val text = stringResource(StringResourceIds.taxi_blue_wait_option_dialog_select)
                    RenbezaButtons.PrimaryH52(
                        onClick = {
                            CallEventLogger.addNewTiaraEvent(
                                "택시",
                                "택시_예약_맞춤_선택완료",
                                mapOf(
                                    "type" to "search"
                                )
                            )

                            onSelectedItemListener(state.rideItem!!, selectedDriver)
                            viewModel.clearDriverSearch()
                        },
                        modifier = Modifier
                            .fillMaxWidth(1F)
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics {
                                contentDescription = text
                                role = Role.Button
                            }
                        ,
                    ) {
                        Text(text = text)
                    }
                }
            }
        }
    }
    // System back only calls the caller's callback. Unlike the app-bar back action, it does not
    // clear the search in the view model first.
    BackHandler {
        navigationBackButtonClick()
    }
}
