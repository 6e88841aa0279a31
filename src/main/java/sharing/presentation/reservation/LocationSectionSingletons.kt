/*
 * Holds three composable lambdas that call LocationSection with a hand-built ConfirmBooking and a
 * full-width modifier, as sample content for previews. The lambdas differ in only a few
 * ConfirmBooking slots: whether the third argument is a Station or null, the car type, and the
 * Car's last string. Every Station here uses id "1" and LatLng(11.11, 11.11), so their titles are
 * what tell them apart on screen. Each lambda is a val on an object, so it is created once and the
 * same instance is returned on every access.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.Partner
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng

// Sample content rendered by the LocationSection previews.
object LocationSectionSingletons {
    /**
     * Variant where the third ConfirmBooking argument is null and the car is OD_RF with a non-null
     * final string. All arguments are positional, so reordering ConfirmBooking or Car constructor
     * parameters that share a type would still compile but move values into other slots; recheck
     * each call here after such a change. The two-element station list, Insurance(4317), the two
     * empty lists and the Partner are identical in all three variants.
     */
    internal val lambda1: @Composable () -> Unit = {
        LocationSection(
            ConfirmBooking(
                ConfirmBooking.Car(
                    "Edson",
                    "Krystale",
                    6358,
                    "전기",
                    10.0f,
                    null,
                    ConfirmBooking.Car.Type.OD_RF,
                    "서울만 반납 가능",
                ),
                Station(
                    "1",
                    "title",
                    "address",
                    LatLng(11.11, 11.11),
                ),
                null,
                listOf(
                    Station(
                        "1",
                        "스테이션1",
                        "address",
                        LatLng(11.11, 11.11),
                    ),
                    Station(
                        "1",
                        "스테이션2",
                        "address",
                        LatLng(11.11, 11.11),
                    ),
                ),
                null,
                true,
                ConfirmBooking.Insurance(4317),
                null,
                null,
                emptyList(),
                emptyList(),
                Partner(
                    "1",
                    "예시파트너",
                    "0000-0000",
                ),
            ),
            Modifier.fillMaxWidth(),
        )
    }

    /**
     * Same as lambda1 except that the third ConfirmBooking argument is now a Station and the first
     * two Stations have distinct titles, so the section renders with both slots filled while the
     * car type stays OD_RF.
     */
    internal val lambda2: @Composable () -> Unit = {
        LocationSection(
            ConfirmBooking(
                ConfirmBooking.Car(
                    "Edson",
                    "Krystale",
                    6358,
                    "전기",
                    10.0f,
                    null,
                    ConfirmBooking.Car.Type.OD_RF,
                    "서울만 반납 가능",
                ),
                Station(
                    "1",
                    "대여스테이션",
                    "address",
                    LatLng(11.11, 11.11),
                ),
                Station("1", "반납스테이션", "address", LatLng(11.11, 11.11)),
                listOf(
                    Station(
                        "1",
                        "스테이션1",
                        "address",
                        LatLng(11.11, 11.11),
                    ),
                    Station(
                        "1",
                        "스테이션2",
                        "address",
                        LatLng(11.11, 11.11),
                    ),
                ),
                null,
                true,
                ConfirmBooking.Insurance(4317),
                null,
                null,
                emptyList(),
                emptyList(),
                Partner(
                    "1",
                    "예시파트너",
                    "0000-0000",
                ),
            ),
            Modifier.fillMaxWidth(),
        )
    }

    /**
     * Keeps lambda2's stations but switches the car type to OD_ROUND and passes null as the Car's
     * final string. Since only the car changes, comparing it with lambda2 isolates how
     * LocationSection reacts to the car type and to that missing text.
     */
    internal val lambda3: @Composable () -> Unit = {
        LocationSection(
            ConfirmBooking(
                ConfirmBooking.Car(
                    "Edson",
                    "Krystale",
                    6358,
                    "전기",
                    10.0f,
                    null,
                    ConfirmBooking.Car.Type.OD_ROUND,
                    null,
                ),
                Station(
                    "1",
                    "대여스테이션",
                    "address",
                    LatLng(11.11, 11.11),
                ),
                Station("1", "반납스테이션", "address", LatLng(11.11, 11.11)),
                listOf(
                    Station(
                        "1",
                        "스테이션1",
                        "address",
                        LatLng(11.11, 11.11),
                    ),
                    Station(
                        "1",
                        "스테이션2",
                        "address",
                        LatLng(11.11, 11.11),
                    ),
                ),
                null,
                true,
                ConfirmBooking.Insurance(4317),
                null,
                null,
                emptyList(),
                emptyList(),
                Partner(
                    "1",
                    "예시파트너",
                    "0000-0000",
                ),
            ),
            Modifier.fillMaxWidth(),
        )
    }
}
