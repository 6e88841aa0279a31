/*
 * Holds one public, non-final static int, kakao_c, which any code may read or reassign.
 */
package app.kakao2;

public final class KakaoStringIds {
  public static int kakao_c = 2131951654;
}
