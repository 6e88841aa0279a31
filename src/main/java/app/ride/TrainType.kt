/*
 * Names five train types as constants, with no other state or behavior.
 */
package app.ride

enum class TrainType {
    KTX,
    SAEMAEUL,
    MUGUNGHWA,
    ITX_CHEONGCHUN,
    SRT,
}
