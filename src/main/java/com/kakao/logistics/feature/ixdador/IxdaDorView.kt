package com.kakao.logistics.feature.ixdador

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsAdapter
import app.biz.dialog.createChooseNewCallTypeDialog
import app.fragment.RestrictionCallDialog
import com.kakao.logistics.feature.order.OrderActivity
import kotlinx.coroutines.launch

interface IxdaDorView : RestrictionCallDialog {
    val dialogAnalyticsAdapter: AnalyticsAdapter

    /**
     * Both choices open OrderActivity and then finish the hosting activity, so pressing back does
     * not return here.
     */
    fun Fragment.showBizSelectDialog() {
        createChooseNewCallTypeDialog(
            requireActivity(),
            dialogAnalyticsAdapter,
            mapOf("category" to "LOGISTICS"),
            onClickNewForm = {
                lifecycleScope.launch {
                    startActivity(OrderActivity.getIntent(requireContext()))
                    requireActivity().finish()
                }
            },
            onClickCopyForm = {
                lifecycleScope.launch {
                    // The copy option differs from the new option only by passing convType = true.
                    startActivity(
                        OrderActivity.getIntent(requireContext(), convType = true)
                    )
                    requireActivity().finish()
                }
            }
        ).show()
    }
}
