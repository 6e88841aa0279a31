/*
 * A no-op key callback that ignores each SecureKeyItem passed in.
 */
package app.composable

private object SecureKeyItemSink : (SecureKeyItem) -> Unit {
    override fun invoke(item: SecureKeyItem) = Unit
}
