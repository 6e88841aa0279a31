package com.kakao.taxi.ui

import record.RideRecord

/**
 * Stateless factory; each call returns a new, empty RideRecord.
 */
object RecordFactory : () -> RideRecord {
    override fun invoke(): RideRecord {
        return RideRecord()
    }
}
