/*
 * Closed set of sheet contents: nothing, a product's details with its cancel fare rule and guide
 * text, or terms with payment, boarding and contact data.
 */
package app.booking.model2

import app.model.FareRule
import app.model3.Product
import app.paymentmethod.repository.PaymentMethodChoice
import com.kakao.t.library.contactchooserdialog.model.Contact
import payment4.PaymentInfo

sealed class SheetContent {
    /**
     * Singleton for the empty case; it carries no data.
     */
    data object None : SheetContent()

    data class ProductDetail(
        val cancelFareRule: FareRule,
        val etcGuideSentences: List<String>,
        val luggageGuideSentences: List<String>,
        val product: Product
    ) : SheetContent()

    data class Terms(
        val paymentMethod: PaymentMethodChoice,
        val paymentInfo: PaymentInfo,
        val boardingInfo: BoardingInfo,
        val contact: Contact,
        val product: Product
    ) : SheetContent()
}
