/*
 * Renders the address-detail and contact form for an order step. The public entry point creates a
 * saveable ContactFormState from the given search history, keeps it in sync through effects, and
 * draws the private view. Each text edit is written into the state's mutable values first and then
 * forwarded to the AddressFormListener, so the state holds the field text and the listener hears
 * every change. The caller supplies the validation results, and they only control error styling
 * and supporting text. The primary button builds a search history from the state and hands it to
 * onNextButtonClick only when that result is non-null.
 */
package logistics.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.address.form.AddressFormListener
import app.ui.common3.ValidationResult
import app.logistics.strings.LogisticsStringIds
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import logistics.common.UniqueOnlyEffect
import textfield.RenbezaTextField
import app.address.UserNameTextFieldSection
import app.compose2.throttledClickable
import unnamed.RenbezaTheme

/**
 * 주소 입력(상세/연락처) 섹션 + 하단 버튼 + Preview
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:naming")
@Composable
fun OrderAddressDetailInputSection(
    addressTitle: String,
    searchHistory: LogisticsSearchHistory?,
    contactInfo: Pair<String, String>?,
    addressResult: ValidationResult?,
    nameResult: ValidationResult?,
    phoneResult: ValidationResult?,
    isPrimaryEnabled: Boolean,
    shouldUpdateHistory: Boolean,
    stepIndex: Int,
    orderAddressDetailInputHandler: AddressFormListener,
    modifier: Modifier = Modifier,
) {
    // The state survives recomposition and configuration changes through ContactFormState.Saver,
    // but its initializer runs only when nothing is stored yet, so a later searchHistory argument
    // is not applied here and the effect below handles it.
    val state = rememberSaveableOrderAddressDetailInputState(searchHistory = searchHistory)

    // The inequality check skips the update when the state already holds an equal history, for
    // example the one it was just created from, so fields are not reset and the shortcut is not
    // cleared needlessly.
    UniqueOnlyEffect(keys = arrayOf(searchHistory)) {
        if (searchHistory != state.searchHistory.value) {
            // shouldUpdateHistory is passed through unchanged, and clearShortCutForce is called
            // only after a real replacement.
            state.updateLogisticsSearchHistory(searchHistory, shouldUpdateHistory)
            orderAddressDetailInputHandler.clearShortCutForce()
        }
    }

    // Keyed on the state's history, this runs on first composition and after every replacement,
    // and it pushes each non-empty field to the listener so prefilled text is reported without the
    // user typing. An empty field produces no call at all, so an empty name does not trigger
    // onNameChange("").
    LaunchedEffect(state.searchHistory.value) {
        if (state.detailAddressString.value.isNotEmpty()) {
            orderAddressDetailInputHandler.onAddressDetailChanged(
                state.detailAddressString.value,
            )
        }
        if (state.nameString.value.isNotEmpty()) {
            orderAddressDetailInputHandler.onNameChange(state.nameString.value)
        }
        if (state.phoneNumberString.value.isNotEmpty()) {
            orderAddressDetailInputHandler.onPhoneNumberChange(state.phoneNumberString.value)
        }
    }

    // A null contactInfo does nothing. A non-null pair is written into the state, then
    // onContactUpdated fires, then the resulting non-empty name and phone are re-reported. Because
    // the key compares by equality, passing an equal pair again does not relaunch the effect.
    LaunchedEffect(contactInfo) {
        contactInfo?.let { contact ->
            state.updateContactInfo(contact)
            orderAddressDetailInputHandler.onContactUpdated()
            if (state.nameString.value.isNotEmpty()) {
                orderAddressDetailInputHandler.onNameChange(state.nameString.value)
            }
            if (state.phoneNumberString.value.isNotEmpty()) {
                orderAddressDetailInputHandler.onPhoneNumberChange(state.phoneNumberString.value)
            }
        }
    }

    // The whole state object is passed so the view can both read the current text and write edits
    // back into it.
    orderAddressDetailInputView(
        addressTitle = addressTitle,
        addressResult = addressResult,
        nameResult = nameResult,
        phoneResult = phoneResult,
        isPrimaryEnabled = isPrimaryEnabled,
        listener = orderAddressDetailInputHandler,
        formState = state,
        stepIndex = stepIndex,
        modifier = modifier,
    )
}

/**
 * Stateless address block: a title row with the map button, a select button that shows displayName
 * and calls onAddressClick, and a single-line detail-address field limited to 40 characters whose
 * value and edits go through the parameters.
 */
@Composable
private fun addressInfoInput(
    addressTitle: String,
    displayName: String,
    detailAddress: String,
    addressResult: ValidationResult?,
    onMapShowClick: () -> Unit,
    onAddressClick: () -> Unit,
    onDetailAddressChange: (String) -> Unit,
    onDetailAddressFocusChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all remaining width, which pushes the map button to the
            // row's end.
            RenbezaText(
                text = addressTitle,
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
            )

            mapShowButton(onMapShowClick = onMapShowClick)
        }

        Spacer(modifier = Modifier.height(12.dp))

        RenbezaButtons.Select(
            onClick = { onAddressClick() },
        ) {
            RenbezaText(text = displayName)
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Only a Fail result counts as an error. A null or any other result gives no error styling
        // and an empty supporting text, which keeps the supporting slot present.
        val isError = addressResult is ValidationResult.Fail
        val supportingText = (addressResult as? ValidationResult.Fail)?.message ?: ""

        // onFocusEvent reports every focus change, losing focus as well as gaining it, so the
        // listener receives both true and false.
        RenbezaTextField(
            value = detailAddress,
            onValueChange = { onDetailAddressChange(it) },
            modifier =
                Modifier.onFocusEvent { focusState ->
                    onDetailAddressFocusChanged(focusState.isFocused)
                },
            singleLine = true,
            maxLength = 40,
            isError = isError,
            keyboardOptions =
                KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
            supportingText = {
                RenbezaText(text = supportingText)
            },
            placeholder = {
                OrderAddressComposables.destinationDetailAddressGuideLabel()
            },
        )
    }
}

/**
 * Pill-shaped 32dp button. The border, background and clip all use the same rounded shape so the
 * outline, fill and click indication line up. Padding comes after throttledClickable so the padded
 * area is still clickable.
 */
@Composable
private fun mapShowButton(
    onMapShowClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val buttonText =
        stringResource(
            id = LogisticsStringIds.logistics_order_address_input_map_view,
        )

    Box(
        modifier =
            modifier
                .height(
                    height = 32.dp,
                ).border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(size = 32.dp),
                ).background(
                    color = RenbezaTheme.colors.primary2,
                    shape = RoundedCornerShape(size = 32.dp),
                ).clip(
                    shape = RoundedCornerShape(size = 32.dp),
                ).throttledClickable(
                    onClick = { onMapShowClick() },
                ).padding(
                    horizontal = 12.dp,
                    vertical = 6.dp,
                ).clearAndSetSemantics {
                    // clearAndSetSemantics drops the inner text's own semantics, so accessibility
                    // services announce a single button labelled with the same string that is
                    // shown.
                    this.role = Role.Button
                    this.contentDescription = buttonText
                },
        contentAlignment = Alignment.Center,
    ) {
        RenbezaText(
            text = buttonText,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
    }
}

/**
 * Contact block: a heading, the shared name field with a contact-picker callback, and a numeric
 * phone field. Values come in and edits go out through callbacks, and error text follows the same
 * Fail-only rule as the address field.
 */
@Composable
private fun userInfoInput(
    name: String,
    phoneNumber: String,
    stepIndex: Int,
    nameResult: ValidationResult?,
    phoneResult: ValidationResult?,
    onNameChange: (String) -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onNameFocusChange: (Boolean) -> Unit,
    onPhoneNumberFocusChange: (Boolean) -> Unit,
    onContactClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text =
                stringResource(
                    id =
                    app.logistics.strings.LogisticsStringIds
                        .logistics_address_input_guide_name_phone,
                ),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // 이름 입력 (공통 컴포넌트 사용)
            UserNameTextFieldSection(
                value = name,
                onValueChange = { onNameChange(it) },
                onContactClick = onContactClick,
                modifier =
                    Modifier.onFocusEvent { focusState ->
                        onNameFocusChange(focusState.isFocused)
                    },
                keyboardOptions =
                    KeyboardOptions(
                        imeAction = ImeAction.Done,
                    ),
                maxLength = stepIndex,
                isError = nameResult is ValidationResult.Fail,
                supportingText = {
                    RenbezaText(
                        text = (nameResult as? ValidationResult.Fail)?.message ?: "",
                    )
                },
                placeholder = {
                    OrderAddressComposables.departureNameGuideLabel()
                },
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The phone field accepts at most 11 characters and opens a number keyboard. Done is the
        // IME action on every field in this form.
        RenbezaTextField(
            value = phoneNumber,
            onValueChange = { onPhoneNumberChange(it) },
            modifier =
                Modifier.onFocusEvent { focusState ->
                    onPhoneNumberFocusChange(focusState.isFocused)
                },
            singleLine = true,
            maxLength = 11,
            isError = phoneResult is ValidationResult.Fail,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
            supportingText = {
                val msg = (phoneResult as? ValidationResult.Fail)?.message ?: ""
                RenbezaText(text = msg)
            },
            placeholder = {
                OrderAddressComposables.phoneGuideLabel()
            },
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Suppress("ktlint:standard:function-naming")
@Composable
private fun orderAddressDetailInputView(
    addressTitle: String,
    addressResult: ValidationResult?,
    nameResult: ValidationResult?,
    phoneResult: ValidationResult?,
    isPrimaryEnabled: Boolean,
    listener: AddressFormListener,
    formState: ContactFormState,
    stepIndex: Int,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()

    // The inner scrolling column takes weight(1f), so it fills the height above the button and
    // scrolls when the content is taller, while the button stays pinned at the bottom. The outer
    // padding leaves the top edge unpadded and adds a 12dp spacer inside instead.
    Column(
        modifier =
            modifier
                .background(color = RenbezaTheme.colors.primary2)
                .fillMaxSize()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 20.dp,
                ),
    ) {
        // 주소 입력 폼
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            // displayName falls back to an empty string when the state has no history or the
            // history has no address info. The detail-address change lambda updates the state
            // before notifying the listener, so the field shows the new text even if the listener
            // ignores it.
            addressInfoInput(
                addressTitle = addressTitle,
                displayName = formState.searchHistory.value?.addressInfo?.displayName ?: "",
                detailAddress = formState.detailAddressString.value,
                addressResult = addressResult,
                onAddressClick = listener.onAddressClick,
                onMapShowClick = listener.onMapShowClick,
                onDetailAddressFocusChanged = listener.onAddressDetailFocusChanged,
                onDetailAddressChange = {
                    formState.detailAddressString.value = it
                    listener.onAddressDetailChanged(it)
                },
            )

            Spacer(modifier = Modifier.height(28.dp))

            // Name and phone edits follow the same order as the address field: state first, then
            // listener. Focus and contact-click callbacks are passed straight through from the
            // listener.
            userInfoInput(
                name = formState.nameString.value,
                phoneNumber = formState.phoneNumberString.value,
                stepIndex = stepIndex,
                nameResult = nameResult,
                phoneResult = phoneResult,
                onNameChange = {
                    formState.nameString.value = it
                    listener.onNameChange(it)
                },
                onPhoneNumberChange = {
                    formState.phoneNumberString.value = it
                    listener.onPhoneNumberChange(it)
                },
                onNameFocusChange = listener.onNameFocusChange,
                onPhoneNumberFocusChange = listener.onPhoneNumberFocusChange,
                onContactClick = listener.onContactClick,
            )
        }

        // 다음 버튼
        RenbezaButtons.PrimaryH52(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .imePadding(),
            enabled = isPrimaryEnabled,
            onClick = {
                formState.createLogisticsSearchHistory()?.let {
                    // createLogisticsSearchHistory can return null, and in that case an enabled
                    // button click does nothing. isPrimaryEnabled alone does not guarantee that
                    // onNextButtonClick is called.
                    listener.onNextButtonClick(it)
                }
            },
        ) {
            // The button's content scope is passed explicitly so the label can use it.
            OrderAddressComposables.departureNextLabel(this)
        }
    }
}

/**
 * Preview only. It wraps the preview content in the theme and a full-size Surface so the
 * background color matches the real screen.
 */
@Composable
@Preview(showBackground = true, widthDp = 360, heightDp = 640)
private fun previewOrderAddressDetailInputSection() {
    RenbezaTheme {
        // Preview를 위한 간단한 Surface
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = RenbezaTheme.colors.primary2,
        ) {
            OrderAddressComposables.orderAddressDetailInputPreview()
        }
    }
}

/**
 * 기본 검색 히스토리 (처음 사용할 때 생성)
 */
private val defaultSearchHistory: LogisticsSearchHistory by lazy(DefaultSearchHistory)

/**
 * ContactFormState를 생성하는 Composable 함수
 */
@Composable
fun rememberSaveableOrderAddressDetailInputState(searchHistory: LogisticsSearchHistory?): ContactFormState =
    rememberSaveable(
        saver = ContactFormState.Saver(searchHistory),
    ) {
        // Runs only when no saved state exists. Each field that is missing from searchHistory or
        // its addressInfo, including a null searchHistory, starts as an empty string.
        ContactFormState(
            searchHistory,
            searchHistory?.addressInfo?.detailAddress ?: "",
            searchHistory?.addressInfo?.name ?: "",
            searchHistory?.addressInfo?.phoneNumber ?: "",
        )
    }
