/*
 * A payment setup dialog that borrows a shared pass-purchase view model from its ancestor
 * fragments instead of owning one. The delegate walks up the parent chain and asks Mavericks for
 * an existing view model under the view model's class-name key. Only if no ancestor holds one does
 * it create a view model, scoped to the top-most fragment. Coupon fetching forwards to that view
 * model, while the calculator and the initial mode are fixed values.
 */
@file:OptIn(InternalMavericksApi::class)

package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.brisavik.newbike.vertical.BikeKoinComponent
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import presentation.pass.purchase.PassPurchasePaymentSetupViewModel

class PassPurchasePaymentSetupDialogFragment : PaymentSetupDialogFragment(), BikeKoinComponent {
    // Reuses an existing view model from the parent fragment chain, falling back to the top-most parent.
    private val paymentViewModel: PassPurchasePaymentSetupViewModel by ViewModelDelegate<PassPurchasePaymentSetupDialogFragment, PassPurchasePaymentSetupViewModel>(
        PassPurchasePaymentSetupViewModel::class,
        true,
        provider@{ stateFactory ->
            if (parentFragment == null) {
                // Without a parent fragment there is no scope to search or to create in, so lookup
                // fails at once.
                throw ViewModelDoesNotExistException(
                    "There is no parent fragment for " + javaClass.name + " so view model " +
                        PassPurchasePaymentSetupViewModel::class.java.name + " could not be found."
                )
            }
            var parent: Fragment? = parentFragment
            val key = PassPurchasePaymentSetupViewModel::class.java.name
            // Ancestors are tried nearest first, and the key must match the one used when the view
            // model was created, or the lookup misses.
            while (parent != null) {
                try {
                    // The final true asks only for an existing view model, which makes the call
                    // throw instead of creating one here.
                    return@provider MavericksViewModelProvider.get(
                        PassPurchasePaymentSetupViewModel::class.java,
                        PassPurchasePaymentSetupState::class.java,
                        FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), parent),
                        key,
                        true
                    )
                } catch (e: ViewModelDoesNotExistException) {
                    // Only a missing view model moves the search upward; any other exception
                    // propagates.
                    parent = parent.parentFragment
                }
            }
            // Example: dialog under A under B with no view model anywhere, so A and then B are
            // tried, and creation then happens on B.
            var topParent: Fragment? = parentFragment
            while (topParent?.parentFragment != null) {
                topParent = topParent?.parentFragment
            }
            // The non-null assertion relies on the parent check at the top of the lambda.
            val viewModelContext = FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), topParent!!)
            MavericksViewModelProvider.get(
                PassPurchasePaymentSetupViewModel::class.java,
                PassPurchasePaymentSetupState::class.java,
                viewModelContext,
                PassPurchasePaymentSetupViewModel::class.java.name,
                initialStateFactory = stateFactory
            )
        },
        PassPurchasePaymentSetupViewModel::class
    )

    override val calculator: TPointCalculator = TPointCalculatorImpl()
    override val couponProvider: CouponProvider = object : CouponProvider {
        // The first coupon fetch is what triggers the lazy view model lookup above.
        override suspend fun fetchCoupon() = paymentViewModel.fetchCoupon()
    }

    override val initialMode: InitialMode = InitialMode.MAIN
}
