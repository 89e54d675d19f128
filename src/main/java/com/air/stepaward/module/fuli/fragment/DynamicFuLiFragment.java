/*
 * Tab screen that inherits BaseFragment's view showing its class name.
 */
package com.air.stepaward.module.fuli.fragment;

import com.air.stepaward.base.fragment.BaseFragment;

public class DynamicFuLiFragment extends BaseFragment {
}
