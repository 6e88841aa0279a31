/*
 * Lists the three directions DirectionalLazyListState can report.
 */
package evvenia

enum class ScrollDirection {
    Up, Down, None
}
