/*
 * Copies the DTO's count field unchanged into a CardCount domain object.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.CardCount

fun CardCountDto.toCardCount(): CardCount =
    CardCount(
        count = count
    )
