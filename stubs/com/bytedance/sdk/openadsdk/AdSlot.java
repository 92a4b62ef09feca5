package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served on Maven Central: it loads no ad.
 * Which ad placement a request is for.
 */
public class AdSlot {
    private final String codeId;

    public AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }
}
