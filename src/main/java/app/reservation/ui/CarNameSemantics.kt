/*
 * Builds a spoken description for the car-name element by joining a fixed label with the car name
 * read from a shared reservation QR data holder.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.contentDescription

internal class CarNameSemantics(private val label: kotlin.String, private val qrData: kotlin.jvm.internal.Ref.ObjectRef<com.kakao.taxi.model.AppointedReservationQRCodeData?>) : kotlin.jvm.functions.Function1<
    androidx.compose.ui.semantics.SemanticsPropertyReceiver,
    Unit> {
    public override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        val `$this$clearAndSetSemantics`: androidx.compose.ui.semantics.SemanticsPropertyReceiver = semantics
    
        val label: kotlin.String = this@CarNameSemantics.label
        val qrData: kotlin.jvm.internal.Ref.ObjectRef<com.kakao.taxi.model.AppointedReservationQRCodeData?> = this@CarNameSemantics.qrData
    
        // The holder's element is read each time the block runs. If the element, its driver or the
        // car name is null, only the label and separator remain: label "Car" with no driver gives
        // "Car, ".
        val description: kotlin.String = (label + ", ") + (qrData.element?.driver?.carName ?: "")
        `$this$clearAndSetSemantics`.contentDescription = description
    }
}
