/*
 * Supplies a RecyclerView list of chat sessions. The base adapter asks getItemViewModel for a
 * SessionVuModel per row, which inflates the session item layout, binds its views through
 * ButterKnife and fills them from a Session in updateViews. Tapping a row clears its unread count
 * and opens MessageActivity with the other user serialized to JSON. A long press shows a
 * three-item menu: its detail entry does the same as a tap, and its delete entry posts an
 * OnLongClickEvent on the default EventBus. The row holder keeps the current Session in a field,
 * so the listeners act on whichever session was bound last.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.message.MessageActivity;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.model.Session;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.RoundImageView;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SessionRecyclerAdapter extends SimpleRecyclerViewAdapter<Session> {

    /**
     * Menu labels in the order the long-press switch expects: index 0 detail, 1 delete, 2 cancel.
     * Only the two-argument constructor fills it.
     */
    String[] menuArray;

    public SessionRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    public SessionRecyclerAdapter(Context mContext, List<Session> mData) {
        super(mContext, mData);
        menuArray = new String[]{mContext.getString(R.string.detail), mContext.getString(R.string.delete), mContext.getString(R.string.cancel)};
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<Session> getItemViewModel(Object type) {
        // Every view type gets the same holder, so the type argument is ignored.
        return new SessionVuModel();
    }

    class SessionVuModel implements SimpleRecyclerVuModel<Session> {
        Context context;

        @Bind(R.id.session_avatar)
        RoundImageView sessionAvatar;

        @Bind(R.id.domain_main)
        LinearLayout sessionHandler;

        @Bind(R.id.session_name)
        TextView sessionName;

        @Bind(R.id.session_message)
        TextView sessionMessage;

        @Bind(R.id.session_updatetime)
        TextView sessionUpdatetime;

        @Bind(R.id.session_unread_count)
        TextView sessionUnreadCount;

        /**
         * The Session last passed to updateViews; the listeners read this field when they fire,
         * not when they are created.
         */
        Session data;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_session_item;
        }

        @Override
        public void bindViews(View itemView) {
            ButterKnife.bind(this, itemView);
            // The inflated row's context is kept for Picasso, dialogs and starting activities.
            context = itemView.getContext();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Session model, int position) {
            this.data = model;
            this.sessionName.setText(data.to_user.nickname);
            if (!StringUtils.isNullOrEmpty(data.to_user.avatar)) {
                Picasso.with(context)
                        .load(PicassoUtils.getMediumImage(data.to_user.avatar))
                        .into(sessionAvatar);
            } else {
                // Cancelling first stops a load still pending for a session this recycled row
                // showed earlier from replacing the default avatar afterwards.
                Picasso.with(context).cancelRequest(sessionAvatar);
                sessionAvatar.setImageResource(R.drawable.user_avatar_default);
            }
            this.sessionMessage.setText(data.last_message.content);
            this.sessionUpdatetime.setText(Utils.timeDifference(data.last_read_date));
            // A zero or negative count hides the badge, and GONE also gives up its space in the
            // row.
            if (data.new_message_count > 0) {
                sessionUnreadCount.setText(String.valueOf(data.new_message_count));
                sessionUnreadCount.setVisibility(View.VISIBLE);
            } else {
                sessionUnreadCount.setVisibility(View.GONE);
            }
            // Listeners are set again on each bind because rows are reused for different sessions.
            sessionHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the count on the model, not just hiding the badge, keeps the badge
                    // hidden when this row is bound again.
                    data.new_message_count = 0;
                    sessionUnreadCount.setVisibility(View.GONE);
                    if (data.to_user != null) {
                        // 跳转到消息页
                        Gson gson = new Gson();
                        Intent intent = new Intent(context, MessageActivity.class);
                        // MessageActivity receives the other user as a JSON string under the
                        // session_chat_user key.
                        intent.putExtra("session_chat_user", gson.toJson(data.to_user, User.class));
                        context.startActivity(intent);
                    }
                }
            });
            sessionHandler.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.operation_menu)
                            .items(menuArray)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // which is the index into menuArray. 0 repeats what a tap
                                    // does, 1 hands the session to whatever subscribes to
                                    // OnLongClickEvent, and 2, cancel, falls through to default
                                    // and does nothing.
                                    switch (which) {
                                        case 0:
                                            data.new_message_count = 0;
                                            sessionUnreadCount.setVisibility(View.GONE);
                                            Gson gson = new Gson();
                                            Intent intent = new Intent(context, MessageActivity.class);
                                            intent.putExtra("session_chat_user", gson.toJson(data.to_user, User.class));
                                            context.startActivity(intent);
                                            break;
                                        case 1:
                                            EventBus.getDefault().post(new OnLongClickEvent(data));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                    // Returning true marks the long press as handled, so the row's click listener
                    // does not also fire.
                    return true;
                }
            });
        }
    }
}
