/*
 * Shows a user's profile page: avatar, name, post, following and follower counts, plus a
 * three-page pager of that user's content chosen by icon tabs. init reads the target user id from
 * the intent, decides whether it belongs to the signed-in user, and builds the pager and custom
 * tabs. onResume then sets up either the follow button or the own-profile controls and requests
 * stats, which UserdataCallBack writes into the header. The adapter, follow button, more dialog
 * and list screens all share target_id, so it must be read before any of them is created.
 */
package cn.solvevo.zhixingche.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.bottomDialog.BottomOperateDynamic;
import cn.solvevo.zhixingche.manager.http.OnSimpleRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.OtherUserStat;
import cn.solvevo.zhixingche.pageAdapter.UserCenterPagerAdapter;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.FollowView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心activity
 * 用户可以查看其它用户，相当于首页效果
 *
 */
public class UserCenterActivity extends BaseActivity {

    @Bind(R.id.activity_more)
    ImageView mToolBarMore;
    @Bind(R.id.activity_edit)
    TextView mToolBarEdit;
    @Bind(R.id.user_center_name)
    TextView userCenterName;
    @Bind(R.id.user_center_btn_follow)
    FollowView mFollowView;
    @Bind(R.id.user_center_post_number)
    TextView userCenterPostNumber;
    @Bind(R.id.user_center_follow_number)
    TextView userCenterFollowNumber;
    @Bind(R.id.user_center_fans_number)
    TextView userCenterFansNumber;
    @Bind(R.id.user_center_fans_title)
    TextView userCenterFansTitle;
    @Bind(R.id.user_center_avatar)
    RoundedImageView userCenterAvatar;
    @Bind(R.id.user_center_titel)
    TextView mUserTitle;

    @Bind(R.id.user_center_appbar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.user_center_tabs)
    TabLayout userCenterTabs;
    @Bind(R.id.user_center_pager)
    ViewPager userCenterPager;

    /**
     * True when the viewed profile belongs to the signed-in user; it swaps the follow and more
     * controls for an edit button.
     */
    private boolean isSelf = false;
    List<TabCategory> dataTipCategories;
    FragmentStatePagerAdapter userCenterAdapter;
    private BottomOperateDynamic dialog;
    /**
     * The viewed user's id from the "user-id" extra, or -1 when the extra is absent, in which case
     * no stats are loaded.
     */
    private long target_id;

    @OnClick({R.id.user_center_post_layout, R.id.user_center_follow_layout,
            R.id.user_center_fans_layout, R.id.activity_more, R.id.activity_edit,
            R.id.activity_finish
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.activity_more:
                // Opens a bottom sheet of actions for the viewed user, built fresh on each tap.
                dialog = new BottomOperateDynamic(context, target_id);
                dialog.showBottomView();
                break;
            case R.id.activity_edit:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.user_center_post_layout:
                // Jumps to the first tab and collapses the header with animation so the pager
                // content comes into view.
                userCenterTabs.getTabAt(0).select();
                appBarLayout.setExpanded(false, true);
                break;
            case R.id.user_center_follow_layout:
                Intent intent = new Intent(context, UserFansListActivity.class);
                intent.putExtra("user-id", target_id);
                // The "boolean" extra picks the list type: false from the follow counter, true
                // from the fans counter below.
                intent.putExtra("boolean", false);
                context.startActivity(intent);
                break;
            case R.id.user_center_fans_layout:
                intent = new Intent(context, UserFansListActivity.class);
                intent.putExtra("user-id", target_id);
                intent.putExtra("boolean", true);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void init() {

        // Must run first, because prepareCategoryList hands target_id to the pager adapter.
        getIntentData();
        dataTipCategories = new ArrayList<>();
        prepareCategoryList();
        // With only three pages, a limit of 3 covers every neighbour, so all pages stay alive
        // while switching.
        userCenterPager.setOffscreenPageLimit(3);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the stats on every return, so counts changed on the list or edit screens show
        // up without restarting.
        updateUserBasicInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected tab index; onRestoreInstanceState moves the pager back to it, and the
        // tab follows through the pager-tab link.
        outState.putInt("position", userCenterTabs.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        userCenterPager.setCurrentItem(savedInstanceState.getInt("position"));
    }

    private void prepareCategoryList() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the collapsed title in as the header scrolls away, e.g. an offset of -150
                // gives alpha 0.5 and -300 gives 1.
                mUserTitle.setAlpha(Math.abs(verticalOffset) * 1.0f / 300.0f);
            }
        });
        userCenterAdapter = new UserCenterPagerAdapter(getSupportFragmentManager(), target_id);
        userCenterPager.setAdapter(userCenterAdapter);
        // setupWithViewPager creates text tabs from the adapter and links pager swipes to tab
        // selection; those tabs are then removed and replaced with three icon tabs, while the
        // swipe link remains.
        userCenterTabs.setupWithViewPager(userCenterPager);

        userCenterTabs.removeAllTabs();

        // Each icon view's tag is its 1-based tab number, read by doSet to choose the icon and by
        // the click listener to choose the page.
        View first_view = getCustomTabView(1, true);
        first_view.setTag(1);
        TabLayout.Tab tab1 = userCenterTabs.newTab().setCustomView(first_view);
        userCenterTabs.addTab(tab1);

        View second_view = getCustomTabView(2, false);
        second_view.setTag(2);
        TabLayout.Tab tab2 = userCenterTabs.newTab().setCustomView(second_view);
        userCenterTabs.addTab(tab2);

        View third_view = getCustomTabView(3, false);
        third_view.setTag(3);
        TabLayout.Tab tab3 = userCenterTabs.newTab().setCustomView(third_view);
        userCenterTabs.addTab(tab3);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 maps to page 0, 2 to page 1 and 3 to page 2.
                userCenterPager.setCurrentItem((int) v.getTag() - 1);
            }
        };

        first_view.setOnClickListener(onClickListener);
        second_view.setOnClickListener(onClickListener);
        third_view.setOnClickListener(onClickListener);

        // Selection changes swap the icons: the newly selected tab gets its highlighted drawable
        // and the previous one its plain drawable.
        userCenterTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                resetCustomTabView(tab, (int) tab.getCustomView().getTag(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetCustomTabView(tab, (int) tab.getCustomView().getTag(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void resetCustomTabView(TabLayout.Tab tab, int tag, boolean isSelected) {
        // The cast holds because every custom tab view is built by getCustomTabView as an
        // ImageView.
        ImageView tabImageView = (ImageView) tab.getCustomView();
        doSet(tabImageView, tag, isSelected);
    }

    private View getCustomTabView(int tag, boolean isSelected) {
        ImageView tabImageView = new ImageView(context);
        tabImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        doSet(tabImageView, tag, isSelected);

        return tabImageView;
    }

    /**
     * Tag 1 shows the post image icons, 2 the post list icons and 3 the bike list icons, each in a
     * selected or plain variant; any other tag leaves the image unchanged.
     */
    private void doSet(ImageView tabImageView, int tag, boolean isSelected) {
        switch (tag) {
            case 1:
                if (isSelected) {
                    tabImageView.setImageResource(R.drawable.ic_tab_post_img_selected);
                } else {
                    tabImageView.setImageResource(R.drawable.ic_tab_post_img);
                }
                break;
            case 2:
                if (isSelected) {
                    tabImageView.setImageResource(R.drawable.ic_tab_post_list_selected);
                } else {
                    tabImageView.setImageResource(R.drawable.ic_tab_post_list);
                }
                break;
            case 3:
                if (isSelected) {
                    tabImageView.setImageResource(R.drawable.ic_tab_bike_list_selected);
                } else {
                    tabImageView.setImageResource(R.drawable.ic_tab_bike_list);
                }
                break;
        }
    }


    /**
     * 获取前面activity传递过来的数据
     */
    private void getIntentData() {
        // -1 marks a missing id and is the value updateUserBasicInfo checks before doing anything.
        target_id = getIntent().getLongExtra("user-id", -1);
        User user = Global.getUser();

        // With nobody signed in, the profile is always treated as someone else's.
        if (user != null) {
            isSelf = target_id == Global.getUser().id;
        } else {
            isSelf = false;
        }

    }

    private void updateUserBasicInfo() {
        if (target_id != -1) {

            if (!isSelf) {
                // The follow button gets its request tag and target id before start; after any
                // follow or unfollow, stats are requested again so the follower count updates.
                mFollowView.setActivityName(activityName);
                mFollowView.setTarget_id(target_id);
                mFollowView.setOnRelationUpdateListener(new FollowView.OnRelationUpdateListener() {
                    @Override
                    public void OnRelationUpdate(int status) {
                        RequestManager.getInstance().userStat(activityName, target_id, new UserdataCallBack());
                    }
                });
                mFollowView.start();
            } else {
                userCenterFansTitle.setText(context.getString(R.string.follower));
                mToolBarMore.setVisibility(View.GONE);
                mToolBarEdit.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space, so the header layout does
                // not shift on the own profile.
                mFollowView.setVisibility(View.INVISIBLE);
            }

            // Runs for both the own profile and other users' profiles.
            RequestManager.getInstance().userStat(activityName, target_id, new UserdataCallBack());
        }
    }


    private class UserdataCallBack extends OnSimpleRequestCallback<HttpResponse<OtherUserStat>> {

        @Override
        public void onResponse(HttpResponse<OtherUserStat> response) {
            // Each level of the response may be null; if any is, the header keeps its current
            // values.
            if (response != null && response.data != null && response.data.stat != null) {
                User other = response.data.stat.user;
                if (other != null) {
                    if (!TextUtils.isEmpty(other.avatar)) {
                        // An empty avatar URL skips loading, so the view keeps what it already
                        // shows; otherwise the medium size is loaded with a default placeholder
                        // and RGB_565, which uses two bytes per pixel instead of four.
                        Picasso.with(context)
                                .load(PicassoUtils.getMediumImage(other.avatar))
                                .placeholder(R.drawable.user_avatar_default)
                                .config(Bitmap.Config.RGB_565)
                                .into(userCenterAvatar);
                    }
                    userCenterName.setText(other.getName());
                    // The same name goes to the collapsed toolbar title that the app bar offset
                    // fades in.
                    mUserTitle.setText(other.getName());
                    if (userCenterPostNumber != null)
                        userCenterPostNumber.setText(Utils.formatNumber(other.post_count));
                    // Counts pass through Utils.formatNumber before display.
                    userCenterFollowNumber.setText(Utils.formatNumber(other.followings_count));
                    userCenterFansNumber.setText(Utils.formatNumber(other.followers_count));

                }
            }
        }
    }
}
