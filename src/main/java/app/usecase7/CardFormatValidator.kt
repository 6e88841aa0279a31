/*
 * Checks that a list of secure fields matches a fixed card layout by comparing each field's value
 * count with the rule at the same position. The first mismatch returns false, and otherwise the
 * result is true.
 */
package app.usecase7

import app.composable.SecureField
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

class CardFormatValidator {
    private companion object {
        // Allowed value count per field: an exact size or an inclusive range
        val cardFormat: PersistentList<Any> = persistentListOf(
            4, 4, 4, 3..4,
        )
    }

    /**
     * Example: value counts 4,4,4,3 pass, while 4,4,4,5 fail at the range rule. Fewer than four
     * fields check only those present. A fifth field makes the rule lookup throw.
     */
    operator fun invoke(secureFields: List<SecureField>): Boolean {
        secureFields.forEachIndexed { index, secureField ->
            cardFormat[index].apply {
                when (val cardFormat = this) {
                    is Int -> {
                        if (secureField.values.size != cardFormat) return false
                    }

                    is IntRange -> {
                        val cardLength = secureField.values.size
                        // Both ends of the range are inclusive, so counts 3 and 4 both pass.
                        if (cardFormat.start > cardLength || cardLength > cardFormat.endInclusive) return false
                    }

                    else -> throw IllegalStateException()
                }
            }
        }

        return true
    }

}
