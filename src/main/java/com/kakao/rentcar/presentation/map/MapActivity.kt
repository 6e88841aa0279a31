/*
 * Hosts a single MapFragment for one location. Callers build the launch Intent with getIntent,
 * which packs the coordinates, place name, address and booking info into MapArgs under the
 * Mavericks argument key. onCreate reads them back through MapArgsDelegate and hands them to the
 * fragment.
 */
package com.kakao.rentcar.presentation.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.taxi.R
import kr.MapArgs

class MapActivity : BaseActivity(R.layout.rentcar_activity_only_fragment) {

  private val args by MapArgsDelegate()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // This runs on every onCreate, including after recreation, so any fragment restored in the
    // container is replaced by a fresh one.
    supportFragmentManager.beginTransaction()
      .replace(R.id.fragment_container_view, MapFragment.newInstance(args))
      .commit()
  }

  companion object {
    fun getIntent(
      context: Context,
      lat: Double,
      lng: Double,
      poi: String?,
      address: String,
      bookingId: String?,
      bookingStatus: Booking.Status?
    ): Intent {
      return Intent(context, MapActivity::class.java).putExtra(
        Mavericks.KEY_ARG,
        MapArgs(lat, lng, poi, address, bookingId, bookingStatus)
      )
    }
  }

}
