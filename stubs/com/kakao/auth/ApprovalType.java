// Stand-in for the account login SDK's approval kinds (com.kakao.auth.ApprovalType), which no registry serves.
package com.kakao.auth;

public enum ApprovalType {
    INDIVIDUAL, PROJECT
}
