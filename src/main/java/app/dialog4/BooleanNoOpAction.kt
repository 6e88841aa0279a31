/*
 * Provides a stateless (Boolean) -> Unit function that discards its argument.
 */
package app.dialog4

object BooleanNoOpAction : (Boolean) -> Unit {
    override fun invoke(item: Boolean) {}
}
