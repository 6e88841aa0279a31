package com.kakao.parking.data

/** The app settings the older parking plugin's home reads, looked up from Koin. */
interface AppSettings
