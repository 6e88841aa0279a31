package app.data2

import com.kakao.splyt.data.model.remote.PointDto
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * [PointDto]를 JSON 문자열로 변환
 */
public fun pointDtoToJson(value: PointDto): String = Json.encodeToString(value)

/**
 * JSON 문자열을 [PointDto]로 변환
 */
public fun jsonToPointDto(value: String): PointDto = Json.decodeFromString<PointDto>(value)
