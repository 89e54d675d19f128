package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu's ad network SDK: one native (feed) ad it answered, with its price.
 */
public class NativeResponse {
    private final String ecpm;
    private final String ecpmLevel;

    public NativeResponse(String ecpm, String ecpmLevel) {
        this.ecpm = ecpm;
        this.ecpmLevel = ecpmLevel;
    }

    public String getPECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }
}
