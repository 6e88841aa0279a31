/*
 * Receives user actions from the request-address form; name and phone edits report whether the
 * departure side changed, and their values may be null.
 */
package feature.requestaddress

import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressFormState

interface RequestAddressListener {
    fun onCancelClick()

    fun onNextClick(requestAddressFormState: RequestAddressFormState)

    fun onNameChanged(isDeparture: Boolean, name: String?)

    fun onPhoneNumberChanged(isDeparture: Boolean, phoneNumber: String?)

    fun onDimmedAreaClick()
}
