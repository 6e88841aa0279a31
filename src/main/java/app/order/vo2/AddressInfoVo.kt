/*
 * Immutable value holder for a list of addresses, each tagged as departure or destination and
 * carrying a name and phone number.
 */
package app.order.vo2

data class AddressInfoVo(
    val addressList : List<Address>
) {
    enum class AddressType {
        DEPARTURE,
        DESTINATION,
    }

    data class Address(
        val type : AddressType,
        val name: String,
        val address : String,
        val phoneNumber : String,
    )
}
