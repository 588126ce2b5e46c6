package cn.solvevo.zhixingche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Dialog over a content layout: showDialog inflates the layout, binds the subclass' views to it and
 * shows it in the given style; the bound fields can be used right after super.showDialog().
 */
public class CommonDialog {

    protected Context mContext;
    protected View contentView;
    protected Dialog dialog;
    private int contentViewId;
    private int styleId;

    public CommonDialog(Context context, int contentViewId, int styleId) {
        this.mContext = context;
        this.contentViewId = contentViewId;
        this.styleId = styleId;
    }

    public void showDialog() {
        contentView = LayoutInflater.from(mContext).inflate(contentViewId, null);
        ButterKnife.bind(this, contentView);
        dialog = new Dialog(mContext, styleId);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
