// Stand-in for the Android-PickerView library's OptionsPickerView: a single-level options picker
// shown as an AlertDialog list; tapping an item reports its index to the select listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final List<Object> items = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public boolean isDialog() {
        return true;
    }

    public void setPicker(List<?> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = selected >= 0 && selected < labels.length ? selected : -1;
        // Unlike the library's wheel picker, which reports the choice from its confirm button,
        // this stub lists the items in an AlertDialog and reports an item as soon as it is tapped,
        // always passing 0 for the second and third options.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View v = ((AlertDialog) dialog).getListView();
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0, v);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
