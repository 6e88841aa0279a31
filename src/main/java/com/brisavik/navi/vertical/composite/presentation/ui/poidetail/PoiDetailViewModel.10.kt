package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import electro.CompositePoiElectroInfo
import geo.Wgs84Coordinate
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import parking.CompositePoiParkingInfo
import product.CompositePoiProductListState
import promotion.CompositePoiCouponBannerState
import promotion.CompositePoiSellingButtonInfo
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import poi.tab.PoiTab
import valet.CompositePoiValetInfo

/**
 * POI 상세 화면의 ViewModel.
 */
class PoiDetailViewModel : BaseViewModel() {

    /**
     * The state starts as Loading, and selectTab has no effect until a Success state has been set.
     */
    private val state = MutableStateFlow<PoiDetailState>(PoiDetailState.Loading)

    fun selectTab(selectedTab: PoiTab) {
        // update may run this block more than once if the state changes at the same time, so it
        // only builds a new copy and does nothing else. The bare return exits selectTab itself, so
        // while the state is Loading or anything other than Success, nothing changes.
        state.update { current ->
            val async = current as? PoiDetailState.Success ?: return
            // 탭 목록을 갱신할 섹션 타입
            val targetClass: KClass<*> = CompositePoiTabList::class
            // The branch is chosen by KClass equality with targetClass. With
            // CompositePoiTabList::class here, the tabList section is the one rewritten. A class
            // without a branch throws.
            when (targetClass) {
                CompositePoiSummary::class -> {
                    val tabList = async.poiSummary as CompositePoiTabList
                    async.copy(
                        poiSummary = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(isSelected = true)
                                } else {
                                    category.copy(isSelected = false)
                                }
                            }
                        ) as CompositePoiSummary
                    )
                }
                // Tabs are matched by name. Every tab whose name equals selectedTab.name is marked
                // selected, so duplicate names all become selected. All other tabs are cleared. If
                // no name matches, every tab ends up unselected. For tabs A, B, C with B chosen,
                // the flags become false, true, false.
                CompositePoiTabList::class -> {
                    val tabList = async.tabList as CompositePoiTabList
                    async.copy(
                        tabList = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(isSelected = true)
                                } else {
                                    category.copy(isSelected = false)
                                }
                            }
                        )
                    )
                }
                CompositePoiProductListState::class -> {
                    val tabList = async.products as CompositePoiTabList
                    async.copy(
                        products = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(isSelected = true)
                                } else {
                                    category.copy(isSelected = false)
                                }
                            }
                        ) as CompositePoiProductListState
                    )
                }
                CompositePoiParkingInfo::class -> {
                    // A missing parking section is kept as null and the state is returned
                    // unchanged, so the cast below only runs on a present value.
                    if (async.parkingInfo != null) {
                        val tabList = async.parkingInfo as CompositePoiTabList
                        async.copy(
                            parkingInfo = tabList.copy(
                                tabs = tabList.tabs.map { category ->
                                    if (selectedTab.name == category.name) {
                                        category.copy(isSelected = true)
                                    } else {
                                        category.copy(isSelected = false)
                                    }
                                }
                            ) as CompositePoiParkingInfo
                        )
                    } else {
                        async
                    }
                }
                CompositePoiValetInfo::class -> {
                    if (async.valetInfo != null) {
                        val tabList = async.valetInfo as CompositePoiTabList
                        async.copy(
                            valetInfo = tabList.copy(
                                tabs = tabList.tabs.map { category ->
                                    if (selectedTab.name == category.name) {
                                        category.copy(isSelected = true)
                                    } else {
                                        category.copy(isSelected = false)
                                    }
                                }
                            ) as CompositePoiValetInfo
                        )
                    } else {
                        async
                    }
                }
                CompositePoiElectroInfo::class -> {
                    if (async.electroInfo != null) {
                        val tabList = async.electroInfo as CompositePoiTabList
                        async.copy(
                            electroInfo = tabList.copy(
                                tabs = tabList.tabs.map { category ->
                                    if (selectedTab.name == category.name) {
                                        category.copy(isSelected = true)
                                    } else {
                                        category.copy(isSelected = false)
                                    }
                                }
                            ) as CompositePoiElectroInfo
                        )
                    } else {
                        async
                    }
                }
                CompositePoiSellingButtonInfo::class -> {
                    val tabList = async.sellingButtonInfo as CompositePoiTabList
                    async.copy(
                        sellingButtonInfo = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(isSelected = true)
                                } else {
                                    category.copy(isSelected = false)
                                }
                            }
                        ) as CompositePoiSellingButtonInfo
                    )
                }
                CompositePoiCouponBannerState::class -> {
                    val tabList = async.couponBannerInfo as CompositePoiTabList
                    async.copy(
                        couponBannerInfo = tabList.copy(
                            tabs = tabList.tabs.map { category ->
                                if (selectedTab.name == category.name) {
                                    category.copy(isSelected = true)
                                } else {
                                    category.copy(isSelected = false)
                                }
                            }
                        ) as CompositePoiCouponBannerState
                    )
                }
                else -> throw Exception("not handled class type")
            }
        }
    }

    /**
     * 상품 요청 성공 다이얼로그 표시 코루틴을 시작한다.
     */
    fun showProductRequestSuccessDialog(pos: Wgs84Coordinate): Job {
        return viewModelScope.launch {
        }
    }
}
