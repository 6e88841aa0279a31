/*
 * Hosts the car wash company screen inside ParkingFragmentActivity. newIntent packs a CarWash into
 * Mavericks arguments, the fragment-scoped view model builds its state from them, and onCreateView
 * renders CarWashCompanyView in a Compose view wrapped in RenbezaTheme. The view's navigation
 * callback closes the hosting activity.
 */
package com.kakao.parking.presentation.carWash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import carwash.CarWashCompanyArgs
import carwash.CarWashCompanyView
import carwash.CarWashCompanyViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.domain.model.CarWash
import com.kakao.parking.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import app.renbeza.createRenbezaComposeView
import pageview.PageViewProxy
import unnamed.RenbezaTheme

class CarWashCompanyFragment : ParkingMavericksFragment(), PageViewProxyOwner {
    companion object {
        /**
         * The CarWash travels as Mavericks args, so it must be passed here for the view model's
         * initial state to hold it.
         */
        fun newIntent(context: Context, carWash: CarWash): Intent = ParkingFragmentActivity.newIntent(
            context,
            CarWashCompanyFragment::class.java,
            CarWashCompanyArgs(carWash).asMavericksArgs()
        )
    }

    override val pageViewProxy: PageViewProxy = PageViewProxy {
        screenName = "주차_세차업체"
    }

    /**
     * Scoped to this fragment, with initial state built from the fragment's Mavericks args.
     */
    private val viewModel: CarWashCompanyViewModel by fragmentViewModel()

    /**
     * Finishes the whole hosting activity instead of popping a back stack entry, and does nothing
     * when the fragment is detached and activity is null.
     */
    private fun onNavigationClick() {
        activity?.finish()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        RenbezaTheme {
            CarWashCompanyView(
                viewModel = viewModel,
                onNavigationClick = ::onNavigationClick
            )
        }
    }
}
