/*
 * Declares how charge-region polygons are cleared and drawn from a list of service regions.
 */
package app.map.region

import com.brisavik.newbike.domain.model.ServiceRegion

interface ChargeRegionDrawer {
    fun clearAddChargeRegions()
    fun drawAddChargeRegions(serviceRegions: List<ServiceRegion>)
}
