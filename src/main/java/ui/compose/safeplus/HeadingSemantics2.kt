package ui.compose.safeplus

import y1.heading
import y1.x_2

internal object HeadingSemantics2 : (x_2) -> Unit {
    override fun invoke(p1: x_2) {
        // Marks the node as a heading, so screen readers can jump between sections.
        p1.heading()
    }
}
