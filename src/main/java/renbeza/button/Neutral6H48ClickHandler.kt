package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.Neutral6H48] in [H48ShowcaseLambda].
 */
internal object Neutral6H48ClickHandler : () -> Unit {

  /**
   * Empty body: clicks are ignored, and this single instance never changes.
   */
  override fun invoke() {
  }
}
