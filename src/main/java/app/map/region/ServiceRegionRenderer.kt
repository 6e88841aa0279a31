package app.map.region

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.ServiceRegion

/**
 * 서비스 구역을 그리는 인터페이스
 */
interface ServiceRegionRenderer {
    /**
     * 서비스 구역을 그린다.
     */
    fun drawServiceRegions(brand: Brand, serviceRegions: List<ServiceRegion>)

    /**
     * 서비스 구역을 지운다.
     */
    fun clearServiceRegions()
}
