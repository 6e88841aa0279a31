/*
 * Holds one public, non-final static int id that any code can reassign.
 */
package app.kakao;

public final class KakaoResources {
    public static int kakaoId = 2131951654;
}
