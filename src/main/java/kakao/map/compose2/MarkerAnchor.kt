/*
 * Gives each marker anchor position an integer value for internal use.
 */
package kakao.map.compose2

enum class MarkerAnchor(internal val value: Int) {
    Center(16),
    Top(68),
    Right(34),
    Bottom(72),
    Left(33),
    TopLeft(5),
    TopRight(6),
    BottomRight(10),
    BottomLeft(9),
}
