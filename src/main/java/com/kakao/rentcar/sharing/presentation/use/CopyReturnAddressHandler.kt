/*
 * Works the same way as CopyAddressClickHandler: it copies the given address and passes the same
 * rentcar_address_copied string id.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.resources6.StringIds
import app.util.copyTextToClipboard

internal class CopyReturnAddressHandler(
    private val fragment: UseFragment
) : (String) -> Unit {
    override fun invoke(address: String) {
        // requireContext throws if the fragment has been detached.
        copyTextToClipboard(
            fragment.requireContext(),
            address,
            StringIds.rentcar_address_copied
        )
    }
}
