/*
 * Fold listener that ignores both the new value and the offset.
 */
package feature.order.items

internal object NoOpFoldListener : (Boolean, Float) -> Unit {
    override fun invoke(newValue: Boolean, offset: Float) {
    }
}
