/*
 * Bundles a Keypad with the list of SecureKeyItem entries that go with it.
 */
package app.booking7

import app.composable.SecureKeyItem
import app.booking8.Keypad

data class SecureKeypadInfo(
    val keypad: Keypad,
    val keyItemList: List<SecureKeyItem>,
)
