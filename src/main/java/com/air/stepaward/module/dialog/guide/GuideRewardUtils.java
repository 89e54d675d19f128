package com.air.stepaward.module.dialog.guide;

import com.blankj.utilcode.util.SPUtils;

/**
 * Whether the user has finished the new-user guide (kept in the app's preferences).
 */
public class GuideRewardUtils {
    public static final String KEY_FINISH_GUIDE = "finish_guide";

    public static boolean isFinishGuide() {
        return SPUtils.getInstance().getBoolean(KEY_FINISH_GUIDE, false);
    }
}
