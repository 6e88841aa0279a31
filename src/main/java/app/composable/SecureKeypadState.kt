package app.composable

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

/**
 * Stateful holder for a set of secure keypad input fields.
 *
 * Manages the list of fields, focused field index, and operations for key input and deletion.
 *
 * @property keypadTypes The list of security types for each field.
 * @property fields The mutable list of secure fields and their values.
 * @property maxLength The maximum number of values per field.
 */
class SecureKeypadState(
    keypadTypes: List<SecurityLevel>,
    val maxLength: Int
) {
    /** The list of secure fields and their values. */
    val fields: SnapshotStateList<SecureField> =
        keypadTypes.map { type -> SecureField(type, emptyList()) }
            .toMutableStateList()

    /** Internal state holding the index of the currently focused field; -1 when none is focused. */
    private val focusIndex = mutableIntStateOf(-1)

    /** The index of the currently focused field. */
    var focusedFieldIndex: Int
        get() = focusIndex.intValue
        set(value) {
            // Any index is accepted. -1 or an out-of-range index means append and the focused
            // getters see no field.
            focusIndex.intValue = value
        }

    private inline fun updateField(
        index: Int,
        reducer: (List<String>) -> List<String>
    ) {
        // Replaces the element with a copy instead of mutating it, so the SnapshotStateList
        // records the change and readers recompose. The index must be a valid field index.
        fields[index] = fields[index].copy(values = reducer(fields[index].values))
    }

    /** Appends a value to the currently focused field. */
    fun append(secureKey: String) {
        // No focused field means the key is dropped.
        val length = focusedFieldLength ?: return

        // Keys beyond maxLength are dropped silently. For example, with maxLength 4 and four
        // values stored, a fifth key is ignored.
        if (length + 1 <= maxLength) {
            updateField(focusedFieldIndex) { values -> buildList { addAll(values); add(secureKey) } }
        }
    }

    /** Clears all values from the field at the given index. */
    fun clear(index: Int) {
        updateField(index) { emptyList() }
    }

    /** Deletes the last value from the currently focused field. */
    fun delete() {
        // No focused field means the key is dropped.
        focusedFieldLength ?: return
        // On an empty field removeLastOrNull does nothing, so the field stays empty.
        updateField(focusedFieldIndex) { values -> buildList { addAll(values); removeLastOrNull() } }
    }

    /** Returns the number of values in the currently focused field, or null if unfocused. */
    val focusedFieldLength: Int?
        get() = fields.getOrNull(focusedFieldIndex)?.values?.size

    /** Returns the type of the currently focused field, or null if unfocused. */
    val focusedFieldType: SecurityLevel?
        get() = fields.getOrNull(focusedFieldIndex)?.type

    /** Returns `true` if the next field is available for focus and not full. */
    fun isNextFocusAvailable(): Boolean = fields.getOrNull(focusedFieldIndex + 1)?.let { field ->
        field.values.size < maxLength
    } ?: false

    /** Sets the values for the field at the given index, splitting the string into characters. */
    fun set(index: Int, value: String) {
        // A value longer than maxLength is ignored entirely rather than truncated. Each character
        // becomes one entry, so "1234" gives four values.
        if (value.length <= maxLength) {
            updateField(index) { value.chunked(1) }
        }
    }
}
