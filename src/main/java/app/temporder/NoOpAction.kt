/*
 * A () -> Unit object that does nothing when it is invoked.
 */
package app.temporder

// 空操作。
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
