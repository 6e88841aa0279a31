/*
 * Empty callback, the default close action for fragment can-not-return dialogs.
 */
package app.fentevia

internal object DefaultFragmentCanNotReturnClose : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
