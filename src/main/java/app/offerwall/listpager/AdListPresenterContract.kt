package app.offerwall.listpager

import app.base.BasePresenter
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import org.json.JSONException

interface AdListPresenterContract : BasePresenter {
    /**
     * The value "all" turns off tag filtering.
     */
    var selectedTagSlug: String
    var selectedSortType: Ad.SortType
    var cachedAdList: List<Ad>? //fixme remove its settter
    var filterSortedAdList: List<Ad>? //fixme remove its settter
    var tabSlug: String
    var parentView: OfwListPagerFragment?
    var tagList: List<Tag>?
    var tagListIsOpen: Boolean //태그 목록이 열려있는지 여부?
    var tagListViewScrollX: Int

    @Throws(JSONException::class)
    fun impression(ad: Ad)
    fun loadData()
    fun reloadData()
    override fun subscribe()
    override fun unsubscribe()

    // 태그를 변경할때 호출
    fun changeDataSet(tagSlug: String)

    // SortButton 을 변경할 때 호출됨.
    fun changeDataSet(sortOrder: Ad.SortType)

    /**
     * Data 의 Sort 순서만 변경하는 경우 호출
     */
    fun changeDataSet()

}
