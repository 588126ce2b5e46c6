/*
 * Lists a user's notifications, each row showing the sender, a post thumbnail, a typed notice with
 * its text, and a time. Every row uses the same VuModel, which fills its views in updateViews and
 * remembers the notification and position it shows. Tapping a row asks the server to set a
 * status-0 notification to status 1 and, in every case, fetches the related post; when the detail
 * arrives, the post goes as JSON to the image detail screen. Requests carry the adapter's tag, and
 * the status callback updates the model and refreshes the row.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Notification;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostDetail;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.SpanUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotificationRecyclerAdapter extends SimpleRecyclerViewAdapter<Notification> {

    /**
     * Tag sent with every request this adapter makes; the one-argument constructor leaves it null.
     */
    private String tag;

    public NotificationRecyclerAdapter(Context context) {
        super(context);
    }

    public NotificationRecyclerAdapter(Context context, List<Notification> mData, String tag) {
        super(context, mData);
        this.tag = tag;
    }

    /**
     * Only one row type exists, so the view type is ignored.
     */
    @NonNull
    @Override
    public SimpleRecyclerVuModel<Notification> getItemViewModel(Object viewType) {
        return new VuModel();
    }

    class VuModel implements SimpleRecyclerVuModel<Notification> {
        @Bind(R.id.notification_post_img)
        RoundedImageView notificationPostImg;
        @Bind(R.id.notification_user_header)
        RoundedImageView notificationUserHeader;
        @Bind(R.id.notification_item_username)
        TextView notificationItemUsername;
        @Bind(R.id.notification_item_comment)
        TextView notificationItemComment;
        @Bind(R.id.notification_time)
        TextView notificationTime;
        @Bind(R.id.notification_item_layout)
        RelativeLayout notificationItemLayout;
        Context context;
        Notification notification;
        /**
         * Adapter position from the last bind, handed to the status callback so it can refresh the
         * row.
         */
        int UpdatePosition;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_notification_item;
        }

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            context = root.getContext();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Notification model, int position) {
            // Both are stored before the null check, so a null model leaves OnClick with nothing
            // to do and the row's views unchanged.
            notification = model;
            UpdatePosition = position;

            if (notification == null) return;

            // Stays empty when the notification has no user, and the avatar view then keeps the
            // image it last held.
            String username = "";
            if (notification.user != null) {
                Picasso.with(context).load(PicassoUtils.getSmallImage(notification.user.avatar))
                        .placeholder(R.drawable.user_avatar_default)
                        .config(Bitmap.Config.RGB_565)
                        .into(notificationUserHeader);
                username = notification.user.getNickname();
            }
            // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for these
            // images.
            Picasso.with(context).load(PicassoUtils.getMediumImage(notification.img))
                    .placeholder(R.drawable.placeholder_black_small)
                    .config(Bitmap.Config.RGB_565)
                    .into(notificationPostImg);

            String notice = "";
            String comment = "";
            // data_type: 201 like, 200 comment, 300 route
            if (notification.data_type == 201) {
                // A like has no notice suffix; the comment line carries the like text. Any other
                // data_type leaves both strings empty.
                comment = context.getString(R.string.notification_type_like);
            } else if (notification.data_type == 200) {
                notice = context.getString(R.string.notification_type_comment);
                comment = notification.content;
            } else if (notification.data_type == 300) {
                notice = context.getString(R.string.notification_type_route);
                comment = notification.content;
            }

            // Shows the username followed directly by the notice, tinted gray across its whole
            // length; for a like only the name appears.
            notificationItemUsername.setText(TextUtils.concat(username, SpanUtils.setForeground(notice, 0, notice.length(), ContextCompat.getColor(context, R.color.gray))));

            notificationItemComment.setText(comment);
            notificationTime.setText(Utils.timeDifference(notification.create_time, notification.update_time));

        }

        @OnClick({R.id.notification_item_layout})
        public void OnClick(View view) {

            if (notification != null){
                // Only a notification with status 0 triggers a request setting its status to 1;
                // the post detail is fetched on every tap.
                if (notification.status == 0) {
                    RequestManager.getInstance().notificationUpdateStatus(tag, 1, notification.id, new UpdateStatusCallBack(notification, UpdatePosition));
                }
                RequestManager.getInstance().postPostDetail(tag, notification.data_id, new PostDetailCallback(context));
            }

        }
    }

    /**
     * Opens the post detail screen once the server returns the post. The context is read from the
     * weak reference at construction and kept in mContext.
     */
    private class PostDetailCallback extends OnSimpleRequestCallback<HttpResponse<PostDetail>>{
        private Context mContext;
        private final WeakReference<Context> mObjectRef;

        public PostDetailCallback(Context obj) {
            mObjectRef = new WeakReference<Context>(obj);
            mContext = mObjectRef.get();
        }

        @Override
        public void onResponse(HttpResponse<PostDetail> response) {
            // Nothing happens unless the response, its data and its post are all present.
            if(response != null && response.data != null && response.data.post != null) {
                Intent intent = new Intent(mContext, DynamicImageDetailActivity.class);
                String json = Utils.jsonEncode(response.data.post, Post.class);
                // The detail screen receives the post as JSON, encoded with Post.class, under this
                // key.
                intent.putExtra("key_activity_intent_object", json);
                mContext.startActivity(intent);
            }
        }

    }

    /**
     * Applies a successful status update to the local model and redraws its row.
     */
    private class UpdateStatusCallBack extends OnSimpleRequestCallback<BaseResponse>{
        private int position;
        private Notification mNotification;
        private final WeakReference<Notification> mObjectRef;

        public UpdateStatusCallBack(Notification object, int position) {
            this.position = position;
            mObjectRef = new WeakReference<Notification>(object);
            mNotification = mObjectRef.get();
        }

        @Override
        public void onResponse(BaseResponse response) {
            // On success the status becomes 1, so later taps skip the update request, and
            // notifyItemChanged rebinds the row at the position recorded when it was clicked.
            if (response != null && response.success() && mNotification != null){
                mNotification.status = 1;
                NotificationRecyclerAdapter.this.notifyItemChanged(position);

            }
        }
    }

}
