package com.kakao.parking.description

/**
 * The texts (descriptions) the older parking plugin's price and pick screens show, got from Koin.
 */
interface DescriptionProvider
