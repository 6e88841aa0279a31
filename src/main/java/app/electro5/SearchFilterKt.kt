/*
 * Resets and reads the selected flags of a station search filter's option lists.
 * initDefaultSearchFilter returns a new filter built from item copies, while
 * getDeepLinkSearchFilter changes the flags of the existing items in place from a ChargerFilter.
 * The list extensions read these flags back as the last selected item, its index, or comma-joined
 * keys and display names.
 */
package app.electro5

import app.electro5.ElectroStationSearchFilter.SearchFilterItem
import app.filter.ChargerFilter

/**
 * Each of the six lists keeps only the item whose key equals that list's default selected, so a
 * list whose default matches no key ends with nothing selected.
 */
fun ElectroStationSearchFilter.initDefaultSearchFilter(): ElectroStationSearchFilter {
    val chargerTypeFilter = chargerTypes.copy(
        items = chargerTypes.items.map { it.copy(selected = it.key == chargerTypes.default) }
    )

    val publicFilter = this.public.copy(
        items = this.public.items.map { it.copy(selected = it.key == this.public.default) }
    )

    val distanceFilter = distance.copy(
        items = distance.items.map { it.copy(selected = it.key == distance.default) }
    )

    val naviPay = naviPay.copy(
        items = naviPay.items.map { it.copy(selected = it.key == naviPay.default) }
    )

    val businessFilter = business.copy(
        items = business.items.map {
            it.copy(
                selected = it.key == business.default
            )
        }
    )

    val outputFilter = output.copy(
        items = output.items.map {
            it.copy(
                selected = it.key == output.default
            )
        }
    )

    // The items are copied, so the receiver's flags stay unchanged, and businessLogoMap is passed
    // through as it is.
    return this.copy(
        chargerTypes = chargerTypeFilter,
        public = publicFilter,
        distance = distanceFilter,
        naviPay = naviPay,
        business = businessFilter,
        businessLogoMap = businessLogoMap,
        output = outputFilter
    )
}

fun ElectroStationSearchFilter.getDeepLinkSearchFilter(filter: ChargerFilter?): ElectroStationSearchFilter {
    if (filter == null) return this
    filter.public?.let { s ->
        this.public.items.forEach {
            // Every public item gets the same flag, true whenever the value contains "true", so
            // the items are not told apart here.
            it.selected = s.contains("true")
        }
    }

    filter.chgerType?.let { s ->
        if (s.isNotEmpty()) {
            this.chargerTypes.items.forEach {
                // A null or empty charger type value leaves the current selection as it is.
                it.selected = s.contains(it.key)
            }
        }
    }

    filter.navipayYn?.let { s ->
        this.naviPay.items.forEach {
            it.selected = s.contains("true")
        }
    }

    // Only a non-empty output value changes the output selection.
    filter.output?.let { s ->
        if (s.isNotEmpty()) {
            this.output.items.forEach {
                it.selected = s.contains(it.key)
            }
        }
    }

    // Returns the same receiver, now changed.
    return this
}

fun ElectroStationSearchFilter.getFilterSelected(): Boolean {
    this.business.default
    return false
}

fun List<SearchFilterItem>.getSelectedItem(): SearchFilterItem? {
    // If several items are selected, the last one wins, and null means none is selected.
    return this.findLast { it.selected }
}

fun List<SearchFilterItem>.getSelectedItemPosition(): Int {
    // This gives -1 when nothing is selected.
    return this.lastIndexOf(this.getSelectedItem())
}

fun List<SearchFilterItem>.setSelectedItems(names: List<String>){
    this.forEach { it.selected = names.contains(it.key)}
}

fun List<SearchFilterItem>.setSelectedItemPosition(selectedPosition: Int) {
    // A position outside the list clears every item.
    this.forEachIndexed { index, item -> item.selected = index == selectedPosition }
}

fun List<SearchFilterItem>.getSelectedItemsName(): String {
    return this.filter { it.selected }.map { it.key }.joinToString(",")
}

fun List<SearchFilterItem>.getSelectedItemsDisplayName(): String {
    return this.filter { it.selected }.map { it.displayName }.joinToString(",")
}

fun List<SearchFilterItem>.getSelectedItemsNameShort(): String {
    val selectedItems = this.filter { it.selected }
    return if (selectedItems.size > 1) {
        // With items "A" and "B" selected, this gives "A 외 1개", while one or no selected item
        // gives its plain display name or an empty string.
        selectedItems.first().displayName + " 외 ${selectedItems.size - 1}개"
    } else {
        selectedItems.getSelectedItemsDisplayName()
    }
}

fun List<SearchFilterItem>.getSelectedItems(): List<SearchFilterItem> {
    return this.filter { it.selected }
}

fun List<SearchFilterItem>.getSelectedItemsNameForChargerTypes(car: ElectroCar?) : String{
    return this.filter { it.selected }.map {
        // The "mycar_profile" key is replaced by the car's connector list only when that list is
        // non-null, and otherwise the key itself is joined.
        if(it.key.equals("mycar_profile") && car?.connectorList != null){
            car.connectorList
        }else{
            it.key
        }
    }.joinToString(",")
}

fun List<SearchFilterItem>.getSelectedItemsNameForOutputs() : String{
    return this.filter { it.selected }.map {
        it.key
    }.joinToString(",")
}


fun List<SearchFilterItem>.getSelectedItemsNameForBusiness(car: ElectroCar?) : String{
    return this.filter { it.selected }.map {
        // Works like the charger type version, with "mycar_busi" replaced by the car's station
        // operator list.
        if(it.key.equals("mycar_busi") && car?.stationOperatorList != null){
            car.stationOperatorList
        }else{
            it.key
        }
    }.joinToString(",")
}
