package com.brisavik.newbike.data.model

data class DeviceVO(
    val id: String,
    val code: String,
    val version: Int,
    val status: String,
    val battery: Int?,
    val is_need_to_charge: Boolean?,
    val available_sec: Int,
    val location: List<Double>,
    val pin_img: String?,
    val active_pin_img: String?,
    val assigned_region_id: Int?,
    val time_fare: DeviceFareVO?,
    val bluetooth_mac_addr: String?,
    val is_support_beep: Boolean?,
    val partner: String?,
    val device_type: String,
    val ble_password: String?,
    val insurance_fare: Int?,
    val error_type: String?,
    val parking_image: EvvaRenVO?,
    val device_features: List<DeviceFeatureVO>?,
    val show_reservation: Boolean,
    val model_name: String,
) {
    data class DeviceFeatureVO(
        val text: String
    )

    /**
     * The checks compare these numbers with the raw version field. A version outside this enum
     * makes every can* check return false.
     */
    enum class Version(val version: Int) {
        TBIT(2), ATEC(3), ATEC_BASIC(4), TBIT_HUBLOCK(5)
    }

    /**
     * 스마트락 버전에 따라 네트워크 락을 수행할 수 있는지 조회합니다.
     */
    fun canLteClose(): Boolean {
        val canLteCloseList = listOf(Version.TBIT_HUBLOCK).map { it.version }
        return canLteCloseList.contains(version)
    }

    /**
     * 스마트락 버전에 따라 네트워크 언락을 수행할 수 있는지 조회합니다.
     */
    fun canLteOpen(): Boolean {
        // TBIT and TBIT_HUBLOCK unlock over the network, while ATEC and ATEC_BASIC return false.
        val canLteOpenList = listOf(Version.TBIT, Version.TBIT_HUBLOCK).map { it.version }
        return canLteOpenList.contains(version)
    }

    /**
     * 스마트락 버전에 따라 BLE START 호출 시 이미 잠금이 풀린 상태로 응답되는지 조회합니다.
     */
    fun canStartWithAlreadyOpen(): Boolean {
        val canLteOpenList = listOf(Version.TBIT_HUBLOCK).map { it.version }
        return canLteOpenList.contains(version)
    }

    /**
     * 스마트락이 열린 상태인지 확인합니다.
     */
    fun checkSmartLockOpened(): Boolean {
        // A null or any other error_type reads as not opened. The match is exact and
        // case-sensitive.
        return error_type == ERROR_TYPE_NEED_TO_LOCK
    }

    companion object {
        private const val ERROR_TYPE_NEED_TO_LOCK = "NEED_TO_LOCK"
    }
}
