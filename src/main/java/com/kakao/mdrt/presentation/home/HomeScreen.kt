/*
 * Builds the home screen for booking bus routes in Compose. HomeScreen reads the HomeViewModel
 * state and draws HomeScene only for the content scene. On top of that it shows a bottom sheet or
 * base dialog chosen from the dialog state, and it runs the pending navigation action once each
 * time the action changes. HomeScene wraps HomeContent in a scaffold whose top bar follows the
 * same list scroll state. HomeContent stacks stateless sections that only report clicks upward,
 * and each layer renames those callbacks on the way to the view models, web views and activities
 * that HomeScreen supplies.
 */
package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import renbeza.button.RenbezaButtons
import app.booking8.Route
import app.composable.OriginToDestination
import com.kakao.taxi.R
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import java.time.LocalDate
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.style.TextAlign
import app.booking8.BusBookingMockData
import compose.dialog.RenbezaCommonDialogLayout
import androidx.compose.ui.tooling.preview.Preview
import analytics2.logTiara
import analytics2.AnalyticsAdapter
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import compose.dialog.RenbezaBottomSheetDialog
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import app.config.ServerUrls
import app.booking7.Destination
import app.home.reservation.NeedCard
import app.home.reservation.RegularReservationAbort
import app.home.reservation.RegularReservationInfo
import app.identity.DismissAction
import app.identity.IntentFactory
import com.airbnb.mvrx.compose.collectAsState
import app.navigation.Navigation
import com.kakao.t.platformcore.pin.composable.LogTiara
import tiara.data.TiaraPage
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.layout.ContentScale
import app.booking8.Notice2
import app.booking8.Reservation2
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.resource.ids.DrawableIds
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.compose.scaffold.RenbezaScaffold
import ui.appbar.RenbezaAppBars
import app.dranelin.RenbezaDraneLinAnimatedVisibility
import app.dranelin.rememberDraneLinState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.booking8.RegularScheduleInfoResponse
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.Divider
import app.map.util.toFormattedString
import app.booking8.CourseType
import java.time.format.DateTimeFormatter

/**
 * Two tappable rows with the same 52dp rounded style: usage and counsel. Through HomeContent and
 * HomeScene they end in onGuide and onCustomerCenter, which open the guide web view and the
 * customer center activity.
 */
@Composable
fun InfoSection(
    modifier: Modifier = Modifier,
    onUsageClick: () -> Unit = {},
    onCounselClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Modifier order matters here. The background is painted with the rounded shape, clip then
        // keeps the click ripple inside the same corners, and padding comes after clickable so the
        // padded edges still take touches.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onUsageClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icons pass a null content description, so a screen reader reads only the label
            // text of the row.
            Image(painter = painterResource(DrawableResources.ic_24_terms), contentDescription = null)
            // weight(1f) gives the label all the width the two icons leave free, which pushes the
            // arrow to the trailing edge.
            Text(
                text = stringResource(StringIds.mdrt_home_usage_btn),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.weight(1f),
                style = RenbezaTheme.typography.body1,
            )
            Image(painter = painterResource(DrawableResources.ic_16_arrow_right_big_black), contentDescription = null)
        }
        // Same layout and style as the row above; only the icon, label and callback differ, so a
        // style change must be made in both rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onCounselClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = painterResource(DrawableResources.ic_24_counsel), contentDescription = null)
            Text(
                text = stringResource(StringIds.mdrt_home_customer_btn),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.weight(1f),
                style = RenbezaTheme.typography.body1,
            )
            Image(painter = painterResource(DrawableResources.ic_16_arrow_right_big_black), contentDescription = null)
        }
    }
}

/**
 * Renders InfoSection with its default no-op callbacks.
 */
@Composable
private fun InfoSectionPreview() {
    InfoSection()
}

/**
 * One route card. It holds a colored header with both region names, the weekday or weekend label
 * and the stop count, then the start and turnaround stops, then one or two buttons that hand this
 * route back to the caller.
 */
@Composable
private fun OperationCard(
    route: Route,
    modifier: Modifier = Modifier,
    onReserveClick: (Route) -> Unit = {},
    onRegularReservationClick: (Route) -> Unit = {},
) {
    // 정기예약 월
    val regularReservationDate by remember {
        // remember has no key, so the month is fixed when the card first enters composition and
        // does not change while the card stays there. For a card composed in December,
        // plusMonths(1) rolls into January and the button shows 1.
        mutableStateOf(LocalDate.now().plusMonths(1))
    }

    // The context is read here because the semantics block below is not composable and cannot call
    // stringResource, so it uses context.getString for the same labels.
    val context = LocalContext.current

    // The caller's modifier is chained after the shadow, background and clip, so any padding it
    // carries lands inside the card and not around it.
    Column(
        modifier = Modifier
            .drawColoredShadow(
                RenbezaTheme.colors.neutral5,
                8.dp,
                10.dp,
                2.dp,
            )
            .background(
                color = RenbezaTheme.colors.primary2,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clearAndSetSemantics drops the semantics of the texts and icon inside this row and
        // exposes one spoken description built from both region names and the same weekday or
        // weekend label shown on screen.
        Row(
            modifier = Modifier
                .clearAndSetSemantics {
                    contentDescription = with(route) {
                        "$regionNameOnStart $regionNameOnEnd 지역간 ${
                            if (isWeekEnd) {
                                context.getString(R.string.mdrt_home_route_weekend)
                            } else {
                                context.getString(R.string.mdrt_home_route_weekday)
                            }
                        } 순환 노선"
                    }
                }
                .fillMaxWidth()
                .height(46.dp)
                .background(color = RenbezaTheme.colors.primary1)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = route.regionNameOnStart,
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.headline,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.ic_16_round_trip_white),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // This picks the label by isWeekEnd, repeating the choice made in the semantics string
            // above, so the two must be changed together.
            val text =
                if (route.isWeekEnd) stringResource(R.string.mdrt_home_route_weekend) else stringResource(
                    R.string.mdrt_home_route_weekday
                )
            // Only this end-region text is limited to one ellipsized line, so on a narrow row this
            // part is cut. Its label text is joined to it with a single space.
            Text(
                text = route.regionNameOnEnd + " " + text,
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.headline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The weighted spacer pushes the stop count to the trailing edge and shrinks to
            // nothing when the texts already fill the row.
            Spacer(modifier = Modifier.weight(1f))
            // A null busStopCount is shown as 0; the count text is never hidden.
            Text(
                text = stringResourceFormat(
                    R.string.mdrt_home_route_busstop_count,
                    "n" to (route.busStopCount ?: 0),
                ),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // clearAndSetSemantics replaces whatever OriginToDestination exposes with one description
        // naming the start stop and the turnaround stop.
        OriginToDestination(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 20.dp,
                )
                .clearAndSetSemantics {
                    contentDescription =
                        "기점 ${route.busStopNameOnStart} 정류장 / 회차점 ${route.busStopNameOnEnd} 정류장"
                },
            originName = route.busStopNameOnStart,
            originIcon = painterResource(R.drawable.ic_24_departureonly_big),
            destinationName = route.busStopNameOnEnd,
            singleLine = true,
        )
        // Both buttons use weight(1f). On a weekday route they split the row evenly; on a weekend
        // route the normal reservation button fills it alone.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 16.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(
                8.dp,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // 정기예약 버튼은 평일 노선에서만 노출
            if (!route.isWeekEnd) {
                // Sends this route to onRegularReservationClick, which OperationSection wires from
                // onSecondAction. HomeContent passes that as onRouteDetailClick, and HomeScene
                // maps it to onRegularStatus, which ends in homeViewModel.regularStatus.
                RenbezaButtons.Primary2H36(
                    onClick = { onRegularReservationClick(route) },
                    modifier = Modifier.weight(1f)
                ) {
                    // The label carries the remembered next month, for example 4 for a card
                    // composed in March.
                    Text(
                        stringResourceFormat(
                            R.string.mdrt_home_route_regular_reservation_btn,
                            "n" to regularReservationDate.monthValue,
                        )
                    )
                }
            }

            // Sends this route to onReserveClick, which through onFirstAction, onRouteClick and
            // onReserve ends in homeViewModel.reserve.
            RenbezaButtons.Primary2H36(
                onClick = { onReserveClick(route) },
                modifier = Modifier.weight(1f),
            ) {
                Text(stringResource(R.string.mdrt_home_route_normal_reservation_btn))
            }
        }
    }
}

/**
 * Renders one card with the mock route; the regular button appears only if that route's isWeekEnd
 * is false.
 */
@Composable
private fun OperationCardPreview() {
    OperationCard(
        route = BusBookingMockData.route,
    )
}

/**
 * Lists one OperationCard per route under a heading that shows the route count. The two callbacks
 * are forwarded unchanged as the normal and regular reservation actions of every card.
 */
@Composable
internal fun OperationSection(
    routes: List< Route >,
    modifier: Modifier = Modifier,
    onFirstAction: (Route) -> Unit = { },
    onSecondAction: (Route) -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // count() of an empty list is 0. So when HomeContent passes an empty but non-null route
        // list, the heading still renders, with zero, and no cards follow.
        Text(
            text = stringResourceFormat(StringIds.mdrt_home_on_board_route_count, "n" to routes.count()),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(Modifier.height(8.dp))

        // No key is given, so each card's remembered state follows its position in the list and
        // not the route it shows.
        routes.forEachIndexed { index, route ->
            OperationCard(
                modifier = Modifier.fillMaxWidth(),
                route = route,
                onReserveClick = onFirstAction,
                onRegularReservationClick = onSecondAction,
            )

            // Spacers go only between cards. With three routes, a spacer follows index 0 and index
            // 1 but not index 2, the lastIndex.
            if (routes.lastIndex != index) {
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

@Composable
private fun OperationSectionPreview() {
    // Renders the section with no routes: the heading with a count of zero and no cards.
    OperationSection(
        routes = emptyList()
    )
}

/**
 * Bottom sheet content with an alert icon, the given title, a single confirm button that calls
 * onDismiss, and the description below.
 */
@Composable
private fun RegularReservationAbortDialog(
    title: String,
    desc: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // The description goes through the footer slot, with its own padding and centering, instead of
    // the message parameter the other dialogs here use.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                modifier = Modifier.size(40.dp),
                painter = painterResource(R.drawable.icon_76_alert),
                contentDescription = null
            )
        },
        title = title,
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.confirm))
            }
        },
        footer = {
            Text(
                text = desc,
                modifier = Modifier.padding(
                    horizontal = 40.dp,
                    vertical = 16.dp
                ),
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Renders the dialog with the mock abort title and description and a no-op dismiss.
 */
@Composable
private fun RegularReservationAbortDialogPreview() {
    RegularReservationAbortDialog(
        title = BusBookingMockData.RegularReservationAbort.title,
        desc = BusBookingMockData.RegularReservationAbort.desc,
    )
}

/*
 * This file holds part of the home screen: the single reservation card preview,
 * the transport card section and its preview.
 */

@Preview(showBackground = true)
@Composable
private fun ReservationSingleCardPreview() {

    // Renders the card with the mock single reservation. Whether it shows the regular row or the
    // dated row depends on that mock's isRegular.
    ReservationSingleCard(
        reservation = BusBookingMockData.singleReservation,
    )
}

/**
 * A 48dp tappable row with a card icon and a title. The trailing side shows either the number of
 * registered cards or a register prompt.
 */
@Composable
fun TransportCardSection(
    transportCardCount: Int,
    modifier: Modifier = Modifier,
    onTransportCardInfoClick: () -> Unit = {},
) {

    // Zero and negative counts both give the register prompt. HomeContent maps a missing count to
    // 0, so absent data also shows the prompt.
    val isTransportCardExist = transportCardCount > 0

    // The caller's modifier starts this chain, so its width and bottom padding apply outside the
    // rounded background, unlike OperationCard where the caller's modifier comes last.
    Row(
        modifier =
            modifier
                .height(48.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable { onTransportCardInfoClick() }
                .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Image(
            painter = painterResource(DrawableResources.ic_24_credit),
            contentDescription = null,
            modifier =
                Modifier.width(24.dp),
        )

        Spacer(Modifier.width(8.dp))

        // weight(1f), with one line and an ellipsis, keeps a long title from pushing the trailing
        // count and arrow out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.mdrt_transport_card_management_topbar_title),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.width(8.dp))

        // For example, a count of 2 formats the count resource with n = 2, while 0 shows the
        // register label borrowed from the transport card dialog resources.
        Text(
            text =
                if (isTransportCardExist) {
                    stringResourceFormat(
                        StringIds.mdrt_home_transport_card_num,
                        Pair(
                            "n",
                            transportCardCount,
                        ),
                    )
                } else {
                    stringResource(
                        id = StringIds.mdrt_transport_card_management_need_transportation_card_dialog_register,
                    )
                },
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2B,
        )

        Spacer(Modifier.width(8.dp))

        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
            contentDescription = null,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TransportCardSectionPreview() {
    // Renders the section with the mock card count and a no-op click.
    TransportCardSection(
        transportCardCount = BusBookingMockData.cardCount,
    )
}

/**
 * Home screen: shows the home scene, picks the bottom sheet or dialog for the current
 * dialog state and handles one-shot navigation actions.
 */
@Composable
fun HomeScreen(
    stage: ServerUrls,
    mainViewModel: MainViewModel,
    homeViewModel: HomeViewModel,
    analyticsAdapter: AnalyticsAdapter,
    popBackStack: () -> Unit,
    onFinish: () -> Unit,
    onFail: (Throwable) -> Unit,
) {
    // collectAsState().value reads the whole state, so this composable recomposes whenever the
    // scene, dialog or action changes.
    val state = homeViewModel.collectAsState().value
    val context = LocalContext.current

    // Copying scene into a local val lets the is-check below smart-cast it to Content2 for the
    // HomeScene call.
    val scene = state.scene
    // Any other scene draws nothing here, while the dialog block and the action effect below still
    // run.
    if (scene is HomeState2.Content2) {
        // The page view is logged only while the content scene is composed.
        LogTiara(analyticsAdapter, TiaraPage("광역콜버스_홈"))

        // While the content scene is shown, the system back press calls expireQueue instead of the
        // default back handling. This handler does not call popBackStack itself.
        BackHandler {
            homeViewModel.expireQueue()
        }

        // Each callback wires one user action to its target: an analytics event plus a view model
        // call, an activity start, or a web view whose address is built from the stage URLs. The
        // notice address appends the detail path and the notice id to noticeListUrl, and intro and
        // guide append fixed paths to serviceWebviewDomain.
        HomeScene(
            onBackPressed = popBackStack,
            onRegisterCard = {
                analyticsAdapter.logTiara("광역콜버스_홈_교통카드등록")
                homeViewModel.registerTransportCard()
            },
            onReserve = homeViewModel::reserve,
            onRegularStatus = {
                homeViewModel.regularStatus(it)
            },
            onRegularTap = {
                analyticsAdapter.logTiara("광역콜버스_홈_내예약클릭")
                context.startActivity(Navigation.home(context, Navigation.HomeTab.Order2))
            },
            onExecutePath = {
                analyticsAdapter.logTiara("광역콜버스_홈_내예약클릭")
                mainViewModel.executePath(it)
            },
            onNoticeClick = {
                context.startActivity(
                    IntentFactory.userawareWebview(
                        context = context,
                        toolbarStatus = DismissAction.GONE,
                        url = "${stage.noticeListUrl}detail/?id=${it.id}",
                    ),
                )
            },
            onIntro = {
                context.startActivity(
                    IntentFactory.userawareWebview(
                        context = context,
                        toolbarStatus = DismissAction.GONE,
                        url = "${stage.serviceWebviewDomain}/mdrt/intro",
                    ),
                )
            },
            onGuide = {
                context.startActivity(
                    IntentFactory.userawareWebview(
                        context = context,
                        toolbarStatus = DismissAction.GONE,
                        url = "${stage.serviceWebviewDomain}/mdrt/guide",
                    ),
                )
            },
            onCustomerCenter = {
                context.startActivity(
                    IntentFactory.customerCenter(),
                )
            },
            scene = scene,
        )
    }

    // The dialog is chosen independently of the scene. Every sheet here clears the dialog with
    // DialogState.None both when dismissed from outside and from its own buttons.
    when (val dialogState = state.dialog) {
        is RegularReservationInfo -> {
            // Dismissing from outside and pressing confirm both reset the dialog to
            // DialogState.None.
            RenbezaBottomSheetDialog(onDismissRequest = { homeViewModel.setDialog(DialogState.None) }) {
                // The trailing lambda is the dialog's onClick, bound to its single confirm button.
                RegularReservationInfoDialog(dialogState.regularScheduleInfoResponse) {
                    homeViewModel.setDialog(DialogState.None)
                }
            }
        }

        is NeedCard -> {
            RenbezaBottomSheetDialog(onDismissRequest = { homeViewModel.setDialog(DialogState.None) }) {
                // The register button clears the dialog before calling registerTransportCard, so
                // the sheet is closed whatever that call triggers next; the other button only
                // clears it.
                NeedCardDialog(
                    onOutlinedClick = { homeViewModel.setDialog(DialogState.None) },
                    onPrimaryClick = {
                        homeViewModel.setDialog(DialogState.None)
                        homeViewModel.registerTransportCard()
                    },
                )
            }
        }

        is RegularReservationAbort -> {
            RenbezaBottomSheetDialog(onDismissRequest = { homeViewModel.setDialog(DialogState.None) }) {
                // The title and description come from the RegularReservationAbort dialog state
                // itself.
                RegularReservationAbortDialog(
                    title = dialogState.title,
                    desc = dialogState.desc,
                    onDismiss = { homeViewModel.setDialog(DialogState.None) },
                )
            }
        }

        else -> {
            // Any dialog state not matched above, DialogState.None included, goes to
            // BaseDialogHandler, whose onClose also resets to None.
            BaseDialogHandler(
                baseDialog = dialogState,
                onClose = { homeViewModel.setDialog(DialogState.None) },
            )
        }
    }

    // Handle the pending action once, then reset it
    LaunchedEffect(state.action) {
        // Because the effect is keyed on state.action, it restarts whenever the action changes.
        // After setAction(None) the key changes again, and that rerun takes the None branch and
        // sets None once more, which does not change the key.
        when (val navigation = state.action) {
            is HomeNavigation.Fail -> onFail(navigation.throwable)
            // Card management and suspension take fixed destinations; the two branches that follow
            // carry their reservationVo and waiting rank into the destination.
            HomeNavigation.ToTransportCardManagementScene -> mainViewModel.executePath(Destination.CardManagement)
            HomeNavigation.ToSuspensionScene -> mainViewModel.executePath(Destination.Suspension)
            is HomeNavigation.ToEnterBoardingInfoScene -> mainViewModel.executePath(Destination.EnterBoardingInfo(navigation.reservationVo))
            is HomeNavigation.ToWaitingQueueScene -> mainViewModel.executePath(Destination.WaitingQueue(navigation.waitingRank, navigation.reservationVo))
            // This branch logs the forced update event, starts the update activity with the
            // arguments true and null, and then calls onFinish.
            HomeNavigation.ToAppUpdateActivity -> {
                analyticsAdapter.logTiara("광역콜버스_강제업데이트")
                context.startActivity(Navigation.appUpdate(context, true, null))
                onFinish()
            }
            HomeNavigation.PopBackStack -> popBackStack()
            HomeNavigation.None -> Unit
        }
        // Resetting to None makes each action one-shot. If the action stayed in state, it would
        // run again whenever this effect restarted with the same key, for example when the
        // composable re-enters composition.
        homeViewModel.setAction(HomeNavigation.None)
    }
}

/**
 * Heading block at the top of the list: a styled title, a tappable info link, a fixed-size
 * illustration and a 40dp gap. The link's onClick arrives as onReserveClick from HomeContent,
 * which HomeScene maps to onIntro, the intro web view.
 */
@Composable
fun DescriptionSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // toStyledText with ColorHighlight turns the title resource into styled text before it is
        // displayed.
        Text(
            text = stringResource(StringIds.mdrt_home_title).toStyledText(
                StyleDecorator.ColorHighlight,
            ),
            style = RenbezaTheme.typography.title1B,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only this row is clickable, not the title or the image. With no clip or padding, the
        // touch area is just the text and the arrow.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = onClick,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(StringIds.mdrt_home_info_title),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral2,
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The fixed 280 by 140 dp box with ContentScale.Fit keeps the whole image visible inside
        // it. align centers the image even though the column aligns its children to the start.
        Image(
            painter = painterResource(DrawableIds.img_140_mdrt_main),
            contentDescription = null,
            modifier = Modifier
                .size(width = 280.dp, height = 140.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
@Preview
private fun DescriptionSectionPreview() {
    DescriptionSection()
}

/**
 * The scrolling body. Its callback names are positional: onRouteClick is the normal reservation,
 * onRouteDetailClick is the regular reservation, and onReserveClick is the description link, so
 * check HomeScene's mapping before renaming any of them.
 */
@Composable
private fun HomeContent(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onUsageClick: () -> Unit = {},
    onRouteClick: (Route) -> Unit = {},
    onRouteDetailClick: (Route) -> Unit = {},
    onRegularStatusClick: () -> Unit = {},
    onReservationClick: (Reservation2) -> Unit = {},
    onNoticeClick: (Notice2) -> Unit = {},
    onRegisterCardClick: () -> Unit = {},
    onReserveClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    content: HomeState2.Content2 = HomeState2.Content2(),
) {
    // The content padding is inside the scroll area, so the first and last items are inset while
    // items scroll through the padded edges.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 16.dp,
            end = 20.dp,
            bottom = 24.dp,
        ),
    ) {
        // The description is always the first row, whatever the content holds.
        item {
            DescriptionSection(
                modifier = Modifier.fillMaxWidth(),
                onClick = onReserveClick,
            )
        }
        // Null and empty notices both skip the item, so NoticeSection never receives an empty list.
        if (!content.notices.isNullOrEmpty()) {
            item {
                // orEmpty() only satisfies the nullable type here, because the check above already
                // rules out null.
                NoticeSection(
                    notices = content.notices.orEmpty(),
                    modifier = Modifier.padding(bottom = 12.dp),
                    onItemClick = onNoticeClick,
                )
            }
        }
        item {
            // A null cardCount maps to 0, which makes TransportCardSection show the register
            // prompt; its taps go to onRegisterCardClick either way.
            TransportCardSection(
                transportCardCount = content.cardCount?.count ?: 0,
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                onTransportCardInfoClick = onRegisterCardClick,
            )
        }
        if (!content.reservationList.isNullOrEmpty()) {
            item {
                // ReservationSection calls first() when it gets a single item, so the non-empty
                // check above is what keeps an empty list away from it.
                ReservationSection(
                    reservations = content.reservationList.orEmpty(),
                    modifier = Modifier.padding(bottom = 24.dp),
                    onMoreClick = onRegularStatusClick,
                    onItemClick = onReservationClick,
                )
            }
        }
        // Unlike the two lists above, routes is checked only for null, so an empty routes list
        // still emits the operation section.
        if (content.routes != null) {
            item {
                // With a non-null but empty list, this shows only the route count heading with
                // zero.
                OperationSection(
                    routes = content.routes.orEmpty(),
                    modifier = Modifier.padding(bottom = 24.dp),
                    onFirstAction = onRouteClick,
                    onSecondAction = onRouteDetailClick,
                )
            }
        }
        // The info rows are always emitted last, so they stay at the bottom even when every optional
        // section is skipped.
        item {
            // No modifier is passed, so InfoSection gets its default, and its rows fill the width
            // through their own fillMaxWidth.
            InfoSection(
                onUsageClick = onUsageClick,
                onCounselClick = onCustomerCenterClick,
            )
        }
    }
}

/**
 * Wraps HomeContent in a scaffold with a flat app bar and renames HomeScreen's callbacks to the
 * slots HomeContent expects. It also owns the single list state that both the bar and the list
 * read.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun HomeScene(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
    onRegisterCard: () -> Unit = {},
    onReserve: (Route) -> Unit = { _ -> },
    onRegularStatus: (Route) -> Unit = { _ -> },
    onRegularTap: () -> Unit = {},
    onExecutePath: (Destination) -> Unit = { _ -> },
    onNoticeClick: (Notice2) -> Unit = { _ -> },
    onIntro: () -> Unit = {},
    onGuide: () -> Unit = {},
    onCustomerCenter: () -> Unit = {},
    scene: HomeState2.Content2 = HomeState2.Content2(),
) {
    // The same listState goes to the app bar and to the list, so the bar sees the scroll position
    // of the content it sits above.
    val listState = rememberLazyListState()
    // True once the list is scrolled away from its very top
    val isScrolled = remember {
        // derivedStateOf makes readers recompose only when this Boolean flips, not on every scroll
        // pixel.
        derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset != 0 }
    }
    // testTagsAsResourceId exposes the test tags in this subtree as resource ids to UI automation
    // tools.
    RenbezaScaffold(
        modifier =
            modifier.semantics {
                testTagsAsResourceId = true
            },
        topBar = {
            RenbezaAppBars.Flat(scrollState = listState) {
                // HomeTopBarLambda returns a function that is invoked at once with the app bar
                // scope. isScrolled is passed as the State object, not its current value.
                HomeTopBarLambda(onBackPressed, isScrolled)(this)
            }
        },
    ) { paddingValues ->
        HomeContent(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            listState = listState,
            onUsageClick = onGuide,
            onRouteClick = onReserve,
            onRouteDetailClick = onRegularStatus,
            onRegularStatusClick = onRegularTap,
            // A reservation opens its info screen
            onReservationClick = { onExecutePath(Destination.ReservationInfo(it.callId)) },
            onNoticeClick = onNoticeClick,
            onRegisterCardClick = onRegisterCard,
            onReserveClick = onIntro,
            onCustomerCenterClick = onCustomerCenter,
            content = scene,
        )
    }
}

@Composable
@Preview
private fun HomeScenePreview() {
    // Renders with no-op callbacks and a default HomeState2.Content2().
    HomeScene()
}

/**
 * Renders the card dialog with no-op buttons.
 */
@Composable
@Preview
private fun NeedTransportCardDialogPreview() {
    NeedCardDialog()
}

/**
 * Asks the user to register a transport card. The later button, in actionStart, and the register
 * button, in actionEnd, each take weight 0.5f, so they share the action row equally.
 */
@Composable
private fun NeedCardDialog(
    modifier: Modifier = Modifier,
    onOutlinedClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
) {
    // stringResourceFormat is called here with no substitution pairs, unlike the other call sites,
    // which pass named values.
    val title =
        stringResourceFormat(R.string.mdrt_transport_card_management_need_transportation_card_dialog_title)
    val subtitle = stringResource(
        id = R.string.mdrt_transport_card_management_need_transportation_card_dialog_subtitle,
    )

    // The title comes from the formatted string and the subtitle is passed as the dialog message.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(R.drawable.img_mdrt_card_1),
                contentDescription = null,
            )
        },
        title = title,
        message = subtitle,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPrimaryClick,
                modifier = Modifier.weight(0.5f),
            ) {
                Text(
                    text = stringResource(
                        R.string.mdrt_transport_card_management_need_transportation_card_dialog_register,
                    ),
                )
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onOutlinedClick,
                modifier = Modifier.weight(0.5f),
            ) {
                Text(
                    text = stringResource(
                        R.string.mdrt_transport_card_management_need_transportation_card_dialog_later,
                    ),
                )
            }
        },
    )
}

@Composable
@Preview
private fun NoticeSectionPreview() {
    // Renders the section with the mock notice list.
    NoticeSection(
        notices = BusBookingMockData.noticeList,
    )
}

/**
 * Notice strip that shows one title at a time and reports the notice on screen when tapped.
 * notices must not be empty.
 */
@Composable
fun NoticeSection(
    notices: List<Notice2>,
    modifier: Modifier = Modifier,
    onItemClick: (Notice2) -> Unit = {},
) {
    // The state holds the current index. Both the rotating text and the click handler read it, so
    // a tap reports the notice at the index the state currently holds.
    val state = rememberDraneLinState()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // notices[state.currentIndex.value] would throw on an empty list. HomeContent emits this
        // section only when its notices are neither null nor empty.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(RenbezaTheme.colors.bg, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    onClick = {
                        onItemClick(notices[state.currentIndex.value])
                    },
                )
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A small chip label with its own rounded background, drawn before the rotating title.
            Text(
                text = stringResource(R.string.mdrt_home_notice_btn),
                modifier = Modifier
                    .background(RenbezaTheme.colors.primary3, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                style = RenbezaTheme.typography.caption1B,
                color = RenbezaTheme.colors.primary2,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Shows one notice title at a time, switching every 3 seconds
            RenbezaDraneLinAnimatedVisibility(
                size = notices.size,
                state = state,
                delayMillis = 3000L,
            ) { index ->
                Text(
                    text = notices[index].title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Bottom sheet that explains a regular schedule. The title repeats the start and end dates, and
 * the footer lists the period with times and the bus counts in two label and value rows.
 */
@Composable
private fun RegularReservationInfoDialog(
    regularSchedule: RegularScheduleInfoResponse,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A single confirm button calls onClick, which HomeScreen binds to clearing the dialog.
    RenbezaCommonDialogLayout(
        modifier = modifier,

        header = {
            Image(
                painter = painterResource(R.drawable.ic_16_info_blue),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(40.dp),
            )
        },

        title = stringResourceFormat(
            StringIds.mdrt_home_regular_reservation_info_dialog_title,
            "sday" to regularSchedule.regularStartDate,
            "eday" to regularSchedule.regularEndDate,
        ),

        message = stringResource(StringIds.mdrt_home_regular_reservation_info_dialog_subtitle),

        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(R.string.confirm))
            }
        },
        footer = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                        bottom = 0.dp
                    )
                    .background(
                        color = RenbezaTheme.colors.bg,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row pairs a neutral2 label with a weighted value, so a long value wraps
                // inside the remaining width while the label keeps its own.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_home_regular_reservation_info_dialog_date),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                    )
                    // The value fills four named placeholders straight from the response: the
                    // start and end dates, then the start and end times.
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_home_regular_reservation_info_dialog_date_value,
                            "sday" to regularSchedule.regularStartDate,
                            "eday" to regularSchedule.regularEndDate,
                            "stime" to regularSchedule.regularStartTime,
                            "etime" to regularSchedule.regularEndTime,
                        ),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_home_regular_reservation_info_dialog_bus),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                    )
                    // The opening and closing placeholders take timesOfUpRoute and
                    // timesOfDownRoute as given.
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_home_regular_reservation_info_dialog_bus_value,
                            "opening" to regularSchedule.timesOfUpRoute,
                            "closing" to regularSchedule.timesOfDownRoute,
                        ),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        },
    )
}

@Preview
@Composable
private fun RegularReservationInfoDialogPreview() {
    // Renders the dialog with the mock schedule response.
    RegularReservationInfoDialog(
        regularSchedule = BusBookingMockData.regularScheduleInfoResponse,
    )
}

/**
 * Summary card showing only the total count. It has no click handler of its own;
 * ReservationSection adds one through the modifier.
 */
@Composable
private fun ReservationMultiCard(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // As in OperationCard, the caller's modifier comes last, so its clickable is bounded by the
    // rounded clip and its padding sits inside the card.
    Row(
        modifier = Modifier
            .drawColoredShadow(
                color = RenbezaTheme.colors.neutral5,
                cornerRadius = 8.dp,
                blurRadius = 10.dp,
                offsetY = 2.dp,
            )
            .background(RenbezaTheme.colors.primary2, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SpaceBetween puts the count at the start and the arrow at the end of the row.
        Text(
            text = stringResourceFormat(StringIds.mdrt_home_reservation_total_count, "n" to count),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body1B,
        )
        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
            contentDescription = null,
        )
    }
}

@Preview
@Composable
private fun ReservationMultiCardPreview() {
    // Renders the summary card with a count of 3.
    ReservationMultiCard(count = 3)
}

/**
 * Reservation heading followed by one card. The caller must pass at least one reservation, because
 * the single-card path calls first().
 */
@Composable
internal fun ReservationSection(
    reservations: List<Reservation2>,
    modifier: Modifier = Modifier,
    onMoreClick: () -> Unit = {},
    onItemClick: (Reservation2) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_home_reservation_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Two or more reservations collapse into a summary card; otherwise the single one is shown
        if (reservations.size >= 2) {
            // Tapping the summary calls onMoreClick, which HomeScene maps to onRegularTap, so it
            // opens the order tab, not any single reservation.
            ReservationMultiCard(
                count = reservations.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable { onMoreClick() }
                    .padding(horizontal = 20.dp),
            )
        } else {
            // Only reached with exactly one reservation. A tap passes it to onItemClick, which
            // HomeScene turns into the ReservationInfo destination with its callId.
            ReservationSingleCard(
                reservation = reservations.first(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(reservations.first()) }
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            )
        }
    }
}

@Preview
@Composable
private fun ReservationSectionPreview() {
    // Renders the section with one mock reservation, so the single card path is shown.
    ReservationSection(reservations = listOf(BusBookingMockData.singleReservation))
}

// 예약 카드
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReservationSingleCard(
    reservation: Reservation2,
    modifier: Modifier = Modifier,
) {

    // Card for one reservation. The first row shows the month and day count for a regular booking,
    // or the first booking's date otherwise, followed by the boarding time text. Below that come
    // the boarding and alighting stops.
    Column(
        modifier = Modifier
            .drawColoredShadow(
                color = RenbezaTheme.colors.neutral5,
                cornerRadius = 8.dp,
                blurRadius = 10.dp,
                offsetY = 2.dp,
            )
            .background(
                color = RenbezaTheme.colors.primary2,
                RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A range is used only when the route is not FIXED and both estimate bounds are present.
        // Any other case falls back to estimateGetOnTime with the HH:mm pattern. The non-null
        // checks also let the bounds be used without null handling below.
        val text = if (reservation.routeType != CourseType.FIXED &&
            reservation.minEstimateGetOnTime != null &&
            reservation.maxEstimateGetOnTime != null
        ) {
            // Equal bounds show one time, for example 08:30 followed by the on-board label.
            // Unequal bounds show the minimum in the default format, a tilde, and the maximum as
            // HH:mm.
            if (reservation.minEstimateGetOnTime.isEqual(reservation.maxEstimateGetOnTime)) {
                "${reservation.minEstimateGetOnTime.toFormattedString("HH:mm ")}${stringResource(
                    StringIds.mdrt_home_reservation_on_board,
                )}"
            } else {
                "${reservation.minEstimateGetOnTime.toFormattedString()}~${reservation.maxEstimateGetOnTime.toFormattedString(
                    "HH:mm ",
                )}${
                    stringResource(
                        StringIds.mdrt_home_reservation_on_board,
                    )
                }"
            }
        } else {
            "${reservation.estimateGetOnTime.toFormattedString("HH:mm ")}${
                stringResource(
                    StringIds.mdrt_home_reservation_on_board,
                )
            }"
        }
        // Regular bookings show the getOnMonth value, the totalDate day count and the time text,
        // separated by thin dividers.
        if (reservation.isRegular) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResourceFormat(
                        StringIds.mdrt_home_reservation_item_month,
                        "n" to reservation.getOnMonth,
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .height(13.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResourceFormat(
                        StringIds.mdrt_home_reservation_item_day_count,
                        "n" to reservation.totalDate,
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .height(13.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = text,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
                    contentDescription = null,
                )
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Non-regular bookings show the first booking's date as a two-digit month and day
                // followed by the short weekday in parentheses, formatted with the default locale.
                // bookingList must not be empty.
                Text(
                    text =
                    reservation.bookingList.first().getOnDate.format(
                        DateTimeFormatter.ofPattern("MM.dd(E)"),
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .height(13.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = text,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // FlowRow keeps the boarding stop and its arrow together as one unit and lets the
        // alighting stop wrap to the next line when both do not fit.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets a long boarding name shrink and ellipsize so the
                // arrow stays visible, without stretching a short name.
                Text(
                    text = reservation.getOnBusStop.busStopName,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .semantics(mergeDescendants = false) {
                            // The explicit description adds a spoken suffix after the stop name;
                            // the alighting stop below gets its own suffix the same way.
                            contentDescription =
                                "${reservation.getOnBusStop.busStopName} 정류장 탑승"
                        },
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Image(
                    painter = painterResource(DrawableResources.ic_16_one_way),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
            }
            Text(
                text = reservation.getOffBusStop.busStopName,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription =
                        "${reservation.getOffBusStop.busStopName} 정류장 하차"
                },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Tappable card with one bold line of text. The caller's modifier comes first here, so its size
 * and padding apply outside the shadow and the card.
 */
@Composable
fun AdditionalInfoCard(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the fill and the ripple follow the
    // rounded corners. The padding adds 19dp above and below the text, 20dp at the start and 14dp
    // at the end.
    Box(
        modifier = modifier
            .drawColoredShadow(
                color = RenbezaTheme.colors.neutral5,
                cornerRadius = 8.dp,
                blurRadius = 10.dp,
                offsetY = 2.dp,
            )
            .clip(RoundedCornerShape(8.dp))
            .background(RenbezaTheme.colors.primary2)
            .clickable { onClick() }
            .padding(top = 19.dp, bottom = 19.dp, start = 20.dp, end = 14.dp),
    ) {
        // The text is pinned to the vertical center at the start edge of the box.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterStart),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
    }
}
