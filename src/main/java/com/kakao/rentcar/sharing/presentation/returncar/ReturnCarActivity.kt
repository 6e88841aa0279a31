/*
 * Hosts the car-return navigation graph and passes it the ReturnCarArgs carried in its launch
 * intent. getIntent packs the booking and station ids, round-car flag, partner and referrer scheme
 * with putMavericksArgs. onCreate reads them back through ArgsDelegate and hands them to setGraph
 * under "mavericks:arg", the same key ArgsDelegate reads.
 */
package com.kakao.rentcar.sharing.presentation.returncar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.databinding.SharingActivityReturnCarBinding
import app.format.AnalyticsScreen
import app.resources6.NavigationIds
import app.resources6.ViewIds
import returncar.ReturnCarArgs
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Partner

class ReturnCarActivity : RentcarBaseActivity(), AnalyticsScreen {
    private val binding by lazy { SharingActivityReturnCarBinding.inflate(layoutInflater) }
    /**
     * Resolved from the intent on each access, so onCreate is where a missing argument makes the
     * activity throw.
     */
    private val args by ArgsDelegate()

    override val screenName: String = "카셰어링_반납진행"
    override val screenNameForAppsFlyer: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before the lookup below, because the nav host fragment is found
        // by its id inside this layout.
        setContentView(binding.root)

        (supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment))?.findNavController()
            ?.setGraph(
                NavigationIds.nav_sharing_return_car,
                bundleOf("mavericks:arg" to args),
            )
    }

    companion object {
        /**
         * These values go to ReturnCarArgs by position, so their order must match its constructor.
         */
        fun getIntent(
            context: Context,
            bookingId: String,
            stationId: String,
            isRoundCar: Boolean,
            partner: Partner,
            referrerAppScheme: String?,
        ): Intent {
            return Intent(context, ReturnCarActivity::class.java)
                .putMavericksArgs(ReturnCarArgs(
                    bookingId,
                    stationId,
                    isRoundCar,
                    partner,
                    referrerAppScheme
                ))
        }
    }
}
