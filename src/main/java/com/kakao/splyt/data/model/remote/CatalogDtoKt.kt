/*
 * Turns each estimate into a GrabProduct with its list index, keeping the order; an empty
 * estimates list gives an empty result.
 */
@file:JvmName("CatalogDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.GrabProduct

fun CatalogDto.toGrabProducts(): List<GrabProduct> =
  estimates.mapIndexed { index, estimates -> estimates.toGrabProduct(index) }
