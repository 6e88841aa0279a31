/*
 * Three String callbacks for name, phone and detail address edits, plus a shared default instance.
 */
package app.address

interface AddressChangeListener {
    val onNameChanged: (String) -> Unit
    val onPhoneChanged: (String) -> Unit
    val onDetailAddressChanged: (String) -> Unit

    companion object {
        /**
         * Each callback here discards its value, so callers can pass this instead of null.
         */
        val emptyIncompleteAddressChangeListener: AddressChangeListener =
            object : AddressChangeListener {
                override val onNameChanged: (String) -> Unit = {}
                override val onPhoneChanged: (String) -> Unit = {}
                override val onDetailAddressChanged: (String) -> Unit = {}
            }
    }
}
