/*
 * Empty callback, the default close action for activity no-service dialogs.
 */
package app.fentevia

internal object DefaultActivityNoServiceClose : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
