// Stand-in for Aliyun real-name verification (not served): the outcome of a verification.
package com.alibaba.security.realidentity;

public enum ALRealIdentityResult {
    AUDIT_PASS,
    AUDIT_FAIL,
    AUDIT_NOT
}
