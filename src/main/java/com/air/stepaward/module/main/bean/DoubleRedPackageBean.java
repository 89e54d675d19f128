package com.air.stepaward.module.main.bean;

/**
 * A double red packet offer: whether it is closed, the ad's ecpm and the packet's value.
 */
public class DoubleRedPackageBean {
    private boolean close;
    private String ecpm;
    private String redPacketValue;

    public boolean getClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getRedPacketValue() {
        return redPacketValue;
    }

    public void setRedPacketValue(String redPacketValue) {
        this.redPacketValue = redPacketValue;
    }
}
