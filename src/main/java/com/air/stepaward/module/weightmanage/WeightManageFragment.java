/*
 * Tab screen whose BaseFragment view shows the text WeightManageFragment.
 */
package com.air.stepaward.module.weightmanage;

import com.air.stepaward.base.fragment.BaseFragment;

public class WeightManageFragment extends BaseFragment {
}
