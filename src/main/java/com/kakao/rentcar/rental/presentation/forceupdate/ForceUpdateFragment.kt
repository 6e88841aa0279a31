/*
 * Shows the force-update screen as Compose content inside a ComposeView. Its one action is the
 * callback passed to ForceUpdateScreen, which starts the store intent that IntentFactory builds
 * for the com.kakao.taxi package. The base-class hooks invalidate, view and observe do nothing
 * here.
 */
package com.kakao.rentcar.rental.presentation.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.renbeza.setRenbezaContent
import app.forceupdate.ForceUpdateScreen
import app.identity.IntentFactory
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment

class ForceUpdateFragment : RentcarBaseFragment() {

    override fun invalidate() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Keeps the composition until the fragment's view lifecycle is destroyed, rather than
        // dropping it when the view detaches from the window, so it lives and dies with the
        // fragment view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setRenbezaContent {
            ForceUpdateScreen(
                {
                    // Opens the store page of the main app
                    startActivity(
                        IntentFactory.playStore(requireContext(), "com.kakao.taxi")
                    )
                },
            )
        }
    }

    override fun view() = Unit

    override fun observe() = Unit

    companion object {
        fun newInstance(): ForceUpdateFragment {
            return ForceUpdateFragment()
        }
    }
}
