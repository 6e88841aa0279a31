/*
 * Builds the three pieces of a cancel-reason form: a tappable box that shows the chosen reason or
 * a hint, a bordered multi-line native EditText for a free-text reason, and a two-button row. The
 * caller holds all state. It passes in the reason, the initial text and the flags, and gets clicks
 * and text changes back through lambdas. The confirm button is enabled only for a valid selection.
 * Its click clears focus and hides the keyboard before calling onCancelClicked.
 */
package app.callcancel

import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.extension.showKeyboardWithDelay
import app.util2.dpToPx
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.material.Text
import com.kakao.wheel.domain.model.api.CancelReason
import renbeza.button.RenbezaButtons
import ui.theme2.TextAppearance

@Composable
fun ReasonSelectBox(
    reason: CancelReason?,
    isReservation: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The border and the graphicsLayer clip use the same 4dp rounded shape, so the background is
    // painted inside the rounded corners. The horizontal padding comes after background, so the
    // padded strip is also painted.
    Row(
        Modifier
            .padding(top = 32.dp)
            .fillMaxWidth()
            .border(
                1.dp,
                color = colorResource(ColorResources.neutral6),
                RoundedCornerShape(4.dp)
            )
            .graphicsLayer {
                shape = RoundedCornerShape(4.dp)
                clip = true
            }
            .background(colorResource(ColorResources.bg))
            .padding(horizontal = 16.dp)
            .defaultMinSize(minHeight = 56.dp)
            .clickable(
                role = Role.Button,
                onClick = {
                    onClick()
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the reason's name when present. Otherwise it shows a hint whose text depends on
        // isReservation. neutral1 versus neutral3 separates a real choice from the placeholder.
        // The fixed 256dp width, one line and ellipsis keep a long name from pushing the fold icon
        // out.
        Text(
            reason?.reason?.name ?: stringResource(
                if (isReservation) StringIds.wheel_reserve_cancel_reason_hint
                else StringIds.wheel_call_cancel_select_reason
            ),
            Modifier.width(256.dp),
            color = if (reason?.reason?.name != null) {
                colorResource(ColorResources.neutral1)
            } else {
                colorResource(ColorResources.neutral3)
            },
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextAppearance.body1
        )
        // The image fills the remaining width and draws its painter at the end, so the fold icon
        // stays at the right edge whatever the text length.
        Image(
            painter = painterResource(DrawableResources.ic_16_fold_gray),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.CenterEnd
        )
    }
}

@Composable
fun ReasonEtc(initText: String, modifier: Modifier = Modifier, onValueChange: (String) -> Unit) {
    // A fixed 160dp box with the same border, clip and background as the select box. The EditText
    // inside fills it.
    Column(
        Modifier
            .padding(top = 8.dp, bottom = 20.dp)
            .height(160.dp)
            .fillMaxWidth()
            .border(
                1.dp,
                color = colorResource(ColorResources.neutral6),
                RoundedCornerShape(4.dp)
            )
            .graphicsLayer {
                shape = RoundedCornerShape(4.dp)
                clip = true
            }
            .background(colorResource(ColorResources.bg)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // AndroidView calls factory only once, when the view is created, and no update block is
        // given. The initial text, listener, focus and keyboard are therefore applied only at
        // creation, and later changes to initText never reach the EditText.
        AndroidView(factory = { context ->
            AppCompatEditText(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setHint(StringIds.wheel_call_cancel_type_message)
                setHintTextColor(
                    context.getColor(ColorResources.neutral3)
                )
                // Caps input at 100 characters. Because the filter is set before setText, an
                // initText longer than 100 is also cut to 100.
                filters = arrayOf(InputFilter.LengthFilter(100))
                setTextColor(context.getColor(ColorResources.neutral1))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                gravity = Gravity.TOP
                val padding = context.dpToPx(16)
                setPadding(padding, padding, padding, padding)
                // Multi-line text with no single-line mode and no horizontal scrolling makes long
                // input wrap within the width. Top gravity keeps it at the top of the box.
                inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                setSingleLine(false)
                setHorizontallyScrolling(false)
                isHorizontalScrollBarEnabled = false
                // A transparent drawable replaces EditText's default background, so only the
                // Column's border frames the field.
                background =
                    ContextCompat.getDrawable(context, ColorResources.transparent)
                // Set before the listener is attached, so the initial value is not forwarded to
                // onValueChange. Only later edits are.
                setText(initText)
                addTextChangedListener(TextChangeForwarder(onValueChange))
                // On creation the field takes focus, and showKeyboardWithDelay is called with 100.
                requestFocus()
                showKeyboardWithDelay(100)
            }
        })
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
}

@Composable
fun CancelButtonSpace(
    confirmText: String,
    reason: CancelReason?,
    showReasonDetail: Boolean,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onCancelClicked: () -> Unit
) {
    // 상세 사유가 필요한 사유면 showReasonDetail 값을 따름
    val isActive = reason != null && (!reason.needShowReasonDetail || showReasonDetail)
    // For example, a reason with needShowReasonDetail true and showReasonDetail false gives
    // isActive false. The same reason with showReasonDetail true is active. A reason not needing
    // detail is always active, and a null reason never is.
    Row(
        Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        Arrangement.Start,
        Alignment.Top
    ) {
        // Both locals are read during composition, so the confirm button's click lambda can use
        // them. The keyboard controller may be null, hence the safe call below.
        val focusManager = LocalFocusManager.current
        val t9Session = LocalSoftwareKeyboardController.current
        // Equal weights split the row in half. The 4dp end padding here and the 4dp start padding
        // on the confirm button leave an 8dp gap.
        RenbezaButtons.OutlinedH52(
            onClick = {
                onBackButtonClicked()
            },
            modifier = Modifier
                .weight(1f)
                .height(52.dp)
                .padding(end = 4.dp),
        ) {
            Text(
                text = stringResource(StringIds.base_cancel),

                )
        }
        // Clears focus and hides the keyboard before onCancelClicked, so the EditText is unfocused
        // when the caller acts. isActive drives enabled, the accessibility state description and
        // the text colour together.
        RenbezaButtons.WarningH52(
            onClick = {
                focusManager.clearFocus()
                t9Session?.hide()
                onCancelClicked()
            },
            modifier = Modifier
                .weight(1f)
                .height(52.dp)
                .padding(start = 4.dp)
                .semantics {
                    stateDescription = if (isActive) "활성화됨" else "비활성화됨"
                },
            enabled = isActive
        ) {
            Text(
                text = confirmText,
                color = if (isActive) {
                    colorResource(ColorResources.primary2)
                } else {
                    colorResource(ColorResources.neutral4)
                }
            )
        }
    }
}
