/*
 * Callback that takes a Stop and does nothing with it.
 */
package app.call.composable

import app.model.Stop

private object EmptySemanticsBlock : (Stop) -> Unit {
    override fun invoke(stop: Stop) {}
}
