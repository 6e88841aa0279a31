package com.kakao.splyt.presentation.call

import app.model.Place2
import app.model.Stop
import com.kakao.splyt.presentation.call.CallScene
import com.kakao.splyt.presentation.call.CallScene.SearchExpanded

internal suspend inline fun CallViewModel.fetchPlaceListSuspend(
  place: Place2,
  prevScene1: CallScene,
  pickUpPlace: Stop,
  prevScene2: Place2
): SearchExpanded {
  // The tracking event fires only for a current-location place, and it fires before placeProvider
  // runs.
  if (place.source == Place2.PlaceSource.CURRENT) {
    CallTracker.RecommendationTiara.autoSetCurrentPlaceToPickUpPlace()
  }

  return SearchExpanded(
    prevScene1,
    pickUpPlace,
    place,
    placeProvider(place),
    prevScene2
  )
}
