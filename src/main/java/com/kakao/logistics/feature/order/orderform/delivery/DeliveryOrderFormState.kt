package com.kakao.logistics.feature.order.orderform.delivery

import deliveryorder.DeliveryType
import uistate.PersistState
import app.mavericks.UiState

data class DeliveryOrderFormState(
  @PersistState
  val deliveryType: DeliveryType = DeliveryType.PARCEL,
) : UiState
