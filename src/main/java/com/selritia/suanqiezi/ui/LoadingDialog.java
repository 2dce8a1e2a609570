/*
 * Shows a centered, non-cancelable loading dialog with one text line that can be changed. The
 * constructor inflates the layout, keeps its text view for setLoadText, and sets the window
 * attributes before the dialog is shown.
 */
package com.selritia.suanqiezi.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selritia.yaokongqi.R;

/*
*类名： LoadingDialog
*描述：自定义dialog()
*/

public class LoadingDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;
    private TextView loadtext;
    private WindowManager.LayoutParams lp;

    //初始化自定义dialog过程
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog1);
        this.mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.loadingdialog1, null);
        loadtext = (TextView) layout.findViewById(R.id.loading_text);
        this.setContentView(layout);
        // The window attributes are read, changed and then written back; changes to lp do not
        // reach the window until setAttributes runs.
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f;// 去背景遮盖
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it itself.
        this.setCancelable(false);
    }
    //设置显示内容
    public void setLoadText(String content){
        // loadtext is set in the constructor, so this can be called any time after construction.
        loadtext.setText(content);
    }

}
