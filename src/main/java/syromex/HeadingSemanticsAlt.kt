package syromex

import y1.heading
import y1.x_2

@Suppress("NOTHING_TO_INLINE")
internal object HeadingSemanticsAlt : (x_2) -> Unit {
    override inline operator fun invoke(semantics: x_2) {
        // Same heading marking as HeadingSemantics, but with a distinct object identity.
        semantics.heading()
    }
}
