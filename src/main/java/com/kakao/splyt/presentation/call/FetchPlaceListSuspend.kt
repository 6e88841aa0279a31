/*
 * Builds a SearchExpanded scene around a chosen place, pairing it with places from
 * nearbyPlaceFetcher and the given previous scenes and pick-up stop.
 */
package com.kakao.splyt.presentation.call

import app.model.Place2
import app.model.Stop
import app.scene.MapScene
import app.scene.MapScene.SearchExpanded

internal suspend inline fun CallViewModel.fetchPlaceListSuspend(
  place: Place2,
  prevScene1: MapScene,
  pickUpPlace: Stop,
  prevScene2: Place2?
): SearchExpanded {
  // Logs only when the place came from the current location.
  if (place.source == Place2.PlaceSource.CURRENT) {
    TelveLin.RecommendationTiara.autoSetCurrentPlaceToPickUpPlace()
  }

  return SearchExpanded(
    prevScene1,
    pickUpPlace,
    place,
    nearbyPlaceFetcher(place),
    prevScene2
  )
}
