package syromex

import y1.heading
import y1.x_2

@Suppress("NOTHING_TO_INLINE")
internal object HeadingSemantics : (x_2) -> Unit {
    override inline operator fun invoke(semantics: x_2) {
        // Only marks the node as a heading and leaves role and description untouched.
        semantics.heading()
    }
}
