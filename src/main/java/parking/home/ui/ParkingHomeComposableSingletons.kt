/*
 * Holds ready-made composable lambdas for parking home pieces: empty padding content, a section
 * divider, arrow icons, a red-zone suggestion row, and self-contained renderings of the content
 * screen, lot detail sheet, my-parking panel, search-again button, season button, ticket
 * suggestion and red-zone banner, all fed with fixed mock data. Each lambda is a val on one
 * object, so every reference reuses the same instance. Some of them keep their own remembered
 * state, which their callbacks flip or cycle so that taps and drags change what is drawn. No state
 * is shared between lambdas.
 */
package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.design.InitTD
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.design.unit.toDp
import app.design.unit.toPx
import app.parking.ui.CarSelectionState
import app.parking.ui.CollapsibleState
import app.parking.ui.ParkingDetailState
import app.parking.ui.ObreZa2
import app.parking.ui.ObreZaState
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.BottomSheetState
import app.ui.compose2.SheetValue
import app.ui.compose2.rememberCommonBottomSheetScaffoldState
import parking7.ParkingLotDetail
import parking7.ParkingLotInfo
import C0.Text
import o0.c_2

/**
 * Shared composable lambda instances used by the parking home content screen.
 */
object ParkingHomeComposableSingletons {
    /**
     * Ignores the padding it receives and emits nothing.
     */
    val lambda1 = @Composable { _: PaddingValues -> }
    /**
     * Same empty body as lambda1, but it is a separate instance.
     */
    val lambda2 = @Composable { _: PaddingValues -> }
    /**
     * Padding comes before height and background, so only the inner 8dp band is filled with bg2,
     * and the item takes 22 + 8 + 12 = 42dp of height.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(
                    top = 22.dp,
                    bottom = 12.dp,
                )
                .fillMaxWidth()
                .height(8.dp)
                .background(TDesignColors.bg2)
        )
    }
    /**
     * Trailing arrow that sits 4dp after the preceding content; the null content description
     * leaves it out of accessibility.
     */
    val lambda4 = @Composable {
        Image(
            painter = painterResource(id = DrawableIds.navi_ic_16_arrow_right_big_black_02),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
    /**
     * Lays out the red-zone suggestion text and a white arrow side by side, both vertically
     * centred in the row.
     */
    val lambda5: @Composable c_2.() -> Unit = {
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 10.dp,
                end = 12.dp,
                bottom = 10.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2dp bottom padding raises the text slightly from the row's vertical centre.
            Text(
                text = stringResource(id = app.resources7.NaviVerticalStringIds.navi_vertical_parking_season_ticket_suggest_red_zone),
                modifier = Modifier.padding(bottom = 2.dp),
                color = TDesignColors.primary2,
                style = TypographyTokens.body2Bold
            )
            // A width of 8dp caps the icon's horizontal size inside the 6dp gap after the text.
            Image(
                painter = painterResource(id = DrawableIds.navi_ic_16_arrow_right_big_white),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .width(8.dp)
            )
        }
    }
    /**
     * Draws the whole content screen on the "my parking" tab with mock lots, a red zone and no
     * selected car; every action callback is a no-op except sheetBottomPaddings and
     * sheetDragHandler, which write the two remembered states below.
     */
    val lambda6 = @Composable {
        // Starts at SheetDetail and is replaced by sheetDragHandler, and the new value reaches the
        // screen through searchParking.sheetType.
        val bottomSheetType = remember {
            mutableStateOf<SheetType>(SheetType.SheetDetail)
        }
        // Passed as bottomSheetOffsetInset; bottomSpace is scaled by the font scale, so with
        // fontScale 1.3 the bottom content space is 220 × 1.3 = 286dp.
        val hideSpace = 245.dp
        val bottomSpace = 220.dp
        val configuration = LocalConfiguration.current
        val bottomPadding = (bottomSpace.value * configuration.fontScale).dp
        // Converts 740dp to pixels using the design unit helper, and toInt drops any fraction.
        val maxHeightPx = 740.dp.toPx().toInt()
        // Only height is read here; it begins at maxHeightPx and is overwritten with whatever
        // IntSize the screen reports through sheetBottomPaddings, which makes this lambda
        // recompose.
        val minHeight = remember {
            mutableStateOf(
                IntSize(
                    width = 0,
                    height = maxHeightPx
                )
            )
        }
        // The sheet height is the reported height converted back to dp, less 72dp, so it follows
        // each size the screen reports.
        val sheetMaxHeight = minHeight.value.height.toDp() - 72.dp
        // Runs on every composition of this lambda, before the screen below is emitted.
        InitTD.init(LocalContext.current)
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // The main sheet's scaffold state starts Collapsed and the red-zone sheet's starts
            // Hide, while bottomSheetMode is Expand and the collapsible section is Expand(1).
            ParkingHomeContentScreen(
                contentPadding = 24.dp,
                bottomSheetOffsetInset = hideSpace,
                bottomSheetHeight = sheetMaxHeight,
                bottomContentSpace = bottomPadding,
                isMyParkingTab = true,
                searchParking = ParkingHomeUiState(
                    parkingLotInfo = ParkingLotState.Success(
                        parkingLots = listOf(
                            ParkingLotInfo.mock(),
                            ParkingLotInfo.mock()
                        )
                    ),
                    parkingLot = ParkingDetailState.Detail(
                        info = ParkingLotInfo.mock(),
                        detail = ParkingLotDetail.mock()
                    ),
                    searchFilter = ObreZaState.Success.mock(),
                    car = CarSelectionState.Empty,
                    redZone = RedZoneState.RedZone,
                    sheetType = bottomSheetType.value,
                ),
                filter = ObreZa2.Filter(),
                bottomSheetMode = SheetMode.Expand,
                myGarriVex = CollapsibleState.Expand(1),
                bottomSheetState = rememberCommonBottomSheetScaffoldState(
                    bottomSheetState = app.ui.compose2.BottomSheetState(
                        initialValue = app.ui.compose2.SheetValue.Collapsed
                    )
                ),
                bottomRedZoneState = rememberCommonBottomSheetScaffoldState(
                    bottomSheetState = app.ui.compose2.BottomSheetState(
                        initialValue = app.ui.compose2.SheetValue.Hide
                    )
                ),
                sheetBottomPaddings = {
                    minHeight.value = it
                },
                onLoading = {},
                refreshLocation = { },
                onClickReport = {},
                moveMapToCenterLocation = { },
                onClickParkingLotItem = { },
                showMsgParkingLot = { },
                showMsgParkingLotDetail = { },
                sheetDragHandler = {
                    // Cycles to the next sheet type on each drag
                    bottomSheetType.value = when ( bottomSheetType.value ) {
                        // The cycle runs SheetDetail, then Hidden2, then Hidden, then back to
                        // SheetDetail. SheetList is never produced here and only maps back to
                        // SheetDetail. Because the when is used as a value, it must cover every
                        // SheetType, so a new type needs a branch here.
                        SheetType.Hidden -> SheetType.SheetDetail
                        SheetType.Hidden2 -> SheetType.Hidden
                        SheetType.SheetDetail -> SheetType.Hidden2
                        SheetType.SheetList -> SheetType.SheetDetail
                    }
                },
                pickCar = { _, _, _, _ -> },
                mapFling = { },
                goLogin = {},
                goDecide = {},
                payParkingTicket = {},
                registerParkingCar = {},
                successToMyTicket = {},
                showPayLoading = {},
                onBackToSearchPlace = {},
                updateDecide = {},
                onShowToastMessage = { _, _ -> },
                updateRedZoneMode = { },
                switchMode = { },
                setMyCarActiveTab = { }
            )
        }
    }
    /**
     * Draws the parking lot detail sheet for one mock lot with default filters; all of its
     * callbacks are no-ops.
     */
    val lambda7 = @Composable {
        // The value named width is 740dp and is passed only as a parameter, while the modifier
        // fills the available width and fixes the height at the same 245dp that is passed as
        // bottomSheetHeight.
        val bottomSheetWidth = 740.dp
        val bottomSheetHeight = 245.dp
        val dateSelectorModifier = Modifier
            .fillMaxWidth()
            .height(bottomSheetHeight)
        // Created directly in the Collapsed state and handed to the sheet.
        val sheetState: BottomSheetState = BottomSheetState(initialValue = SheetValue.Collapsed)
        SheetParkingLotDetail(
            modifier = dateSelectorModifier,
            bottomSheetWidth = bottomSheetWidth,
            bottomSheetHeight = bottomSheetHeight,
            sheetState = sheetState,
            filter = ObreZa2.Filter().filter,
            nearestParkingLot = ParkingDetailState.Local(info = ParkingLotInfo.mock()),
            onClose = { },
            pickParking = { _, _, _, _ -> },
            onShowMessage = { },
            switchDetail = { _, _ -> },
            onTryParking = {},
        )
    }
    /**
     * Shows the my-parking panel at 220dp tall with no car selected; none of its clicks do
     * anything.
     */
    val lambda8 = @Composable {
        MyParkingContent(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            myCarActiveTab = CarSelectionState.Empty,
            onClickStartBni = {},
            onClickMyTicket = {},
            onClickRegisteredCar = {}
        )
    }
    /**
     * The button's click does nothing.
     */
    val lambda9 = @Composable {
        ParkingSearchAgainButton(onClick = {})
    }
    /**
     * Each tap on the season button flips the marketing flag, which starts as true, so the button
     * switches between its two looks.
     */
    val lambda10 = @Composable {
        val isMarketingMode = remember {
            mutableStateOf(true)
        }
        Box(
            modifier = Modifier.size(width = 200.dp, height = 50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ParkingSeasonButton(
                modifier = Modifier,
                isMarketing = isMarketingMode.value,
                onClick = {
                    isMarketingMode.value = !isMarketingMode.value
                }
            )
        }
    }
    /**
     * Each tap flips isSelectSeason, which starts as true, while the suggestion reads an empty
     * home state from ParkingHomeUiState.none().
     */
    val lambda11 = @Composable {
        val isSelect2 = remember {
            mutableStateOf(true)
        }
        Box(
            modifier = Modifier.size(
                width = 360.dp,
                height = 50.dp
            ),
            contentAlignment = Alignment.TopStart
        ) {
            ParkingTicketSuggest(
                modifier = Modifier,
                isSelectSeason = isSelect2.value,
                searchParking = ParkingHomeUiState.none(),
                onClick = {
                    isSelect2.value = !isSelect2.value
                }
            )
        }
    }
    /**
     * Places the red-zone floating banner at the top start of a 360dp square, in the RedZone
     * state, with no-op banner and close actions.
     */
    val lambda12 = @Composable {
        Box(
            modifier = Modifier.size(360.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ParkingRedZoneFloating(
                modifier = Modifier,
                redZoneState = RedZoneState.RedZone,
                onClickBanner = { },
                onClose = { }
            )
        }
    }
}
