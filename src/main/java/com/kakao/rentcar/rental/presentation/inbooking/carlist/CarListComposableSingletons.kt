/*
 * Holds one composable lambda that draws CarListContent from fixed sample data, so the car list
 * can be previewed without real inventory. The data is a CarModelCollection with its FilterOption
 * set, three CarListItem rows and a flat filter list. The first row has two fares and two
 * supported insurances, and isAdvertisement and isChargeable are both true. The other two rows
 * have one fare each, with those flags false, so the preview shows both variants. In the filter
 * list only the DIESEL fuel filter is selected, and NoFilter entries split the insurance, fuel and
 * seat groups, which CarListItemContent draws as dividers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.runtime.Composable
import app.carlist.CarListItem
import com.kakao.rentcar.rental.domain.entity.CarOption
import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory.Car
import com.kakao.rentcar.rental.domain.entity.Inventory.Car.Fare
import com.kakao.rentcar.rental.domain.entity.Inventory.CarModelCollection
import com.kakao.rentcar.rental.domain.entity.Inventory.FilterOption
import com.kakao.rentcar.rental.domain.entity.Region
import com.kakao.rentcar.rental.domain.entity.RentalCompany
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.FuelFilter
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.InsuranceFilter
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.NoFilter
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFilter.SeatsFilter

/**
 * As a Kotlin object this has a single shared instance. previewContent is a val set when the
 * object is first accessed, so every reader gets the same lambda instance. The listOf calls and
 * entity constructors sit inside the lambda body, though, so the sample lists are built again each
 * time the lambda runs during composition, not once. Any change to the sample data must still
 * match the constructor parameter order of CarModelCollection, Car, Fare and RentalCompany, since
 * most of those arguments are passed by position.
 */
internal object CarListComposableSingletons {
  // Car list filled with sample data for the preview.
  internal val previewContent: @Composable () -> Unit = {
    CarListContent(
      carModelDetail = CarModelCollection(
        "모델",
        "차량 이름",
        FilterOption(
          fuels = listOf(FuelType.GASOLINE, FuelType.DIESEL),
          seats = listOf(5, 7, 9, 11),
          insurances = listOf(
            InsuranceType(
              id = "1",
              text = "일반자차"
            ),
            InsuranceType(
              id = "2",
              text = "고급자차"
            ),
            InsuranceType(
              id = "3",
              text = "완전자차"
            )
          )
        ),
        null,
        listOf(
          ""
        ),
        emptyList(),
        Region(
          id = "1",
          name = "내륙"
        ),
        null,
        "SEDAN"
      ),
      items = listOf(
        CarListItem(car=Car("1", "1", 2000, 2023, 5, FuelType.GASOLINE, listOf(CarOption.AUTO_GEAR, CarOption.BLUETOOTH, CarOption.NAVIGATION), listOf(Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "1",
          text = "일반자차"
        )), Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "2",
          text = "완전자차"
        ))), true, true, true, RentalCompany("1", "모빌리티", "0211111111", "주소", "대표명", "11허1111"), null, "promotion"), bestFare=Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "1",
          text = "일반자차"
        )), supportedInsurances=listOf(InsuranceType(
          id = "1",
          text = "일반자차"
        ), InsuranceType(
          id = "2",
          text = "완전자차"
        )), isAdvertisement=true, isChargeable=true),
        CarListItem(car=Car("1", "1", 2000, 2023, 5, FuelType.GASOLINE, listOf(CarOption.AUTO_GEAR, CarOption.BLUETOOTH, CarOption.NAVIGATION), listOf(Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "1",
          text = "일반자차"
        ))), false, false, false, RentalCompany("1", "모빌리티", "0211111111", "주소", "대표명", "11허1111"), null, null), bestFare=Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "1",
          text = "일반자차"
        )), supportedInsurances=listOf(InsuranceType(
          id = "1",
          text = "일반자차"
        )), isAdvertisement=false, isChargeable=false),
        CarListItem(car=Car("1", "1", 2000, 2023, 5, FuelType.GASOLINE, listOf(CarOption.AUTO_GEAR, CarOption.BLUETOOTH, CarOption.NAVIGATION), listOf(Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "1",
          text = "일반자차"
        ))), false, false, false, RentalCompany("1", "모빌리티", "0211111111", "주소", "대표명", "11허1111"), null, null), bestFare=Fare(99999L, 100000L, 77777L, InsuranceType(
          id = "1",
          text = "일반자차"
        )), supportedInsurances=listOf(InsuranceType(
          id = "1",
          text = "일반자차"
        )), isAdvertisement=false, isChargeable=false)
      ),
      filters = listOf(
        InsuranceFilter(
          value = InsuranceType(
            id = "1",
            text = "일반자차"
          ),
          selected = false
        ),
        InsuranceFilter(
          value = InsuranceType(
            id = "2",
            text = "고급자차"
          ),
          selected = false
        ),
        NoFilter,
        FuelFilter(
          value = FuelType.GASOLINE,
          selected = false
        ),
        FuelFilter(
          value = FuelType.DIESEL,
          selected = true
        ),
        NoFilter,
        SeatsFilter(
          value = 5,
          selected = false
        ),
        SeatsFilter(
          value = 7,
          selected = false
        )
      )
    )
  }
}
