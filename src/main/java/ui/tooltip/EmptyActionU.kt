/*
 * A function object with no arguments that does nothing and returns Unit.
 */
package ui.tooltip

private class EmptyActionU : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
