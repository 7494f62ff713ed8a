// Stand-in for Aliyun real-name verification (not served): hears the outcome of a verification.
package com.alibaba.security.realidentity;

public interface ALRealIdentityCallback {
    void onAuditResult(ALRealIdentityResult result, String code);
}
