/*
 * A fragment despite its name; its view shows the class name.
 */
package com.air.stepaward.module.compass;

import com.air.stepaward.base.fragment.BaseFragment;

public class CompassActivity extends BaseFragment {
}
