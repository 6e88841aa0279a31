/*
 * Draws a chat-style input bar: an optional camera icon, a rounded box holding a text field of up
 * to four lines, and a post label. The caller owns the text: `text` is shown as given, and each
 * edit goes out through `onTextChange` and comes back as a new `text`. The keyboard Done action
 * and the post label both clear focus and then pass the current `text` to `onSubmit`. Tapping the
 * camera icon toggles a two-item popup, which is placed using the icon's window bounds recorded at
 * layout time. The chosen item's index goes to `onPopupItemSelected`.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.Millisecond
import app.ui.compose2.coloredShadow
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText
import com.kakao.taxi.R
import app.theme2.NowHereColors
import unnamed.RenbezaTheme

/**
 * `enabled` only decides whether the field asks for focus on entry; the field itself stays
 * editable either way. `displayText` is the placeholder, which the decoration box shows only while
 * `text` is empty. The post label is drawn in `nowHereNeutral1` when `text` has content and in
 * `nowHereNeutral3` when it is empty. It stays clickable when empty, so `onSubmit` can receive "".
 * Its clicks are throttled to one per 1000 ms.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NowHereInputBoxSection(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    text: String = "",
    displayText: String = "",
    showCameraButton: Boolean = true,
    onSubmit: (String) -> Unit = {},
    onPopupItemSelected: (index: Int) -> Unit = {},
    onTextChange: (String) -> Unit = {},
) {
    // Holds the camera icon's bounds in window coordinates. It stays `Rect.Zero` until the icon is
    // first laid out, and it is refreshed whenever the icon moves.
    var popupOffset by remember { mutableStateOf(Rect.Zero) }
    // Set by the camera icon's toggle, and cleared both by the popup's dismiss request and by
    // picking an item.
    var popupVisible by remember { mutableStateOf(false) }
    // The same source goes to both `BasicTextField` and the decoration box, so the decoration sees
    // the field's real focus and press interactions.
    val textFieldInteractionSource = remember { MutableInteractionSource() }
    // Used together with `indication = null`, so tapping the post label shows no ripple.
    val submitInteractionSource = remember { MutableInteractionSource() }
    val focusManager = LocalFocusManager.current
    // Attached to the text field's modifier, and used by the `LaunchedEffect` below to pull focus
    // into the field.
    val focusRequester = remember { FocusRequester() }

    // The row is at least 58 dp tall and grows with the text field. Its default Top alignment is
    // overridden by each child's own `align`.
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .heightIn(min = 58.dp)
            .wrapContentHeight()
            .background(RenbezaTheme.colors.primary2)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is aligned to the bottom with 10 dp bottom padding. This keeps it level with
        // the field's last line as the field grows from one to four lines.
        if (showCameraButton) {
            // 카메라 버튼
            Image(
                painter = painterResource(id = R.drawable.ic_24_camera),
                contentDescription = "사진 추가",
                modifier =
                Modifier
                    .align(Alignment.Bottom)
                    .padding(end = 8.dp, bottom = 10.dp)
                    .throttledClickable(
                        onClick = {
                            popupVisible = !popupVisible
                        },
                    )
                    .onGloballyPositioned { coordinates: LayoutCoordinates ->
                        popupOffset = coordinates.boundsInWindow()
                    },
            )
        }

        // 컨테이너 (입력창 + 전송버튼)
        Row(
            modifier =
            Modifier
                .weight(1f)
                .heightIn(min = 44.dp)
                .align(Alignment.CenterVertically)
                .clip(RoundedCornerShape(25.dp))
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(25.dp),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Because `value` is the caller's `text`, nothing typed appears until the caller feeds
            // the new string back. `contentPadding` is zero here, so the outer `padding` modifier
            // sets the field's spacing.
            BasicTextField(
                value = text,
                onValueChange = onTextChange,
                decorationBox = {
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = text,
                        innerTextField = it,
                        enabled = true,
                        singleLine = false,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = textFieldInteractionSource,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = RenbezaTheme.colors.neutral1,
                            backgroundColor = RenbezaTheme.colors.transparent,
                            focusedIndicatorColor = RenbezaTheme.colors.transparent,
                            unfocusedIndicatorColor = RenbezaTheme.colors.transparent,
                            disabledIndicatorColor = RenbezaTheme.colors.transparent,
                            placeholderColor = RenbezaTheme.colors.neutral4,
                        ),
                        contentPadding = PaddingValues(0.dp),
                        placeholder = {
                            Text(text = displayText)
                        },
                    )
                },
                textStyle = RenbezaTheme.typography.body1.copy(
                    fontSize = fixedFontSize(16.dp)
                ),
                keyboardActions =
                KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        onSubmit.invoke(text)
                    },
                ),
                maxLines = 4,
                modifier =
                Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 8.dp, bottom = 10.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .focusRequester(focusRequester),
                interactionSource = textFieldInteractionSource,
            )

            // `LaunchedEffect(Unit)` runs once each time this branch enters composition. Turning
            // `enabled` off and back on requests focus again, while turning it off does not clear
            // existing focus.
            if (enabled) {
                LaunchedEffect(Unit) {
                    // Effects run after composition applies, so the `focusRequester` modifier is
                    // already attached when this call is made.
                    focusRequester.requestFocus()
                }
            }

            // 게시하기 버튼
            RenbezaText(
                text = "게시",
                modifier =
                Modifier
                    .padding(end = 16.dp, bottom = 10.dp)
                    .align(Alignment.Bottom)
                    .throttledClickable(
                        interactionSource = submitInteractionSource,
                        indication = null,
                        onClick = {
                            focusManager.clearFocus()
                            onSubmit.invoke(text)
                        },
                        interval = Millisecond(1000),
                    ),
                color = NowHereColors.nowHereNeutral1.takeIf { text.isNotEmpty() }
                    ?: NowHereColors.nowHereNeutral3,
                fontSize = fixedFontSize(16.dp),
                style = RenbezaTheme.typography.body1B,
            )
        }

        // 팝업
        if (popupVisible) {
            // `visible` is always true here because the surrounding `if` controls whether the
            // popup exists at all. The popup is anchored to the icon's recorded bounds at the
            // bottom-left corner. Dismissing it only resets `popupVisible`.
            NowHerePopup(
                visible = true,
                targetRect = popupOffset,
                popupAnchorPosition = Corner.BOTTOM_LEFT,
                onDismissRequest = { popupVisible = false },
            ) {
                // Modifiers apply in order: the shadow is drawn outermost, then the 1 dp border,
                // then the white background. The 8 dp vertical padding sits inside the background.
                LazyColumn(
                    modifier =
                    Modifier
                        .coloredShadow(
                            color = Color(0x14262D39),
                            borderRadius = 0.dp,
                            blurRadius = 1.dp,
                            offsetY = 3.dp,
                        )
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.neutral5,
                            shape = RenbezaTheme.shapes.shape8,
                        )
                        .background(RenbezaTheme.colors.white1)
                        .padding(vertical = 8.dp, horizontal = 0.dp),
                ) {
                    // There are exactly two entries, with indices 0 and 1. The index is both the
                    // item key and the value reported to `onPopupItemSelected`.
                    for (idx in 0 until 2) {
                        item(idx) {
                            // On a click, the row closes the popup before reporting its index, so
                            // the menu is gone even if the callback opens another screen. Padding
                            // is applied after `throttledClickable`, so the padded area also
                            // counts as a tap target.
                            Row(
                                modifier =
                                Modifier
                                    .widthIn(min = 139.dp)
                                    .heightIn(min = 36.dp)
                                    .throttledClickable(
                                        onClick = {
                                            popupVisible = false
                                            onPopupItemSelected.invoke(idx)
                                        },
                                    )
                                    .padding(horizontal = 10.dp, vertical = 8.dp),
                            ) {
                                // Index 0 gets the camera label. Every other index falls to `else`
                                // and gets the album label, so adding a third entry would also
                                // show as album unless a branch is added.
                                when (idx) {
                                    0 -> Text(text = "카메라")
                                    else -> Text(text = "앨범")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Uses the defaults: `text` and `displayText` are empty, so no placeholder shows and the post
 * label is drawn in `nowHereNeutral3`.
 */
@Preview
@Composable
private fun NowHereInputBoxSectionPreview() {
    // The input bar reads `RenbezaTheme.colors`, `typography` and `shapes`, so the preview has to
    // be wrapped in the theme to supply them.
    RenbezaTheme {
        // With `enabled = true`, the effect requests focus during the preview's first composition.
        NowHereInputBoxSection(
            enabled = true,
            showCameraButton = true,
        )
    }
}
