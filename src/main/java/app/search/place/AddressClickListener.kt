/*
 * Callback through which AddressAdapter reports the address row the user selected.
 */
package app.search.place

import app.location.model2.LocationAddressItem

interface AddressClickListener {

    fun onClickAddress(item: LocationAddressItem)
}
