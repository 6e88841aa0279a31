/*
 * Runs sendInitialLocationLog with the same arguments, logging any failure as a Timber warning
 * instead of throwing it.
 */
package com.kakao.splyt.presentation.call

import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.CancellationException
import app.model.Place2
import timber.log.Timber

public suspend fun CallViewModel.sendInitialLocationLog(location: LatLng, pickUp: Place2) {
  try {
    sendInitialLocationLog(location, pickUp)
  } catch (e: CancellationException) {
    throw e
  } catch (t: Throwable) {
    Timber.w(t)
  }
}
