package com.kakao.taxi.api.service

/**
 * The taxi gateway API that [ApiServiceFactory.taxi] creates from the gateway Retrofit. No caller
 * uses an endpoint of it yet, so it declares none.
 */
interface TaxiApiService
