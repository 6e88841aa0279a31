/*
 * A () -> Unit whose invoke has no effect and returns Unit.
 */
package ui.tooltip

private class EmptyActionX : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
