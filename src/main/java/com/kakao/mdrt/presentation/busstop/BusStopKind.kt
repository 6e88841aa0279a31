/*
 * Three parcelable singleton bus stop kinds, so a chosen kind can be stored in a Bundle.
 */
package com.kakao.mdrt.presentation.busstop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BusStopKind : Parcelable {

  @Parcelize
  data object BusStop : BusStopKind()

  @Parcelize
  data object GetOnBusStop : BusStopKind()

  @Parcelize
  data object GetOffBusStop : BusStopKind()
}
