package paymentvo

/**
 * The picture shown beside the selected payment method: a drawable of the app or an image URL.
 */
sealed class CardSymbol {
    data class Resource(val value: Int) : CardSymbol()
    data class Url(val value: String) : CardSymbol()
}
