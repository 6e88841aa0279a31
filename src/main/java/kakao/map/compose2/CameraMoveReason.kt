/*
 * Names the reasons a map camera move can be attributed to.
 */
package kakao.map.compose2

enum class CameraMoveReason {
    UNKNOWN,
    IDLE,
    GESTURE,
    API,
}
