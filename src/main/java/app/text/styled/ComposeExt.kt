package app.text.styled

import app.geometry.Offset

object ComposeExt {

    // Time of the last handled click, shared by all debounced tap handlers
    internal var lastClickTime = 0L

    /**
     * Stateless singletons, so each use shares one instance instead of allocating a new lambda.
     */
    object NoOpOffsetHandler : (Offset) -> Unit {
        override fun invoke(offset: Offset) {}
    }
    object NoOpOffsetHandlerAlt : (Offset) -> Unit {
        override fun invoke(offset: Offset) {}
    }
    object NoOpAction2 : () -> Unit{
        override fun invoke() {}
    }
}
