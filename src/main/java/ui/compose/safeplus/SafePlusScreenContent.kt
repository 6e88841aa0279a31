/*
 * Lays out the post-dispatch safety screen as a full-height column. A weighted upper block holds
 * the guidance card, the description and the illustration, and a bottom block stacks three option
 * rows. The function keeps no state of its own: it passes the caller's MutableState holders, view
 * model, event callback and launcher into the click action built for each row. The three rows
 * depend on matching corner shapes and white divider strips to read together as one rounded card.
 */
package ui.compose.safeplus


import afterdispatch.AfterDispatchingViewModel2
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.ColorResources
import app.resources8.StringIds
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.taxi.model.SafeReturn
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.ui.ReportContracts
import app.text.styled.dpToSp
import unnamed.RenbezaTheme

/**
 * Screen content: the safe-plus guidance on top and the share, safe-return and 112 options at the bottom.
 */
@Composable
internal fun SafePlusScreenContent(
    paddingValues: PaddingValues,
    safeReturnAsync: Async<SafeReturn>,
    emergencyEnabled: Boolean,
    setEvent: (AfterDispatchEvent) -> Unit,
    shareText: String,
    viewModel: AfterDispatchingViewModel2,
    shareDialogVisible: MutableState<Boolean>,
    safeContact: String,
    sourceId: Int,
    reportLauncher: ManagedActivityResultLauncher<ReportContracts.SafeReturnArgs, ReportContracts.SafeReturnResult>,
    safeReturnEnabled: Boolean,
    safeReturnDialogVisible: MutableState<Boolean>,
) {
    // The gradient is applied before padding, so it fills the whole screen, padded area included,
    // while the children are laid out inside the padding.
    Column(
        modifier =
            Modifier.fillMaxSize().background(
                brush = Brush.verticalGradient(
                    colors = listOf(RenbezaTheme.colors.white1, RenbezaTheme.colors.primary1_3),
                ),
            ).padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this block all the height left after the options column takes its
        // wrapped height. That pushes the options to the bottom and centres the guidance in the
        // remaining space.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1.0f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The string is read once so the visible card title and the announced pane title are
            // always the same text.
            val safePlusText = stringResource(StringIds.taxi_after_dispatch_safe_plus_text)
            // The card is sized to its content and centred; with zero elevation, only the primary6
            // fill and the 8dp rounding set it apart from the gradient.
            Card(
                modifier =
                    Modifier.wrapContentWidth().wrapContentHeight()
                        .align(alignment = Alignment.CenterHorizontally)
                        .semantics(mergeDescendants = true, properties = {}).clearAndSetSemantics {
                            // clearAndSetSemantics drops the semantics of the BoldTitleText
                            // inside, so screen readers treat the card as a single heading node
                            // titled with safePlusText.
                            heading()
                            paneTitle = safePlusText
                        },
                shape = RoundedCornerShape(size = 8.dp),
                backgroundColor = RenbezaTheme.colors.primary6,
                elevation = 0.dp,
            ) {
                BoldTitleText(
                    text = safePlusText,
                )
            }

            Spacer(Modifier.height(12.dp))

            // The text is inset 30dp on each side and centred; lineHeight 30 against fontSize 24
            // leaves 6 units of extra leading per line, and both values go through dpToSp.
            Text(
                modifier =
                    Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 30.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                text = stringResource(StringIds.taxi_after_dispatch_safe_plus_description),
                color = RenbezaTheme.colors.neutral1,
                fontSize = dpToSp(24),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = dpToSp(30),
            )

            Spacer(Modifier.height(24.dp))

            // With contentDescription set to null, accessibility services skip the illustration as
            // decorative.
            Image(
                painter = painterResource(DrawableRes.img_safeplus),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }

        // Its height is fixed by the rows, dividers and bottom spacer, so the weighted block above
        // absorbs any change in screen height.
        Column(
            modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only this row's top corners are rounded, the middle row is square and the last row's
            // bottom corners are rounded; moving a row means moving its shape with it. shareText
            // goes in as shareUrl, shareDialogVisible as sentState, safeContact as pageName and
            // sourceId as appSource.
            SafePlusContent(
                title = stringResource(StringIds.taxi_after_dispatch_send_safe_message),
                description = stringResource(StringIds.taxi_after_dispatch_safe_description1),
                id = 0,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                onClick = ShareClickAction(
                    shareUrl = shareText,
                    viewModel = viewModel,
                    sentState = shareDialogVisible,
                    pageName = safeContact,
                    onEvent = setEvent,
                    appSource = sourceId,
                ),
            )

            // The divider sits in a white column so its 16dp start inset shows white rather than
            // the screen gradient.
            Column(
                modifier = Modifier.wrapContentHeight().fillMaxWidth().background(color = RenbezaTheme.colors.white1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Divider(
                    modifier = Modifier.fillMaxWidth().height(1.dp).padding(start = 16.dp),
                    color = colorResource(ColorResources.neutral6),
                )
            }

            // checked is true only when safeReturnAsync is Success and its value has isActivated
            // set. Uninitialized, Loading and Fail all give false, so the row shows unchecked
            // until a result arrives. safeContact is passed again, here as screenType.
            SafePlusContent(
                title = stringResource(StringResourceIds.taxi_safe_return_title),
                description = stringResource(StringResourceIds.taxi_safe_return_description),
                id = 1,
                shape = RoundedCornerShape(size = 0.dp),
                checked = if (safeReturnAsync is Success) safeReturnAsync().isActivated else false,
                onClick = SafeReturnAction(
                    safeReturnState = safeReturnAsync,
                    reportLauncher = reportLauncher,
                    isSafeReturnServing = safeReturnEnabled,
                    screenType = safeContact,
                    eventSink = viewModel,
                    isSafeReturnNotifiedState = safeReturnDialogVisible,
                ),
            )

            // This second divider, identical to the first, separates the safe-return row from the
            // 112 row.
            Column(
                modifier = Modifier.wrapContentHeight().fillMaxWidth().background(color = RenbezaTheme.colors.white1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Divider(
                    modifier = Modifier.fillMaxWidth().height(1.dp).padding(start = 16.dp),
                    color = colorResource(ColorResources.neutral6),
                )
            }

            // The last row takes no checked argument, and its action is built from
            // emergencyEnabled and the setEvent callback, not from the view model.
            SafePlusContent(
                title = stringResource(StringResourceIds.taxi_riding_report_112_title),
                description = stringResource(StringIds.taxi_after_dispatch_112_description),
                id = 2,
                shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp),
                onClick = EmergencyMessageAction(after = emergencyEnabled, eventSink = setEvent),
            )

            // The spacer keeps the last row's rounded bottom edge 24dp above the padded bottom of
            // the screen.
            Spacer(Modifier.height(24.dp))
        }
    }
}
