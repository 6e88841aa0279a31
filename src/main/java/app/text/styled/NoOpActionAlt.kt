/*
 * Another zero-argument do-nothing callback, identical in behavior to NoOpAction.
 */
package app.text.styled

private object NoOpActionAlt : () -> Unit {
    override fun invoke() {}
}
