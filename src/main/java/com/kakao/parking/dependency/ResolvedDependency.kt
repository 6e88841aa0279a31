package com.kakao.parking.dependency

/** A dependency the older plugin's pick screen gets from the screen's Koin scope. */
interface ResolvedDependency
