/*
 * No-argument action whose invoke does nothing and returns Unit.
 */
package app.home.notification

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
