/*
 * Keeps ads, tabs and placements in memory for the offerwall and passes them to callbacks
 * synchronously, while publisher app configs are read from and written to preferences. Ad lists
 * written through saveAdList are filtered by the user's gender and birth year, and ads already
 * cached keep their old priority. Reads go through sortedList, which re-sorts the map on every
 * access. Placements are matched to the previous placement list by slug so that their ads keep
 * their priorities the same way. saveTabList must run before getCachedAdList, because tab lookup
 * only searches the stored tabs.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Config
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.LocalAdDataSource
import app.offerwall.OfferwallSdk2
import prefs.pref
import prefs.pubAppConfig
import prefs.setPubAppConfigs

class MemoryCacheAdDataSource : LocalAdDataSource {

    /**
     * The context must be non-null the first time pref is read, or the !! throws.
     */
    private val pref by lazy {
        OfferwallSdk2.getContext()!!.pref
    }

    
    /**
     * Keyed by ad id; the LinkedHashMap keeps insertion order, and replacing an existing id keeps
     * that entry's original position.
     */
    var cachedAdList: LinkedHashMap<Int, Ad> = linkedMapOf()

    
    private var cachedTabList: List<Tab> = ArrayList()

    var cachedPlacementList: List<Placement> = ArrayList()

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
    }

    override fun getAdListWithSync(): List<Ad> = sortedList


    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) = callback.onAdListLoaded(sortedList, cachedTabList)

    /**
     * If no stored tab has this slug the callback is never called; the "all" tab returns every
     * cached ad together with its own tag list.
     */
    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        cachedTabList.find { it.slug == tabSlug }?.let { tab ->
            callback.onAdListLoaded(sortedList.filter { tab.slug == "all" || it.tabId == tab.id }, tab.tagList)
        }
    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        callback.onPlacementListLoaded(cachedPlacementList)
    }


    override fun getPubAppConfigs(): List<Config> {
        return pref.pubAppConfig
    }


    // Ads that are already cached keep their current priority.
    private fun adjustPriority(adList: List<Ad>): List<Ad> {
        // The incoming Ad object itself is mutated: cached id 5 with priority 10 and new id 5 with
        // priority 3 leaves the new object at priority 10.
        return adList.map { ad ->
            cachedAdList[ad.id]?.let {
                ad.apply {
                    priority = it.priority
                }
            } ?: ad
        }
    }

    private val PRIORITY_DESC = Comparator<Ad> { a, b -> b.priority.compareTo(a.priority) }
    /**
     * false sorts before true, so uncompleted ads come first.
     */
    private val COMPLETE = Comparator<Ad> { a, b -> a.completed.compareTo(b.completed) }

    // Highest priority first; the second stable sort moves completed ads behind the rest.
    val sortedList: List<Ad>
        get() = cachedAdList.values.sortedWith(PRIORITY_DESC).sortedWith(COMPLETE)

    fun cachedAndPerform(ad: Ad, perform: (Ad) -> Unit) {
        cachedAdList[ad.id] = ad
        perform(ad)
    }

    override fun isEmpty(): Boolean {
        return cachedAdList.isEmpty()
    }

    override fun isPlacementEmpty(): Boolean {
        return cachedPlacementList.isEmpty()
    }

    override fun clear() {
        cachedAdList.clear()
    }

    override fun saveAd(ad: Ad) {
        cachedAndPerform(ad) {}
    }


    override fun saveAdList(adList: List<Ad>) {
        adjustPriority(adList).run {
            // Priorities are copied before the clear because adjustPriority reads the old map; ads
            // hidden for the current gender and birth year are dropped.
            cachedAdList.clear()
            forEach {
                if (it.isVisible(OfferwallSdk2.params.gender, OfferwallSdk2.params.birthYear)) {
                    saveAd(it)
                }
            }
        }
    }

    /**
     * A null list keeps the previous tabs; if several tabs are selected the last one wins, and
     * with none selected the slug "all" is returned.
     */
    override fun saveTabList(tabList: List<Tab>?): String {
        var selectedSlug: String? = null
        if (tabList != null) {
            cachedTabList = tabList
            tabList.forEach {
                if (it.selected)
                    selectedSlug = it.slug
            }
        }
        return selectedSlug ?: "all"
    }


    override fun savePlacementList(placementList: List<Placement>) {
        val list = mutableListOf<Placement>()
        placementList.forEach { newPlacement ->
            val currentPlacement = cachedPlacementList.firstOrNull { it.slug == newPlacement.slug }
            // Only the previous placement with the same slug supplies priorities; an ad under a
            // new slug keeps the server's value.
            val currentAppList = currentPlacement?.ads
            val newAdList = adjustPriority(newPlacement.ads, currentAppList)

            list.add(
                Placement(
                    name = newPlacement.name,
                    slug = newPlacement.slug,
                    ads = newAdList
                )
            )
        }
        cachedPlacementList = list
    }

    
    private fun adjustPriority(newAdList: List<Ad>, cachedAdList: List<Ad>?): List<Ad> {
        return newAdList.map { newAd ->
            cachedAdList?.find { it.id == newAd.id }?.let {
                newAd.apply {
                    priority = it.priority
                }
            } ?: newAd
        }
    }


    override fun setPubAppConfigs(configs: List<Config>): Boolean {

        return pref.setPubAppConfigs(configs)
    }
}
