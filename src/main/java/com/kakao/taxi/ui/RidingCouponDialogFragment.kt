package com.kakao.taxi.ui

import com.kakao.library.paymentdialog.CouponChooseDialogFragment
import com.kakao.library.paymentdialog.CouponChooseViewModel
import com.kakao.taxi.di.KoinAware
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.Koin

class RidingCouponDialogFragment : CouponChooseDialogFragment(), KoinAware {

    /**
     * Resolved through sharedViewModel, so it is the instance scoped to the host activity.
     */
    private val viewModel : RidingCouponViewModel by sharedViewModel()

    override fun getKoin(): Koin {
        // More than one supertype supplies getKoin, so the KoinAware one is picked explicitly.
        return super<KoinAware>.getKoin()
    }

    override fun getViewModel(): CouponChooseViewModel {
        return viewModel;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
