/*
 * Builds a numeric entry screen in Compose: a scaffold whose bottom bar shows an on-screen keypad
 * while a secure field has focus, plus two kinds of field that read and write one shared
 * SecureKeypadState. Secure fields never open the system keyboard; when one gains focus it sets
 * focusedFieldIndex, which the scaffold watches to show the keypad, and keypad taps reach the
 * state through append or delete. Plain fields use the system number keyboard and copy accepted
 * text into the state with set. Both field kinds call NextFocusEffect, which moves focus on once a
 * field holds maxLength values. The keypad images are drawn into bitmaps at runtime.
 */
package app.composable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.text.isDigitsOnly
import app.compose.scaffold.RenbezaScaffold
import app.compose2.VerticalGrid
import app.compose2.fixedFontSize
import app.compose2.toMutableState
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The keypad sits under bottomContent inside the scaffold's bottom bar, so showing it pushes the
 * bottom bar taller instead of covering the content.
 */
@Composable
fun SecureKeypadScaffold(
    secureKeyItemList: List<SecureKeyItem>,
    keypadState: SecureKeypadState,

    modifier: Modifier = Modifier,
    isSecureInitiallyFocused: Boolean = false,
    topContent: @Composable () -> Unit = {},
    bottomContent: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    // The initial value holds only until the LaunchedEffect below first runs, after which the
    // focused field's type in keypadState decides.
    var isSecureFocused by remember {
        mutableStateOf(isSecureInitiallyFocused)

    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = topContent,
        content = content,
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                // The weight with fill = false lets bottomContent shrink when the keypad needs
                // room but never stretches it to fill leftover space.
                Box(
                    modifier = Modifier.weight(1F, fill = false)
                ) {
                    bottomContent()
                }
                // ExitTransition.None makes the keypad vanish at once when focus leaves, while its
                // appearance still uses the default enter animation.
                AnimatedVisibility(
                    visible = isSecureFocused,
                    exit = ExitTransition.None,
                ) {
                    // An empty key does nothing; the delete key removes one value and any other
                    // key appends its secureKey string to the focused field.
                    SecureKeypad(secureKeyItemList) { item ->
                        when (item.secureKey) {
                            SecureKeyItem.KEY_EMPTY -> {}
                            SecureKeyItem.KEY_DELETE -> keypadState.delete()
                            else -> keypadState.append(item.secureKey)
                        }
                    }
                }
            }
        }
    )
    // Keyed on the index, so the check reruns each time a field takes focus or the back handler
    // resets the index.
    LaunchedEffect(keypadState.focusedFieldIndex) {
        isSecureFocused = keypadState.focusedFieldType == SecurityLevel.SECURE
    }
    val focusManager = LocalFocusManager.current
    // Enabled only while the keypad is shown, so back presses otherwise go to the normal handler;
    // resetting the index to -1 also reruns the effect above, which hides the keypad.
    BackHandler(isSecureFocused) {
        keypadState.focusedFieldIndex = -1
        focusManager.clearFocus()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SecureKeypad(
    secureKeyItemList: List<SecureKeyItem>,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = Dp.Hairline,
    verticalSpacing: Dp = Dp.Hairline,
    onItemClick: (SecureKeyItem) -> Unit = {},
) {
    val view = LocalView.current
    // Lays the keys out three per row in list order, so a 12-item list gives a four-row
    // phone-style pad; keys with a null or empty label are hidden from accessibility services.
    VerticalGrid(
        items = secureKeyItemList,
        columns = 3,
        modifier = modifier,
        horizontalSpacing = horizontalSpacing,
        verticalSpacing = verticalSpacing
    ) { item ->
        val modifier = Modifier
            .then(
                if (!item.label.isNullOrEmpty())
                    Modifier
                else
                    Modifier.semantics { invisibleToUser() }
            )
            .fillMaxSize()
            .pointerInteropFilter { event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Haptic feedback fires on touch down rather than on click, so the tap is felt
                    // immediately even if the click is later cancelled.
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                }
                // Returning false leaves the event unconsumed, so the clickable modifier below
                // still receives it and reports the click.
                false
            }
            .clickable(
                onClick = {
                    onItemClick(item)
                })
        // ContentScale.Inside only scales a bitmap down to fit the cell and never enlarges it,
        // keeping small key images sharp.
        Image(
            bitmap = item.bitmap.asImageBitmap(),
            contentDescription = item.label,
            modifier = modifier,
            contentScale = ContentScale.Inside
        )
    }
}

@Composable
@Preview
private fun SecureKeypadPreview() {
    SecureKeypad(
        secureKeyItemList = mockSecureKeyItemList()
    )
}

/**
 * Composable only because it reads LocalContext to load the delete icon.
 */
@Composable
fun mockSecureKeyItemList(): List<SecureKeyItem> {
    // Produces twelve items: digits 1 to 9, then a blank key, 0 and a delete icon, matching the
    // three-column grid's last row.
    return (1..9).map {
        val text = it.toString()
        createTextBitmap(
            text = text
        ).newKeyItem(
            label = text
        )
    } + listOf(
        createTextBitmap(
            text = ""
        ).newKeyItem(
            label = ""
        ),
        createTextBitmap(
            text = "0"
        ).newKeyItem(
            label = "0"
        ),
        loadDrawableBitmap(
            context = LocalContext.current,
            resourceId = DrawableResources.ic_24_delete_keypad
        ).newKeyItem(
            label = "-1"
        )
    )
}

/**
 * Draws black text centred in a fresh bitmap of the given size; an empty string yields a blank
 * bitmap.
 */
private fun createTextBitmap(
    text: String,
    width: Float = 100f,
    height: Float = 200f,
    textSize: Float = 70f
): Bitmap {
    val bitmap = createBitmap(width.toInt(), height.toInt())
    val canvas = Canvas(bitmap)
    val clipBounds = Rect()
    // The rect first receives the canvas bounds, then getTextBounds below overwrites it with the
    // text bounds, so only the second value is used.
    canvas.getClipBounds(clipBounds)

    val paint = Paint().apply {
        this.textSize = textSize
        textAlign = Paint.Align.LEFT
    }
    paint.getTextBounds(text, 0, text.length, clipBounds)
    // Text bounds are relative to the drawing origin, so subtracting left cancels side bearing;
    // for bounds 5 to 45 (width 40) in a 100-wide bitmap, x = (100 - 40) / 2 - 5 = 25.
    val x = (width - clipBounds.width()) / 2f - clipBounds.left
    // y is the baseline: for text bounds top -50 and bottom 0 in a 200-high bitmap, y = (200 + 50)
    // / 2 - 0 = 125, so the glyphs span 75 to 125 around the centre line of 100.
    val y = (height + clipBounds.height()) / 2f - clipBounds.bottom
    canvas.drawText(text, x, y, paint)
    return bitmap
}

/**
 * The same string serves as the value sent to keypadState and as the accessibility description.
 */
private fun Bitmap.newKeyItem(label: String): SecureKeyItem {
    return SecureKeyItem(
        bitmap = this,
        secureKey = label,
        label = label
    )
}

private fun loadDrawableBitmap(
    context: Context,
    @DrawableRes resourceId: Int
): Bitmap {
    // Throws IllegalStateException when the resource cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, resourceId) ?: error("error")
    // Needs a drawable with positive intrinsic width and height, since Bitmap creation rejects
    // zero or negative sizes.
    val bitmap = createBitmap(
        width = drawable.intrinsicWidth,
        height = drawable.intrinsicHeight
    )
    val canvas = Canvas(bitmap)
    drawable.let {
        // Stretching the bounds to the whole canvas makes the drawable fill the bitmap at its
        // intrinsic size.
        it.setBounds(0, 0, canvas.width, canvas.height)
        it.draw(canvas)
    }
    return bitmap
}

@Composable
@Preview
private fun SecureKeypadScaffoldPreview() {
    val keypadState =
        rememberSecureKeypadState()
    SecureKeypadScaffold(
        modifier = Modifier
            .imePadding()
            .navigationBarsPadding(),
        secureKeyItemList = mockSecureKeyItemList(),
        isSecureInitiallyFocused = true,
        bottomContent = {
            Text(
                text = "bottom area",
            )
        },//bottomContent 예시
        keypadState = keypadState
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(150.dp))
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(
                    10.dp,
                    Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.Top
            ) {
                // Each field is drawn by the composable matching its SecurityLevel, with the list
                // index as its identity in keypadState.
                keypadState.fields.forEachIndexed { index, field ->
                    when (field.type) {
                        SecurityLevel.SECURE ->
                            SecureTextField(
                                keypadState = keypadState,
                                index = index,
                                modifier = Modifier
                                    .size(width = 72.dp, height = 56.dp)
                            )

                        else -> {
                            PlainTextField(
                                keypadState = keypadState,
                                index = index,
                                modifier = Modifier
                                    .size(width = 72.dp, height = 56.dp)
                            )
                        }

                    }
                }
            }
        }
    }
}

/**
 * Shows entered values only as asterisks and has no text input of its own; input arrives from the
 * keypad through keypadState.
 */
@Composable
fun SecureTextField(
    index: Int,
    keypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
    textColor: Color = RenbezaTheme.colors.neutral1,
    textStyle: TextStyle = RenbezaTheme.typography.body1.copy(
        fontSize = fixedFontSize(16.dp)
    ),
    backgroundColor: Color = RenbezaTheme.colors.bg2,
    cursorColor: Color = RenbezaTheme.colors.primary1,
    borderColor: Color = RenbezaTheme.colors.neutral6,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }

    // One "*" per entered value
    val mask = "*".repeat(keypadState.fields[index].values.size)

    // clearAndSetSemantics replaces the semantics of the whole box, so screen readers hear only
    // the fixed description and the mask, never the child Text contents.
    Box(
        modifier = modifier
            .clearAndSetSemantics {
                // An empty field still announces four asterisks, matching the visual placeholder
                // below.
                contentDescription = "수정 창, " + mask.ifEmpty { "****" }
            }
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .border(
                width = 1.dp,
                color = when {
                    isFocused -> cursorColor
                    else -> borderColor
                },
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        Text(
            text = mask,
            modifier = Modifier
                .align(Alignment.Center)
                .onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        // Setting the index first lets the scaffold show the keypad; clearing
                        // afterwards means every refocus starts the field over from empty.
                        keypadState.focusedFieldIndex = index
                        keypadState.clear(index)
                    }
                    isFocused = focusState.isFocused
                }
                .focusRequester(focusRequester)
                .focusable(true)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        focusRequester.requestFocus()
                    }
                ),
            color = textColor,
            maxLines = 1,
            style = textStyle,
        )

        // Drawn in a dimmer colour only while nothing has been entered, so it never overlaps the
        // mask.
        if (mask.isEmpty()) {
            Text(
                text = "****",
                modifier = Modifier.align(Alignment.Center),
                color = RenbezaTheme.colors.neutral3,
                style = textStyle,
            )
        }

    }
    // Once maxLength values are entered, focus moves on to the next field.
    NextFocusEffect(keypadState, index)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PlainTextField(
    index: Int,
    keypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
    textColor: Color = RenbezaTheme.colors.neutral1,
    textStyle: TextStyle = RenbezaTheme.typography.body1.copy(
        fontSize = fixedFontSize(16.dp)
    ),
    backgroundColor: Color = RenbezaTheme.colors.bg2,
    cursorColor: Color = RenbezaTheme.colors.primary1,
    borderColor: Color = RenbezaTheme.colors.neutral6,
) {
    val focusRequester = remember { FocusRequester() }

    // Keyed on keypadState, so the local text resets to empty if a different state object is
    // supplied.
    val textState =
        remember(keypadState) { TextFieldValue("").toMutableState() }

    val interactionSource = remember { MutableInteractionSource() }

    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = textColor,
        backgroundColor = backgroundColor,
        focusedBorderColor = cursorColor,
        unfocusedBorderColor = borderColor
    )

    // Unlike the secure field, gaining focus only records the index and keeps what was typed.
    val textModifier = modifier
        .background(backgroundColor)
        .focusRequester(focusRequester)
        .onFocusEvent { focusState ->
            if (focusState.isFocused) {
                keypadState.focusedFieldIndex = index
            }
        }

    // An edit is accepted only if it stays all digits and within maxLength; with maxLength 4,
    // typing to "12a" or "12345" is dropped and the field keeps its prior text, while deleting to
    // an empty string passes because an empty string counts as digits only.
    BasicTextField(
        value = textState.value,
        onValueChange = { newText ->
            if (newText.text.isDigitsOnly() && newText.text.length <= keypadState.maxLength) {
                textState.value = newText
                keypadState.set(index, newText.text)
            }
        },
        modifier = textModifier,
        singleLine = true,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Number,
            imeAction = if (keypadState.isNextFocusAvailable()) ImeAction.Next else ImeAction.Done
        ),
        interactionSource = interactionSource,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            val text = keypadState.fields[index].values.joinToString("")
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    Text(
                        text = "****",
                        color = RenbezaTheme.colors.neutral3,
                        style = textStyle,
                    )
                },
                colors = colors,
                contentPadding = PaddingValues(15.dp),
                border = {
                    TextFieldDefaults.BorderBox(
                        enabled = true,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors
                    )
                }
            )
        }
    )
    // Hides the system keyboard and moves focus on once the field reaches maxLength.
    NextFocusEffect(keypadState, index)
}

/**
 * Shared by both field kinds; it does nothing until the field at index holds exactly maxLength
 * values.
 */
@Composable
private fun NextFocusEffect(keypadState: SecureKeypadState, index: Int) {
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Copying into a fresh list gives LaunchedEffect a key compared by contents, so the effect
    // restarts whenever the values change and not on unrelated recompositions.
    val fieldValues = keypadState.fields[index].values.toList()
    LaunchedEffect(fieldValues) {
        // With maxLength 4, appending a fourth value turns three values into four, the sizes
        // match, and focus advances; the check also runs on first composition, so a field that is
        // already full passes focus on as soon as it appears.
        if (fieldValues.size == keypadState.maxLength) {
            keyboardController?.hide()
            // The keyboard is hidden before focus moves, so landing on a secure field leaves only
            // the on-screen keypad visible.
            coroutineScope.launch {
                focusManager.moveFocus(FocusDirection.Next)
                delay(500)
            }
        }
    }
}
