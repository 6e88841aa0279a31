/*
 * Names the two tab positions: Left is direct booking, Right is reservation.
 */
package order.quicksection

enum class TabAlignment {
    Left,
    Right
}
