/*
 * Wraps a Dialog that shows a given view at full display width, pinned to the bottom or to the top
 * after setTopIfNecessary, with a window animation. Each showBottomView call builds a new Dialog
 * from the current fields, so setTopIfNecessary and setAnimation must come before it. IsShowing
 * tracks visibility: showing sets it, and cancel, the back key and dismissBottomView clear it.
 */
package cn.solvevo.zhixingche.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.solvevo.zhixingche.R;

public class BottomView {
    private Dialog bv;
    protected Context context;
    protected View convertView;
    private boolean IsShowing = false;
    private int theme;
    private boolean isTop = false;
    private int animationStyle;

    public BottomView(Context c, int theme, int resource) {
        this.theme = theme;
        this.context = c;
        this.animationStyle = R.style.BottomToTopAnim;
        // Inflated with no parent, so the layout root's own layout params are not applied.
        convertView = View.inflate(c, resource, null);
    }

    public BottomView(Context c, int theme, View view) {
        this.theme = theme;
        this.context = c;
        this.convertView = view;
        this.animationStyle = R.style.BottomToTopAnim;
    }

    public void showBottomView(boolean flag) {
        // A theme equal to Gravity.TOP makes the dialog use the default theme instead of treating
        // the value as a style.
        if (theme == Gravity.TOP)
            bv = new Dialog(context);
        else
            bv = new Dialog(context, theme);
        bv.setCanceledOnTouchOutside(flag);
        bv.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only the latest dialog clears the flag, so a late cancel from an older dialog
                // cannot mark a newer one as hidden.
                if (dialog == bv) {
                    IsShowing = false;
                }
            }
        });
        // Window features must be requested before setContentView, hence this order.
        bv.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        bv.setContentView(convertView);
        bv.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first back event, not on auto-repeats while the key is held;
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dismissBottomView();
                    return true;
                }
                return false;
            }
        });
        Window wm = bv.getWindow();
        WindowManager m = wm.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = wm.getAttributes();
        // Full width of the default display, so the view spans the screen edge to edge.
        p.width = d.getWidth();
        if (animationStyle != 0) {
            wm.setWindowAnimations(animationStyle);
        }
        wm.setAttributes(p);
        if (isTop) {
            p.gravity = Gravity.TOP;
        } else {
            p.gravity = Gravity.BOTTOM;
        }
        // Touching outside cancels and clears this flag, as do dismissBottomView and
        // setIsShowing.
        IsShowing = true;
        bv.show();
    }

    public void setTopIfNecessary() {
        isTop = true;
    }

    public void setAnimation(int res) {
        this.animationStyle = res;
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        // Does nothing before the first showBottomView.
        if (bv != null) {
            IsShowing = false;
            bv.dismiss();
        }
    }

    public boolean isIsShowing() {
        return IsShowing;
    }

    /**
     * Changes only the flag; the dialog itself is neither shown nor dismissed.
     */
    public void setIsShowing(boolean isShowing) {
        IsShowing = isShowing;
    }
}
