/*
 * Contract for starting or cancelling autofill for one Compose AutofillNode at a time.
 */
package autofill

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode

@OptIn(ExperimentalComposeUiApi::class)
interface AutofillRequester {
    fun requestAutofillForNode(autofillNode: AutofillNode)
    fun cancelAutofillForNode(autofillNode: AutofillNode)
}
