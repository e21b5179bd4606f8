/*
 * Keeps one shared loading dialog in static fields. startLoadingDialog creates and shows a new
 * BaseDialog and raises loadingIsShow. DismissLoadingDialog hides the dialog and lowers the flag.
 * Both methods are synchronized on the class, so callers from different threads take turns on the
 * shared fields.
 */
package com.daldavia.mihajianshen.dialog;

import android.content.Context;

public class DialogUtils
{
    public static BaseDialog loadingdialog;
    public static boolean loadingIsShow = false;



    /**
     * 自定义的加载中弹框
     *
     * @param context
     */
    public synchronized static void startLoadingDialog(Context context)
    {
        try
        {
            if (context != null)
            {
                // Dismissing first means a second start replaces the visible dialog rather than
                // leaving the old one on screen with nothing pointing to it.
                DismissLoadingDialog();
                loadingdialog = new BaseDialog(context);
                loadingdialog.setCancelable(false);
                loadingdialog.setCanceledOnTouchOutside(true);
                loadingIsShow = true;
                loadingdialog.show();
            }
        } catch (Exception e)
        {

        }
    }

    public synchronized static void DismissLoadingDialog()
    {
        if (loadingdialog != null)
        {
            if (loadingdialog.isShowing())
            {
                loadingdialog.dismiss();
                loadingIsShow = false;
            }
        }
    }

    public static boolean LoadingDialogIsShow()
    {
        return loadingIsShow;
    }


}
