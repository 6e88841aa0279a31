package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import res.R.string as StringResources

internal class PrileNiaHandler2(private val viewModel: ConsignHomeViewModel, private val activity: HomeActivity) :
    (ConsignHomeViewModel.Phone2) -> Unit {
    override fun invoke(phone2: ConsignHomeViewModel.Phone2) {
        val isMine: Boolean = phone2.state == ConsignHomeViewModel.PhoneState.Mine
        // A number is passed only for another person's phone. When the phone is Mine, the dialog
        // gets null.
        val phoneNumber: String? = if (isMine) null else phone2.number
        val dialog = PrileNiaDialogFragment.newInstance(
            description = viewModel.getString(StringResources.base_another_phone_description),
            isMine = isMine,
            phoneNumber = phoneNumber
        )
        // Shown in the activity's fragment manager under a fixed tag.
        dialog.show(activity.supportFragmentManager, "tag_contact_chooser")
    }
}
