/*
 * A () -> Unit whose invoke has no effect and returns Unit.
 */
package ui.tooltip

private class EmptyActionL : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
