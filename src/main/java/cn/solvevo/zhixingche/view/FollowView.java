/*
 * Shows a follow toggle with an icon and a label, reflecting one of three relation states: 0
 * followed, -1 not followed and -2 none. Callers set the target id and activity name, then call
 * start(), which asks RequestManager for the current relation when the user is logged in and
 * redraws the view from the server's status. A click requests the opposite state. Only a
 * successful response that carries a relation redraws the view and notifies the registered
 * listener, so the view never changes state before the server answers. Users who are logged out
 * get a toast instead of a request.
 */
package cn.solvevo.zhixingche.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.RelationInfo;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

public class FollowView extends LinearLayout implements View.OnClickListener {
    private static final int STATUS_FOLLOWED = 0;
    private static final int STATUS_UNFOLLOWED = -1;
    private static final int STATUS_NONE = -2;

    private OnRelationUpdateListener mListener;
    private ImageView img;
    private TextView text;
    private String activityName;
    private long target_id;
    /**
     * Starts as not followed so the view has a state to draw before any server answer; afterwards
     * it stores whatever status updateView last received.
     */
    private int mStatus = STATUS_UNFOLLOWED;

    /**
     * The one- and two-argument constructors both end here, so initFollowView runs once per
     * instance whichever constructor is used.
     */
    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFollowView();
    }

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化view
     */
    private void initFollowView() {
        // Passing this as the root attaches the inflated layout as children of this view.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_follow, this);
        img = (ImageView) mainView.findViewById(R.id.follow_img);
        text = (TextView) mainView.findViewById(R.id.follow_text);
        // The click listener is set on the inner layout, not on this view.
        mainView.findViewById(R.id.follow_view_layout).setOnClickListener(this);
        updateView(STATUS_UNFOLLOWED);
    }


    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setOnRelationUpdateListener(OnRelationUpdateListener listener) {
        mListener = listener;
    }

    /**
     * 开始获取用户的关注状态。
     */
    public void start() {
        // Reads activityName and target_id at call time, so both setters must run before start().
        // When the user is logged out nothing is requested and the view keeps its current state.
        if (Global.isLogin()) {
            RequestManager.getInstance().relationGet(activityName, target_id, new RelationRequestCallBack());
        }
    }

    /**
     * 更新view
     *
     * @param status 更新方向
     */
    public void updateView(int status) {
        // A status other than the three constants is stored but leaves the icon and text
        // unchanged, and onClick then sends nothing for it.
        mStatus = status;
        if (status == STATUS_FOLLOWED) {
            img.setImageResource(R.drawable.ic_selected);
            text.setText(R.string.followed);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_blue_dark));
        } else if (status == STATUS_UNFOLLOWED) {
            img.setImageResource(R.drawable.ic_add);
            text.setText(R.string.follow);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.sky_blue));
        } else if (status == STATUS_NONE) {
            // The none state uses the same icon and label as not followed and differs only in text
            // color.
            img.setImageResource(R.drawable.ic_add);
            text.setText(R.string.follow);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_blue_dark));
        }
    }

    @Override
    public void onClick(View v) {
        // Followed sends -1 and either of the other two states sends 0. The requested value is not
        // applied here; the view waits for the status in the response.
        if (Global.isLogin()) {
            if (mStatus == STATUS_FOLLOWED) {
                RequestManager.getInstance().relationUpdate(activityName, target_id, STATUS_UNFOLLOWED, new RelationUpdateCallback());
            } else if (mStatus == STATUS_UNFOLLOWED || mStatus == STATUS_NONE) {
                RequestManager.getInstance().relationUpdate(activityName, target_id, STATUS_FOLLOWED, new RelationUpdateCallback());
            }
        } else {
            T.showShort(getContext(), R.string.account_logout);
        }
    }


    /**
     * 用户关系更新回调。
     */
    private class RelationUpdateCallback extends OnRequestCallback<HttpResponse<RelationInfo>> {
        /**
         * The toast puts a localized failure text before the server message, and the view keeps
         * its previous state.
         */
        @Override
        public void onFailed(Request request, int statusCode, String errorMsg) {
            T.showShort(getContext(), getContext().getString(R.string.tip_relation_update_failed) + errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(getContext(), e.getMessage());
        }

        /**
         * A response without data or without a relation is ignored silently, with no toast and no
         * redraw.
         */
        @Override
        public void onResponse(HttpResponse<RelationInfo> response) {
            if (response != null && response.data != null && response.data.relation != null) {
                T.showShort(getContext(), getContext().getString(R.string.tip_relation_update_success));
                int status = response.data.relation.status;
                updateView(status);
                if (mListener != null) {
                    // Fires only after the view has been redrawn, passing the same status the
                    // server returned.
                    mListener.OnRelationUpdate(status);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 用户关系获取。
     */
    private class RelationRequestCallBack extends OnSimpleRequestCallback<HttpResponse<RelationInfo>> {
        /**
         * Only the success path is overridden here; unlike the update callback, it redraws without
         * a toast or a listener call.
         */
        @Override
        public void onResponse(HttpResponse<RelationInfo> response) {
            if (response != null && response.data != null && response.data.relation != null) {
                int status = response.data.relation.status;
                L.i("follow view get user relationship" + status);
                updateView(status);
            }
        }
    }


    /**
     * 用户关系更新监听。
     */
    public interface OnRelationUpdateListener {
        /**
         * 点击view更新后触发，更新成功方能触发。
         * 与view的更新状态一致。
         *
         * @param status
         */
        void OnRelationUpdate(int status);
    }
}
