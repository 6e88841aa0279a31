/*
 * Gives fragments a dialog for choosing between a personal and a biz call, tagged with a fixed
 * LOGISTICS analytics category. Either choice opens OrderActivity and then finishes the host
 * activity.
 */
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
     * As a Fragment extension, requireActivity, lifecycleScope and startActivity resolve against
     * the calling fragment, which must be attached.
     */
    fun Fragment.showBizSelectDialog() {
        createChooseNewCallTypeDialog(
            requireActivity(),
            dialogAnalyticsAdapter,
            mapOf("category" to "LOGISTICS"),
            onCreatePersonalCall = {
                lifecycleScope.launch {
                    startActivity(OrderActivity.getIntent(requireContext()))
                    // Finishing after the launch removes this activity, so going back from the
                    // order screen skips it.
                    requireActivity().finish()
                }
            },
            onCreateBizCall = {
                lifecycleScope.launch {
                    // The biz option differs from the personal option only by passing isBiz = true.
                    startActivity(
                        OrderActivity.getIntent(requireContext(), isBiz = true)
                    )
                    requireActivity().finish()
                }
            }
        ).show()
    }
}
