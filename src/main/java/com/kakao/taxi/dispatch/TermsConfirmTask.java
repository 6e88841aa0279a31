package com.kakao.taxi.dispatch;

/**
 * Confirms that the passenger went through the terms step.
 */
public class TermsConfirmTask extends ApiRequest {
    public TermsConfirmTask() {
        super("POST", "/terms/confirm");
    }
}
