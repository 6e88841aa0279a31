/*
 * Semantics block that sets a public transport item's accessibility description from the item and
 * a context, packaged as a reusable function object.
 */
package app.search.card

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.scheme.getMainInfoDescription
import app.ride.RideProduct.PublicTransport

internal class ContentDescriptionSemantics(private val item: PublicTransport, private val context: Context) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = item.getMainInfoDescription(context)
    }

}
