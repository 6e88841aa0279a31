/*
 * Describes a registered electric car and turns its connector and station-operator lists into
 * display text. The operator string keeps only the operator keys that appear in a given filter
 * list and shows their display names.
 */
package app.electro5

import app.vertical.car.VerticalCarInfo

data class ElectroCar(
    val id: String,
    val name: String,
    val subName: String?,
    val number: String,
    val manufacturerName: String?,
    val isCarNumberExist: Boolean,
    val fuelType: VerticalCarInfo.FuelType?,
    val connectorList: List<String>?,
    val stationOperatorList:List<String>?
) {

    fun getStationOperatorString(businessList: List<ElectroStationSearchFilter.SearchFilterItem>): String {
        // A null operator list skips this block and falls through to the fallback text below.
        stationOperatorList?.let {stationOperatorList->
            return stationOperatorList.filter { it in businessList.map { it.key } }
                .map { carcardBusiness -> businessList.last { it.key == carcardBusiness }.displayName }
                .let {
                    // Shows at most two names plus a count of the rest. For example, [A, B, C, D]
                    // gives "(A, B 외 2개)" and [A, B] gives "(A, B)". If no keys match, the
                    // fallback text is used.
                    if (it?.isNotEmpty() == true) {
                        if (it.size > 2) {
                            "(" + "${it[0]}, ${it[1]} 외 ${it.size - 2}개" + ")"
                        } else {
                            "(" + it.toString().replace("[", "").replace("]", "") + ")"
                        }
                    } else {
                        "(차량정보에서 등록)"
                    }
                }
        }

        return "(차량정보에서 등록)"

    }

    fun connectorListText(): String {
        // Removing every space also joins words inside an entry, so ["DC combo", "AC"] becomes
        // "DCcombo,AC". A null or empty list gives "".
        return if (connectorList?.isNotEmpty() == true) connectorList.toString().replace("[","").replace("]","").replace(" ","") else ""
    }

    fun stationOperatorListText(): String {
        // Same join as for connectors, applied to the operator keys.
        return if (stationOperatorList?.isNotEmpty() == true) stationOperatorList.toString().replace("[","").replace("]","").replace(" ","") else ""
    }
}
