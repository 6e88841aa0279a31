/*
 * Suspending identity function that returns its map position unchanged.
 */
package app.map.booking

import app.booking.model2.MapPosition

private suspend fun identitySuspendFunction(mapPosition: MapPosition): MapPosition = mapPosition
