/*
 * Failure kinds a map reports through onMapError; initialization failure is the only one.
 */
package app.map4

enum class MapError {
    INITIALIZE_FAIL //地图初始化失败
}
