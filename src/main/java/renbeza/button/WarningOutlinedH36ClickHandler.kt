package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.WarningOutlinedH36] in [ButtonShowcaseLambda].
 */
internal object WarningOutlinedH36ClickHandler : () -> Unit {

  /**
   * Empty body, so clicks do nothing; one instance is always used.
   */
  override fun invoke() {
  }
}
