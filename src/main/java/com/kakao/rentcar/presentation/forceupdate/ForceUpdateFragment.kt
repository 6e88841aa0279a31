/*
 * Shows the force-update screen as Compose content inside a fragment, wrapped in RenbezaTheme.
 * When the screen calls its callback, the fragment builds an intent and starts it. onCreateView
 * returns a ComposeView directly. The view, observe and invalidate hooks are left empty because
 * nothing is observed here.
 */
package com.kakao.rentcar.presentation.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.kakao.rentcar.presentation.core.BaseFragment
import app.forceupdate.ForceUpdateScreen
import app.identity.IntentFactory
import unnamed.RenbezaTheme

class ForceUpdateFragment : BaseFragment() {

    companion object {
        fun newInstance(): ForceUpdateFragment {
            return ForceUpdateFragment()
        }
    }

    override fun view() = Unit

    override fun observe() = Unit

    override fun invalidate() = Unit

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment view's
            // lifecycle, so the composition is released together with that view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    ForceUpdateScreen {
                        // requireContext throws if the fragment is no longer attached when the
                        // callback runs. The intent is built from the context and the application
                        // id string.
                        val playStoreIntent =
                            IntentFactory.playStore(
                                requireContext(),
                                "com.kakao.taxi"
                            )
                        startActivity(playStoreIntent)
                    }
                }
            }
        }
}
