/*
 * Closed set of guide-line categories, each kind carrying a display label.
 */
package parking.occupancy

sealed class GuideLineType(val label: String) {
    class PrimaryGuideType(label: String) : GuideLineType(label)
    class SecondaryGuideType(label: String) : GuideLineType(label)
}
