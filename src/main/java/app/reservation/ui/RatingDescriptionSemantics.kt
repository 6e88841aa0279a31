/*
 * Sets a rating description from the driver's rating in a shared reservation QR data holder,
 * wrapped in a fixed prefix and unit suffix.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.contentDescription

internal class RatingDescriptionSemantics(private val qrCode: kotlin.jvm.internal.Ref.ObjectRef<com.kakao.taxi.model.AppointedReservationQRCodeData?>) : kotlin.jvm.functions.Function1<
    androidx.compose.ui.semantics.SemanticsPropertyReceiver,
    Unit> {
    public override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        val `$this$clearAndSetSemantics`: androidx.compose.ui.semantics.SemanticsPropertyReceiver = semantics
    
        val qrCode: kotlin.jvm.internal.Ref.ObjectRef<com.kakao.taxi.model.AppointedReservationQRCodeData?> = this@RatingDescriptionSemantics.qrCode
    
        // If the element, its driver or the rating is null, the block returns early and sets no
        // description.
        val rating = qrCode.element?.driver?.rating ?: return
        // The rating's string form is placed between the fixed prefix and suffix: a rating of 4.5
        // puts "4.5" between them.
        val description: kotlin.String = "별점, " + rating + "점"
        `$this$clearAndSetSemantics`.contentDescription = description
    }
}
