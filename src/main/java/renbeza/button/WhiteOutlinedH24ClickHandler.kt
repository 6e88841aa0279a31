package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.WhiteOutlinedH24] in [ButtonShowcaseLambda].
 */
internal object WhiteOutlinedH24ClickHandler : () -> Unit {

  /**
   * Clicking does nothing; the same singleton instance is passed every composition.
   */
  override fun invoke() {
  }
}
