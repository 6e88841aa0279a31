/*
 * Renders the departure address form. It reads AddressViewModel's state and passes the validation
 * flags, contact info and search history into OrderAddressDetailInputSection, while user input
 * goes back through the given AddressFormListener.
 */
package address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.address.form.AddressFormListener
import com.airbnb.mvrx.compose.collectAsState
import logistics.contact.OrderAddressDetailInputSection

@Composable
fun AddressDepartureScreen(
    titleString: String,
    addressViewModel: AddressViewModel,
    orderAddressDetailInputHandler: AddressFormListener,
    modifier: Modifier = Modifier
) {
    // The delegate recomposes this screen on every state change.
    val uiState by addressViewModel.collectAsState()

    // invoke() unwraps searchHistory's current value, which may be null. isPrimaryEnabled follows
    // isValid, so the primary action is enabled only when the state reports it as valid.
    OrderAddressDetailInputSection(
        modifier = modifier,
        addressTitle = titleString,
        searchHistory = uiState.searchHistory.invoke(),
        contactInfo = uiState.contactInfo,
        addressResult = uiState.isValidDetailAddress,
        nameResult = uiState.isValidationUserName,
        phoneResult = uiState.isValidationUserPhone,
        isPrimaryEnabled = uiState.isValid,
        shouldUpdateHistory = uiState.isShortcutForce,
        stepIndex = addressViewModel.maxNameLength,
        orderAddressDetailInputHandler = orderAddressDetailInputHandler,
    )
}
