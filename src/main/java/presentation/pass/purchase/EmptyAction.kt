/*
 * A shared click handler that does nothing and returns Unit.
 */
package presentation.pass.purchase

object EmptyAction: () -> Unit {
    override fun invoke() = Unit
}
