/*
 * Forwards each message string to ConsignHomeViewModel.updateNoticeDriverMessage unchanged, so the
 * update can be used as a (String) -> Unit callback.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateNoticeDriverMessageReference(private val viewModel: ConsignHomeViewModel) :
    (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.updateNoticeDriverMessage(message)
    }
}
