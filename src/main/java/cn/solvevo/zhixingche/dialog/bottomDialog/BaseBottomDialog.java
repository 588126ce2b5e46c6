/*
 * Bottom sheet base that binds ButterKnife fields to its content view on every show and unbinds
 * them on dismiss, so subclass fields are bound while it is shown. Constructors take a ready view
 * or inflate a layout id, defaulting to the BottomViewTheme_Defalut style.
 */
package cn.solvevo.zhixingche.dialog.bottomDialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.BottomView;

public class BaseBottomDialog extends BottomView {
    public BaseBottomDialog(Context context, int init_animate, View view) {
        super(context, init_animate, view);
    }

    public BaseBottomDialog(Context context, int style, int main_view_id) {
        // Inflates the layout without a parent before passing it up.
        super(context, style, View.inflate(context, main_view_id, null));
    }

    public BaseBottomDialog(Context context, int main_view_id) {
        this(context, R.style.BottomViewTheme_Defalut, main_view_id);
    }

    public BaseBottomDialog(Context context, View view) {
        this(context, R.style.BottomViewTheme_Defalut, view);
    }

    @Override
    public void showBottomView(boolean isCancel) {
        ButterKnife.bind(this, convertView);
        super.showBottomView(isCancel);
    }

    /**
     * Same as showBottomView(true), binding first.
     */
    public void showBottomView() {
        ButterKnife.bind(this, convertView);
        super.showBottomView(true);
    }

    @Override
    public void dismissBottomView() {
        ButterKnife.unbind(this);
        super.dismissBottomView();
    }
}
