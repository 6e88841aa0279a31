package ui.compose.safeplus

import y1.contentDescription
import y1.i_2
import y1.role
import y1.x_2

internal class ClearedButtonSemantics2(private val description: String) : (x_2) -> Unit {
    /**
     * Sets the given description and marks the element as a Button.
     */
    override fun invoke(p1: x_2) {
        p1.contentDescription = description
        p1.role = i_2.Button
    }
}
