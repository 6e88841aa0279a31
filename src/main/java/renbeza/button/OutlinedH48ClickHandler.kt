package renbeza.button

/**
 * No-op click handler passed to [RenbezaButtons.OutlinedH48] in [H48ShowcaseLambda].
 */
internal object OutlinedH48ClickHandler : () -> Unit {

  /**
   * Clicking does nothing; as an object, one instance is always passed.
   */
  override fun invoke() {
  }
}
