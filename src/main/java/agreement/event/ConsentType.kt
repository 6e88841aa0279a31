package agreement.event

enum class ConsentType {
    /**
     * NONE stands for no consent type, apart from MARKETING and COLLECT_INFO.
     */
    NONE,
    MARKETING, // 마케팅 동의
    COLLECT_INFO // 개인정보수집 동의
}
