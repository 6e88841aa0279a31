/*
 * A () -> Unit object that has no effect when it is called.
 */
package app.temporder

// 空操作。
private object NoOpDismissAction : () -> Unit {
    override fun invoke() = Unit
}
