/*
 * Opens the PrileNiaDialogFragment for a phone value and defaults to the user's own contact when
 * the owner is Mine.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment

internal class PrileNiaHandler2(private val viewModel: ConsignHomeViewModel, private val activity: HomeActivity) :
    (ConsignHomeViewModel.Phone) -> Unit {
    override fun invoke(phone2: ConsignHomeViewModel.Phone) {
        val isMine: Boolean = phone2.state == ConsignHomeViewModel.PhoneOwner.Mine
        // A number is passed only for owners other than Mine, so the dialog never gets a
        // preselected number together with the self default.
        val phoneNumber: String? = if (isMine) null else phone2.number
        val dialog = PrileNiaDialogFragment.newInstance(
            defaultContactToMyself = isMine,
            selectedContactNumber = phoneNumber
        )
        dialog.show(activity.supportFragmentManager, "tag_contact_chooser")
    }
}
