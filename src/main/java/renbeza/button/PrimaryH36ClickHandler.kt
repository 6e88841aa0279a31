package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.PrimaryH36] in [ButtonShowcaseLambda].
 */
internal object PrimaryH36ClickHandler : () -> Unit {

  /**
   * Empty body: clicks are ignored, and the singleton instance never changes.
   */
  override fun invoke() {
  }
}
