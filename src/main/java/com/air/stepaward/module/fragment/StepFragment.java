/*
 * Tab screen; BaseFragment's view displays this class's simple name.
 */
package com.air.stepaward.module.fragment;

import com.air.stepaward.base.fragment.BaseFragment;

public class StepFragment extends BaseFragment {
}
