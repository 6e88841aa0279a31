/*
 * Hosts the suspension Compose screen in a Mavericks fragment, wiring it to a fragment-scoped view
 * model, to the activity's main view model for navigation, and to the base fragment for errors.
 */
package com.kakao.mdrt.presentation.suspension

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import app.di26.AppKoinComponent
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.main.MainViewModel

class SuspensionFragment :
    BaseFragment(),
    AppKoinComponent {
    /**
     * Activity-scoped, so this is the same instance the host activity and its other fragments get.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    private val suspensionViewModel: SuspensionViewModel by fragmentViewModel()
    /**
     * Empty, so state changes trigger no work here; the Compose screen is handed the view model
     * itself.
     */
    override fun invalidate() { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            SuspensionScreen(
                suspensionViewModel,
                { mainViewModel.executePath(Destination.Home) },
                { throwable -> handleError(throwable) }
            )
        }
    }

    companion object {
        fun newInstance(path: Destination.Suspension): SuspensionFragment {
            return SuspensionFragment()
        }
    }
}
