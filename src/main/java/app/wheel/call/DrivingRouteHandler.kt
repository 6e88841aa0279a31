package app.wheel.call

import com.kakao.wheel.domain.model.api.DrivingRoute

class DrivingRouteHandler(
    private val viewModel: CallViewModel
) : suspend (DrivingRoute) -> Unit {
    /**
     * A null path yields an empty route. For example, "37.5,127.0,37.6,127.1" yields two
     * locations.
     */
    override suspend fun invoke(route: DrivingRoute) {
        // The path is a flat comma-separated list of coordinate pairs
        val parsedPath = route.path?.split(",")?.chunked(2) { LocationParser(it) } ?: emptyList()
        viewModel.showDrivingRoute.value = CallViewModel.DrivingPath(route.time, parsedPath)
    }
}
