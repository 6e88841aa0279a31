package app.location.model

import java.io.Serializable

/**
 * 출발지(origin), 목적지(destination)를 나타내는 모델.
 * 이 모델은 직렬화되어 전달될 수 있음.
 */
data class FromTo(
    val origin: BelveRoLocation,
    val destination: BelveRoLocation,
) : Serializable
