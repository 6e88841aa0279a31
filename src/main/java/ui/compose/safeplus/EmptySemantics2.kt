package ui.compose.safeplus

import y1.x_2

internal object EmptySemantics2 : (x_2) -> Unit {
    /**
     * Adds no semantics; stateless, so one shared instance serves every caller.
     */
    override fun invoke(p1: x_2) = Unit
}
