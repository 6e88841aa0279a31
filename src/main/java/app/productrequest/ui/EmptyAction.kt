/*
 * One shared no-op callback for wherever a () -> Unit is expected.
 */
package app.productrequest.ui

object EmptyAction : () -> Unit {
    override fun invoke() { }
}
