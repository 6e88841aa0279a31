/*
 * Exposes a single back-press handler as a function-typed property.
 */
package feature.address.callbacks

interface BackPressCallbacks {

    val onBackPressed: () -> Unit
}
