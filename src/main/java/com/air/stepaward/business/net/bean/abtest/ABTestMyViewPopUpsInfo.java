package com.air.stepaward.business.net.bean.abtest;

/**
 * The A/B test's answer on the "my" page pop-ups: whether they show, and how many.
 */
public class ABTestMyViewPopUpsInfo {
    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
