/*
 * Exposes read-only server and flavor flags, plus a setter for the navi service type.
 */
package location.provider

import config.Environment2
import config.ServiceType2

interface ServerConfig {

    val serverFlavorType: Environment2

    val isNaviApp: Boolean

    val isUplusFlavor: Boolean

    val isTestServer: Boolean

    val isRealServer: Boolean

    // 네비 서비스 타입을 설정합니다.
    fun setNaviType(
        verticalNaviType: ServiceType2,
    )
}
