package app.parking

enum class RequestState {
   READY, // 대기
   SERVICE_IN_USE, // 작업 중

   PICKED, // 픽 완료 (등록 전)
   ENTERED, // 입차 완료
   EXITED, // 출차 완료

   COMPLETED, // 작업 완료

   /**
    * These count as completed, unlike PICKED, which still counts as waiting.
    */
   SEASON_PICKED,
   ADDITIONAL_PICKED,

   CANCELLED,
   FAILED,
}
