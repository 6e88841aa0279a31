/*
 * Shows a booking's parking details on a screen. getIntent stores the parking in the intent as
 * Mavericks arguments, onCreate reads them back through the args delegate and hands them to the
 * screen, and the screen's close callback finishes the activity.
 */
package com.kakao.rentcar.sharing.presentation.use.parking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.renbeza.setRenbezaContent
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Booking
import presentation.use.parking.ParkingInfoDetailArgs
import presentation.use.parking.ParkingInfoDetailScreen

class ParkingInfoDetailActivity : RentcarBaseActivity() {
    /**
     * The delegate reads the intent extras again on each access and throws when the activity was
     * started without these arguments.
     */
    private val args: ParkingInfoDetailArgs by ParkingInfoDetailArgsProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            ParkingInfoDetailScreen(args.parking) { finish() }
        }
    }

    companion object {
        fun getIntent(context: Context, parking: Booking.Parking): Intent {
            return Intent(context, ParkingInfoDetailActivity::class.java)
                .putMavericksArgs(ParkingInfoDetailArgs(parking))
        }
    }
}
