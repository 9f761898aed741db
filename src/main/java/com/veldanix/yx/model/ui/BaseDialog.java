/*
 * Every SDK dialog gets a window without a title bar and a Handler that subclasses share; timing()
 * only passes the username on to CentreManager.checkRealName.
 */
package com.veldanix.yx.model.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.veldanix.yx.model.centre.CentreManager;

// sdk 弹窗的基类, handler 在主线程执行
public class BaseDialog extends Dialog {
    protected Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is added, and subclasses set their
        // content later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // 定时防沉迷检查
    public void timing(Activity activity, String username) {
        CentreManager.getInstance().checkRealName(activity, username);
    }
}
