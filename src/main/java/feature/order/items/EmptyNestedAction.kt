/*
 * No-op callback object, reusable wherever an action must be supplied.
 */
package feature.order.items

private object EmptyNestedAction : () -> Unit {
    override fun invoke() = Unit
}
