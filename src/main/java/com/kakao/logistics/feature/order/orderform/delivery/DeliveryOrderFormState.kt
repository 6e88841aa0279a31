/*
 * Holds the delivery order form's chosen delivery type, which defaults to PARCEL and is restored
 * after process recreation through @PersistState.
 */
package com.kakao.logistics.feature.order.orderform.delivery

import deliveryorder.DeliveryType
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.MavericksState

data class DeliveryOrderFormState(
  @PersistState
  val deliveryType: DeliveryType = DeliveryType.PARCEL,
) : MavericksState
