package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Config
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab

/**
 * The device side store of ads, tabs, placements and the pub app configs.
 */
interface LocalAdDataSource : AdDataSource {
    fun getAdListWithSync(): List<Ad>
    fun getPubAppConfigs(): List<Config>
    fun setPubAppConfigs(configs: List<Config>): Boolean
    fun isEmpty(): Boolean
    fun isPlacementEmpty(): Boolean
    fun clear()
    fun saveAd(ad: Ad)
    fun saveAdList(adList: List<Ad>)
    /** Keeps the tabs and gives the slug of the selected one. */
    fun saveTabList(tabList: List<Tab>?): String
    fun savePlacementList(placementList: List<Placement>)
}
