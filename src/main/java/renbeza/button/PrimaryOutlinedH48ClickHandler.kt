package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.PrimaryOutlinedH48] in [H48ShowcaseLambda].
 */
internal object PrimaryOutlinedH48ClickHandler : () -> Unit {

  /**
   * A click has no effect; the same singleton is passed each time.
   */
  override fun invoke() {
  }
}
