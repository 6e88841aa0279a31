package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.Primary2H36] in [ButtonShowcaseLambda].
 */
internal object Primary2H36ClickHandler : () -> Unit {

  /**
   * Clicking does nothing; the object gives one stable instance to pass.
   */
  override fun invoke() {
  }
}
