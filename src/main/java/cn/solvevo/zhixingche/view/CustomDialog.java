/*
 * Builds a Material Dialogs dialog around one inflated layout that holds an optional title,
 * optional content text and an optional container for caller views. The nested Builder forwards
 * button, color and listener settings to a MaterialDialog.Builder. Title, content and custom views
 * are written straight into the inflated layout and made visible only when set. show() builds the
 * dialog on its first call, caches the root view padding and restores it on every show, because
 * dismiss() sets it to zero; each call returns a new CustomDialog wrapping the same Builder. The
 * static dp2px relies on display metrics stored by the most recent Builder constructor.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.DialogUtils;

public class CustomDialog {

    /**
     * The Builder that produced this dialog; every show() creates a fresh wrapper around the same
     * Builder, so all wrappers share its dialog and isShow state.
     */
    protected Builder builder;

    public CustomDialog(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        /**
         * Static, so it holds the display metrics of whichever Context built the latest Builder;
         * dp2px reads it and throws a NullPointerException if no Builder has been constructed yet.
         */
        private static DisplayMetrics dm;

        protected TextView titleTextView;
        protected TextView contentTextView;
        protected LinearLayout contentViewRoot;
        /**
         * Null until the first show(); after that the same instance is reused by every later
         * show() and dismiss().
         */
        protected MaterialDialog dialog;

        final protected Context context;
        protected MaterialDialog.Builder dialogBuilder;

        protected View customView;

        /**
         * Requested width in dp; the default of 0, or any value below it, makes show() leave the
         * window width alone.
         */
        protected int dialogWidth;

        /**
         * Root view padding in left, top, right, bottom order, captured once when the dialog is
         * built so that show() can restore it after dismiss() has zeroed it.
         */
        private int[] viewPadding;

        /**
         * Only show() and dismiss() change this flag.
         */
        public boolean isShow;

        public Builder(@NonNull Context context) {
            this.context = context;

            // Overwrites the shared static metrics, so from here on dp2px uses this context's
            // density.
            dm = context.getResources().getDisplayMetrics();

            dialogBuilder = new MaterialDialog.Builder(this.context);
            // Inflated without a parent; the view is handed to the dialog builder below.
            customView = LayoutInflater.from(this.context).inflate(R.layout.view_dialog_custom, null);
            titleTextView = (TextView) customView.findViewById(R.id.custom_dialog_title);
            contentTextView = (TextView) customView.findViewById(R.id.custom_dialog_content);
            contentViewRoot = (LinearLayout) customView.findViewById(R.id.custom_dialog_viewroot);

            // Every section starts hidden, so a dialog shows only the parts a caller sets
            // afterwards.
            titleTextView.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            contentViewRoot.setVisibility(View.GONE);

            // The false flag asks the library not to wrap the layout in its own scroll view.
            dialogBuilder.customView(customView, false);
        }

        public Builder positiveColor(@ColorInt int color) {
            dialogBuilder.positiveColor(color);
            return this;
        }

        public Builder positiveColorRes(@ColorRes int colorRes) {
            dialogBuilder.positiveColorRes(colorRes);
            return this;
        }

        public Builder positiveColorAttr(@AttrRes int colorAttr) {
            dialogBuilder.positiveColorAttr(colorAttr);
            return this;
        }

        public Builder positiveColor(ColorStateList colorStateList) {
            dialogBuilder.positiveColor(colorStateList);
            return this;
        }

        public Builder positiveText(@NonNull CharSequence message) {
            dialogBuilder.positiveText(message);
            return this;
        }

        public Builder positiveText(@StringRes int postiveRes) {
            dialogBuilder.positiveText(postiveRes);
            return this;
        }

        public Builder negativeColor(@ColorInt int color) {
            dialogBuilder.negativeColor(color);
            return this;
        }

        public Builder negativeColorRes(@ColorRes int colorRes) {
            dialogBuilder.negativeColorRes(colorRes);
            return this;
        }

        public Builder negativeColorAttr(@AttrRes int colorAttr) {
            dialogBuilder.negativeColorAttr(colorAttr);
            return this;
        }

        public Builder negativeColor(ColorStateList colorStateList) {
            dialogBuilder.negativeColor(colorStateList);
            return this;
        }

        public Builder negativeText(@NonNull CharSequence message) {
            dialogBuilder.negativeText(message);
            return this;
        }

        public Builder negativeText(@StringRes int postiveRes) {
            dialogBuilder.negativeText(postiveRes);
            return this;
        }

        public Builder neutralColor(@ColorInt int color) {
            dialogBuilder.neutralColor(color);
            return this;
        }

        public Builder neutralColorRes(@ColorRes int colorRes) {
            dialogBuilder.neutralColorRes(colorRes);
            return this;
        }

        public Builder neutralColorAttr(@AttrRes int colorAttr) {
            dialogBuilder.neutralColorAttr(colorAttr);
            return this;
        }

        public Builder neutralColor(ColorStateList colorStateList) {
            dialogBuilder.neutralColor(colorStateList);
            return this;
        }

        public Builder neutralText(@NonNull CharSequence message) {
            dialogBuilder.neutralText(message);
            return this;
        }

        public Builder neutralText(@StringRes int postiveRes) {
            dialogBuilder.neutralText(postiveRes);
            return this;
        }


        /**
         * Resolves the string through the context and delegates to the CharSequence overload,
         * which already makes the title visible.
         */
        public Builder title(@StringRes int titleRes) {
            title(context.getText(titleRes));
            titleTextView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder title(@NonNull CharSequence title) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder titleColor(@ColorInt int color) {
            titleTextView.setTextColor(color);
            return this;
        }

        /**
         * Resolves the resource to a packed color int through ContextCompat, then applies it the
         * same way as titleColor.
         */
        public Builder titleColorRes(@ColorRes int colorRes) {
            titleColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        /**
         * Looks the attribute up in the context theme through the library's DialogUtils and
         * applies the resulting color.
         */
        public Builder titleColorAttr(@AttrRes int colorAttr) {
            titleColor(DialogUtils.resolveColor(context, colorAttr));
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            content(context.getText(contentRes));
            contentTextView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            contentTextView.setText(content);
            contentTextView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Formats the string resource with the arguments through Context.getString; for example, a
         * resource of "%d items" with the argument 3 yields "3 items".
         */
        public Builder content(@StringRes int contentRes, Object... formatArgs) {
            content(context.getString(contentRes, formatArgs));
            contentTextView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder contentColor(@ColorInt int color) {
            contentTextView.setTextColor(color);
            return this;
        }

        public Builder contentColorRes(@ColorRes int colorRes) {
            contentColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder contentColorAttr(@AttrRes int colorAttr) {
            contentColor(DialogUtils.resolveColor(context, colorAttr));
            return this;
        }

        /**
         * Each call adds another child below any earlier ones instead of replacing them. The
         * layout is inflated without a parent, so its root layout params are replaced with full
         * width and wrap-content height.
         */
        public Builder contentCustomView(int contentViewRes) {
            View customView = LayoutInflater.from(context).inflate(contentViewRes, null);
            contentViewRoot.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            contentViewRoot.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder contentCustomView(View customView) {
            contentViewRoot.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            contentViewRoot.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Takes dp, not pixels. show() converts it with dp2px, and only on the call that builds
         * the dialog, so a width set after the first show() is not used.
         */
        public Builder width(int width) {
            this.dialogWidth = width;
            return this;
        }

        public Builder callback(@NonNull MaterialDialog.ButtonCallback callback) {
            dialogBuilder.callback(callback);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialogBuilder.cancelable(cancelable);
            return this;
        }

        public Builder cancelListener(@NonNull DialogInterface.OnCancelListener listener) {
            dialogBuilder.cancelListener(listener);
            return this;
        }

        public Builder dismissListener(@NonNull DialogInterface.OnDismissListener listener) {
            dialogBuilder.dismissListener(listener);
            return this;
        }

        public Builder showListener(@NonNull DialogInterface.OnShowListener listener) {
            dialogBuilder.showListener(listener);
            return this;
        }

        /**
         * Only the first call runs build(), so settings passed to the MaterialDialog.Builder after
         * that are not applied again. Text set on the title and content views still appears,
         * because those views live inside the built dialog.
         */
        public CustomDialog show() {
            if (dialog == null) {
                dialog = dialogBuilder.build();
                View root = dialog.getView();
                viewPadding = new int[]{root.getPaddingLeft(), root.getPaddingTop(),
                        root.getPaddingRight(), root.getPaddingBottom()};
                // With a density of 2, a width of 300 dp becomes 600 pixels and is written into
                // the window's layout params.
                if (dialogWidth > 0) {
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = (int) dp2px(dialogWidth);
                }
            }
            // Restores the padding saved at build time, which a previous dismiss() set to zero.
            dialog.getView().setPadding(viewPadding[0], viewPadding[1], viewPadding[2], viewPadding[3]);
            dialog.show();
            isShow = true;
            return new CustomDialog(this);
        }

        /**
         * Does nothing before the first show(). Otherwise it zeroes the root padding before
         * dismissing, and the next show() puts it back.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.getView().setPadding(0, 0, 0, 0);
                dialog.dismiss();
                isShow = false;
            }
        }

        /**
         * Returns null until show() has built the dialog.
         */
        public MaterialDialog dialog() {
            return  dialog;
        }

        /**
         * The caller's int cast truncates the result; for example, with a density of 1.5, 101 dp
         * gives 151.5 + 0.5 = 152.
         */
        public static float dp2px(float dpValue) {
            // +0.5 rounds to the nearest pixel when cast to int
            return dpValue * (dm.density) + 0.5f;
        }
    }
}
