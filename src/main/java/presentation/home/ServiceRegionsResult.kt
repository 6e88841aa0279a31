/*
 * Groups a brand code with a list of ServiceRegion values; equality, hashing and toString all
 * cover both fields.
 */
package presentation.home

import com.brisavik.newbike.domain.model.ServiceRegion

public data class ServiceRegionsResult(
  public val brandCode: String,
  public val serviceRegions: List<ServiceRegion>,
) {
  public override fun toString(): String = "ServiceRegionsResult(brandCode=$brandCode, serviceRegions=$serviceRegions)"
}
