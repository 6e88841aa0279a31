package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.PrimaryOutlinedH30] in [ButtonShowcaseLambda].
 */
internal object PrimaryOutlinedH30ClickHandler : () -> Unit {

  /**
   * Clicking does nothing; as an object, the reference never changes.
   */
  override fun invoke() {
  }
}
