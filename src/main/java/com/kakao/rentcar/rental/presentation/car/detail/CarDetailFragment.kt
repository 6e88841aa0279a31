/*
 * Renders the car detail screen as a view built by createRenbezaComposeView, passing it the
 * CarDetailArgs that newInstance stored with asMavericksArgs and that the Mavericks args delegate
 * reads back. The back action finishes the host activity. The fragment reports a fixed analytics
 * screen name and leaves the base class hooks empty.
 */
package com.kakao.rentcar.rental.presentation.car.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.concurrency.AnalyticsScreen
import app.renbeza.createRenbezaComposeView
import car.detail.CarDetailArgs
import car.detail.CarDetailScreen
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment

class CarDetailFragment : RentcarBaseFragment(), AnalyticsScreen {

    private val argsDelegate = args<CarDetailArgs>()
    private val args: CarDetailArgs by argsDelegate

    override val screenName = "렌터카_차량프로필"
    override val screenNameForAppsFlyer: String? = null

    companion object {
        fun newInstance(carDetailArgs: CarDetailArgs) = CarDetailFragment().apply {
            arguments = carDetailArgs.asMavericksArgs()
        }
    }

    override fun invalidate() {}
    override fun observe() {}
    override fun view() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createRenbezaComposeView {
        // The activity is null once the fragment is detached, and the back callback then does
        // nothing.
        CarDetailScreen(
            args = args,
            onBackClick = {
                activity?.finish()
            }
        )
    }
}
