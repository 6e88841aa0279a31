/*
 * Builds the completion screen from a view model's return result: the total fare, the usage time
 * and the report links. CompleteScreen collects Mavericks state and, only once returnCarResult is
 * present, hands it to CompleteView. CompleteView puts the header, receipt, report and
 * customer-service sections in one scrolling column, with a fixed home button in the scaffold's
 * bottom bar. No section keeps state except the remembered scroll position. Every tap is passed up
 * through the callbacks the caller supplies, so navigation and URL handling live outside this
 * file.
 */
package app.complete.args

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import app.format.SectionDivider
import app.format.toUsingTimeFormatString
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.toKoreanWonString
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import java.time.Duration

/**
 * Public bottom bar with a single full-width primary button. Its callback goes through
 * rememberThrottled rather than being passed straight to the button. Because background comes
 * before padding in the modifier chain, the primary2 colour also fills the 20dp padding around the
 * button.
 */
@Composable
fun CompleteBottomSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    RenbezaButtons.PrimaryH52(
        onClick = rememberThrottled { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.primary2)
            .padding(20.dp),
    ) {
        RenbezaText(text = stringResource(StringIds.sharing_complete_bottom_button))
    }
}

/**
 * Entry point that connects the view model to the stateless view. The five callbacks go through
 * unchanged. The view model defaults to mavericksViewModel(), so a caller can pass its own
 * instance, for example in a test.
 */
@Composable
fun CompleteScreen(
    onClickHome: () -> Unit,
    onClickCounsel: () -> Unit,
    onClickMoveToRecord: () -> Unit,
    onClickReportStation: (url: String) -> Unit,
    onClickReportCar: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CompleteViewModel = mavericksViewModel(),
) {
    // The delegated read subscribes this composable to state changes, so each new state from the
    // view model recomposes the screen.
    val state by viewModel.collectAsState()
    // While returnCarResult is null nothing is composed at all, not even the scaffold, so the
    // screen stays blank until the view model sets a result.
    state.returnCarResult?.let {
        CompleteView(
            returnCarResult = it,
            onClickMoveToRecord = onClickMoveToRecord,
            onClickCounsel = onClickCounsel,
            onClickHome = onClickHome,
            onClickReportStation = onClickReportStation,
            onClickReportCar = onClickReportCar,
            modifier = modifier,
        )
    }
}

/**
 * Customer-service block with a title, an explanation and an outlined button; CompleteView wires
 * the button to onClickCounsel.
 */
@Composable
private fun CompleteCustomerSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_complete_customer_service_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        // This 4dp spacer and the next text's 4dp top padding add up, so the title and the message
        // are 8dp apart in total.
        Spacer(modifier = Modifier.height(4.dp))
        RenbezaText(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(StringIds.sharing_complete_customer_service_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The callback is wrapped in rememberThrottled, like the bottom button; the buttons in
        // ReportSection call their callbacks directly instead.
        RenbezaButtons.OutlinedH52(
            rememberThrottled { onClick() },
            modifier = Modifier.fillMaxWidth(),
        ) {
            RenbezaText(text = stringResource(StringIds.sharing_complete_customer_service_button))
        }
    }
}

/**
 * Fixed header with a check image and two messages; it takes no data, and the null
 * contentDescription marks the image as decorative.
 */
@Composable
private fun CompleteHeaderSection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DrawableResources.img_40_check),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(16.dp))
        RenbezaText(
            text = stringResource(StringIds.sharing_complete_message),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        RenbezaText(
            text = stringResource(StringIds.sharing_complete_sub_message),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2,
        )
    }
}

/**
 * Card showing the final fare and the usage time, with a tappable history row under a divider. The
 * zero defaults display a zero fare and a zero duration if a caller leaves them out.
 */
@Composable
private fun CompleteReceiptSection(
    modifier: Modifier = Modifier,
    totalFare: Long = 0L,
    travelMinutes: Long = 0L,
    onClick: () -> Unit = {},
) {
    // Read once here because both formatting extensions below take a Context instead of using
    // stringResource.
    val context = LocalContext.current
    // The 40dp bottom padding, twice the other sides, separates the card from the SectionDivider
    // that CompleteView places after it.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 40.dp),
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.bg2,
        elevation = 0.dp,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) lets the label take all the leftover width, which pushes the fare
                // value to the right edge of the row.
                RenbezaText(
                    modifier = Modifier.weight(1.0F),
                    text = stringResource(StringIds.sharing_complete_final_fee),
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1,
                )
                // toKoreanWonString(context) is followed by toString(), so whatever that extension
                // returns is turned into plain text before display.
                RenbezaText(
                    text = totalFare.toKoreanWonString(context).toString(),
                    style = RenbezaTheme.typography.headlineB,
                    color = RenbezaTheme.colors.primary1,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                RenbezaText(
                    modifier = Modifier.weight(1.0F),
                    text = stringResource(StringIds.sharing_complete_using_time),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
                // The minute count becomes a java.time Duration before formatting; for example
                // travelMinutes = 90 gives a Duration of 1 hour 30 minutes, which
                // toUsingTimeFormatString then renders.
                RenbezaText(
                    text = Duration.ofMinutes(travelMinutes).toUsingTimeFormatString(context),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Unlike the rows above, the divider has no horizontal padding, so it runs across the
            // card's full inner width.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral6,
                thickness = 1.dp,
            )
            // The whole 48dp-high row is the touch target, not just the text and the arrow.
            // CompleteView connects it to onClickMoveToRecord.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .throttledClickable { onClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_complete_history_button),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1,
                )
                Image(
                    modifier = Modifier.padding(start = 4.dp),
                    painter = painterResource(DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Lays out all the sections for one non-null result. The home button sits in the scaffold's
 * bottomBar, so it stays in place while the column scrolls.
 */
@Composable
private fun CompleteView(
    returnCarResult: ReturnCarResult,
    onClickMoveToRecord: () -> Unit,
    onClickCounsel: () -> Unit,
    onClickHome: () -> Unit,
    onClickReportStation: (url: String) -> Unit,
    onClickReportCar: (url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll offset survives recomposition when state changes.
    val scrollState = rememberScrollState()
    RenbezaScaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            CompleteBottomSection(
                onClick = onClickHome,
            )
        },
    ) {
        // The scaffold's content padding (it) is applied inside the scrolling modifier, so it
        // becomes part of the scrollable content. This keeps the last section reachable above the
        // bottom bar.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A fixed 56dp gap at the top, before the header.
            Spacer(modifier = Modifier.height(56.dp))

            CompleteHeaderSection()

            // Only totalFare and travelMinutes go to the receipt. Its history row triggers
            // onClickMoveToRecord.
            CompleteReceiptSection(
                totalFare = returnCarResult.totalFare,
                travelMinutes = returnCarResult.travelMinutes,
                onClick = onClickMoveToRecord,
            )
            SectionDivider()

            // The whole ReviewUrl is passed on, because ReportSection picks its button layout from
            // which URLs are present.
            ReportSection(
                reviewUrl = returnCarResult.reviewUrl,
                onClickReportStation = onClickReportStation,
                onClickReportCar = onClickReportCar,
            )
            SectionDivider()

            CompleteCustomerSection(
                onClick = onClickCounsel,
            )
        }
    }
}

/**
 * Shows the report buttons, and its layout depends on sameStationReviewUrl. Car URLs always go to
 * onClickReportCar, and every station URL goes to onClickReportStation. The caller can tell car
 * reports from station reports only by which callback is called, and cannot tell one station from
 * another.
 */
@Composable
private fun ReportSection(
    reviewUrl: ReturnCarResult.ReviewUrl,
    onClickReportStation: (url: String) -> Unit,
    onClickReportCar: (url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_complete_report_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        Spacer(modifier = Modifier.height(4.dp))
        RenbezaText(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(StringIds.sharing_complete_report_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // A non-null same-station URL means one station stands for the trip, so only two buttons
        // appear, side by side. The null check also lets the nullable URL be passed as a String
        // inside the lambda.
        if (reviewUrl.sameStationReviewUrl != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each of the two buttons in this row has weight 1f, so each takes half the row's
                // width minus the 8dp gap.
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1.0F),
                    onClick = {
                        onClickReportCar(reviewUrl.carReviewUrl)
                    },
                ) {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_complete_report_car),
                        style = RenbezaTheme.typography.body2,
                    )
                }
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1.0F),
                    onClick = {
                        onClickReportStation(reviewUrl.sameStationReviewUrl)
                    },
                ) {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_complete_report_same_station),
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        } else {
            // Without a same-station URL, the car button fills a row of its own, and the start and
            // return station buttons share the row below.
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onClickReportCar(reviewUrl.carReviewUrl)
                },
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_complete_report_car),
                    style = RenbezaTheme.typography.body2,
                )
            }
            // A 12dp vertical gap between the car button and the pair of station buttons.
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The start-station and return-station buttons send different URLs through the
                // same onClickReportStation callback.
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1.0F),
                    onClick = {
                        onClickReportStation(reviewUrl.startStationReviewUrl)
                    },
                ) {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_complete_report_start_station),
                        style = RenbezaTheme.typography.body2,
                    )
                }
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1.0F),
                    onClick = {
                        onClickReportStation(reviewUrl.endStationReviewUrl)
                    },
                ) {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_complete_report_return_station),
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        }
    }
}
