/*
 * A () -> Unit object whose invoke does nothing and returns Unit.
 */
package app.temporder

// 空操作。
private object NoOpBackAction : () -> Unit {
    override fun invoke() = Unit
}
