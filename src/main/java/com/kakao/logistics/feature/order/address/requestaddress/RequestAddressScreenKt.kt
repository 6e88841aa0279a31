/*
 * Builds an address-request dialog that collects a contact phone number and a requester name for a
 * departure address, a destination address, or both. RequestAddressDialogScreen reads the view
 * model's state and, when no steps are passed in, builds fallback steps from the current user's
 * name. It then hands everything to RequestAddressDialogContent. That content remembers a
 * RequestAddressFormState, whose creation pushes any prefilled phone or name into the handler, and
 * renders one AddressRequestForm for each non-null form step. Each edit is written into the step's
 * mutable values and reported to the handler with a departure flag, and the Next button passes the
 * whole form state to the handler once the view-model state reports that all validation passes.
 */
package com.kakao.logistics.feature.order.address.requestaddress

import logistics.address.compose.RequestAddressAnalytics
import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress.OrderStepsAction
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog.AddressType
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressFormState.FormStep
import address.ContactLookup
import feature.requestaddress.RequestAddressListener
import app.logistics.strings.LogisticsStringIds
import textfield.RenbezaTextField
import unnamed.RenbezaTheme
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult
import com.airbnb.mvrx.compose.collectAsState

// Handler that ignores every event, used by the previews.
private val NoOpRequestAddressListener = object : RequestAddressListener {
    override fun onCancelClick() {}
    override fun onPhoneNumberChanged(isDeparture: Boolean, phoneNumber: String?) {}
    override fun onNameChanged(isDeparture: Boolean, name: String?) {}
    override fun onDimmedAreaClick() {}
    override fun onNextClick(requestAddressFormState: RequestAddressFormState) {}
}

/**
 * Entry point for the dialog; the view model supplies the validation and user data, while the
 * handler receives every user action.
 */
@Composable
fun RequestAddressDialogScreen(
    addressType: AddressType,
    departureSteps: FillOutAddressSteps?,
    destinationSteps: FillOutAddressSteps?,
    viewModel: RequestAddressViewModel,
    handler: RequestAddressListener,
    modifier: Modifier = Modifier,
) {
    // Subscribes to the view model's state, so every state change recomposes this screen and the
    // content below it.
    val state by viewModel.collectAsState()

    // Steps prefilled with the current user's name, used when no steps were given.
    val myUserSteps by remember {
        // Inside derivedStateOf, reading the delegated state is tracked, so these steps are
        // rebuilt when the user info changes even though remember has no keys; with no user name
        // the result is null and the fields start empty.
        derivedStateOf {
            state.myUserInfo()?.name?.let {
                FillOutAddressSteps(
                    action = OrderStepsAction.LOAD_DROP,
                    userPhone = "",
                    requestUserName = it
                )
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Takes the free height above the card, never less than 32dp, which pushes the card to the
        // bottom of the column.
        Spacer(
            modifier = Modifier
                .heightIn(min = 32.dp)
                .weight(1f)
        )

        // Each side falls back on its own and gets its action overwritten by the copy; for
        // example, given departure steps but null destination steps, only the destination is
        // prefilled with the user's name, using LOAD_DROP.
        RequestAddressDialogContent(
            state = state,
            addressType = addressType,
            departureSteps = departureSteps ?: myUserSteps?.copy(action = OrderStepsAction.LOAD_PICK),
            destinationSteps = destinationSteps ?: myUserSteps?.copy(action = OrderStepsAction.LOAD_DROP),
            handler = handler,
        )
    }
}

/**
 * Renders the phone and name inputs for one side. The values live in the FormStep and are written
 * here directly, while the callbacks only notify the caller, which passes in the side flag.
 */
@Composable
private fun ColumnScope.AddressRequestForm(
    addressType: AddressType,
    isDeparture: Boolean,
    formStep: FormStep,
    validation: AddressValidation,
    onPhoneNumberChanged: (String) -> Unit = {},
    onNameChanged: (String) -> Unit = {},
) {
    // Captured so the contact lookup in the result callback can read the picked contact.
    val context = LocalContext.current
    // Fills the phone number from the contact picked by the user.
    val contactLauncher = rememberLauncherForActivityResult(
        contract = StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result is handled; a cancelled pick or a null lookup leaves the
                // phone unchanged, and only the number (second) is used while the contact's name
                // is ignored.
                ContactLookup.getNameAndNumberFromUri(result.data?.data, context)?.let { nameAndNumber ->
                    formStep.phoneNumber.value = nameAndNumber.second
                    // Passes the value just stored, so the handler sees the same number the field
                    // now shows, exactly as when the user types it.
                    onPhoneNumberChanged(formStep.phoneNumber.value)
                }
            }
        }
    )

    // The side title appears only when both forms are stacked, so the two identical forms can be
    // told apart.
    if (addressType == AddressType.BOTH) {
        Text(
            text = stringResource(if (isDeparture) LogisticsStringIds.logistics_address_departure_title else LogisticsStringIds.logistics_address_destination_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
    }

    Spacer(modifier = Modifier.height(16.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(LogisticsStringIds.logistics_address_request_request_phone_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.weight(1f))
        // Opens the system picker on phone entries rather than whole contacts, so the result URI
        // points at one number; the analytics event records which side asked for it.
        Text(
            modifier = Modifier
                .clickable(onClick = {
                    contactLauncher.launch(
                        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                    )
                    RequestAddressAnalytics.onContactClick(isDeparture)
                }),
            text = stringResource(LogisticsStringIds.logistics_address_request_phone_load),
            color = RenbezaTheme.colors.neutral2,
            textDecoration = TextDecoration.Underline,
            style = RenbezaTheme.typography.body2,
        )
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Limited to 11 characters with a phone keyboard; Next moves focus on to the name field. An
    // error is shown only for a Fail result, whose message becomes the supporting text, and
    // otherwise an empty string keeps the slot in place.
    RenbezaTextField(
        value = formStep.phoneNumber.value,
        onValueChange = {
            formStep.phoneNumber.value = it
            onPhoneNumberChanged(it)
        },
        maxLines = 1,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        maxLength = 11,
        isError = validation.isValidationUserPhone is ValidationResult.Fail,
        supportingText = {
            Text(
                text = (validation.isValidationUserPhone as? ValidationResult.Fail)?.message ?: ""
            )
        }
    )

    Spacer(modifier = Modifier.height(24.dp))

    Text(
        text = stringResource(LogisticsStringIds.logistics_address_request_request_name_title),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body2B,
    )

    Spacer(modifier = Modifier.height(8.dp))

    Text(
        text = stringResource(LogisticsStringIds.logistics_address_request_request_name_description),
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.caption1,
    )

    Spacer(modifier = Modifier.height(16.dp))

    // Limited to 10 characters, and Done closes input; the error state follows the name validation
    // in the same way as the phone field.
    RenbezaTextField(
        value = formStep.name.value,
        onValueChange = {
            formStep.name.value = it
            onNameChanged(it)
        },
        maxLines = 1,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        maxLength = 10,
        isError = validation.isValidationUserName is ValidationResult.Fail,
        supportingText = {
            Text(
                text = (validation.isValidationUserName as? ValidationResult.Fail)?.message ?: ""
            )
        }
    )
}

/**
 * The previews build the state from the address type alone, with null steps and the no-op handler,
 * so every field starts empty and no input is reported anywhere.
 */
@Preview(showBackground = false)
@Composable
private fun RequestAddressDialogPreview() {
    RequestAddressDialogContent(
        state = RequestAddressState(AddressType.BOTH),
        addressType = AddressType.BOTH,
        departureSteps = null,
        destinationSteps = null,
        handler = NoOpRequestAddressListener,
    )
}

@Preview(showBackground = false)
@Composable
private fun RequestAddressDeparturePreview() {
    RequestAddressDialogContent(
        state = RequestAddressState(AddressType.DEPARTURE),
        addressType = AddressType.DEPARTURE,
        departureSteps = null,
        destinationSteps = null,
        handler = NoOpRequestAddressListener,
    )
}

@Preview(showBackground = false)
@Composable
private fun RequestAddressDestinationPreview() {
    RequestAddressDialogContent(
        state = RequestAddressState(AddressType.DESTINATION),
        addressType = AddressType.DESTINATION,
        departureSteps = null,
        destinationSteps = null,
        handler = NoOpRequestAddressListener,
    )
}

/**
 * Lays out the title, the one or two forms and the button row inside a card with rounded top
 * corners; it holds no data of its own beyond the remembered form state.
 */
@Composable
private fun RequestAddressDialogContent(
    state: RequestAddressState,
    addressType: AddressType,
    departureSteps: FillOutAddressSteps?,
    destinationSteps: FillOutAddressSteps?,
    handler: RequestAddressListener,
    modifier: Modifier = Modifier,
) {
    // Keeps the typed values across recompositions; the form state is rebuilt only when the type
    // or the steps change, which resets the fields to those steps.
    val requestAddressFormState = rememberRequestAddressFormState(addressType, departureSteps, destinationSteps, handler)

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp,
    ) {
        // A minimum of 450dp keeps the card tall even when only one short form is shown.
        Column(
            modifier = Modifier
                .heightIn(min = 450.dp)
                .background(RenbezaTheme.colors.white1)
                .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 23.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A weight without fill lets the form take only the height it needs, up to the space
            // left, and scroll beyond it, so the button row below always stays visible.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(
                        id = when (addressType) {
                            AddressType.DEPARTURE -> LogisticsStringIds.logistics_address_request_departure_title
                            AddressType.DESTINATION -> LogisticsStringIds.logistics_address_request_destination_title
                            AddressType.BOTH -> LogisticsStringIds.logistics_address_request_both_title
                        }
                    ),
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center,
                    style = RenbezaTheme.typography.headlineB,
                )

                Spacer(modifier = Modifier.height(32.dp))

                // The departure step is non-null only for DEPARTURE or BOTH; inside run, this is
                // the FormStep passed to the form.
                requestAddressFormState.departureAddressStep?.run {
                    AddressRequestForm(addressType, true, this, state.departureValidation,
                        { handler.onPhoneNumberChanged(true, it) }, { handler.onNameChanged(true, it) })
                }

                // The divider appears only when both forms are shown, between them.
                if (addressType == AddressType.BOTH) {
                    Divider(
                        modifier = Modifier.padding(vertical = 25.dp),
                        color = RenbezaTheme.colors.neutral6,
                    )
                }

                requestAddressFormState.destinationAddressStep?.run {
                    AddressRequestForm(addressType, false, this, state.destinationValidation,
                        { handler.onPhoneNumberChanged(false, it) }, { handler.onNameChanged(false, it) })
                }
            }

            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1f),
                    onClick = { handler.onCancelClick() },
                    content = {
                        Text(text = stringResource(id = LogisticsStringIds.logistics_common_cancel))
                    }
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Enabling comes from the view-model state, which is fed by the handler callbacks,
                // not from the local fields; on click the whole form state is passed so the
                // handler can read both sides.
                RenbezaButtons.PrimaryH52(
                    modifier = Modifier.weight(1f),
                    enabled = state.checkAllValidation,
                    onClick = { handler.onNextClick(requestAddressFormState) },
                    content = {
                        Text(text = stringResource(id = LogisticsStringIds.logistics_address_request_next))
                    }
                )
            }

        }
    }
}

/**
 * Creates the per-side form steps and reports prefilled values to the handler, so the view model
 * can validate them before the user edits anything.
 */
@Composable
fun rememberRequestAddressFormState(
    addressType: AddressType,
    departureSteps: FillOutAddressSteps?,
    destinationSteps: FillOutAddressSteps?,
    handler: RequestAddressListener,
): RequestAddressFormState {
    // remember is keyed on addressType and the steps, so this block runs again when any of them
    // changes. Later changes to the handler alone are ignored until the dialog leaves composition.
    return remember(addressType, departureSteps, destinationSteps) {
        // Because these handler calls run inside remember's calculation, they fire during
        // composition, once per creation of the form state.
        val departureAddressStep = if (addressType in listOf(AddressType.DEPARTURE, AddressType.BOTH)) {
            departureSteps?.let {
                // Empty or null values are not reported, so an empty prefill never reaches the
                // handler, although the field still starts as an empty string.
                if (!it.userPhone.isNullOrEmpty()) {
                    handler.onPhoneNumberChanged(true, it.userPhone)
                }
            }
            departureSteps?.let {
                if (!it.requestUserName.isNullOrEmpty()) {
                    handler.onNameChanged(true, it.requestUserName)
                }
            }

            // A null step or a null value becomes an empty field; for example, user-name fallback
            // steps give an empty phone and the user's name.
            FormStep(
                initialPhoneNumber = departureSteps?.userPhone ?: "",
                initialName = departureSteps?.requestUserName ?: ""
            )
        } else null

        // Mirrors the departure branch with the flag false, for DESTINATION or BOTH.
        val destinationAddressStep = if (addressType in listOf(AddressType.DESTINATION, AddressType.BOTH)) {
            destinationSteps?.let {
                if (!it.userPhone.isNullOrEmpty()) {
                    handler.onPhoneNumberChanged(false, it.userPhone)
                }
            }
            destinationSteps?.let {
                if (!it.requestUserName.isNullOrEmpty()) {
                    handler.onNameChanged(false, it.requestUserName)
                }
            }

            FormStep(
                initialPhoneNumber = destinationSteps?.userPhone ?: "",
                initialName = destinationSteps?.requestUserName ?: ""
            )
        } else null

        // For DEPARTURE the destination step is null, for DESTINATION the departure step is null,
        // and for BOTH both are set, which decides which forms the content renders.
        RequestAddressFormState(departureAddressStep, destinationAddressStep)
    }
}
