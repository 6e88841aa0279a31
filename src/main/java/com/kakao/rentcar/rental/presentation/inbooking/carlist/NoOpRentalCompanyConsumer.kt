package com.kakao.rentcar.rental.presentation.inbooking.carlist

import com.kakao.rentcar.rental.domain.entity.RentalCompany

/**
 * File-private callback that discards the rental company it receives.
 */
private val NoOpRentalCompanyConsumer: (RentalCompany) -> Unit = { }
