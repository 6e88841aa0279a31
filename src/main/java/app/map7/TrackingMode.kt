package app.map7

/**
 * 지도의 카메라 이동에 사용되는 추적 (tracking) 기능을 지원한다.
 *
 *<br>
 * When using Tracking Mode, center move and rotate is controlled by the map view
 *<br><br>
 * <ul>
 * <li>[:OFF] center not followed, rotate not followed</li>
 * <li>[:ON_DEFAULT] center followed, rotate not followed</li>
 * <li>[:ON_TRACKING] center followed, rotate followed</li>
 * </ul>
 */
enum class TrackingMode {
    /**
     * Declared in order of how much the view controls: nothing, center, then center and rotation.
     */
    OFF, ON_DEFAULT, ON_TRACKING;

}
