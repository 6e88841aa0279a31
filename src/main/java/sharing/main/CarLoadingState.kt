/*
 * Splits station car states into Loading and LoadingFailure branches, each matchable as a group.
 */
package sharing.main

sealed class CarLoadingState {
    sealed class Loading : CarLoadingState() {
        data object StationCarLoading: Loading()
    }
    sealed class LoadingFailure : CarLoadingState() {
        data object StationCarLoadingFail: LoadingFailure()
    }
}
