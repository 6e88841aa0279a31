package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.OutlinedH30] in [ButtonShowcaseLambda].
 */
internal object OutlinedH30ClickHandler : () -> Unit {

  /**
   * A click has no effect; the object is one shared instance.
   */
  override fun invoke() {
  }
}
