/*
 * A template fragment: onCreateView stores the host activity as context, inflates the layout id
 * from setLayout, then calls initView and afterwards initData, so initData can use views found in
 * initView.
 */
package com.daldavia.mihajianshen.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * Null until onCreateView runs.
     */
    public Context context;

    public abstract int setLayout();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(setLayout(), container, false);
        initView(view);
        initData();
        return view;
    }
}
