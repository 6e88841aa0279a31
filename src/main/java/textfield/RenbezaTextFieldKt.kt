package textfield

import app.design.typography.red

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.image.RenbezaImage
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

/**
 * 텍스트 필드 컴포넌트
 *
 * @param value 삽입된 텍스트의 값
 * @param onValueChange 텍스트 필드 값이 변경될 때 호출
 * @param modifier 텍스트 필드의 modifier
 * @param enabled 사용 가능 여부
 * @param readOnly '읽기 전용'만 가능한지 여부
 * @param minHeight 텍스트 필드의 최소 높이
 * @param maxLines 증가 가능한 최대 줄 수
 * @param boxStrokeWidth 박스 선의 두께
 * @param boxStrokeWidthFocused 박스 포커스 시 선의 두께
 * @param alignment 텍스트 필드 내부 컨텐츠나 플레이스 홀더용 내부 컴포넌트의 정렬 방향
 * @param singleLine 단일 라인으로 고정할 것인지 설정
 * @param maxLength 최대로 입력할 수 있는 문자 수
 * @param showCounter 최대 문자 수까지 얼마나 남았는지 표시 설정
 * @param isError 에러 상태인지 설정
 * @param hasContainer 텍스트 필드에 박스가 있는 형태인지 설정
 * @param bringIntoView 포커스가 있을 때 텍스트 필드를 화면에 보이도록 이동시킬지 설정
 * @param interactionSource 필드의 [Interaction]들을 읽어 인디케이터를 생성. 필드의 interactions를 외부에서 전달 가능
 * @param textStyle 텍스트 스타일
 * @param colors 텍스트 필드 색상 설정
 * @param paddingValues 텍스트 필드 패딩값
 * @param shape 박스 모양
 * @param keyboardOptions 소프트웨어 키보드 설정 정보
 * @param keyboardActions 텍스트 필드의 소프트웨어 키보드 옵션 컬렉션
 * @param visualTransformation 입력된 텍스트의 시각적 표현을 변경
 * @param leadingIcon The optional leading icon to be displayed at the beginning of the text
 * field container
 * @param trailingIcon The optional trailing icon to be displayed at the end of the text field
 * container. By default a clear icon is shown while the field is enabled and not empty.
 * @param supportingText The optional supporting text to be displayed beneath the text field
 * while it is in the error state.
 * @param placeholder 텍스트 필드 컨테이너 내부에 플레이스 홀더를 구성하는 내용
 */
@Composable
fun RenbezaTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    minHeight: Dp = RenbezaTextFieldDefaults.getInputFieldMinHeight(),
    boxStrokeWidth: Dp = RenbezaTextFieldDefaults.getBoxStrokeWidthDp(),
    boxStrokeWidthFocused: Dp = RenbezaTextFieldDefaults.getBoxStrokeWidthFocusedDp(),
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textStyle: TextFieldTextStyle = RenbezaTextFieldDefaults.textStyle(),
    colors: TextFieldColors = RenbezaTextFieldDefaults.colors(),
    paddingValues: TextFieldPaddingValues = RenbezaTextFieldDefaults.paddingValues(),
    shape: Shape = RenbezaTextFieldDefaults.shape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    isError: Boolean = false,
    hasContainer: Boolean = false,
    bringIntoView: Boolean = true,
    supportingText: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = { if (value.text.isNotEmpty() && enabled) ClearIcon(onClear = { onValueChange.invoke(TextFieldValue(it)) }) },
    placeholder: @Composable (() -> Unit)? = null,
) {
    // string state holder
    val stringStateHolder = remember {
        // One holder per call site, shared by the wrapper, the bring-into-view modifier and the
        // decoration box.
        StringStateHolder()
    }
    // Rebuilt whenever maxLength or onValueChange changes. A caller passing a new lambda on every
    // recomposition therefore gets a new wrapper each time. maxLength must not be negative, since
    // take() throws for a negative count.
    val onValueChangeWrapper: (TextFieldValue) -> Unit = remember(maxLength, onValueChange) {
        { textFieldValue ->
            var newTextFieldValue = textFieldValue
            // cut the text down to maxLength characters
            if (newTextFieldValue.text.length >= maxLength)
                // Keeps the first maxLength characters. With maxLength 10, pasting 12 characters
                // leaves the first 10. With maxLength 0, every edit becomes empty text.
                newTextFieldValue = newTextFieldValue.copy(text = newTextFieldValue.text.take(maxLength))
            // Written before the caller is notified. This text keys the LaunchedEffect in
            // bringIntoViewWhenFocused, so each text change re-requests bringing the field into
            // view while it is focused.
            stringStateHolder.currentValue.value = newTextFieldValue.text
            // The caller receives the cut value, never the raw input.
            onValueChange(newTextFieldValue)
        }
    }

    // The bring-into-view requester is attached to this Column, while the caller's modifier goes
    // to BasicTextField. Scrolling therefore targets the field together with its supporting text
    // and counter row.
    Column(
        modifier = if(bringIntoView) Modifier.bringIntoViewWhenFocused(
            state = stringStateHolder,
            interactionSource = interactionSource,
        ) else Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // maxLines is forced to 1 when singleLine is set. The text style follows enabled, and the
        // cursor colour follows isError.
        BasicTextField(
            value = value,
            onValueChange = onValueChangeWrapper,
            modifier = modifier then Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = minHeight),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = if (enabled) textStyle.inputTextStyle else textStyle.inputDisabledTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            decorationBox = { innerTextField ->
                TextFieldCommonDecorationBox(
                    value = value,
                    interactionSource = interactionSource,
                    textField = innerTextField,
                    isError = isError,
                    enabled = enabled,
                    borderStrokeWidth = boxStrokeWidth,
                    focusedBorderStrokeWidth = boxStrokeWidthFocused,
                    verticalAlignment = alignment,
                    textStyle = textStyle,
                    paddingValues = paddingValues,
                    colors = colors,
                    shape = shape,
                    placeholder = placeholder,
                    suffix = trailingIcon,
                    prefix = leadingIcon,
                )
            }
        )
        // last line 'supportingText' and 'counter'
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // Supporting text shows only in the error state. A non-null supportingText with
            // isError false draws nothing. weight(1f) makes it take the free width, so the counter
            // stays at the end.
            if (supportingText != null && isError) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(paddingValues.errorPadding),
                    contentAlignment = Alignment.TopStart,
                ) {
                    ProvideTextStyle(textStyle.errorTextStyle) { supportingText() }
                }
            }
            // The counter is hidden while maxLength is left at Int.MAX_VALUE, even with
            // showCounter set. It counts the caller's value, so "안녕" with maxLength 10 shows
            // "2/10".
            if (showCounter && maxLength != Int.MAX_VALUE) {
                Text(
                    text = "${value.text.length}/$maxLength",
                    modifier = Modifier.padding(paddingValues.counterPadding),
                    style = textStyle.counterTextStyle
                )
            }
        }
    }
}

/**
 * 텍스트 필드 컴포넌트
 *
 * @param value 삽입된 텍스트의 값
 * @param onValueChange 텍스트가 변경될 때 호출. 변경 전 입력된 값이 같다면 호출되지 않음
 * @param modifier 텍스트 필드의 modifier
 * @param enabled 사용 가능 여부
 * @param readOnly '읽기 전용'만 가능한지 여부
 * @param minHeight 텍스트 필드의 최소 높이
 * @param maxLines 증가 가능한 최대 줄 수
 * @param boxStrokeWidth 박스 선의 두께
 * @param boxStrokeWidthFocused 박스 포커스 시 선의 두께
 * @param alignment 텍스트 필드 내부 컨텐츠나 플레이스 홀더용 내부 컴포넌트의 정렬 방향
 * @param singleLine 단일 라인으로 고정할 것인지 설정
 * @param maxLength 최대로 입력할 수 있는 문자 수
 * @param showCounter 최대 문자 수까지 얼마나 남았는지 표시 설정
 * @param isError 에러 상태인지 설정
 * @param hasContainer 텍스트 필드에 박스가 있는 형태인지 설정
 * @param bringIntoView 포커스가 있을 때 텍스트 필드를 화면에 보이도록 이동시킬지 설정
 * @param interactionSource 필드의 [Interaction]들을 읽어 인디케이터를 생성. 필드의 interactions를 외부에서 전달 가능
 * @param textStyle 텍스트 스타일
 * @param colors 텍스트 필드 색상 설정
 * @param paddingValues 텍스트 필드 패딩값
 * @param shape 박스 모양
 * @param keyboardOptions 소프트웨어 키보드 설정 정보
 * @param keyboardActions 텍스트 필드의 소프트웨어 키보드 옵션 컬렉션
 * @param visualTransformation 입력된 텍스트의 시각적 표현을 변경
 * @param leadingIcon The optional leading icon to be displayed at the beginning of the text
 * field container
 * @param trailingIcon The optional trailing icon to be displayed at the end of the text field
 * container. By default a clear icon is shown while the field is enabled and not empty.
 * @param supportingText The optional supporting text to be displayed beneath the text field
 * while it is in the error state.
 * @param placeholder 텍스트 필드 컨테이너 내부에 플레이스 홀더를 구성하는 내용
 */
@Composable
fun RenbezaTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    minHeight: Dp = RenbezaTextFieldDefaults.getInputFieldMinHeight(),
    maxLines: Int = Int.MAX_VALUE,
    boxStrokeWidth: Dp = RenbezaTextFieldDefaults.getBoxStrokeWidthDp(),
    boxStrokeWidthFocused: Dp = RenbezaTextFieldDefaults.getBoxStrokeWidthFocusedDp(),
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    singleLine: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textStyle: TextFieldTextStyle = RenbezaTextFieldDefaults.textStyle(),
    colors: TextFieldColors = RenbezaTextFieldDefaults.colors(),
    paddingValues: TextFieldPaddingValues = RenbezaTextFieldDefaults.paddingValues(),
    shape: Shape = RenbezaTextFieldDefaults.shape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    isError: Boolean = false,
    hasContainer: Boolean = false,
    bringIntoView: Boolean = true,
    supportingText: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = { if (value.isNotEmpty() && enabled) ClearIcon(onClear = onValueChange) },
    placeholder: @Composable (() -> Unit)? = null,
) {
    val inputState = remember {
        mutableStateOf(TextFieldValue(value))
    }
    // Sync the remembered TextFieldValue with the latest 'value', keeping its selection and composition.
    val newInputState = inputState.value.copy(text = value)
    val stateFromValue = remember(value) { mutableStateOf(value) }
    // Keyed on stateFromValue, so each new value from the caller also rebuilds this callback
    // around the fresh holder.
    val onTextFieldValueChange = remember(stateFromValue, onValueChange) {
        { textFieldValueState: TextFieldValue ->
            inputState.value = textFieldValueState
            // Only a change of text calls onValueChange. A cursor move or selection change keeps
            // the same text, so it updates inputState but is not reported to the caller.
            val inputChangedFromValue = stateFromValue.value != textFieldValueState.text
            stateFromValue.value = textFieldValueState.text
            if (inputChangedFromValue) {
                // The text here has already been cut to maxLength by the TextFieldValue overload's
                // wrapper.
                onValueChange(textFieldValueState.text)
            }
        }
    }

    // The text passed on is always the caller's value; only the selection and composition come
    // from the last edit.
    RenbezaTextField(
        value = newInputState,
        onValueChange = onTextFieldValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        minHeight = minHeight,
        boxStrokeWidth = boxStrokeWidth,
        boxStrokeWidthFocused = boxStrokeWidthFocused,
        alignment = alignment,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        textStyle = textStyle,
        colors = colors,
        paddingValues = paddingValues,
        shape = shape,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        maxLength = maxLength,
        showCounter = showCounter,
        isError = isError,
        hasContainer = hasContainer,
        bringIntoView = bringIntoView,
        supportingText = supportingText,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        placeholder = placeholder
    )
}

/**
 * Clicking calls onClear with an empty string. The default trailing icons call the caller's
 * onValueChange directly, bypassing the maxLength wrapper and the holder update.
 */
@Composable
private fun ClearIcon(
    onClear: (String) -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Unbounded ripple with a 24dp radius, drawn around the 24dp icon.
    val indication = ripple(bounded = false, radius = 24.dp)
    // Remembered on onClear so the click lambda stays the same instance while onClear does.
    val onClickWrapper = remember(onClear) { { onClear.invoke("") }}
    RenbezaImage(
        resId = DrawableResources.ic_24_clear_circle,
        contentDescription = "텍스트 삭제",
        modifier = Modifier
            .size(width = 24.dp, height = 24.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = onClickWrapper
            ),
    )
}

/**
 * composed gives each call site its own requester and focus state. The opt-in covers the
 * bring-into-view API.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.bringIntoViewWhenFocused(
    state: StringStateHolder,
    interactionSource: InteractionSource
) = composed {
    // Captured during composition so onDispose can still reach the focus manager.
    val scope = LocalFocusManager.current
    val bringTextFieldOnScreen = remember { BringIntoViewRequester() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Keyed on the holder's text, so it runs on first composition and after each edit that goes
    // through the wrapper. Gaining focus without typing does not restart it, and it scrolls only
    // if the field is focused at that moment.
    LaunchedEffect(state.currentValue.value) {
        if (isFocused.value) { bringTextFieldOnScreen.bringIntoView() }
    }
    // If the field leaves composition while focused, focus is cleared through the focus manager.
    // That clears focus in the whole hierarchy, not only this field.
    DisposableEffect(Unit) {
        onDispose {
            if (isFocused.value) { scope.clearFocus() }
        }
    }
    this.bringIntoViewRequester(bringTextFieldOnScreen)
}

@PreviewLightDark
@Composable
private fun TextFieldPreview1() {
    RenbezaTheme {
        var stringValue by remember { mutableStateOf("") }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // String overload with only a placeholder. The clear icon appears once text is typed.
            RenbezaTextField(
                value = stringValue,
                onValueChange = {
                    stringValue = it
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                placeholder = { Text(text = "placeholder...") },
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun TextFieldPreview2() {
    RenbezaTheme {
        var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
        var isEdited by remember { mutableStateOf(false) }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The counter shows out of 100, and the error text appears whenever the text differs
            // from "안녕!".
            RenbezaTextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                    isEdited = it.text != "안녕!"
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                hasContainer = true,
                isError = isEdited,
                supportingText = { Text(text = "텍스트를 확인해주세요.") },
                showCounter = true,
                maxLength = 100
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun TextFieldPreview3() {
    RenbezaTheme {
        var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
        var isEdited by remember { mutableStateOf(false) }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the focused stroke and label colours are overridden. Without hasContainer, the
            // error text still shows below.
            RenbezaTextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                    isEdited = it.text != "안녕!"
                },
                colors = RenbezaTextFieldDefaults.colors(
                    focusedBorderColor = RenbezaTheme.colors.primary5,
                    focusedLabelColor = RenbezaTheme.colors.primary5
                ),
                modifier = Modifier.padding(horizontal = 20.dp),
                isError = isEdited,
                supportingText = { Text(text = "텍스트를 확인해주세요.") },
                minHeight = 52.dp,
                placeholder = { Text(text = "placeholder...") },
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun TextFieldPreview4() {
    RenbezaTheme {
        var stringValue by remember { mutableStateOf("") }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every character is drawn as '0'. The custom trailingIcon replaces the default clear
            // icon.
            RenbezaTextField(
                value = stringValue,
                onValueChange = {
                    stringValue = it
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                minHeight = 76.dp,
                visualTransformation = PasswordVisualTransformation('0'),
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = null,
                    )
                },
                placeholder = {
                    Text(
                        text = "placeholder...",
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2,
                    )
                },
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun TextFieldPreview5() {
    RenbezaTheme {
        var stringValue by remember { mutableStateOf("") }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // maxLines 2 without singleLine, so the field grows to two lines.
            RenbezaTextField(
                value = stringValue,
                onValueChange = {
                    stringValue = it
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                placeholder = {
                    Text(
                        text = "placeholder...",
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2,
                    )
                },
                maxLines = 2,
                visualTransformation = PasswordVisualTransformation('0'),
            )
        }
    }
}

/**
 * The initial text has 19 characters while maxLength is 10, so the counter shows "19/10" until the
 * first edit cuts the text to 10. isEdited starts true, so the error text shows at once.
 */
@PreviewLightDark
@Composable
private fun TextFieldPreview6() {
    RenbezaTheme {
        var textFieldValue by remember { mutableStateOf(TextFieldValue("안녕하세요 Renbeza 입니다.")) }
        var isEdited by remember { mutableStateOf(true) }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RenbezaTextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                    isEdited = it.text != "안녕!"
                },
                leadingIcon = {
                    RenbezaImage(
                        resId = DrawableResources.ic_24_radio_on_blue,
                        contentDescription = "텍스트 삭제",
                        modifier = Modifier.size(24.dp),
                    )
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                isError = isEdited,
                hasContainer = true,
                supportingText = { Text(text = "텍스트를 확인해주세요.") },
                showCounter = true,
                maxLength = 10,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun TextFieldPreview7() {
    RenbezaTheme {
        var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // maxLength 10 without showCounter: input is still cut at 10 characters, but no
            // counter is drawn.
            RenbezaTextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                placeholder = {
                    Text(
                        text = "placeholder...",
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2,
                    )
                },
                maxLength = 10,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun TextFieldPreview8() {
    RenbezaTheme {
        var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // readOnly only. The default clear icon checks enabled, not readOnly, so it would
            // still clear a non-empty read-only field.
            RenbezaTextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                readOnly = true,
            )
        }
    }
}
