/*
 * Turns a page of electro-station review responses into domain review contents and appends them to
 * the reviews held in the view model's state. PoiDetailLoader passes it to handleApi as the
 * consumer of the review list. The merge runs inside MutableStateFlow.update, and only a
 * PoiDetailState.Success is changed. Each branch copies the current review list, appends the new
 * page, drops repeated ids and writes back a copied section.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.review2.CompositePoiElectroInfo
import app.review2.toDomain
import kotlinx.coroutines.flow.update
import app.parking11.CompositePoiParkingInfo
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo
import app.composite.model.CompositeState
import app.electro4.ElectroStationReviewResp
import app.place2.CompositePoiSummary
import poi.tab.CompositePoiTabList
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet.CompositePoiValetInfo

internal class ReviewsMerger(private val viewModel: PoiDetailViewModel):suspend (List<ElectroStationReviewResp>) -> Unit {
    override suspend fun invoke(responses: List<ElectroStationReviewResp>) {
        val reviewsDomain: List<CompositePoiElectroInfo.ReviewContent> = responses.map {
            it.toDomain()
        }
        // update re-runs the lambda if another writer changes the state in between, so the merge
        // always starts from the latest state; for a non-Success state the bare return exits
        // invoke through the inline update without writing anything.
        viewModel.state.update { old ->
            when(old){
                is PoiDetailState.Success -> {
                    // Picks the section of the state that holds the electro review contents
                    when(CompositePoiElectroInfo::class){
                        // The when subject is the fixed literal CompositePoiElectroInfo::class, so
                        // the branch taken is the first whose class literal equals it; with
                        // distinct classes that is the electroInfo branch below, and no match
                        // falls through to the exception.
                        CompositePoiSummary::class -> {
                            val data: CompositePoiElectroInfo = old.poiSummary as CompositePoiElectroInfo
                            // toMutableList makes a new list, so appending the page leaves the
                            // list held by the current state object untouched.
                            val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                data.reviewContents.toMutableList()
                            reviews.addAll(reviewsDomain)
                            // distinctBy keeps the first element per id, so existing reviews win
                            // over repeats: ids [1, 2] plus a page [2, 3] give [1, 2, 3] with the
                            // old review 2 kept, and a refetched page adds no duplicates.
                            val newReviews = reviews.distinctBy { it.id }
                            old.copy(poiSummary = data.copy(reviewContents = newReviews) as CompositePoiSummary)
                        }
                        CompositePoiTabList::class -> {
                            val data: CompositePoiElectroInfo = old.tabList as CompositePoiElectroInfo
                            val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                data.reviewContents.toMutableList()
                            reviews.addAll(reviewsDomain)
                            val newReviews = reviews.distinctBy { it.id }
                            old.copy(tabList = data.copy(reviewContents = newReviews) as CompositePoiTabList)
                        }
                        CompositeState::class -> {
                            val data =
                                old.products as CompositePoiElectroInfo
                            val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                data.reviewContents.toMutableList()
                            reviews.addAll(reviewsDomain)
                            val newReviews = reviews.distinctBy { it.id }
                            old.copy(products = data.copy(reviewContents = newReviews) as CompositeState)
                        }
                        CompositePoiParkingInfo::class -> {
                            // A missing parking section leaves the state unchanged.
                            if (old.parkingInfo != null) {
                                val data: CompositePoiElectroInfo = old.parkingInfo as CompositePoiElectroInfo
                                val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                    data.reviewContents.toMutableList()
                                reviews.addAll(reviewsDomain)
                                val newReviews = reviews.distinctBy { it.id }
                                old.copy(parkingInfo = data.copy(reviewContents = newReviews) as CompositePoiParkingInfo)
                            } else old
                        }
                        CompositePoiValetInfo::class -> {
                            if (old.valetInfo != null) {

                                val data: CompositePoiElectroInfo = old.valetInfo as CompositePoiElectroInfo
                                val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                    data.reviewContents.toMutableList()
                                reviews.addAll(reviewsDomain)
                                val newReviews = reviews.distinctBy { it.id }

                                old.copy(valetInfo = data.copy(reviewContents = newReviews) as CompositePoiValetInfo)
                            } else old
                        }
                        // Branch for the electroInfo section, using the same copy, append and
                        // dedupe steps.
                        CompositePoiElectroInfo::class -> {
                            // With no electroInfo loaded the state is returned as is, so the
                            // fetched reviews are dropped.
                            if (old.electroInfo != null) {
                                val data: CompositePoiElectroInfo = old.electroInfo as CompositePoiElectroInfo
                                val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                    data.reviewContents.toMutableList()
                                reviews.addAll(reviewsDomain)
                                val newReviews = reviews.distinctBy { it.id }
                                // electroInfo already holds this type, so the copied data is
                                // stored without a further cast.
                                old.copy(electroInfo = data.copy(reviewContents = newReviews))
                            } else old
                        }
                        CompositePoiSellingButtonInfo::class -> {

                            val data: CompositePoiElectroInfo = old.sellingButtonInfo as CompositePoiElectroInfo
                            val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                data.reviewContents.toMutableList()
                            reviews.addAll(reviewsDomain)
                            val newReviews = reviews.distinctBy { it.id }
                            old.copy(sellingButtonInfo = data.copy(reviewContents = newReviews) as CompositePoiSellingButtonInfo)
                        }
                        CompositePoiCouponBannerState::class -> {

                            val data: CompositePoiElectroInfo = old.couponBannerInfo as CompositePoiElectroInfo
                            val reviews: MutableList<CompositePoiElectroInfo.ReviewContent> =
                                data.reviewContents.toMutableList()
                            reviews.addAll(reviewsDomain)
                            val newReviews = reviews.distinctBy { it.id }
                            // Only reviewContents changes; copy carries every other field of old
                            // over unchanged.
                            old.copy(couponBannerInfo = data.copy(reviewContents = newReviews) as CompositePoiCouponBannerState)
                        }
                        else -> throw Exception("not handled class type")
                    }
                }
                else -> return
            }
        }
    }
}
