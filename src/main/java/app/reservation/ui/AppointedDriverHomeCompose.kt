/*
 * Renders the screen where a rider picks a driver for an appointed reservation from up to three
 * lists: recommended driver groups, drivers from past rides, and drivers found by QR scan.
 * AppointedDriverUI asks AppointedReservationDriverViewModel for the dispatch pools and draws
 * nothing until they arrive as Success. It then copies the pools into remembered state. The
 * selected id and its source list are read back from TaxiCallViewModel on every composition, and
 * the click handlers receive the MutableState holders so they can change them. Once an item is
 * chosen, a confirm button appears and passes the selection holders to
 * AppointedDriverConfirmClick. Both back paths reset the pools before navigating away.
 */
package app.reservation.ui

import app.taxi.tiara.CallEventLogger
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation.RideState
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.taxi.call.AppointedReservationDriverArgs
import app.taxi.call.AppointedReservationDriverViewModel
import app.taxi.payment.TaxiCallViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.AppointedReservationDispatchPools
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.presentation.viewmodel.AppointedReservationDriverState
import renbeza.button.RenbezaButtons
import ui.compose.DriverHistoryColumn
import ui.compose.QRScanColumn
import ui.compose.RecommendDriverColumn

/**
 * The view model comes from mavericksViewModel with args built from state, so the pools it loads
 * belong to this ride state. The function emits no UI while those pools are loading or have
 * failed.
 */
@Composable
public fun AppointedDriverUI(
  screenName: String,
  state: RideState.AppointedReservationDriverSearchWithScroll,
  taxiHomeViewModel: TaxiCallViewModel,
  navigationBackButtonClick: () -> Unit,
  navigationSearchLayoutClick: () -> Unit,
  onSelectedItemListener: (RideItem, AppointedReservationDriver?, AppointedReservationDriverGroup?, AppointedReservationQRCodeData?, String) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: AppointedReservationDriverViewModel = mavericksViewModel(argsFactory = { AppointedReservationDriverArgs(state) }),
) {
  // isLoading starts true and survives recomposition, so the block below requests the pools only
  // on the first composition. Clearing it right after the request stops later recompositions from
  // asking again.
  val isLoading = remember {
    mutableStateOf(true)
  }

  if (isLoading.value) {
    viewModel.requestDispatchPools(state)
    isLoading.value = false
  }

  var dispatchPools: AppointedReservationDispatchPools? = null
  // Only Success lets composition go on. Uninitialized issues another request and then stops at
  // the null check below, because dispatchPools stays null. Any other Mavericks async state, such
  // as Loading or Fail, returns at once, so the screen stays empty until data arrives.
  when (val dispatchPoolsAsync = viewModel.collectAsState(AppointedReservationDriverState::appointedReservationDispatchPools).value) {
    Uninitialized -> viewModel.requestDispatchPools(state)
    is Success -> dispatchPools = dispatchPoolsAsync()
    else -> return
  }

  if (dispatchPools == null) {
    return
  }

  // at most five recommended groups are shown until the "more" button is pressed
  val recommendDriverGroups = remember {
    // These remembered values are created once, so they hold the pools from the first Success. For
    // example, with 8 groups the list starts as a subList view of the first 5, and the more button
    // later swaps in all 8.
    mutableStateOf(
      if (dispatchPools.driverGroups.size > 5) dispatchPools.driverGroups.subList(0, 5) else dispatchPools.driverGroups
    )
  }

  // The history and QR lists are also fixed at the first Success value. Their sizes drive the
  // logged counts and decide whether their sections appear.
  val driverList = remember {
    mutableStateOf(dispatchPools.driverHistories)
  }

  val qrCodeDataList = remember {
    mutableStateOf(dispatchPools.qrScans)
  }

  // Becomes true once the more button is tapped, which both hides that button and marks the full
  // group list as shown.
  val isRecommendDriverGroupsMoreVisible =
    remember { mutableStateOf(false) }

  // Recomputed on every composition from selectedId, so its remembered value only lasts until the
  // next pass.
  val showCallNextBtn =
    remember { mutableStateOf(false) }

  // These are the selection holders shared with the click handlers. selectedId holds the chosen
  // item's id, and the confirm button treats only values above 0 as a choice. The three source
  // flags record which list the id came from, so the same id appearing in two lists highlights
  // only one row.
  val selectedId = remember { mutableIntStateOf(0) }
  val isSelectedFromRecommend = remember { mutableStateOf(false) }
  val isSelectedFromHistory = remember { mutableStateOf(false) }
  val isSelectedFromQRScan = remember { mutableStateOf(false) }
  val selectedDriver = remember { mutableStateOf<AppointedReservationDriver?>(null) }
  val selectedGroup = remember { mutableStateOf<AppointedReservationDriverGroup?>(null) }
  val selectedQRCodeData = remember { mutableStateOf<AppointedReservationQRCodeData?>(null) }
  // These two flags are handed only to the group, history and confirm handlers; the QR handler
  // does not receive them.
  val isItemSelected = remember { mutableStateOf(false) }
  val isItemChanged = remember { mutableStateOf(false) }

  // This event is sent once when the content is first shown. It logs the number of history and QR
  // entries under the keys "id" and "type".
  LaunchedEffect(screenName) {
    CallEventLogger.addNewTiaraEvent(
      sectionName = "택시",
      actionName = screenName,
      metas = mapOf(
        "id" to (driverList.value.size).toString(),
        "type" to (qrCodeDataList.value.size).toString(),
      ),
    )
  }

  // Every composition reloads the id and source flags from taxiHomeViewModel, overwriting anything
  // written to these holders since the last pass. That makes the view model's fields decide what
  // is highlighted.
  selectedId.intValue = taxiHomeViewModel.selectedId
  isSelectedFromRecommend.value = taxiHomeViewModel.isSelectedFromRecommend
  isSelectedFromHistory.value = taxiHomeViewModel.isSelectedFromHistory
  isSelectedFromQRScan.value = taxiHomeViewModel.isSelectedFromQRScan

  // Example: selectedId 12 shows the confirm button, while 0 or a negative id hides it.
  showCallNextBtn.value = selectedId.intValue > 0

  val appTitle = stringResource(id = StringIds.taxi_appointed_reservation_choose_your_driver1)

  // The back arrow calls initDispatchPools on the view model before delegating navigation, the
  // same order the system back handler at the end of this function uses.
  AppointedReservationAppBarsUI(
    callState = state,
    navigationBackButtonClick = {
      viewModel.initDispatchPools()
      navigationBackButtonClick()
    },
    bizGroupButtonClick = {},
    title = appTitle,
    withScroll = true,
  )
  {

    Column(
      Modifier
        .fillMaxSize()
        .padding(start = 20.dp, end = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // weight(1f) gives the scrolling area all the height left over, so the confirm button below
      // stays under it instead of scrolling with the lists.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .fillMaxHeight()
          .weight(1f)
          .verticalScroll(rememberScrollState()),
      ) {

          Column(verticalArrangement = Arrangement.Top) {

            Spacer(modifier = Modifier.height(8.dp))

            // An empty rounded card drawn as a search bar. Taps go to AppointedDriverSearchClick
            // with the screen name, the view model and the search navigation callback.
            Card(
              modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clickable {
                  AppointedDriverSearchClick(screenName, viewModel, navigationSearchLayoutClick)
                },
              shape = RoundedCornerShape(50.dp),
              backgroundColor = RenbezaTheme.colors.bg2,
              elevation = 0.dp,
            ) {
            }

            if (recommendDriverGroups.value.isNotEmpty()) {
              // 추천기사 타이틀
              Spacer(modifier = Modifier.height(32.dp))

              val recommendTitle = stringResource(
                id = StringIds.taxi_appointed_reservation_recommended_drivers
              )

              // The two strings are joined by a newline, so they show as two lines, and the result
              // is reused in the combined content description.
              val recommendDescription = kotlin.run {
                stringResource(
                  id = StringIds.taxi_appointed_reservation_request_taxi
                ) + "\n" + stringResource(
                  id = StringIds.taxi_appointed_reservation_request_taxi_choose_suit_driver
                )
              }

              // Merging and then clearing the children's semantics makes a screen reader announce
              // the title and description as one node with a single description. The rows below
              // use the same pattern.
              Column(
                modifier = Modifier
                  .semantics(mergeDescendants = true) {}
                  .clearAndSetSemantics {
                    this.contentDescription = "$recommendTitle $recommendDescription"
                  },
                verticalArrangement = Arrangement.Top,
              ) {
                Text(
                  text = recommendTitle,
                  color = RenbezaTheme.colors.neutral2,
                  fontSize = 16.sp,
                  fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                  text = recommendDescription,
                  color = RenbezaTheme.colors.neutral2,
                  fontSize = 14.sp,
                  style = TextStyle(lineHeight = TextUnit.Unspecified),
                )
              }

              Spacer(modifier = Modifier.height(16.dp))

              // 추천기사 리스트
              Column(verticalArrangement = Arrangement.Top) {
                // Tags are joined with ", " and then every comma is removed, so ["a", "b"] becomes
                // "a b". A comma inside a tag is removed as well.
                recommendDriverGroups.value.forEach { item ->

                  val tagList =
                    item.hashTags.joinToString(separator = ", ") { it }.replace(",", "")

                  // The selected prefix is used only when the selection came from this list and
                  // the ids match. For example, id 7 picked from history leaves group 7 announced
                  // as unselected.
                  val description =
                    if (isSelectedFromRecommend.value && selectedId.intValue == item.id) "선택됨 " + item.title + ", " + tagList
                    else "선택안됨 " + item.title + ", " + tagList

                  // Passing 0 when the selection belongs to another list keeps this list from
                  // marking a row for an id picked elsewhere. The click hands the group holder and
                  // both item flags to AppointedDriverGroupClick.
                  RecommendDriverColumn(
                    selectedId = if (isSelectedFromRecommend.value) selectedId.intValue else 0,
                    groupItem = item,
                    modifier = Modifier
                      .semantics(mergeDescendants = true) {}
                      .clearAndSetSemantics {
                        this.contentDescription = description
                      },
                    click = { clickedGroup ->
                      AppointedDriverGroupClick(
                        taxiHomeViewModel,
                        selectedId,
                        isSelectedFromRecommend,
                        isSelectedFromHistory,
                        isSelectedFromQRScan,
                        selectedGroup,
                        showCallNextBtn,
                        isItemSelected,
                        isItemChanged,
                        clickedGroup
                      )
                    }
                  )
                }
              }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // The button appears only while the group list is cut to five and not yet expanded. A
            // tap sets the flag and swaps in the full list, which removes the button on the next
            // composition.
            if (dispatchPools.driverGroups.size > 5 && !isRecommendDriverGroupsMoreVisible.value) {

              val moreDriversTitle = stringResource(
                id = StringIds.taxi_appointed_reservation_more_recommended_drivers
              )

              Column(
                modifier = Modifier
                  .fillMaxWidth()
                  .height(52.dp)
                  .clickable {
                    isRecommendDriverGroupsMoreVisible.value = true
                    recommendDriverGroups.value = dispatchPools.driverGroups
                  }
                  .semantics(mergeDescendants = true) {}
                  .clearAndSetSemantics {
                    this.contentDescription = moreDriversTitle
                  },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
              ) {
                Text(
                  text = moreDriversTitle,
                  modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                  color = RenbezaTheme.colors.neutral2,
                  fontSize = 16.sp,
                )

                // The extra 40 dp of bottom space is added only when no history or QR section
                // follows the button.
                if (driverList.value.isEmpty() && qrCodeDataList.value.isEmpty()) {
                  Spacer(modifier = Modifier.height(40.dp))
                }
              }
            }

            if (driverList.value.isNotEmpty()) {
              // 예약자 과거 기사님 타이틀
              Spacer(modifier = Modifier.height(32.dp))

              val pastDriversTitle = stringResource(
                id = StringIds.taxi_appointed_reservation_my_past_drivers
              )

              Text(
                text = pastDriversTitle,
                color = RenbezaTheme.colors.neutral2,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
              )

              Spacer(modifier = Modifier.height(4.dp))

              val pastDriversDescription = stringResource(
                id = StringIds.taxi_appointed_reservation_choose_linked_driver
              )
              Text(
                text = pastDriversDescription,
                color = RenbezaTheme.colors.neutral3,
                fontSize = 14.sp,
              )

              Spacer(modifier = Modifier.height(16.dp))

              // 예약자 과거 기사님 리스트
              Column(verticalArrangement = Arrangement.Top) {
                // Each history row compares selectedId with the driver's id. The spoken text is
                // the prefix, the name and the car name, separated by spaces.
                driverList.value.forEach { item: AppointedReservationDriver ->

                  val description =
                    if (isSelectedFromHistory.value && selectedId.intValue == item.id) "선택됨 " + item.name + " " + item.carName
                    else "선택안됨 " + item.name + " " + item.carName

                  // As with the groups, 0 is passed when the selection is not from history. The
                  // click gives AppointedDriverHistoryClick the driver holder and both item flags.
                  DriverHistoryColumn(
                    selectedId = if (isSelectedFromHistory.value) selectedId.intValue else 0,
                    driverHistory = item,
                    modifier = Modifier
                      .semantics(mergeDescendants = true) {}
                      .clearAndSetSemantics {
                        this.contentDescription = description
                      },
                    click = { clickedDriver ->
                      AppointedDriverHistoryClick(
                        taxiHomeViewModel,
                        selectedId,
                        isSelectedFromRecommend,
                        isSelectedFromHistory,
                        isSelectedFromQRScan,
                        selectedDriver,
                        showCallNextBtn,
                        isItemSelected,
                        isItemChanged,
                        clickedDriver
                      )
                    }
                  )
                }
              }
            }

            if (qrCodeDataList.value.isNotEmpty()) {
              // 내가 조회한 기사 : title
              Spacer(modifier = Modifier.height(32.dp))

              val qrCodeTitle = stringResource(
                id = StringIds.taxi_appointed_reservation_drivers_checked_by_me
              )

              Text(
                text = qrCodeTitle,
                color = RenbezaTheme.colors.neutral2,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
              )

              Spacer(modifier = Modifier.height(4.dp))

              val qrCodeDescription = stringResource(
                id = StringIds.taxi_appointed_reservation_list_of_qr_drivers
              )

              Text(
                text = qrCodeDescription,
                color = RenbezaTheme.colors.neutral3,
                fontSize = 14.sp,
              )

              Spacer(modifier = Modifier.height(16.dp))

              // 내가 조회한 기사 : list
              Column(verticalArrangement = Arrangement.Top) {

                // Each scanned entry becomes one row whose id comes from its driver or, failing
                // that, its group.
                qrCodeDataList.value.forEach { item: AppointedReservationQRCodeData ->

                  // a scanned code refers either to a single driver or to a driver group
                  val itemId = item.driver?.id ?: item.group?.id

                  // If both driver and group are null, itemId is null and never equals the Int
                  // selectedId, so the row is announced as unselected.
                  val description =
                    if (isSelectedFromQRScan.value && selectedId.intValue == itemId) {
                      // Only type "DRIVER" reads the driver's name and car; any other type reads
                      // the group title. A missing field appears as the text null in the string
                      // template.
                      if (item.type == "DRIVER") "선택됨 ${item.driver?.name} ${item.driver?.carName}"
                      else "선택됨 ${item.group?.title}"
                    } else {
                      if (item.type == "DRIVER") "선택안됨 ${item.driver?.name} ${item.driver?.carName}"
                      else "선택안됨 ${item.group?.title}"
                    }

                  // item and the click lambda are passed by position, so they must stay in the
                  // order QRScanColumn declares. This handler receives the QR holder but neither
                  // item flag.
                  QRScanColumn(
                    selectedId = if (isSelectedFromQRScan.value) selectedId.intValue else 0,
                    item,
                    modifier = Modifier
                      .semantics(mergeDescendants = true) {}
                      .clearAndSetSemantics {
                        this.contentDescription = description
                      },
                    { clickedQRCodeData ->
                      AppointedDriverQRClick(
                        taxiHomeViewModel,
                        selectedId,
                        isSelectedFromRecommend,
                        isSelectedFromHistory,
                        isSelectedFromQRScan,
                        selectedQRCodeData,
                        showCallNextBtn,
                        clickedQRCodeData
                      )
                    })
                }
              }
            }
          }
        }
        // Placed outside the scrolling column so it stays in view. It is shown only while
        // selectedId is above 0.
        if (showCallNextBtn.value) {
          val nextSelectedBtnTitle =
            stringResource(id = StringIds.taxi_reservation_select_confirm)
          Column(
            modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .padding(top = 40.dp, bottom = 16.dp)
              .semantics(mergeDescendants = true) {}
              .clearAndSetSemantics {
                this.contentDescription = nextSelectedBtnTitle
              },
          ) {
            // All three selected-item holders go to the confirm handler together with the listener
            // and the ride state, since the choice may have come from any of the three lists.
            RenbezaButtons.PrimaryH52(
              onClick = {
                AppointedDriverConfirmClick(
                  screenName,
                  viewModel,
                  onSelectedItemListener,
                  state,
                  isItemSelected,
                  isItemChanged,
                  selectedDriver,
                  selectedGroup,
                  selectedQRCodeData
                )
              },
              modifier = Modifier.fillMaxWidth()
            ) {
              Text(text = nextSelectedBtnTitle)
            }
          }
        }
      }
    }
  // The system back gesture runs the same reset-then-navigate sequence as the app bar's back
  // arrow, so both exits leave the view model's pools in the same state.
  BackHandler {
    viewModel.initDispatchPools()
    navigationBackButtonClick()
  }
}
