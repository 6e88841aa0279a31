/*
 * Binds a fixed string to a one-string callback, giving a no-argument function that passes that
 * string on each invoke.
 */
package presentation.pass.purchase

private class StringArgTapAction(
    private val callback: (String) -> Unit,
    private val argument: String
) : () -> Unit {
    override fun invoke() {
        callback(argument)
    }
}
