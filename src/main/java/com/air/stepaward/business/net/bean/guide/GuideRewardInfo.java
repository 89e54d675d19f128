package com.air.stepaward.business.net.bean.guide;

/**
 * The guide reward the API answers for a new user.
 */
public class GuideRewardInfo {
}
