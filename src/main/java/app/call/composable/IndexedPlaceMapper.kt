package app.call.composable

import app.place.PredefinedLocation

/** Maps a list index to the value [mapper] gives for the place at that index. */
class IndexedPlaceMapper(
  private val mapper: Function1<PredefinedLocation, Any?>,
  private val places: List<PredefinedLocation>,
) : Function1<Int, Any?> {
  /**
   * An index outside places throws, so places must be the list the lazy list draws.
   */
  override fun invoke(index: Int): Any? = mapper(places[index])
}
