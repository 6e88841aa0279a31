package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.OutlinedH36] in [ButtonShowcaseLambda].
 */
internal object OutlinedH36ClickHandler : () -> Unit {

  /**
   * A click has no effect; every composition passes this same object.
   */
  override fun invoke() {
  }
}
