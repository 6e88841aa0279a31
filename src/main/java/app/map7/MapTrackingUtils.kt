package app.map7

/**
 * 지도를 추적이 가능한 상태인지의 여부를 반환합니다.
 *
 * @return 추적이 가능한 상태인지의 여부
 */
fun TrackingMode.isDefault(): Boolean {
    // Identity comparison is exact here because enum constants are singletons.
    return this === TrackingMode.ON_DEFAULT
}

/**
 * 지도를 추적이 불가능한 상태인지의 여부를 반환합니다.
 *
 * @return 추적이 불가능한 상태인지의 여부
 */
fun TrackingMode.isOff(): Boolean {
    return this === TrackingMode.OFF
}

/**
 * 지도의 현재 위치, 카메라 회전각을 추적하고 있는 상태인지의 여부를 반환합니다.
 *
 * @return 지도의 현재 위치, 카메라 회전각을 추적하고 있는 상태인지의 여부
 */
fun TrackingMode.isTracking(): Boolean {
    return this === TrackingMode.ON_TRACKING
}

/**
 * Zoom levels, with DEFAULT_ZOOM 16 inside the range MIN_ZOOM 6 to MAX_ZOOM 21.
 */
const val DEFAULT_ZOOM = 16
const val MAX_ZOOM = 21
const val MIN_ZOOM = 6
