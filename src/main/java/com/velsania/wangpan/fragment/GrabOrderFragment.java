/*
 * Fragment whose initVariable and initLayout hooks both do nothing.
 */
package com.velsania.wangpan.fragment;

public class GrabOrderFragment extends BaseFragment {

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initLayout() {

    }
}
