/*
 * Keeps pickup-method preferences as strings: latest info and the unmanned-box method as get/set
 * pairs, plus a list of custom methods that grows one entry per add call.
 */
package activecount

import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

interface PickupMethodStore {
    fun setLatestPickupMethodInfo(pickupMethodInfo: String)
    fun getLatestPickupMethodInfo() : String

    fun setUnmannedBoxPickupMethod(unmannedBoxPickupMethod: String)
    fun getUnmannedBoxPickupMethod(): String

    fun addCustomPickupMethod(customPickupMethod: String)
    fun getCustomPickupMethodList(): List<PickupMethod.CustomPickupMethod>
}
