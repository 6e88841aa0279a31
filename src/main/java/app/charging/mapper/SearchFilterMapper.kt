/*
 * Builds the station search filter model from the server's filter options and the caller's current
 * choices. Each of six option groups becomes a list of SearchFilterItems whose selected flag comes
 * from the caller-supplied defaults. Each list is then wrapped, together with the server's own
 * default value, into a SearchFilter. Business options that have an image also feed a key-to-logo
 * map.
 */
package app.charging.mapper

import app.electro2.ElectroStationSearchFilterResp as ElectroStationSearchFilterResponse
import app.electro5.ElectroStationSearchFilter

fun ElectroStationSearchFilterResponse.toSearchFilter(
    defaultChargerTypeList: List<String>,
    defaultPublic: String,
    defaultDistance: String,
    defaultNaviPay: String,
    defaultBusinessList: List<String>,
    defaultOutputList: List<String>
): ElectroStationSearchFilter {
    // Multi-choice groups (charger type, business, output) mark every option whose key is in the
    // given list. For example, the list ["a","b"] with options a and c selects only a. An empty
    // list selects nothing.
    val list_chgerType = this.chger_type.filter.map {
        val isSuperType = defaultChargerTypeList.contains(it.key)
        ElectroStationSearchFilter.SearchFilterItem(key = it.key, displayName = it.value, selected = isSuperType)
    }
    // Single-choice groups (public, distance, navi pay) select only the options whose key equals
    // the given string exactly.
    val list_public = this.public.filter.map {
        val isSuperType = it.key == defaultPublic
        ElectroStationSearchFilter.SearchFilterItem(key = it.key, displayName = it.value, selected = isSuperType)
    }
    val list_distance = this.distance.filter.map {
        val isSuperType = it.key == defaultDistance
        ElectroStationSearchFilter.SearchFilterItem(key = it.key, displayName = it.value, selected = isSuperType)
    }
    val list_naviPay = this.navipay_yn.filter.map {
        val isSuperType = it.key == defaultNaviPay
        ElectroStationSearchFilter.SearchFilterItem(key = it.key, displayName = it.value, selected = isSuperType)
    }
    val list_business = this.busi_list.filter.map {
        val isSuperType = defaultBusinessList.contains(it.key)
        ElectroStationSearchFilter.SearchFilterItem(key = it.key, displayName = it.value, selected = isSuperType)
    }
    val list_output = this.output.filter.map {
        val isSuperType = defaultOutputList.contains(it.key)
        ElectroStationSearchFilter.SearchFilterItem(key = it.key, displayName = it.value, selected = isSuperType)
    }
    // Options without an image are left out. If two options share a key, toMap keeps the later
    // image.
    val image = this.busi_list.filter.mapNotNull { item ->
        item.image?.let { item.key to it }
    }.toMap()

    // The server's default value is stored next to the items and plays no part in their selected
    // flags.
    val chgerType = ElectroStationSearchFilter.SearchFilter(
        default = this.chger_type.default,
        items = list_chgerType
    )
    val publicType = ElectroStationSearchFilter.SearchFilter(
        default = this.public.default,
        items = list_public
    )
    val distance = ElectroStationSearchFilter.SearchFilter(
        default = this.distance.default,
        items = list_distance
    )
    val navipayYn = ElectroStationSearchFilter.SearchFilter(
        default = this.navipay_yn.default,
        items = list_naviPay
    )
    val busi_list = ElectroStationSearchFilter.SearchFilter(
        default = this.busi_list.default,
        items = list_business
    )
    val output = ElectroStationSearchFilter.SearchFilter(
        default = this.output.default,
        items = list_output
    )
    return ElectroStationSearchFilter(
        `public` = publicType,
        chargerTypes = chgerType,
        business = busi_list,
        distance = distance,
        naviPay = navipayYn,
        businessLogoMap = image,
        output = output,
        bannerText = this.banner_text
    )
}
