/*
 * Shows a chat conversation in a RecyclerView and saves outgoing text messages whose status marks
 * them as pending. getItemViewType sorts each Message into sent or received text by comparing its
 * sender with the logged-in user, and getItemViewModel turns that key into a view model with the
 * matching bubble layout. Both view models share MessageVuModel, which fills the row and, for a
 * pending message, issues a save request unless one is already in flight, tracked in a static
 * identity set. The save callback writes the outcome into the Message and updates the row only if
 * the row still shows that message.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Message;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MessageRecyclerAdapter extends SimpleRecyclerViewAdapter<Message> {

    /**
     * Logged-in user, read once in the constructor; if it is null, every row gets type -1.
     */
    private User user;

    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    private static final int MESSAGE_TYPE_RECV_FILE = 11;
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 12;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 13;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 14;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 15;
    private static final int MESSAGE_TYPE_SENT_ROBOT_MENU = 16;
    private static final int MESSAGE_TYPE_RECV_ROBOT_MENU = 17;

    private static final int[] cardWidth = new int[1];

    public MessageRecyclerAdapter(Context context) {
        super(context);
        user = Global.getUser();
    }

    public MessageRecyclerAdapter(Context context, List<Message> mData) {
        super(context, mData);
        user = Global.getUser();
    }

    /**
     * Returns the key later passed to getItemViewModel. For a text message from user 7 while user
     * 7 is logged in, the key is MESSAGE_TYPE_SENT_TXT (1); from anyone else it is
     * MESSAGE_TYPE_RECV_TXT (0); any other message type gives -1.
     */
    @Override
    public Object getItemViewType(Message message) {
        if(user == null) {
            return -1;
        }
        long userId = user.id;
        // type 1 is a text message
        if (message.type == 1) {
            if (message.from_user_id == userId) {
                return MESSAGE_TYPE_SENT_TXT;
            } else {
                return MESSAGE_TYPE_RECV_TXT;
            }
        } else {
            return -1;
        }
    }

    /**
     * Unboxes the key from getItemViewType; -1 and any other unmatched key fall to the default and
     * get the sent-text layout.
     */
    @NonNull
    @Override
    public SimpleRecyclerVuModel<Message> getItemViewModel(Object viewType) {
        int key = (Integer) viewType;
        MessageVuModel viewItem = null;
        switch (key) {
            case MESSAGE_TYPE_RECV_TXT:
                viewItem = new MessageRecvTxtVuModel();
                break;
            case MESSAGE_TYPE_SENT_TXT:
                viewItem = new MessageSentTxtVuModel();
                break;
            default:
                viewItem = new MessageSentTxtVuModel();
        }
        return viewItem;
    }

    /**
     * Common row logic for text bubbles; subclasses only choose the layout. bindViews must run
     * before updateViews, because it binds the widgets and sets the context used by Picasso, the
     * save request and the toasts.
     */
    abstract static class MessageVuModel implements SimpleRecyclerVuModel<Message> {
        @Bind(R.id.chat_avatar) ImageView chatAvatar;
        @Bind(R.id.chat_message) TextView chatMessage;
        @Bind(R.id.chat_timestamp) TextView chatTimestamp;
        @Bind(R.id.chat_send_error) TextView chatSendError;
        @Bind(R.id.chat_send_probar) ProgressBar chatSendProbar;

        /**
         * Messages with a save request in flight, shared by every row. Identity comparison tracks
         * equal but distinct Message objects separately, and add returns false for one already
         * present, so rebinding a pending message does not send it twice.
         */
        private static final Set<Message> sending = Collections.newSetFromMap(new IdentityHashMap<Message, Boolean>());


        Context context;
        /**
         * Message this row currently shows; a recycled row overwrites it, and the save callback
         * checks it before touching any view.
         */
        Message data;
        Handler handler;

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            context = root.getContext();
            handler = new Handler();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Message model, int position) {
            data = model;
            // Every widget is set on each bind, so a recycled row shows nothing left over from its
            // previous message.
            chatTimestamp.setText(Utils.timeDifference(data.create_time));
            chatMessage.setText(data.content);
            Picasso.with(context).load(PicassoUtils.getMediumImage(data.from_user.avatar)).into(chatAvatar);
            // sendStatus: -2 failed, -1 sending, otherwise sent
            if (data.sendStatus == -2) {
                chatSendError.setVisibility(View.VISIBLE);
                chatSendProbar.setVisibility(View.GONE);
            } else if (data.sendStatus == -1) {
                chatSendError.setVisibility(View.GONE);
                chatSendProbar.setVisibility(View.VISIBLE);
                // While status is -1 and no save for this message is pending, a bind issues a save
                // request. A response sets status 0, a failure sets -2, which stops further requests.
                if (sending.add(data)) {
                    // The request is tagged with the context's class name and carries the
                    // recipient id, the literal 1 and the text; the new callback captures data as
                    // it is at this moment.
                    RequestManager.getInstance().messageSave(context.getClass().getName(), data.to_user_id, 1, data.content, new MessageSaveCallback());
                }
            } else {
                chatSendError.setVisibility(View.GONE);
                chatSendProbar.setVisibility(View.GONE);
            }

        }

        @OnClick({R.id.chat_message})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.chat_message:
                    T.showShort(context, R.string.message_operation);
                    break;
            }
        }
        /**
         * A long press on the error marker only shows the resend toast; returning false reports
         * the long press as not consumed.
         */
        @OnLongClick({R.id.chat_send_error})
        boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.chat_send_error:
                    T.showShort(context, R.string.resend);
                    break;
            }
            return false;
        }

        /**
         * Non-static inner class, so when a result arrives it reads the owning row's current data
         * and widgets.
         */
        private class MessageSaveCallback extends OnRequestCallback<BaseResponse> {

            /**
             * Fixed at construction to the message that started the save, while data follows
             * whatever the row shows later.
             */
            private final Message message = data;

            @Override
            public void onResponse(BaseResponse response) {
                // Removed first so the message can be saved again later. A null response leaves
                // sendStatus at -1, so the next bind of this message issues a fresh request.
                sending.remove(message);
                if (response != null) {
                    message.sendStatus = 0;
                    // Touches the widgets only while this row still shows the saved message;
                    // otherwise the new status appears on its next bind.
                    if (data == message) {
                        chatSendProbar.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * Both failure and error swap the spinner for the error marker. sendStatus is set to
             * -2.
             */
            @Override
            public void onFailed(Request request, int errorCode, String message) {
                // The parameter named message hides the field, so the field is reached through
                // this.
                sending.remove(this.message);
                this.message.sendStatus = -2;
                if (data == this.message) {
                    chatSendProbar.setVisibility(View.GONE);
                    chatSendError.setVisibility(View.VISIBLE);
                }
            }

            /**
             * An exception during the request ends the same way as onFailed.
             */
            @Override
            public void onError(Request request, Exception e) {
                sending.remove(message);
                message.sendStatus = -2;
                if (data == message) {
                    chatSendProbar.setVisibility(View.GONE);
                    chatSendError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        }
    }

    /**
     * Outgoing bubble, also used for any key that getItemViewModel does not match.
     */
    public static class MessageSentTxtVuModel extends MessageVuModel{

        @Override
        public int getLayoutResId() {
            return R.layout.chat_item_to;
        }
    }

    public static class MessageRecvTxtVuModel extends MessageVuModel{

        @Override
        public int getLayoutResId() {
            return R.layout.chat_item_from;
        }
    }

}
