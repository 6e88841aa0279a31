/*
 * Thin pass-through wrappers over the platform ViewStructure and AutofillValue calls, used to fill
 * a structure with its id, hints and type and to inspect a returned value.
 */
package autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillViewHelper {

    fun getAutofillId(structure: ViewStructure): AutofillId? =
        structure.autofillId

    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) {
        structure.setAutofillId(parent, virtualId)
    }

    fun setAutofillHints(structure: ViewStructure, hints: Array<String>) {
        structure.setAutofillHints(hints)
    }

    fun setAutofillType(structure: ViewStructure, type: Int) {
        structure.setAutofillType(type)
    }

    /**
     * The platform getter throws IllegalStateException unless the value is text, so check isText
     * first.
     */
    fun textValue(value: AutofillValue): CharSequence = value.textValue

    fun isText(value: AutofillValue): Boolean = value.isText

    fun isList(value: AutofillValue): Boolean = value.isList

    fun isToggle(value: AutofillValue): Boolean = value.isToggle

    fun isDate(value: AutofillValue): Boolean = value.isDate
}
