/*
 * Pairs a nullable property with an origin flag; toString reports them as ShowLocationEdit.
 */
package app.dispatch

import com.kakao.consignment.domain.model.api.ConsignCallProperty

data class LocationEditParams(val property: ConsignCallProperty?, val isOrigin: Boolean) {
    override fun toString(): String =
        "ShowLocationEdit(property=$property, isOrigin=$isOrigin)"
}
