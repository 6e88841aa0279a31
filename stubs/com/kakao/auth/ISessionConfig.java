// Stand-in for the account login SDK's session settings (com.kakao.auth.ISessionConfig), which no registry serves.
package com.kakao.auth;

public interface ISessionConfig {
    AuthType[] getAuthTypes();

    boolean isUsingWebviewTimer();

    ApprovalType getApprovalType();

    boolean isSaveFormData();

    boolean isSecureMode();
}
