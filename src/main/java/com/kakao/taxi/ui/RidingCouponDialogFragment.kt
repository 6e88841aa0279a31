/*
 * A coupon choice dialog whose view model is the RidingCouponViewModel. Koin provides that view
 * model, and it is shared with the host activity rather than owned by the fragment.
 */
package com.kakao.taxi.ui

import com.kakao.library.paymentdialog.CouponChooseDialogFragment
import com.kakao.library.paymentdialog.CouponChooseViewModel
import app.di24.KoinProvider as KoinAware
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.Koin

class RidingCouponDialogFragment : CouponChooseDialogFragment(), KoinAware {

    /**
     * Resolved lazily, so read it only after the fragment is attached to its activity.
     */
    private val ridingViewModel : RidingCouponViewModel by sharedViewModel()

    override fun getKoin(): Koin {
        return super<KoinAware>.getKoin()
    }

    override val viewModel: CouponChooseViewModel
        get() = ridingViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
