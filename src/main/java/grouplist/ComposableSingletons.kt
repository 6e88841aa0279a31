/*
 * Holds nine fixed composable lambdas, each drawing FilterSection with both auto-scroll and
 * first-launch set to true and empty callbacks, so filter clicks, resets and collapse changes have
 * no effect. The lambdas form three groups of three by where the filter comes from, and within a
 * group the calls are identical. Being vals on an object, each lambda is created once and shared
 * by every caller.
 */
package grouplist

import androidx.compose.runtime.Composable

object ComposableSingletons {
    /**
     * getDefaultFilter is called inside the lambda body, so it runs each time the lambda is
     * invoked rather than once when the object is initialized. Lambda1 through lambda3 use it.
     */
    internal val lambda1: @Composable () -> Unit = { FilterSection(
        filter = getDefaultFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    internal val lambda2: @Composable () -> Unit = { FilterSection(
        filter = getDefaultFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    internal val lambda3: @Composable () -> Unit = { FilterSection(
        filter = getDefaultFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    /**
     * Lambda4 through lambda6 take their filter from getSingleFilter and keep every other argument
     * the same as the first group.
     */
    internal val lambda4: @Composable () -> Unit = { FilterSection(
        filter = getSingleFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    internal val lambda5: @Composable () -> Unit = { FilterSection(
        filter = getSingleFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    internal val lambda6: @Composable () -> Unit = { FilterSection(
        filter = getSingleFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    /**
     * Lambda7 through lambda9 take their filter from getMultiFilter, with the remaining arguments
     * unchanged.
     */
    internal val lambda7: @Composable () -> Unit = { FilterSection(
        filter = getMultiFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    internal val lambda8: @Composable () -> Unit = { FilterSection(
        filter = getMultiFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }

    internal val lambda9: @Composable () -> Unit = { FilterSection(
        filter = getMultiFilter(),
        autoScrollEnabled = true,
        isFirstLaunch = true,
        onFilterClick = {},
        onReset = {},
        onCollapseChanged = {},
    ) }
}
