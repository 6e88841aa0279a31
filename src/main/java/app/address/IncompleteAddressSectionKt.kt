/*
 * Renders the address step of an incomplete order as Compose UI, in two layouts that share the
 * same summary and validation pattern. The Conv layout shows the address summary beside an edit
 * button, with detail, name and phone fields below. The Quick and Parcel layouts both go through
 * IncompleteAddressSectionContent, which shows a clickable summary row and then
 * IncompleteAddressField with the name, phone and detail fields. Each field keeps its own text in
 * remembered state and reports every edit to an AddressChangeListener. Error flags and messages
 * come only from the AddressValidation passed in, so new validation results arrive only when the
 * caller recomposes with a new AddressValidation.
 */
package app.address

import com.kakao.taxi.R
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult
import app.ui.image.RenbezaImage
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField

/**
 * Created on first access and then shared by all three previews, so they all render the same
 * sample order.
 */
internal val previewOrderSteps by lazy { SampleIncompleteOrder() }

/**
 * Shows the Parcel layout with no-op callbacks, so its detail-address hint gets the styled " *"
 * suffix.
 */
@Preview(showBackground = true)
@Composable
private fun ParcelIncompleteAddressSectionPreview() {
    RenbezaTheme {
        ParcelIncompleteAddressSection(
            orderAddress = previewOrderSteps,
            addressValidation = AddressValidation(),
            onSearchClick = {},
            onContactSearchClick = {},
            onNameClick = {},
            onContactClick = {},
            onDetailAddressClick = {},
            listener = object : AddressChangeListener {
                // No-op listener members: edits in the preview change only the local field state.
                override val onDetailAddressChanged: (String) -> Unit = {}

                override val onNameChanged: (String) -> Unit = {}

                override val onPhoneChanged: (String) -> Unit = {}
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NormalIncompleteAddressSectionPreview() {
    RenbezaTheme {
        QuickIncompleteAddressSection(
            orderAddress = previewOrderSteps,
            addressValidation = AddressValidation(),
            onSearchClick = {},
            onContactSearchClick = {},
            onNameClick = {},
            onContactClick = {},
            onDetailAddressClick = {},
            listener = object : AddressChangeListener {
                override val onDetailAddressChanged: (String) -> Unit = {}

                override val onNameChanged: (String) -> Unit = {}

                override val onPhoneChanged: (String) -> Unit = {}
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ConvIncompleteAddressSectionPreview() {
    RenbezaTheme {
        // Passes previewOrderSteps as both the summary source and the field seed; real callers may
        // pass two different objects.
        ConvIncompleteAddressSection(
            orderAddress = previewOrderSteps,
            addressValidation = AddressValidation(),
            onEditClick = {},
            listener = object : AddressChangeListener {
                override val onDetailAddressChanged: (String) -> Unit = {}

                override val onNameChanged: (String) -> Unit = {}

                override val onPhoneChanged: (String) -> Unit = {}
            },
            initialIncompleteOrderSteps = previewOrderSteps,
        )
    }
}

/**
 * 주소 요약, 수정 버튼과 [ConvIncompleteAddressField].
 */
@Composable
fun ConvIncompleteAddressSection(
    orderAddress: IncompleteOrderSteps,
    addressValidation: AddressValidation,
    onEditClick: () -> Unit,
    listener: AddressChangeListener,
    initialIncompleteOrderSteps: IncompleteOrderSteps,
    modifier: Modifier = Modifier,
) {
    // The summary and edit row sits on top and the editable fields follow, with an 8dp gap between
    // them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 주소 영역 (Edit 버튼 포함)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this column all the width left over by the button and spacer, so
            // long address text wraps here instead of pushing the button out. The 40dp minimum
            // height keeps short text centred next to the button.
            Column(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title falls back to the base address. If poi is "Station A", it reads "Station
                // A" with basicAddress as a second line. If poi is null, basicAddress is shown
                // once as the title.
                Text(
                    text = orderAddress.poi ?: orderAddress.basicAddress,
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )

                // The subtitle appears only when poi took the title, so basicAddress is never
                // shown twice.
                if (orderAddress.poi != null) {
                    Text(
                        text = orderAddress.basicAddress,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                    )
                }
            }

            Spacer(Modifier.size(16.dp))

            // The only action in this layout. The summary text itself is not clickable, unlike the
            // row in IncompleteAddressSectionContent.
            RenbezaButtons.OutlinedH30(
                onClick = { onEditClick() },
            ) {
                Text(text = stringResource(R.string.logistics_address_departure_edit_button))
            }
        }

        Spacer(Modifier.size(8.dp))

        // The fields are seeded from initialIncompleteOrderSteps, not orderAddress, so the summary
        // and the field defaults can come from different objects.
        ConvIncompleteAddressField(
            addressValidation = addressValidation,
            listener = listener,
            incompleteOrderSteps = initialIncompleteOrderSteps,
        )
    }
}

/**
 * 상세, 이름, 연락처 필드 영역.
 */
@Composable
private fun ConvIncompleteAddressField(
    addressValidation: AddressValidation,
    listener: AddressChangeListener,
    incompleteOrderSteps: IncompleteOrderSteps,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so each field is seeded once when first composed. A different
    // incompleteOrderSteps passed later does not reset the text the user has typed.
    var detailAddressValue by remember {
        mutableStateOf(incompleteOrderSteps.incompleteFields.detailAddress ?: "")
    }
    var userNameValue by remember {
        mutableStateOf(incompleteOrderSteps.incompleteFields.userName ?: "")
    }
    var userPhoneValue by remember {
        mutableStateOf(incompleteOrderSteps.incompleteFields.userPhone ?: "")
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Field order here is detail, name, phone, which differs from IncompleteAddressField. Each
        // onValueChange stores the text locally before notifying the listener, so the field shows
        // the edit even if the listener ignores it.
        RenbezaTextField(
            value = detailAddressValue,
            onValueChange = {
                detailAddressValue = it
                listener.onDetailAddressChanged(detailAddressValue)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            maxLength = 40,
            isError = addressValidation.isValidDetailAddress is ValidationResult.Fail,
            supportingText = {
                Text((addressValidation.isValidDetailAddress as? ValidationResult.Fail)?.message ?: "")
            },
            placeholder = {
                Text(text = stringResource(LogisticsStringIds.logistics_address_departure_input_guide_detail_address))
            },
        )

        Spacer(Modifier.size(8.dp))

        // The name field is passed maxLength 10. Its error state and message come from
        // isValidationUserName.
        RenbezaTextField(
            value = userNameValue,
            onValueChange = {
                userNameValue = it
                listener.onNameChanged(userNameValue)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            maxLength = 10,
            isError = addressValidation.isValidationUserName is ValidationResult.Fail,
            supportingText = {
                Text((addressValidation.isValidationUserName as? ValidationResult.Fail)?.message ?: "")
            },
            placeholder = {
                Text(text = stringResource(R.string.logistics_address_departure_input_guide_name))
            },
        )

        Spacer(Modifier.size(8.dp))

        // The phone field uses a number keyboard and ImeAction.Done because it is the last field
        // in this layout. It is passed maxLength 11.
        RenbezaTextField(
            value = userPhoneValue,
            onValueChange = {
                userPhoneValue = it
                listener.onPhoneChanged(it)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            maxLength = 11,
            isError = addressValidation.isValidationUserPhone is ValidationResult.Fail,
            supportingText = {
                Text((addressValidation.isValidationUserPhone as? ValidationResult.Fail)?.message ?: "")
            },
            placeholder = {
                Text(text = stringResource(R.string.logistics_address_departure_input_guide_phone))
            },
        )
    }
}

/**
 * 주소 요약 + [IncompleteAddressField].
 */
@Composable
fun QuickIncompleteAddressSection(
    orderAddress: IncompleteOrderSteps,
    addressValidation: AddressValidation,
    onSearchClick: () -> Unit,
    onContactSearchClick: () -> Unit,
    onNameClick: () -> Unit,
    onContactClick: () -> Unit,
    onDetailAddressClick: () -> Unit,
    listener: AddressChangeListener,
    modifier: Modifier = Modifier,
) {
    // Identical to the Parcel variant except isParcel = false, so the detail-address hint has no "
    // *" suffix.
    IncompleteAddressSectionContent(
        orderAddress = orderAddress,
        addressValidation = addressValidation,
        isParcel = false,
        onSearchClick = onSearchClick,
        onContactSearchClick = onContactSearchClick,
        onNameClick = onNameClick,
        onContactClick = onContactClick,
        onDetailAddressClick = onDetailAddressClick,
        listener = listener,
        modifier = modifier,
    )
}

/**
 * 소포용: 주소 요약 + [IncompleteAddressField].
 */
@Composable
fun ParcelIncompleteAddressSection(
    orderAddress: IncompleteOrderSteps,
    addressValidation: AddressValidation,
    onSearchClick: () -> Unit,
    onContactSearchClick: () -> Unit,
    onNameClick: () -> Unit,
    onContactClick: () -> Unit,
    onDetailAddressClick: () -> Unit,
    listener: AddressChangeListener,
    modifier: Modifier = Modifier,
) {
    // The only effect of isParcel = true is the styled " *" appended to the detail-address hint in
    // getHintText.
    IncompleteAddressSectionContent(
        orderAddress = orderAddress,
        addressValidation = addressValidation,
        isParcel = true,
        onSearchClick = onSearchClick,
        onContactSearchClick = onContactSearchClick,
        onNameClick = onNameClick,
        onContactClick = onContactClick,
        onDetailAddressClick = onDetailAddressClick,
        listener = listener,
        modifier = modifier,
    )
}

/**
 * @param isParcel 상세 주소 힌트에 필수 표시(*)를 붙일지 여부.
 */
@Composable
private fun IncompleteAddressSectionContent(
    orderAddress: IncompleteOrderSteps,
    addressValidation: AddressValidation,
    isParcel: Boolean,
    onSearchClick: () -> Unit,
    onContactSearchClick: () -> Unit,
    onNameClick: () -> Unit,
    onContactClick: () -> Unit,
    onDetailAddressClick: () -> Unit,
    listener: AddressChangeListener,
    modifier: Modifier = Modifier,
) {
    // Same summary-then-fields structure as the Conv layout, but the whole summary row acts as the
    // search trigger instead of a separate button.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole row calls onSearchClick through throttledClickable, with no ripple because
        // indication is null. The remembered interaction source stays the same across
        // recompositions. mergeDescendants lets accessibility services read the title, subtitle
        // and arrow as one element.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onSearchClick,
                )
                .semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) takes the remaining width so the arrow stays at the end of the row. The
            // column is centred vertically against the arrow.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Same poi-or-basicAddress title rule as the Conv summary.
                Text(
                    text = orderAddress.poi ?: orderAddress.basicAddress,
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
                // The second line is shown only when poi is non-null, as in the Conv layout.
                if (orderAddress.poi != null) {
                    Text(
                        text = orderAddress.basicAddress,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                    )
                }
            }

            Spacer(Modifier.size(16.dp))
            // A decorative arrow with a null contentDescription. The click comes from the parent
            // row, not from the image.
            RenbezaImage(
                resId = DrawableResources.ic_16_arrow_right_big,
                contentDescription = null,
                modifier = Modifier.align(
                    Alignment.CenterVertically
                )
            )
        }

        Spacer(Modifier.size(16.dp))

        // orderAddress serves as both the summary source and the field seed here, unlike the Conv
        // layout, which takes a separate seed.
        IncompleteAddressField(
            addressValidation = addressValidation,
            listener = listener,
            orderSteps = orderAddress,
            onContactSearchClick = onContactSearchClick,
            onNameClick = onNameClick,
            onContactClick = onContactClick,
            onDetailAddressClick = onDetailAddressClick,
            isParcel = isParcel
        )
    }

}

/** 이름, 연락처, 상세 주소 필드. */
@Composable
private fun IncompleteAddressField(
    addressValidation: AddressValidation,
    listener: AddressChangeListener,
    orderSteps: IncompleteOrderSteps,
    onContactSearchClick: () -> Unit,
    onNameClick: () -> Unit,
    onContactClick: () -> Unit,
    onDetailAddressClick: () -> Unit,
    isParcel: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keying remember on initialDataKey reseeds all three fields from incompleteFields whenever
    // that key changes. While the key stays the same, typed text survives recomposition even if
    // incompleteFields changes.
    var detailAddressValue by remember(orderSteps.initialDataKey) {
        mutableStateOf(orderSteps.incompleteFields.detailAddress ?: "")
    }
    var userNameValue by remember(orderSteps.initialDataKey) {
        mutableStateOf(orderSteps.incompleteFields.userName ?: "")
    }
    var userPhoneValue by remember(orderSteps.initialDataKey) {
        mutableStateOf(orderSteps.incompleteFields.userPhone ?: "")
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name field receives onContactSearchClick as its onContactClick. onNameClick is fired
        // separately, through focus.
        Box(contentAlignment = Alignment.TopStart) {
            UserNameTextFieldSection(
                value = userNameValue,
                isError = addressValidation.isValidationUserName is ValidationResult.Fail,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                onValueChange = {
                    userNameValue = it
                    listener.onNameChanged(it)
                },
                modifier = Modifier.onFocusEvent {
                    // onFocusEvent also reports focus loss. The check makes onNameClick fire only
                    // for events where the field or a child has focus.
                    if (it.hasFocus) onNameClick()
                },
                onContactClick = onContactSearchClick,
                maxLength = 10,
                supportingText = {
                    Text((addressValidation.isValidationUserName as? ValidationResult.Fail)?.message ?: "")
                },
                placeholder = {
                    Text(text = stringResource(R.string.logistics_address_departure_input_guide_name))
                },
            )
        }

        Spacer(Modifier.size(8.dp))

        // In this layout the phone field comes second and uses ImeAction.Done even though the
        // detail field follows it. onContactClick fires on focus, not on tap.
        RenbezaTextField(
            value = userPhoneValue,
            onValueChange = {
                userPhoneValue = it
                listener.onPhoneChanged(it)
            },
            modifier = Modifier.onFocusEvent {
                // Fires only for events that report focus, so moving focus away does not call
                // onContactClick.
                if (it.hasFocus) onContactClick()
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            maxLength = 11,
            isError = addressValidation.isValidationUserPhone is ValidationResult.Fail,
            supportingText = {
                Text((addressValidation.isValidationUserPhone as? ValidationResult.Fail)?.message ?: "")
            },
            placeholder = {
                Text(text = stringResource(R.string.logistics_address_departure_input_guide_phone))
            },
        )

        Spacer(Modifier.size(8.dp))

        // The detail field comes last here and is passed maxLength 40. Its placeholder comes from
        // getHintText, so the Parcel variant shows the " *" marker and the Quick variant does not.
        RenbezaTextField(
            value = detailAddressValue,
            onValueChange = {
                detailAddressValue = it
                listener.onDetailAddressChanged(it)
            },
            modifier = Modifier.onFocusEvent {
                // Fires onDetailAddressClick for focus events that report focus; losing focus
                // calls nothing.
                if (it.hasFocus) onDetailAddressClick()
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            maxLength = 40,
            isError = addressValidation.isValidDetailAddress is ValidationResult.Fail,
            supportingText = {
                Text((addressValidation.isValidDetailAddress as? ValidationResult.Fail)?.message ?: "")
            },
            placeholder = {
                Text(
                    text = getHintText(
                        LogisticsStringIds.logistics_address_departure_input_guide_detail_address,
                        isParcel
                    )
                )
            },
        )
    }
}

/**
 * Builds a placeholder string that can carry a styled suffix. It is composable because it reads
 * stringResource and the theme colours, so it must be called from composition, as in a placeholder
 * lambda.
 */
@Composable
internal fun getHintText(id: Int, requireAstronomy: Boolean): AnnotatedString {
    // The resource text is appended unstyled. Only the suffix gets a SpanStyle, so the base text
    // keeps whatever style the caller's Text applies.
    return buildAnnotatedString {
        append(stringResource(id))
        // When requireAstronomy is true, the result is the resource text followed by " *" coloured
        // primary5. When it is false, the result is the resource text alone.
        if (requireAstronomy) {
            withStyle(style = SpanStyle(RenbezaTheme.colors.primary5)) {
                append(" *")
            }
        }
    }
}
