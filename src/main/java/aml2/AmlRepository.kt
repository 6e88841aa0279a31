package aml2

/**
 * Both post methods return the same AmlAuthInfo as getAmlAuthInfo, so queries and submissions
 * share one status result type.
 */
interface AmlRepository {
    /**
     * AML 인증 상태를 조회한다.
     * @return AmlAuthInfo (AML 인증 상태와 해당 상태에 적합한 메시지 데이터)
     */
    suspend fun getAmlAuthInfo(): AmlAuthInfo

    /**
     * AML CDD 정보를 조회한다.
     * @return CddInfo
     */
    suspend fun getCddInfo(): CddInfo

    /**
     * AML EDD 정보를 조회한다.
     * @return TypeCodeContainer
     */
    suspend fun getEddInfo(): TypeCodeContainer

    /**
     * AML CDD 정보를 전송한다.
     *
     * @param form: UserProfile
     * @return response: AmlAuthInfo (AML 인증 상태와 해당 상태에 적합한 메시지 데이터)
     */
    suspend fun postCddInfo(form: UserProfile): AmlAuthInfo

    /**
     * AML EDD 정보를 전송한다.
     *
     * @param info: AmlPostEddInfo (EDD 입력 데이터)
     * @return response: AmlAuthInfo (AML 인증 상태와 해당 상태에 적합한 메시지 데이터)
     */
    suspend fun postEdd(info: AmlPostEddInfo): AmlAuthInfo
}
