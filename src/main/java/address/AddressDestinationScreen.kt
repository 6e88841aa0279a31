/*
 * Renders the address detail input section from the state of the given AddressViewModel and sends
 * user input to the supplied AddressFormListener. The screen holds no state of its own, and every
 * change of view-model state leads to recomposition with fresh values.
 */
package address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import logistics.contact.OrderAddressDetailInputSection
import app.address.form.AddressFormListener
import com.airbnb.mvrx.compose.collectAsState

@Composable
fun AddressDestinationScreen(
    titleString: String,
    addressViewModel: AddressViewModel,
    orderAddressDetailInputHandler: AddressFormListener,
    modifier: Modifier = Modifier,
) {
    // Collecting the view-model state here makes the composable recompose whenever that state
    // changes.
    val state by addressViewModel.collectAsState()

    // invoke() unwraps the held search-history value, and the view model's maxNameLength is passed
    // through as stepIndex.
    OrderAddressDetailInputSection(
        addressTitle = titleString,
        searchHistory = state.searchHistory.invoke(),
        contactInfo = state.contactInfo,
        addressResult = state.isValidDetailAddress,
        nameResult = state.isValidationUserName,
        phoneResult = state.isValidationUserPhone,
        isPrimaryEnabled = state.isValid,
        shouldUpdateHistory = state.isShortcutForce,
        stepIndex = addressViewModel.maxNameLength,
        orderAddressDetailInputHandler = orderAddressDetailInputHandler,
        modifier = modifier
    )
}
