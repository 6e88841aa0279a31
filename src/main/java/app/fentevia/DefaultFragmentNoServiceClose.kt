/*
 * Empty callback, the default close action for fragment no-service dialogs.
 */
package app.fentevia

internal object DefaultFragmentNoServiceClose : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
