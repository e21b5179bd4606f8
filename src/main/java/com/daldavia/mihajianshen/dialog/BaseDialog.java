/*
 * A Dialog that sets the loading layout as its content in onCreate, which runs when it is first
 * shown.
 */
package com.daldavia.mihajianshen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.daldavia.mihajianshen.R;

/**
 * 加载中弹框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
