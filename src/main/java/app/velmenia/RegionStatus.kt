/*
 * Lists the three states a region can be in: selected, unselected or disabled.
 */
package app.velmenia

enum class RegionStatus {
    SELECTED, UNSELECTED, DISABLED;
}
