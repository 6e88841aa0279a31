/*
 * Loads the banners of one fixed type from the roaming booking API as Banner models.
 */
package app.core2

import app.booking.model.Banner
import com.kakao.splyt.data.model.remote.toBanner
import roaming.api.RoamingBookingApi

internal class BannerRepository(
  private val roamingService: RoamingBookingApi
) {
  suspend fun getBanners(): List<Banner> {
    // A null API result throws NullPointerException here.
    return roamingService.getBanners(BANNER_TYPE)!!.map { it.toBanner() }
  }

  companion object {
    private const val BANNER_TYPE = "SPLYT_ONBOARD_EVENT"
  }
}
