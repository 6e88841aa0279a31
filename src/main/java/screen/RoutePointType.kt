/*
 * Lists three route point kinds: origin, destination and call request.
 */
package screen

enum class RoutePointType {
    ORIGIN, DESTINATION, CALL_REQUEST
}
