/*
 * Enumerates the three time fields a picker value can belong to: date, hour and minute.
 */
package picker

/**
 * 时间字段类型
 */
enum class TimeField {
    DATE, HOUR, MINUTE
}
