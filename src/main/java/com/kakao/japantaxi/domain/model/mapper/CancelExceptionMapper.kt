/*
 * Translates data-layer failures from a cancel request into domain exceptions. Four specific data
 * exceptions map to their same-named domain counterparts, and each keeps the original as cause and
 * copies its message.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.exception.BookingDataException
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.data.model.exception.VerticalDataException
import com.kakao.japantaxi.domain.model.exception.BookingException
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.exception.VerticalException

class CancelExceptionMapper : Mapper<DataException, DomainException> {
    override fun map(input: DataException): DomainException =
        when {
            input is BookingDataException.NotExistBookingException ->
                BookingException.NotExistBookingException(input, input.message)
            input is VerticalDataException.NotMatchRiderIdException ->
                VerticalException.NotMatchRiderIdException(input, input.message)
            input is VerticalDataException.NotChangeableStatusException ->
                VerticalException.NotChangeableStatusException(input, input.message)
            input is VerticalDataException.NotCancelOnPaymentException ->
                VerticalException.NotCancelOnPaymentException(input, input.message)
            else -> DomainException(input)
        }
}
