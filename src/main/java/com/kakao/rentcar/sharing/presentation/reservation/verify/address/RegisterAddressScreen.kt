/*
 * Lays out an address form whose basic address comes back from another destination through the
 * saved-state handle, while the detail address is typed on this screen. The composable reads the
 * current back stack entry's result flow and keeps the typed detail and the no-detail check box in
 * saveable state. From those three values it derives both the button's enabled flag and what is
 * passed to finishWithAddress. The basic address row only navigates, and the button is the one
 * place where the form's data leaves the screen.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.compose.scaffold.RenbezaScaffold
import app.compose2.rememberThrottled
import app.resources6.StringIds
import app.ui.navigation.NavigationButtons
import checkbox.RenbezaCheckbox
import compose.widget.text.RenbezaText
import kotlinx.coroutines.flow.MutableStateFlow
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField
import ui.appbar.RenbezaFlatAppBar
import unnamed.RenbezaTheme

/**
 * The home address form of the car sharing driver registration. The basic address is not typed: a
 * tap opens the address search ([navDirections]), whose pick comes back as the navigation result
 * [SearchAddressFragment.KEY_RESULT] of this screen's back stack entry. The detail address is typed,
 * or declared absent with the check box; the button hands both to [finishWithAddress] (a null detail
 * when there is none).
 */
@Composable
fun RegisterAddressScreen(
    navigator: NavController,
    navDirections: NavDirections,
    finishWithAddress: (basicAddress: String, detailAddress: String?) -> Unit,
) {
    // Null when no dispatcher owner is provided; the back icon then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Keyed on the navigator, so the flow is looked up once and kept across recompositions, and it
    // belongs to whatever entry was current at that moment. With no current entry or handle, a
    // local flow holding an empty string is used, so the basic address stays blank and the button
    // stays disabled.
    val result = remember(navigator) {
        navigator.currentBackStackEntry?.savedStateHandle?.getStateFlow(SearchAddressFragment.KEY_RESULT, "")
            ?: MutableStateFlow("")
    }
    // Blank until a search result is written under the key; each new value recomposes the screen.
    val basicAddress by result.collectAsState()
    // rememberSaveable keeps the typed text and the check across configuration changes and process
    // recreation; the basic address needs no such saving because the saved-state handle already
    // holds it.
    var detailAddress by rememberSaveable { mutableStateOf("") }
    // Checking the box disables the field but does not clear its text.
    var noDetailAddress by rememberSaveable { mutableStateOf(false) }
    // Shared by the app bar and the column, so both follow the same scroll position.
    val scrollState = rememberScrollState()

    RenbezaScaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            RenbezaFlatAppBar(
                navigationIcon = {
                    NavigationButtons.Back(onClick = { backDispatcher?.onBackPressed() })
                },
                scrollState = scrollState,
            )
        },
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = rememberThrottled {
                    // The button is enabled only with a non-blank basic address and either the box
                    // checked or a non-blank detail. With detail "101" and the box checked, null
                    // is sent; with the box unchecked, "101" is sent.
                    finishWithAddress(basicAddress, detailAddress.takeUnless { noDetailAddress || it.isBlank() })
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                enabled = basicAddress.isNotBlank() && (noDetailAddress || detailAddress.isNotBlank()),
            ) {
                RenbezaText(text = stringResource(StringIds.sharing_register_address_bottom_button))
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(scrollState)
                .padding(horizontal = 20.dp),
        ) {
            RenbezaText(
                text = stringResource(StringIds.sharing_register_address_title),
                style = RenbezaTheme.typography.title1B,
                color = RenbezaTheme.colors.neutral1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = stringResource(StringIds.sharing_register_address_message_1),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3,
            )
            RenbezaText(
                text = stringResource(StringIds.sharing_register_address_message_2),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Shows the picked address, or the hint in neutral3 while it is blank. Tapping
            // navigates to navDirections, and the pick returns through the flow read above rather
            // than through a callback.
            RenbezaText(
                text = basicAddress.ifBlank { stringResource(StringIds.sharing_register_address_input_hint) },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, RenbezaTheme.colors.neutral3, RoundedCornerShape(8.dp))
                    .clickable { navigator.navigate(navDirections) }
                    .padding(16.dp),
                style = RenbezaTheme.typography.body1,
                color = if (basicAddress.isBlank()) RenbezaTheme.colors.neutral3 else RenbezaTheme.colors.neutral1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Edits stay in local state only; because a disabled field keeps detailAddress,
            // unchecking the box brings the old text back.
            RenbezaTextField(
                value = detailAddress,
                onValueChange = { detailAddress = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !noDetailAddress,
                singleLine = true,
                placeholder = {
                    RenbezaText(text = stringResource(StringIds.sharing_register_address_detail_address_hint))
                },
            )
            // Toggling the box changes both the field's enabled flag and the button's enabled rule
            // in the same recomposition.
            RenbezaCheckbox(
                checked = noDetailAddress,
                onCheckedChange = { noDetailAddress = it },
                content = {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_register_address_no_detail_address),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                },
            )
        }
    }
}
