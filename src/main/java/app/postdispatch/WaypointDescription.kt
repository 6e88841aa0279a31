/*
 * Sets an accessibility content description made of a fixed Korean label followed by the given
 * value, for use in a semantics block.
 */
package app.postdispatch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlin.jvm.functions.Function1

internal class WaypointDescription(private val value: String) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "경유지 $value"
    }
}
