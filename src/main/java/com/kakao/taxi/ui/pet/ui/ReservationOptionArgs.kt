package com.kakao.taxi.ui.pet.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.kakao.taxi.model.RideItem

/**
 * Arguments of the pet-taxi option detail screen: the ride item it opens with, which may be
 * absent (then the screen waits for the item chosen in the ride state).
 */
public data class ReservationOptionArgs(
  public val item: RideItem? = null,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("item", this.item)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReservationOptionArgs {
      bundle.classLoader = ReservationOptionArgs::class.java.classLoader
      // A missing key counts as no item.
      @Suppress("DEPRECATION")
      val __item: RideItem? = if (bundle.containsKey("item")) bundle.getParcelable("item") else null
      return ReservationOptionArgs(__item)
    }
  }
}
