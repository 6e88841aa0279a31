package address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import logistics.contact.OrderAddressDetailInputSection
import app.address.form.AddressFormListener
import viewmodel.collectAsState

/**
 * Maps AddressViewModel state onto OrderAddressDetailInputSection. User actions go to the given
 * listener rather than straight to the view model.
 */
@Composable
fun AddressDestinationScreen(
    titleString: String,
    addressViewModel: AddressViewModel,
    orderAddressDetailInputHandler: AddressFormListener,
    modifier: Modifier = Modifier,
) {
    // Delegated state, so any state change recomposes the section.
    val state by addressViewModel.collectAsState()

    OrderAddressDetailInputSection(
        title = titleString,
        searchHistory = state.searchHistory.invoke(),
        userInfo = state.contactInfo,
        hasDefaultDetailAddress = state.isValidDetailAddress,
        hasDefaultName = state.isValidationUserName,
        hasDefaultPhone = state.isValidationUserPhone,
        valid = state.isValid,
        forceEnableButton = state.isShortcutForce,
        maxNameLength = addressViewModel.maxNameLength,
        listener = orderAddressDetailInputHandler,
        modifier = modifier
    )
}
