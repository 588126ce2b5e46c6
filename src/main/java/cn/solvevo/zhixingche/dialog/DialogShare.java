/*
 * Share sheet built on MaterialDialog that offers WeChat chat, WeChat moments and Weibo as
 * targets. The Builder inflates the share layout, binds a ShareViewHolder to it, and stores the
 * context and share data in static fields, which the holder's click handler reads. Creating
 * another Builder therefore replaces what any open sheet will share. create() must be called
 * before build() so the inflated view becomes the dialog's custom view. build() then hands the
 * dialog to the holder so that a share click can dismiss it.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.share.ShareUtils;
import cn.solvevo.zhixingche.share.WBShare;
import cn.solvevo.zhixingche.share.WXShare;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

public class DialogShare extends MaterialDialog {

    /**
     * These fields are static, so all instances share them and each new Builder overwrites them.
     */
    private static Context mContext;
    private static WXShare shareFriend;
    private static WXShare shareRoom;
    private static WBShare shareWeibo;

    private static ShareInfo shareData;

    protected DialogShare(Builder builder) {
        super(builder);
    }

    public static class Builder extends MaterialDialog.Builder {

        private ShareViewHolder holder;
        private DialogShare dialog;
        private View view;

        public Builder(Context context, ShareInfo share) {
            super(context);

            DialogShare.mContext = context;
            DialogShare.shareData = share;

            // The URL is rewritten on the same ShareInfo object the caller passed in, so the
            // caller also sees the original-size URL afterwards.
            if(!StringUtils.isNullOrEmpty(shareData.imageUrl)){
                DialogShare.shareData.imageUrl  = PicassoUtils.getImageOriginal(share.imageUrl);
            }

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null, false);
                // Measuring with UNSPECIFIED specs gives the view its natural size, which
                // getViewWidth reads without measuring again.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder = new ShareViewHolder(view);
            }

            // scene 0: chat session, scene 1: moments timeline
            shareFriend = new WXShare(context, 0);
            shareRoom = new WXShare(context, 1);
            shareWeibo = new WBShare(context);
        }

        @Override
        public MaterialDialog build() {
            MaterialDialog materialDialog = super.build();
            // The holder gets the built dialog either way; when it is a DialogShare it is also
            // kept in the builder's dialog field.
            if (materialDialog instanceof DialogShare) {
                dialog = (DialogShare) materialDialog;
            }

            if (dialog != null) {
                holder.setDialog(dialog);
                materialDialog = dialog;
            } else {
                holder.setDialog(materialDialog);
            }
            return materialDialog;
        }

        public void create() {
            // Without this call the inflated view is never attached, because the constructor only
            // inflates it.
            customView(view, false);
        }

        public int getViewWidth() {
            return view.getMeasuredWidth();
        }

        /**
         * Height is measured again on each call, unlike width, which uses the constructor's
         * measurement.
         */
        public int getViewHeight() {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredHeight();
        }
    }

    static class ShareViewHolder {
        @OnClick({R.id.topic_share_wx_friend, R.id.topic_share_weibo, R.id.topic_share_wx_room})
        public void share(View view) {
            // Sends the static shareData to the chosen platform, and only Weibo passes true as the
            // last argument.
            switch (view.getId()) {
                case R.id.topic_share_wx_friend:
                    ShareUtils.showShare(mContext, shareData, Wechat.NAME, false);
                    break;
                case R.id.topic_share_wx_room:
                    ShareUtils.showShare(mContext, shareData, WechatMoments.NAME, false);
                    break;
                case R.id.topic_share_weibo:
                    ShareUtils.showShare(mContext, shareData, SinaWeibo.NAME, true);
                    break;

            }
            // The dialog is closed after any of the three targets, once build() has set it.
            if (dialog != null) {
                dialog.dismiss();
            }
        }


        private Dialog dialog;
        protected CustomDialog.Builder progressBuilder;
        protected TextView progressDialogText;
        private PlatformActionListener paListener = new PlatformActionListener(){
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };
        public ShareViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The progress builder and its text view are created on the first call and reused
         * afterwards. mContext must be an Activity here, because its layout inflater is used.
         */
        public CustomDialog.Builder showProgressDialog(String message) {
            if (progressBuilder== null){
                View progress = ((Activity)mContext).getLayoutInflater().inflate(R.layout.dialog_progress,null);
                progressDialogText = (TextView) progress.findViewById(R.id.dialog_text);
                progressBuilder = new CustomDialog.Builder(mContext)
                        .width(200)
                        .contentCustomView(progress)
                        .cancelable(true);
            }

            progressDialogText.setText(message);

            // show() is skipped while the builder reports that it is showing, so repeated calls
            // only update the text.
            if(!progressBuilder.isShow){
                progressBuilder.show();
            }

            return progressBuilder;
        }

        /**
         * Resolves the string resource through the shared static context, then delegates to the
         * String overload.
         */
        public CustomDialog.Builder showProgressDialog(int resId) {
            String message = mContext.getString(resId);
            return showProgressDialog(message);
        }

        public void dissProgressDialog() {
            // Does nothing if no progress dialog was ever created or it is not showing.
            if (progressBuilder != null && progressBuilder.isShow) {
                progressBuilder.dismiss();
            }
        }
    }

}
