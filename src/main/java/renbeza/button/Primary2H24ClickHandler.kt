package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.Primary2H24] in [ButtonShowcaseLambda].
 */
internal object Primary2H24ClickHandler : () -> Unit {

  /**
   * Clicking does nothing; being an object, one instance is always passed.
   */
  override fun invoke() {
  }
}
