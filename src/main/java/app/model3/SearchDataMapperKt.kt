/*
 * Maps a place search DTO and its geometry into SearchData, passing fields positionally.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.SearchDataDto

fun SearchDataDto.GeometryDto.toGeometry() = SearchData.Geometry(location = location)

fun SearchDataDto.toSearchData() = SearchData(name, formatted_address, geometry.toGeometry(), place_id)
