/*
 * Declares the callbacks an address form reports to its owner: taps, text and focus changes on its
 * fields, and a next-step submission that carries a LogisticsSearchHistory.
 */
package app.address.form

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

interface AddressFormListener {
    val onAddressClick: () -> Unit
    val onAddressDetailChanged: (String) -> Unit
    val onAddressDetailFocusChanged: (Boolean) -> Unit
    val onNextButtonClick: (LogisticsSearchHistory) -> Unit
    val onContactClick: () -> Unit
    val onNameChange: (String) -> Unit
    val onPhoneNumberChange: (String) -> Unit
    val onNameFocusChange: (Boolean) -> Unit
    val onPhoneNumberFocusChange: (Boolean) -> Unit
    val onMapShowClick: () -> Unit
    val onContactUpdated: () -> Unit
    /**
     * Exposed as function-typed properties, so an implementer supplies lambdas rather than
     * overriding methods.
     */
    val clearShortCutForce: () -> Unit
}
