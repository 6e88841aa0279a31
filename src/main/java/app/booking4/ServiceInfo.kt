package app.booking4

import app.vertical3.VerticalCode

/**
 * "서비스 내역"
 * @param verticalServiceInfos vertical 별 "서비스 내역"
 */
data class ServiceInfo(
    val verticalServiceInfos: List<VerticalServiceInfo>
) {
    /**
     * Groups the service lines for one vertical code.
     */
    data class VerticalServiceInfo(
        val code: VerticalCode,
        val infos: List<String>
    )
}
