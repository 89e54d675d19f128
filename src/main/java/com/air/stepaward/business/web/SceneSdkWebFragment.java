/*
 * Tab screen whose BaseFragment view shows this class's own name.
 */
package com.air.stepaward.business.web;

import com.air.stepaward.base.fragment.BaseFragment;

public class SceneSdkWebFragment extends BaseFragment {
}
