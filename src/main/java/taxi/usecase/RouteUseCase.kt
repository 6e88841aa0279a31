/*
 * Forwards per-call route operations to a collaborator typed as app.call.repository2.RouteUseCase.
 * These are reading and changing the multi-route option, the current route and a car route. That
 * collaborator shares this class's simple name, so it must be written fully qualified.
 */
package taxi.usecase

class RouteUseCase(
    private val routeRepository: app.call.repository2.RouteUseCase
) {
    suspend fun changeMultiRouteOption(callId: String, routeOption: String) = routeRepository.changeMultiRouteOption(callId, routeOption)

    suspend fun getCurrentRoute(callId: String) = routeRepository.getCurrentRoute(callId)

    suspend fun getMultiRouteOption(callId: String) = routeRepository.getMultiRouteOption(callId)

    /**
     * waypoint defaults to a new empty ArrayList on each call.
     */
    suspend fun getRouteCar(
        origin: String,
        destination: String,
        callId: String,
        path: Boolean,
        waypoint: ArrayList<String> = arrayListOf()
    ) = routeRepository.getRouteCar(origin, destination, callId, path, waypoint)
}
