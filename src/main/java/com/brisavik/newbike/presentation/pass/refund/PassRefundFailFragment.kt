/*
 * Shows the refund-failure screen in Compose and logs analytics when it appears and when either
 * button is clicked. The confirm button and the system back press share one exit: it sets a result
 * that selects the purchase tab, then pops back to the pass home destination. The back handler is
 * registered against the view lifecycle in onViewCreated and removed in onDestroyView.
 */
package com.brisavik.newbike.presentation.pass.refund

import analytics3.EventTracker
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.bike.res.IdResources
import app.renbeza.createRenbezaComposeView
import app.identity.IntentFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brisavik.newbike.presentation.base.BaseFragment
import pass.home.HomeTabMoveListener
import pass.refund.PassRefundFailScreen

class PassRefundFailFragment : BaseFragment(), HomeTabMoveListener {

    /**
     * Enabled from the start (true), so while it is registered it takes over every back press
     * instead of the default pop.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResultMoveToMyPassTab()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createRenbezaComposeView {
            PassRefundFailScreen(
                onClickCustomerCenter = {
                    EventTracker.passPurchaseRefundFailDialogCustomerCenterButtonClick()
                    startActivity(IntentFactory.directCustomerCenter())
                },
                onClickConfirmButton = {
                    EventTracker.passPurchaseRefundFailDialogCloseButtonClick()
                    setResultMoveToMyPassTab()
                },
            )
        }
    }

    // Returns to the pass home with the purchase tab selected.
    private fun setResultMoveToMyPassTab() {
        // The tab result is set first, before the navigation pop, so both happen in this order on
        // every exit path.
        setResultMoveToPurchaseTab(this)
        // Passing false keeps passHomeFragment on the stack and removes only the destinations
        // above it.
        findNavController().popBackStack(IdResources.passHomeFragment, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.passPurchaseRefundFailDialogShow()
        // Bound to viewLifecycleOwner, so the callback is active only while this fragment's view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onDestroyView() {
        backPressedCallback.remove()
        super.onDestroyView()
    }

    /**
     * Does nothing, because this screen holds no state to re-render.
     */
    override fun invalidate() = Unit
}
