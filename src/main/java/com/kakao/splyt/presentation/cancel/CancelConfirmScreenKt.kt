/*
 * Renders a booking cancellation confirmation screen. The outer composable collects the view
 * model's state and sends both the system back press and the close text to popBackStack. It draws
 * content only when the scene is CancelScene.Main. MainScreen shows a scrollable column of
 * notices, a reason selector, an optional free-text field and a policy line, with a confirm button
 * pinned below. Tapping the selector asks the view model to show the reason dialog for the current
 * scene. Confirming calls requestCancel with the scene's bookingSrl, the selected reasonId, and
 * the typed text only for TYPING reasons.
 */
package com.kakao.splyt.presentation.cancel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.model.CancelReason2.CancelReasonType
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.ui.util.formatDurationWithUnit
import app.ui.util.getDispatchedTime
import com.airbnb.mvrx.compose.collectAsState
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import resources.StringResources
import textfield.RenbezaTextField
import ui.appbar.RenbezaAppBars

/**
 * 예약 취소 확인 화면. 취소 사유를 선택(또는 직접 입력)한 뒤 예약 취소를 요청한다.
 */
@Composable
fun CancelConfirmScreen(
    cancelConfirmViewModel: CancelConfirmViewModel,
    popBackStack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state is read through collectAsState, so every scene change recomposes the scaffold and
    // re-runs the when on state.scene; scenes other than Main render an empty body.
    val state = cancelConfirmViewModel.collectAsState().value

    // Because enabled is fixed to true, the system back press is always intercepted and routed to
    // the same popBackStack as the close text in the app bar.
    BackHandler(enabled = true) {
        popBackStack.invoke()
    }

    // imePadding on the scaffold lifts its content above the soft keyboard, so the text field and
    // the bottom confirm button stay reachable while typing.
    RenbezaScaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            RenbezaAppBars.Flat(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringResources.splyt_cancel_booking),
                navigationIcon = {
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(bounded = false),
                                onClick = { popBackStack.invoke() }),
                        text = stringResource(StringIds.base_close),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1,
                    )
                },
            )
        },
    ) { innerPadding ->
        when (val localState = state.scene) {
            is CancelScene.Main -> MainScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                scene = localState,
                onReasonClick = {
                    cancelConfirmViewModel.setAction(CancelAction.ShowCancelReasonsOldDialog(localState))
                },
                onConfirm = { selectedReasonId, otherText ->
                    cancelConfirmViewModel.requestCancel(localState.bookingSrl, selectedReasonId, otherText)
                },
            )

            else -> Unit
        }
    }
}

/**
 * Draws the Main scene. The selected reason lives in the view model's scene, while the typed text
 * is local UI state, and the button's enabled flag is derived from both on each recomposition.
 */
@Composable
private fun MainScreen(
    scene: CancelScene.Main,
    onReasonClick: () -> Unit,
    onConfirm: (cancelCode: Long?, otherReason: String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is needed by the duration and dispatch-time formatting helpers used below.
    val context = LocalContext.current
    // A plain var rather than state: it is recomputed from scene and otherReason on every
    // recomposition, so it cannot go out of sync with them.
    var inEnableButton: Boolean
    // Keyed on the selected reason, so choosing a different reason discards any typed text and
    // starts again from an empty string.
    var otherReason by remember(scene.selectedCancelReason) { mutableStateOf("") }

    // Enabled for a SELECT reason, or for a TYPING reason whose text has something left after
    // trimming. For example, "   " trims to empty and leaves the button disabled. With no reason
    // selected, both comparisons against null are false, so the button is disabled.
    inEnableButton = (
            scene.selectedCancelReason?.reasonType == CancelReasonType.SELECT ||
                    (scene.selectedCancelReason?.reasonType == CancelReasonType.TYPING && otherReason.trim().isNotEmpty())
            )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the list fill the height the button row leaves, so the button stays
        // fixed at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp)
        ) {
            // These three back-to-back spacers add up to a 54dp gap before the main notice.
            item {
                Spacer(Modifier.height(8.dp))
            }
            item {
                Spacer(Modifier.height(30.dp))
            }
            item {
                Spacer(Modifier.height(16.dp))
            }
            // The notice string is filled by key: "min" gets the formatted cancelSec duration and
            // "cancel_fee" gets consumerFare. The result is then styled with the warning colour
            // decorator.
            item {
                Text(
                    text = stringResourceFormat(
                        resId = StringResources.splyt_cancel_booking_content,
                        dictionary = arrayOf(
                            "min" to scene.cancelSec.formatDurationWithUnit(context),
                            "cancel_fee" to scene.consumerFare,
                        )
                    ).toStyledText(StyleDecorator.ColorWarning),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title1,
                )
            }
            item {
                Spacer(Modifier.height(20.dp))
            }
            // Shows when the booking was matched, formatting createdTime through
            // getDispatchedTime.
            item {
                Text(
                    text = stringResourceFormat(
                        resId = StringResources.splyt_cancel_booking_matched_at,
                        dictionary = arrayOf(
                            "time" to scene.createdTime.getDispatchedTime(context),
                        )
                    ).toStyledText(StyleDecorator.ColorWarning),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                )
            }
            item {
                // The partner alert appears only when providerFare is neither null nor empty.
                // Otherwise this list item stays in the list but draws nothing.
                if (scene.providerFare.isNullOrEmpty() == false) {
                    Text(
                        text = stringResource(id = StringResources.splyt_cancel_partner_alert)
                            .toStyledText(StyleDecorator.ColorWarning),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
            item {
                Spacer(Modifier.height(20.dp))
            }
            // The whole rounded row acts as the reason picker. clip comes before clickable, so the
            // click ripple is held inside the rounded shape.
            item {
                val shape = RoundedCornerShape(4.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .background(RenbezaTheme.colors.bg2, shape = shape)
                        .border(1.dp, RenbezaTheme.colors.neutral6, shape)
                        .clip(shape)
                        .clickable(onClick = onReasonClick)
                        .padding(start = 16.dp, end = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no reason yet, the row shows the select prompt in the dimmer neutral2
                    // colour. Otherwise it shows the reason title in neutral1.
                    val selectFlag = scene.selectedCancelReason == null
                    Text(
                        text = if (selectFlag) {
                            stringResource(
                                StringResources.splyt_cancel_reason_select
                            )
                        } else {
                            // The !! cannot fail here, because selectFlag was computed from the
                            // same scene value and is false only when the reason is non-null.
                            scene.selectedCancelReason!!.title
                        },
                        modifier = Modifier.padding(vertical = 17.dp),
                        color = if (selectFlag) {
                            RenbezaTheme.colors.neutral2
                        } else {
                            RenbezaTheme.colors.neutral1
                        },
                        style = RenbezaTheme.typography.body1,
                    )

                    // The weighted spacer takes up the free width, pushing the fold icon to the
                    // row's end.
                    Spacer(modifier = Modifier.weight(1f))

                    Image(
                        painter = painterResource(DrawableResources.ic_16_fold_gray),
                        contentDescription = null,
                    )
                }
            }
            item {
                // 직접 입력 사유일 때만 입력창을 보여주고 바로 포커스를 준다.
                if (scene.selectedCancelReason?.reasonType == CancelReasonType.TYPING) {
                    // The FocusRequester and the LaunchedEffect live inside the TYPING branch, so
                    // focus is requested each time this block enters composition. Switching
                    // between two TYPING reasons keeps the block composed and does not request
                    // focus again.
                    val focusRequester = remember { FocusRequester() }
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                    Spacer(Modifier.height(12.dp))
                    // Each edit writes otherReason, which recomposes MainScreen and re-evaluates
                    // the button's enabled flag. Input is limited to 100 characters.
                    RenbezaTextField(
                        value = otherReason,
                        onValueChange = { otherReason = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        minHeight = 100.dp,
                        alignment = Alignment.Top,
                        singleLine = false,
                        maxLength = 100,
                        placeholder = {
                            Text(
                                text = stringResource(StringResources.splyt_home_search_hint),
                                color = RenbezaTheme.colors.neutral3,
                                style = RenbezaTheme.typography.body1,
                            )
                        },
                    )
                }
            }
            item {
                Spacer(Modifier.height(40.dp))
            }
            item {
                Text(
                    text = stringResource(StringResources.splyt_cancel_policy_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title2,
                )
            }
            item {
                if (scene.cancelCountPolicy != null) {
                    // A leading "- " is added only when the policy text does not already start
                    // with a dash. For example, "3 times" becomes "- 3 times", while "- 3 times"
                    // is left as is.
                    val cancelCount = if (scene.cancelCountPolicy.startsWith("-")) {
                        scene.cancelCountPolicy
                    } else {
                        String.format("- %s", scene.cancelCountPolicy)
                    }
                    Text(
                        text = cancelCount,
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        }
        // This row sits outside the LazyColumn, so it never scrolls away. Its colour and its
        // clickable state both follow inEnableButton, so a disabled button ignores taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    if (inEnableButton) {
                        RenbezaTheme.colors.primary1
                    } else {
                        RenbezaTheme.colors.bg
                    }
                )
                .clickable(
                    enabled = inEnableButton,
                    onClick = {
                        if (scene.selectedCancelReason?.reasonType == CancelReasonType.TYPING) {
                            // For TYPING reasons the text is sent as typed, without the trim used
                            // for the enabled check. For example, " late " is passed with its
                            // spaces.
                            onConfirm(scene.selectedCancelReason?.reasonId, otherReason)
                        } else {
                            // Every reason type other than TYPING sends null as the other-reason
                            // text, even if some text is held locally.
                            onConfirm(scene.selectedCancelReason?.reasonId, null)
                        }
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label colour switches together with the background, giving primary2 on primary1
            // when enabled and neutral4 on bg when disabled.
            Text(
                text = stringResource(id = StringResources.splyt_cancel_booking_confirm),
                color = if (inEnableButton) {
                    RenbezaTheme.colors.primary2
                } else {
                    RenbezaTheme.colors.neutral4
                },
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

@Preview
@Composable
private fun MainScreenPreview() {
    RenbezaTheme {
    }
}
