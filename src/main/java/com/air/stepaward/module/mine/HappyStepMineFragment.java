/*
 * Tab screen whose BaseFragment view shows the text HappyStepMineFragment.
 */
package com.air.stepaward.module.mine;

import com.air.stepaward.base.fragment.BaseFragment;

public class HappyStepMineFragment extends BaseFragment {
}
