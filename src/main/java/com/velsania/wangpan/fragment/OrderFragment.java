/*
 * Empty tab fragment whose two BaseFragment hooks do nothing.
 */
package com.velsania.wangpan.fragment;

public class OrderFragment extends BaseFragment {
    @Override
    protected void initLayout() {
    }

    @Override
    protected void initVariable() {
    }
}
