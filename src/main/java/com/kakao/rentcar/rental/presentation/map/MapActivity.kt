/*
 * Hosts MapFragment full-screen and passes it the location and booking data that getIntent packs
 * as MapArgs under the "mavericks:arg" extra, the key ArgsDelegate reads back.
 */
package com.kakao.rentcar.rental.presentation.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.OnlyFragmentBinding
import app.resources6.ViewIds
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.rental.domain.entity.Booking
import map3.MapArgs

internal class MapActivity : RentcarBaseActivity() {
    private val bindingLazy = lazy { OnlyFragmentBinding.inflate(layoutInflater) }
    private val binding: OnlyFragmentBinding by bindingLazy
    private val argsDelegate = ArgsDelegate()
    /**
     * Read from the intent extras on each access; a missing bundle or extra throws, so the
     * activity must be started with an intent from getIntent.
     */
    private val args by argsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            replace(ViewIds.fragment_container_view, MapFragment.newInstance(args))
            commit()
        }
    }

    companion object {
        /**
         * poi and both booking fields may be null; MapFragment shows the address as the title when
         * poi is null and skips tracking when either booking field is null.
         */
        fun getIntent(
            context: Context,
            lat: Double,
            lng: Double,
            poi: String?,
            address: String,
            bookingId: String?,
            bookingStatus: Booking.Status?
        ): Intent {
            return Intent(context, MapActivity::class.java)
                .putExtra("mavericks:arg", MapArgs(lat, lng, poi, address, bookingId, bookingStatus))
        }
    }
}
