/*
 * Lists license check states, of which only NORMAL counts toward DriverLicense.isValidLicense
 * returning true.
 */
package app.idcard

enum class LicenseStatus {
    NORMAL,
    NOT_EXIST_NUMBER,
    NOT_MATCHED_NAME,
    NOT_MATCHED_BIRTHDAY,
    NOT_MATCHED_SERIAL,
    NOT_MATCHED_TYPE,
    NOT_ENCRYPTED,
    REISSUED,
    LOST,
    CANCELLED_BY_DEATH,
    CANCELLED,
    STOPPED,
    CANCELLED_DURING_PERIOD,
    STOPPED_DURING_PERIOD,
    UNKNOWN,
}
