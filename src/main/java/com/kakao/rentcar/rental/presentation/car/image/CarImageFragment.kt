/*
 * Shows the car image screen in Compose. The arguments set by newInstance are read back through
 * the Mavericks args delegate and passed to CarImageScreen, and its back action finishes the
 * hosting activity.
 */
package com.kakao.rentcar.rental.presentation.car.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.carimage.CarImageArgs
import app.carimage.CarImageScreen
import app.renbeza.createRenbezaComposeView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import kotlinx.collections.immutable.toImmutableList

class CarImageFragment : RentcarBaseFragment() {
    /**
     * These base-class hooks do nothing: all content comes from the arguments in onCreateView.
     */
    override fun invalidate() {}

    override fun observe() {}

    override fun view() {}

    private val args: CarImageArgs by args()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createRenbezaComposeView {
            CarImageScreen(
                title = args.title,
                imageUrls = args.imageUrls.toImmutableList(),
                onBack = { activity?.finish() },
            )
        }
    }

    companion object {
        fun newInstance(args: CarImageArgs): CarImageFragment {
            return CarImageFragment().apply { arguments = args.asMavericksArgs() }
        }
    }
}
