/*
 * Empty callback, the default close action for activity can-not-return dialogs.
 */
package app.fentevia

internal object DefaultActivityCanNotReturnClose : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
