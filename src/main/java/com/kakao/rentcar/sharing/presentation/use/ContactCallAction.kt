/*
 * Callable that dials the stored contact through the fragment's context; invoking it while the
 * fragment is detached makes requireContext throw.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.ui.util.makePhoneCall

internal class ContactCallAction(private val fragment: UseFragment, private val contact: String) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        context.makePhoneCall(contact)
    }
}
