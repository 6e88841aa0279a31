/*
 * Loads the tab's cached ads and tags from the repository, then filters and orders them for the
 * list view. loadData stores both lists, falls back to the "all" tag when the selected one no
 * longer exists, and calls changeDataSet; the tag and sort setters also call changeDataSet.
 * changeDataSet filters by tab and tag, splits ads into three groups, sorts each group with the
 * chosen comparator and pushes the result to the view. tabSlug must be assigned before loadData or
 * changeDataSet runs, or reading it throws. Impressions are passed on to the parent pager's
 * presenter together with the current tab and tag.
 */
package app.offerwall.listpager

import androidx.fragment.app.Fragment
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerPresenter
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import org.json.JSONException

class AdListPresenter(val repository: AdRepository, val view: AdListViewContract): AdListPresenterContract {
    override var parentView: OfwListPagerFragment? = null

    override var cachedAdList: List<Ad>? = null
    override var filterSortedAdList: List<Ad>? = null
    override var tagList: List<Tag>? = null
    override var tagListIsOpen: Boolean = false
    override var tagListViewScrollX: Int = 0
    override var selectedTagSlug: String = "all"
    override var selectedSortType: Ad.SortType = Ad.SortType.RECOMMAND
    override lateinit var tabSlug: String

    var activity: OfwListActivity? = null
    private val recommendComparator = Comparator { o1:Ad, o2:Ad -> compareByPriority(o1, o2) }
    private val recentComparator = Comparator { o1:Ad, o2:Ad -> compareByStartAtDescending(o1, o2) }
    private val bigComparator = Comparator { o1:Ad, o2:Ad -> compareByRewardDescending(o1, o2) }
    private val smallComparator = Comparator { o1:Ad, o2:Ad -> compareByRewardAscending(o1, o2) }

    init {
        // Registers itself on the view during construction, so the view can reach this presenter
        // before any data is loaded.
        view.presenter = this
    }

    /**
     * Higher priority first: an ad with priority 5 sorts before one with 2.
     */
    private fun compareByPriority(o1: Ad, o2: Ad) = o2.priority.compareTo(o1.priority)
    private fun compareByRewardAscending(o1: Ad, o2: Ad) = o1.reward.compareTo(o2.reward)
    private fun compareByRewardDescending(o1: Ad, o2: Ad) = o2.reward.compareTo(o1.reward)
    /**
     * Newest start time first; the !! throws if the first ad compared has no startAt.
     */
    private fun compareByStartAtDescending(o1: Ad, o2: Ad) = o2.startAt!!.compareTo(o1.startAt)

    private fun containsSelectedTag(tagList: List<Tag>) =
            tagList.find { it.slug == selectedTagSlug } != null


    override fun changeDataSet(tagSlug: String) {
        this.selectedTagSlug = tagSlug
        changeDataSet()
    }
    @Throws(JSONException::class)
    override fun impression(ad: Ad) {
        // Throws NullPointerException if parentView or its presenter is null.
        val p = (this.parentView?.presenter as DefaultOfwListPagerPresenter?)
                ?: throw NullPointerException("null cannot be cast to non-null type co.vellezo.offerwall.ui.base.listpager.OfwListPagerContract.Presenter")
        p.impression(ad, tabSlug, selectedTagSlug)
    }

    override fun loadData() {
        repository.getCachedAdList(tabSlug, object: AdDataSource.LoadAdListCallback2 {
            override fun onAdListLoaded(adList: List<Ad>, tagList: List<Tag>) {
                // The callback can arrive after the fragment has been detached, so the result is
                // dropped then; this cast assumes the view is a Fragment.
                if (!(view as Fragment).isAdded) return

                this@AdListPresenter.tagList = tagList
                // For example, if "game" was selected but the fresh tag list has no "game", the
                // selection returns to "all".
                if (!containsSelectedTag(tagList)) {
                    this@AdListPresenter.selectedTagSlug = "all"
                }
                this@AdListPresenter.cachedAdList = adList
                changeDataSet()
            }

            override fun onDataNotAvailable(throwable: Throwable) {

            }

        })
    }

    override fun reloadData() {
    }

    override fun subscribe() {
        loadData()
    }

    override fun unsubscribe() {

    }
    override fun changeDataSet(sortOrder: Ad.SortType) {
        this.selectedSortType = sortOrder
        changeDataSet()
    }


    /**
     * Data 의 Sort 순서만 변경하는 경우 호출
     */
    override fun changeDataSet() {
        var data = cachedAdList ?: ArrayList<Ad>()

        if (tabSlug == "all") {
            data = data.filter { it.showOnAllTab() }
        }

        // When no tag has the selected slug, selectedTag is null and each ad is checked for a null
        // id.
        val adsFilteredByTag = if (selectedTagSlug != "all") {
            val selectedTag = tagList?.find { it.slug == selectedTagSlug }
            data.filter { it.tagIds.contains(selectedTag?.id) }

        } else {
            data
        }


        val comparator = when (selectedSortType) {
            Ad.SortType.RECOMMAND -> recommendComparator
            Ad.SortType.RECENT -> recentComparator
            Ad.SortType.BIG -> bigComparator
            Ad.SortType.SMALL -> smallComparator
        }


        // Groups keep a fixed order whatever the sort: attendable ads first, then unattendable,
        // then completed. For example, completed B, attendable A and unattendable C are listed as
        // A, C, B.
        val result = ArrayList<Ad>()
        result.addAll(adsFilteredByTag.filter { !it.isCompleted && it.isAttendable }.sortedWith(comparator))
        result.addAll(adsFilteredByTag.filter { !it.isCompleted && !it.isAttendable }.sortedWith(comparator))
        result.addAll(adsFilteredByTag.filter { it.isCompleted }.sortedWith(comparator))

        // Stored before the view is updated, so the view can read filterSortedAdList during
        // loadData.
        filterSortedAdList = result

        view.loadData(filterSortedAdList, tagList)
    }

}
