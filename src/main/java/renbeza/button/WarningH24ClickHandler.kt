package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.WarningH24] in [ButtonShowcaseLambda].
 */
internal object WarningH24ClickHandler : () -> Unit {

  /**
   * Empty body, so a click has no effect; single shared instance.
   */
  override fun invoke() {
  }
}
