/*
 * Renders the ride-cancel result screen and picks one of three bodies from two flags. CancelScreen
 * collects the view model state and passes its fields to CancelContent. CancelContent uses one
 * precedence, auto-cancel first, then the reason form, then the plain message, to choose the
 * background colour, the bottom button's click handler and the body. The reason form stacks a
 * header over a wrapping list of device-part chips and, when the last part is selected, a
 * free-text field. All selection and text state is hoisted: the composables draw only what they
 * receive and report taps and edits through callbacks, so the screen changes only when the caller
 * supplies new state.
 */
package cancel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import com.google.accompanist.flowlayout.FlowRow
import com.brisavik.newbike.domain.model.DevicePart
import app.resources8.DrawableResources
import app.compose2.fixedFontSize
import app.compose.scaffold.RenbezaScaffold
import app.bike.res.BikeStringIds
import app.ui.util.format
import textfield.RenbezaTextField
import textfield.RenbezaTextFieldDefaults
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Stateless root of the screen. Every value shown comes in as a parameter and every user action
 * goes out through a callback, so previews and CancelScreen can drive it with plain values.
 * isEnableOk only enables or disables the bottom button. It does not decide which handler the
 * button calls.
 */
@Composable
internal fun CancelContent(
    enabled: Boolean,
    caldeNixAutoCanceled: Boolean,
    fareFreeSecond: Int?,
    devicePartList: List<DevicePart>,
    selectedDevicePart: Set<DevicePart>,
    reason: String,
    isEnableOk: Boolean,
    onClickNormalOk: () -> Unit,
    onClickReasonOk: () -> Unit,
    onClickDevicePart: (DevicePart, Boolean) -> Unit,
    onReasonValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Smart lock auto cancel takes precedence over the reason form
    val modifiedBackgroundColor = when {
        // Example: caldeNixAutoCanceled = true with enabled = true still yields bg2, because the
        // when branches are checked in order. Only enabled = true with no auto-cancel gives bg,
        // and both false gives white1.
        caldeNixAutoCanceled -> RenbezaTheme.colors.bg2
        enabled -> RenbezaTheme.colors.bg
        else -> RenbezaTheme.colors.white1
    }
    // Mirrors the body selection below: the reason handler is used only when the reason form is
    // the body actually shown. If this condition is changed without the when block at the body,
    // the button would call a handler that does not match the visible content.
    val clickHandler = if (caldeNixAutoCanceled || !enabled) onClickNormalOk else onClickReasonOk
    // Status-bar insets keep the content below the system bar, and imePadding lifts the scaffold
    // and its bottom button above the soft keyboard while the reason field is being edited.
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.statusBars).imePadding(),
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = clickHandler,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(modifiedBackgroundColor)
                    .padding(20.dp),
                enabled = isEnableOk,
            ) {
                Text(text = "")
            }
        }
    ) { paddingValues ->
        val modifierWithPadding = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(modifiedBackgroundColor)
            .verticalScroll(rememberScrollState())

        // Same order as the colour and handler choice above. Auto-cancel wins over the reason
        // form, and the plain message is the fallback when neither flag is set.
        when {
            caldeNixAutoCanceled -> SmartLockAutoCanceledContent(
                fareFreeSecond = fareFreeSecond,
                modifier = modifierWithPadding,
            )

            // The shared modifier carries the scaffold padding and a vertical scroll. That scroll
            // is what CancelReasonTextField scrolls when it asks to be brought into view.
            enabled -> CancelWithReasonContent(
                fareFreeSecond = fareFreeSecond,
                devicePartList = devicePartList,
                selectedDevicePart = selectedDevicePart,
                reason = reason,
                onClickDevicePart = onClickDevicePart,
                onReasonValueChange = onReasonValueChange,
                modifier = modifierWithPadding,
            )

            else -> NormalCancelContent(
                fareFreeSecond = fareFreeSecond,
                modifier = modifierWithPadding,
            )
        }
    }
}

/**
 * Plain cancel message with a left-aligned title and a body line that includes the fare-free
 * seconds.
 */
@Composable
fun NormalCancelContent(
    fareFreeSecond: Int?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = BikeStringIds.bike_canceled_message),
            modifier = Modifier.padding(top = 76.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B,
        )
        // The seconds value is substituted by name through format. A null fareFreeSecond falls
        // back to 40, so 30 shows 30 and null shows 40.
        Text(
            text = stringResource(id = BikeStringIds.bike_cancel_message).format(
                "seconds" to (fareFreeSecond ?: 40)
            ).toString(),
            modifier = Modifier.padding(top = 16.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Auto-cancel variant of the message. It is centred and ends with an info row that points the user
 * to reporting.
 */
@Composable
fun SmartLockAutoCanceledContent(
    fareFreeSecond: Int?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = BikeStringIds.bike_canceled_message),
            modifier = Modifier.padding(top = 76.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B,
        )
        // Same seconds substitution and fallback to 40 as the plain message. Here the bottom
        // padding of 24dp separates the text from the card below.
        Text(
            text = stringResource(id = BikeStringIds.bike_cancel_message2).format(
                "seconds" to (fareFreeSecond ?: 40)
            ).toString(),
            modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.Center,
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = RenbezaTheme.colors.white1
        ) {
        }
        // The horizontal padding here adds to the column's own 20dp, so the info row is indented
        // 40dp from the edges.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and read only the text beside it.
            Image(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp),
                painter = painterResource(id = DrawableResources.ic_16_info),
                contentDescription = null,
            )
            Text(
                text = stringResource(id = BikeStringIds.bike_smart_lock_auto_canceled_guide_report),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * Adds no horizontal padding of its own, because CancelHeader and CancelReason each apply 20dp
 * themselves.
 */
@Composable
fun CancelWithReasonContent(
    fareFreeSecond: Int?,
    devicePartList: List<DevicePart>,
    selectedDevicePart: Set<DevicePart>,
    reason: String,
    onClickDevicePart: (DevicePart, Boolean) -> Unit,
    onReasonValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CancelHeader(
            fareFreeSecond = fareFreeSecond,
        )
        CancelReason(
            devicePartList = devicePartList,
            selectedDevicePart = selectedDevicePart,
            reason = reason,
            onClickDevicePart = onClickDevicePart,
            onReasonValueChange = onReasonValueChange,
        )
    }
}

@Composable
fun CancelHeader(
    fareFreeSecond: Int?,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the white area spans the full width,
    // including the 20dp side margins.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.white1)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = BikeStringIds.bike_canceled_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B,
            textAlign = TextAlign.Center,
        )
        // The bike-specific message text, with the same named seconds substitution and fallback to
        // 40 as the other variants.
        Text(
            text = stringResource(id = BikeStringIds.bike_cancel_message_bike).format(
                "seconds" to (fareFreeSecond ?: 40)
            ).toString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.Center,
        )
        // Fixed 40dp gap at the bottom of the white header block, before the part list begins.
        Spacer(modifier = Modifier.height(40.dp))
    }
}


/**
 * Part-selection section. It shows one checkable chip per device part and the optional reason
 * field.
 */
@Composable
fun CancelReason(
    devicePartList: List<DevicePart>,
    selectedDevicePart: Set<DevicePart>,
    reason: String,
    onClickDevicePart: (DevicePart, Boolean) -> Unit,
    onReasonValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The free-text reason field is shown only while the last device part is selected
    val requireReason = remember(selectedDevicePart) {
        // Example: with five parts, selecting only the fifth gives true and selecting only the
        // first gives false. An empty list always gives false, which also keeps last() from
        // throwing on an empty list.
        devicePartList.isNotEmpty() && selectedDevicePart.contains(devicePartList.last())
    }

    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = BikeStringIds.bike_cancel_uncomfortable_part),
            modifier = Modifier.padding(top = 30.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        // FlowRow wraps chips onto new lines when they exceed the width: 12dp between chips in a
        // line, 6dp between lines.
        FlowRow(
            modifier = Modifier.padding(top = 14.dp),
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 6.dp,
        ) {
            // Each chip's checked state is just membership in selectedDevicePart. A tap reports
            // the part and its requested new state, and the chip only changes colour once the
            // caller returns an updated set.
            devicePartList.map {
                CheckableDevicePartView(
                    part = it,
                    selected = selectedDevicePart.contains(it),
                    onCheckedChange = { checked ->
                        onClickDevicePart(it, checked)
                    },
                )
            }
        }
        // The field leaves composition whenever requireReason turns false. The reason text itself
        // stays in the caller's state, so it reappears if the last part is selected again.
        if (requireReason) {
            CancelReasonTextField(
                reason = reason,
                onValueChange = onReasonValueChange,
            )
        }
    }
}

/**
 * Pill-shaped chip that acts as a checkbox. It keeps no state of its own and renders only the
 * selected flag it is given.
 */
@Composable
fun CheckableDevicePartView(
    part: DevicePart,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = {},
) {
    // Remembered so the same interaction source survives recompositions of this chip.
    val interactionSource = remember { MutableInteractionSource() }
    val color = if (selected) {
        RenbezaTheme.colors.primary1
    } else {
        RenbezaTheme.colors.white1
    }
    // toggleable passes the inverted value to onValueChange, so tapping an unselected chip reports
    // true. indication = null removes the press ripple, and Role.Checkbox exposes the chip as a
    // checkbox to accessibility services.
    Card(
        modifier = modifier
            .toggleable(
                value = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Checkbox,
                onValueChange = { onCheckedChange?.invoke(it) },
            )
            .wrapContentWidth(),
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = color,
        elevation = 0.dp,
    ) {
        // Colours invert with selection: white text on primary1 when selected, neutral1 text on
        // white1 otherwise, so the label stays readable on both backgrounds.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            text = part.name,
            color = if (selected) {
                RenbezaTheme.colors.white1
            } else {
                RenbezaTheme.colors.neutral1
            },
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Row with a small circled number followed by a text line, both in bold body style.
 */
@Composable
fun GuideTextWithNumber(
    seconds: Int,
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters here. The 10dp end padding is applied first, so the neutral6
        // circle is drawn only in the 20dp square and the gap stays outside it.
        Text(
            text = seconds.toString(),
            modifier = Modifier
                .padding(end = 10.dp)
                .background(
                    color = RenbezaTheme.colors.neutral6,
                    shape = RenbezaTheme.shapes.circle,
                )
                .size(20.dp),
            color = RenbezaTheme.colors.neutral2,
            fontSize = fixedFontSize(14.dp),
            style = RenbezaTheme.typography.body2B,
            textAlign = TextAlign.Center,
        )
        Text(
            text = text,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
    }
}

/**
 * The opt-in is needed for BringIntoViewRequester, which this foundation API marks as
 * experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CancelReasonTextField(
    reason: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Links the text field to this requester, so bringIntoView scrolls the nearest scrollable
    // ancestor until the field is visible.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Starts at 0, so the effect below runs once on first composition. It runs again whenever the
    // measured height changes to a new value.
    var feedbackHeight by remember { mutableStateOf(0) }
    // Keep the text field visible whenever its height changes
    LaunchedEffect(feedbackHeight) {
        bringIntoViewRequester.bringIntoView()
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = BikeStringIds.bike_cancel_feedback),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        // The modifier order places bringIntoViewRequester and onSizeChanged after the 12dp top
        // padding, so both see the field itself. The field grows from a 76dp minimum up to five
        // lines. Each line added changes its height, which scrolls it back into view above the
        // keyboard.
        RenbezaTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onSizeChanged {
                    // Height is in pixels. Only changes in the value relaunch the effect, so equal
                    // sizes cause no extra scroll.
                    feedbackHeight = it.height
                },
            value = reason,
            onValueChange = { text -> onValueChange(text) },
            minHeight = 76.dp,
            maxLines = 5,
            alignment = Alignment.Top,
            colors = RenbezaTextFieldDefaults.colors(
                backgroundColor = RenbezaTheme.colors.white1,
            ),
            placeholder = { Text(text = "") },
            trailingIcon = null,
        )
    }
}

/**
 * Reason form with five parts and nothing selected, so no reason field is shown and the bottom
 * button is disabled.
 */
@Preview
@Composable
private fun CancelContentEBikePreview() {
    CancelContent(
        enabled = true,
        caldeNixAutoCanceled = false,
        fareFreeSecond = 30,
        devicePartList = listOf(
            DevicePart(0, 0, "잠금장치"),
            DevicePart(1, 1, "모터"),
            DevicePart(2, 2, "브레이크"),
            DevicePart(3, 3, "안장"),
            DevicePart(4, 4, "기타"),
        ),
        selectedDevicePart = emptySet(),
        reason = "",
        isEnableOk = false,
        onClickNormalOk = {},
        onClickReasonOk = {},
        onClickDevicePart = { _, _ -> },
        onReasonValueChange = {},
    )
}

/**
 * Both flags are false, so this shows the plain message with an enabled button wired to
 * onClickNormalOk.
 */
@Preview
@Composable
private fun CancelContentKickboardPreview() {
    CancelContent(
        enabled = false,
        caldeNixAutoCanceled = false,
        fareFreeSecond = 30,
        devicePartList = emptyList(),
        selectedDevicePart = emptySet(),
        reason = "",
        isEnableOk = true,
        onClickNormalOk = {},
        onClickReasonOk = {},
        onClickDevicePart = { _, _ -> },
        onReasonValueChange = {},
    )
}

/**
 * enabled is true here, but the auto-cancel flag takes precedence, so the auto-canceled body and
 * bg2 background appear instead of the reason form.
 */
@Preview
@Composable
private fun CancelContentEBikeAutoCanceledPreview() {
    CancelContent(
        enabled = true,
        caldeNixAutoCanceled = true,
        fareFreeSecond = 30,
        devicePartList = listOf(
            DevicePart(0, 0, "잠금장치"),
            DevicePart(1, 1, "모터"),
            DevicePart(2, 2, "브레이크"),
            DevicePart(3, 3, "안장"),
            DevicePart(4, 4, "기타"),
        ),
        selectedDevicePart = emptySet(),
        reason = "",
        isEnableOk = false,
        onClickNormalOk = {},
        onClickReasonOk = {},
        onClickDevicePart = { _, _ -> },
        onReasonValueChange = {},
    )
}

/**
 * Connects the view model to the stateless content. Each state emission recomposes CancelContent,
 * and all callbacks pass through unchanged.
 */
@Composable
internal fun CancelScreen(
    viewModel: CancelViewModel,
    onClickNormalOk: () -> Unit,
    onClickReasonOk: () -> Unit,
    onClickDevicePart: (DevicePart, Boolean) -> Unit,
    onReasonValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes to the view model's state flow, so this composable recomposes on
    // every new state.
    val state by viewModel.collectAsState()
    CancelContent(
        modifier = modifier,
        enabled = state.requireReason,
        caldeNixAutoCanceled = state.isCaldeNixAutoCanceled,
        fareFreeSecond = state.fareFreeSecond,
        devicePartList = state.bikeDeviceParts,
        selectedDevicePart = state.selectedDevicePart,
        reason = state.userCustomReason,
        isEnableOk = state.isEnableOk,
        onClickNormalOk = onClickNormalOk,
        onClickReasonOk = onClickReasonOk,
        onClickDevicePart = onClickDevicePart,
        onReasonValueChange = onReasonValueChange,
    )
}
