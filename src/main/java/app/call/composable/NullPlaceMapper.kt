package app.call.composable

/** Returns `null` as the content type of every list item. */
object NullPlaceMapper : Function1<Any?, Nothing?> {
  /**
   * All items share one content type, so any item's composition can be reused for another.
   */
  override fun invoke(item: Any?): Nothing? = null
}
