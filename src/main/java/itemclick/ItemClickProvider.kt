/*
 * Requires implementers to supply one no-argument callback, onChangeItemClick.
 */
package itemclick

interface ItemClickProvider {

    val onChangeItemClick: () -> Unit
}
