package autofill

/**
 * Lets a component start or cancel autofill for one AutofillNode.
 */
interface AutofillRequester {
    fun requestAutofillForNode(autofillNode: AutofillNode)
    fun cancelAutofillForNode(autofillNode: AutofillNode)
}
