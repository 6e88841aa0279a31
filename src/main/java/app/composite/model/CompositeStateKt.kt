/*
 * Narrows a CompositeState to Success, returning null while Loading.
 */
package app.composite.model

fun CompositeState.getSuccessState(): CompositeState.Success? {
    return when (this) {
        is CompositeState.Loading -> null
        is CompositeState.Success -> this
    }
}
