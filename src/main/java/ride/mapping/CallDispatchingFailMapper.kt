/*
 * Turns a dispatch failure into its wrapped form, where the pair's Boolean marks a company
 * dispatch. Recommendations are first narrowed: by visibility when the current item is a
 * combination item, otherwise by availability and by the business or personal type that the flag
 * selects. The wrapper then gets the current item, the kept ids, the ids that allow surge, and the
 * kept list.
 */
package ride.mapping

import com.kakao.taxi.model.CallDispatchingFail
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.WrappedCallDispatchingFail
import app.call.session.LocalUserPrefs

class CallDispatchingFailMapper : Mapper<Pair<Boolean, CallDispatchingFail>, WrappedCallDispatchingFail> {
    override fun map(input: Pair<Boolean, CallDispatchingFail>): WrappedCallDispatchingFail {
        val current = input.second.current
        // A null recommendation list stays null in both branches, so all three list fields of the
        // wrapper are null too.
        val recommendations: ArrayList<RideItem>? = if (input.second.current.isCombinationItem()) {
            //현재 선택된 아이템이 조합 상품인 경우, 추천 리스트에는 노출되는 아이템만 보여준다.
            val combinationItems = input.second.recommendations?.filter { rideItem: RideItem ->
                rideItem.visibleType == "SHOW"
            } as ArrayList<RideItem>?
            val selectedItems = LocalUserPrefs.lastSelectedCombinationItems
            //마지막으로 선택한 아이템으로 거른 결과는 사용하지 않는다.
            combinationItems?.filter { rideItem: RideItem -> selectedItems.contains(rideItem.rideItemType) }
            combinationItems
        } else {

            input.second.recommendations?.filter {
                it.available && if (input.first) {
                    //회사 배차
                    it.zenriRaType == RideItem.ZenriRaType.BUSINESS
                }else {
                    //일반 배차
                    it.zenriRaType == RideItem.ZenriRaType.PERSONAL
                }
            } as ArrayList<RideItem>?
        }

        CallDispatchingFail(current, recommendations).apply {
            return WrappedCallDispatchingFail(
                    this.current,
                    this.recommendations?.run {
                        // The biz flag is set on each item while its id is collected, so it is set
                        // only when the wrapper is built and only when input.first is true.
                        map {
                            //회사 배차인 경우 bizItem으로 표시한다.
                            if (input.first) it.isBizItem = true
                             it.id
                        }
                    },
                    this.recommendations?.run { filter { it.surgeAble == true }.map { rideItem: RideItem -> rideItem.id } },
                    this.recommendations
            )
        }
    }
}
