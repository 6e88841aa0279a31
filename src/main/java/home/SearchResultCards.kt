package home

import app.home.items.ExpandableSearchItems
import app.home.items.FoldableItemList
import app.home.items.SearchBoardItem
import app.ride.BelveRoResult
import app.ride.RideProduct

/**
 * The result screen's card list, in the products' order: a title first, the taxis as one foldable
 * bundle and the designated drivers as one expandable bundle where there is more than one (at the
 * place of the first of them), every other product as a card of its own, then the now-here banner
 * when the result carries one and the ad board last. No products give no cards.
 */
fun BelveRoResult.buildSearchResultCards(): List<SearchBoardItem> {
    if (productResultList.isEmpty()) return emptyList()
    val taxis = productResultList.filterIsInstance<RideProduct.Taxi2>()
    val drivers = productResultList.filterIsInstance<RideProduct.Driver2>()
    val cards = mutableListOf<SearchBoardItem>(SearchBoardItem.Title)
    productResultList.forEach { product ->
        when {
            product is RideProduct.Taxi2 && taxis.size > 1 ->
                if (product === taxis.first()) cards += FoldableItemList(taxis)
            product is RideProduct.Driver2 && drivers.size > 1 ->
                if (product === drivers.first()) cards += ExpandableSearchItems(drivers)
            else -> cards += SearchBoardItem.SingleVertical.wrap(product)
        }
    }
    nowHereSupportBanner?.let { cards += SearchBoardItem.NowHereBanner(it) }
    cards += SearchBoardItem.BizBoard
    return cards
}
