/*
 * Supplies the QR code layout to the base fragment and does no view setup or data loading.
 */
package com.daldavia.mihajianshen.ui.fragment;

import android.view.View;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseFragment;

public class QRCodeFragment extends BaseFragment{
    @Override
    public int setLayout() {
        return R.layout.fragment_qrcode;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }


}
