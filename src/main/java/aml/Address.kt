package aml

import aml2.CddAddress
import com.kakao.t.library.core.model.SearchResultItem

/**
 * Copies the location fields and the registered-home mark from result. Other fields stay.
 */
fun CddAddress.applyAddress(result: CddAddress) = copy(
    address = result.address,
    zipcode = result.zipcode,
    latLng = result.latLng,
    isRegisteredHome = result.isRegisteredHome
)

fun SearchResultItem.toCddAddress() = CddAddress(address, null, this.zipCode, this.location, false)
