/*
 * Shows the signed-in user's avatar and name and routes taps on a list of entries to other
 * screens, most of them only when Global reports a login. Each time the fragment resumes,
 * updateView redraws from the user cached in Global and, when logged in, asks RequestManager for
 * fresh user info. UserInfoCallback stores the answer back into Global and redraws.
 * Pull-to-refresh goes through the same request after a short delay, and the callback's onFinish
 * stops the spinner. The user field changes only inside updateView, so taps read whatever it last
 * copied.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.login.AccountLoginActivity;
import cn.solvevo.zhixingche.activity.message.SessionActivity;
import cn.solvevo.zhixingche.activity.social.TopicSelectRouteActivity;
import cn.solvevo.zhixingche.activity.trial.TrialListActivity;
import cn.solvevo.zhixingche.activity.user.AgentActivity;
import cn.solvevo.zhixingche.activity.user.UserCenterActivity;
import cn.solvevo.zhixingche.activity.user.UserInfoActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.activity.solvevo.SettingActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.MessageUnReadCount;
import cn.solvevo.zhixingche.model.request.UserLogin;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

public class UserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.user_avatar)
    RoundedImageView mAvatar;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_fragment_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    User user;

    /**
     * The header leads to login when signed out and to the profile screen otherwise, so it works
     * without a login.
     */
    @OnClick(R.id.fragment_user_head)
    void clickToLogin() {
        if (!Global.isLogin()) {
            Intent intent = new Intent(getContext(), AccountLoginActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        }
    }

    /**
     * Every listed entry is gated on the login check; when signed out none of them opens and a
     * short toast with account_logout is shown instead.
     */
    @OnClick({R.id.fragment_user_track, R.id.fragment_user_post, R.id.fragment_user_experience, R.id.fragment_user_message, R.id.fragment_user_website, R.id.fragment_user_agent, R.id.fragment_user_mall, R.id.fragment_user_contact, R.id.fragment_user_more})
    void onClick(View view) {
        if (Global.isLogin()) {
            switch (view.getId()) {
                case R.id.fragment_user_track:
                    Intent trackIntent = new Intent(getActivity(), TopicSelectRouteActivity.class);
                    trackIntent.setAction(UserFragment.class.getName());
                    startActivity(trackIntent);
                    break;
                case R.id.fragment_user_post:
                    // user is non-null only after updateView found a cached user, so a tap before
                    // that does nothing.
                    if (user != null) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("user-id", user.id);
                        startActivity(intent);
                    }
                    break;
                case R.id.fragment_user_experience:
                    startActivity(new Intent(getActivity(), TrialListActivity.class));
                    break;
                case R.id.fragment_user_message:
                    Intent intent = new Intent(context, SessionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fragment_user_website:
                    Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brand.example"));
                    // Started through context rather than the fragment and with no explicit
                    // target, so the system picks the app that handles the web link.
                    context.startActivity(website);
                    break;
                case R.id.fragment_user_agent:
                    Intent agent = new Intent(context, AgentActivity.class);
                    startActivity(agent);
                    break;
                case R.id.fragment_user_mall:
                    Intent mall = new Intent(context, BrowserActivity.class);
                    // BrowserActivity receives the page title and address under the keys
                    // bike_info_title and bike_info_url; the contact entry below uses the same
                    // keys.
                    mall.putExtra("bike_info_title", getString(R.string.fragment_user_item_mall));
                    mall.putExtra("bike_info_url", "http://store.example/shop/mobile-store.html#!/index");
                    startActivity(mall);
                    break;
                case R.id.fragment_user_contact:
                    Intent contactUs = new Intent(context, BrowserActivity.class);
                    contactUs.putExtra("bike_info_title", getString(R.string.contact_us));
                    contactUs.putExtra("bike_info_url", "http://company.example/contact/");
                    startActivity(contactUs);
                    break;
                case R.id.fragment_user_more:
                    Intent more = new Intent(context, SettingActivity.class);
                    startActivity(more);
                    break;
            }
        } else {
            T.showShort(context, R.string.account_logout);
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_user;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // Needs swipeRefreshLayout to be bound already; otherwise this call throws a
        // NullPointerException.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
        // The request starts after updateView, so the screen first shows the cached user and is
        // redrawn when the response arrives.
        if (Global.isLogin())
            RequestManager.getInstance().userInfo(fragmentName, new UserInfoCallback());
    }

    private void updateView() {

        // Copies Global's user into the field that onClick reads for the post entry.
        user = Global.getUser();
        // Personal data needs both a login and a cached user; if either is missing, the default
        // avatar and the placeholder name string are shown.
        if (Global.isLogin() && user != null) {
            Picasso.with(getActivity())
                    .load(Utils.getImageUrl(user.avatar))
                    .placeholder(R.drawable.user_avatar_default)
                    .into(mAvatar);
            mUserName.setText(user.getName());
        } else {
            Picasso.with(getActivity())
                    .load(R.drawable.user_avatar_default)
                    .into(mAvatar);
            mUserName.setText(getString(R.string.fragment_user_name));
        }

    }


    /**
     * Handles the user info reply for both onResume and onRefresh; failures only show the server
     * message or the exception message as a toast.
     */
    private class UserInfoCallback extends OnRequestCallback<UserLogin> {

        @Override
        public void onFailed(Request request, int errorNo, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(UserLogin response) {
            // isDestoryState guards against replies that arrive after the fragment is torn down,
            // when its views may be gone.
            if (isDestoryState) return;
            if (response != null) {
                // A null response leaves Global unchanged, so the screen keeps the cached user.
                Global.setUser(response.user);
                updateView();
            }

        }

        @Override
        public void onFinish() {
            // Stops the spinner only while it is showing, so the request from onResume, which
            // starts no spinner, leaves it alone. The destroyed check avoids touching views after
            // teardown.
            if (!isDestoryState && swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    private class MessageUnReadCallback extends OnRequestCallback<MessageUnReadCount> {
        @Override
        public void onFailed(Request request, int errorNo, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(MessageUnReadCount response) {
            if (isDestoryState) return;
            if (response != null) {
            }

        }

        @Override
        public void onFinish() {
            if (!isDestoryState && swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms before acting. When signed out, a refresh redraws from local state and ends the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestoryState) return;
                if (Global.isLogin()) {
                    // The spinner is left running here; UserInfoCallback.onFinish is what turns it
                    // off.
                    RequestManager.getInstance().userInfo(fragmentName, new UserInfoCallback());
                } else {
                    updateView();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);

    }
}
