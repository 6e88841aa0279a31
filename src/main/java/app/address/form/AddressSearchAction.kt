/*
 * Implements every AddressFormListener callback as a lambda that ignores its input. A form built
 * with it can be drawn and clicked with no effect.
 */
package app.address.form

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

/** An address form listener that does nothing, for the form's preview. */
class AddressSearchAction : AddressFormListener {
    /**
     * Members are properties holding lambdas, created once with the object, so the form can pass
     * them on as they are.
     */
    override val onAddressClick: () -> Unit = {}
    override val onAddressDetailChanged: (String) -> Unit = {}
    override val onAddressDetailFocusChanged: (Boolean) -> Unit = {}
    override val onNextButtonClick: (LogisticsSearchHistory) -> Unit = {}
    override val onContactClick: () -> Unit = {}
    override val onNameChange: (String) -> Unit = {}
    override val onPhoneNumberChange: (String) -> Unit = {}
    override val onNameFocusChange: (Boolean) -> Unit = {}
    override val onPhoneNumberFocusChange: (Boolean) -> Unit = {}
    override val onMapShowClick: () -> Unit = {}
    override val onContactUpdated: () -> Unit = {}
    override val clearShortCutForce: () -> Unit = {}
}
