/*
 * Course kinds; each value string matches its constant name exactly.
 */
package app.booking8

enum class CourseType(val value: String) {
    FIXED("FIXED"),
    OFF_COURSE_A("OFF_COURSE_A"),
    OFF_COURSE_B("OFF_COURSE_B"),
    FREE("FREE")
}
