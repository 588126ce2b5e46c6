/*
 * Runs the social tab screen: three toolbar buttons that require a login, a tab strip and pager
 * filled from a server category list, and the intake of a photo for a new post. The category
 * request starts the first time the fragment becomes visible with an empty list, and a pending
 * flag keeps a second request from starting while one is in flight. A photo comes back through
 * onActivityResult from the gallery or the camera. It is downscaled if large and passed to the
 * create screen through MainApplication. The camera's output Uri is saved and restored across
 * recreation so that a result arriving in a new instance can still find the file.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.login.AccountLoginActivity;
import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageCreateActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListCollectActivity;
import cn.solvevo.zhixingche.activity.solvevo.NotificationActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.bottomDialog.BottomCreateDynamic;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.request.TabCategoryList;
import cn.solvevo.zhixingche.pageAdapter.SocialPageAdapter;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends BaseFragment {
    @Bind(R.id.toolbar_social)
    Toolbar toolbarSocial;
    @Bind(R.id.social_tabs)
    TabLayout socialTabs;
    @Bind(R.id.social_dynamic_container)
    ViewPager dynamicPager;
    /**
     * 发帖的图片地址
     */
    private Uri outUri;
    /**
     * 发帖的图片
     */
    private Bitmap postPhoto;
    /**
     * tip tab 分类
     */
    List<TabCategory> dataTipCategories;
    /**
     * Replaced each time categories arrive; the pager and tab strip are rebound to the new
     * instance.
     */
    FragmentStatePagerAdapter dynamicCategoryAdapter;
    /**
     * Holds the most recent create dialog so its camera output Uri can be read back when the
     * result or a state save arrives.
     */
    private BottomCreateDynamic dialog;
    /**
     * True from the moment the category request is sent until its onFinish runs.
     */
    private boolean categoryRequestPending;

    @OnClick({R.id.fragment_social_notice, R.id.fragment_social_collect, R.id.fragment_social_create})
    public void onClick(View view) {
        // The login check covers all three buttons, so a logged-out tap on any of them opens the
        // login screen instead.
        if (!Global.isLogin()) {
            Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.fragment_social_notice: // 跳转到通知界面
                    Intent intent = new Intent(context, NotificationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fragment_social_collect: // 进入收藏列表
                    Intent intent1 = new Intent(getActivity(), PostListCollectActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.fragment_social_create:
                    // A new dialog replaces the previous one on every tap; only the latest one's
                    // outputFileUri is read later.
                    dialog = new BottomCreateDynamic(context);
                    dialog.showBottomView();
                    break;
            }
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_social;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // The list starts empty, and setUserVisibleHint treats that emptiness as the signal to
        // fetch categories.
        dataTipCategories = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera Uri saved below; after recreation there is no dialog, so the
            // 1001 branch falls back to this value.
            outUri = savedInstanceState.getParcelable("outputFileUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the live dialog's Uri and otherwise keeps a previously restored one, so a camera
        // result survives more than one recreation in a row.
        outState.putParcelable("outputFileUri", dialog != null ? dialog.outputFileUri : outUri);
    }

    private void prepareCategoryList() {
        //1
        TabCategory tipHot = new TabCategory();
        tipHot.id = 0;
        tipHot.name = getResources().getString(R.string.CATEGORY_TITLE_POPULAR);
        tipHot.setContentUri("post/hot-topic-list");
        tipHot.setSelect(true);
        dataTipCategories.add(tipHot);
        TabLayout.Tab tab = socialTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_POPULAR));
        socialTabs.addTab(tab);
        //2
        TabCategory tipLatest = new TabCategory();
        tipLatest.id = 1;
        tipLatest.name = getResources().getString(R.string.CATEGORY_TITLE_LATEST);
        tipLatest.setContentUri("post/latest-topic-list");
        tipLatest.setSelect(false);
        dataTipCategories.add(tipLatest);
        tab = socialTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_LATEST));
        socialTabs.addTab(tab);
        //3
        TabCategory tipCircle = new TabCategory();
        tipCircle.id = 2;
        tipCircle.name = getResources().getString(R.string.CATEGORY_TITLE_FRIENDS_CIRCLE);
        tipCircle.setContentUri("post/latest-topic-list");
        tipCircle.setSelect(false);
        dataTipCategories.add(tipCircle);
        tab = socialTabs.newTab().setText(getResources().getString(R.string.CATEGORY_TITLE_FRIENDS_CIRCLE));
        socialTabs.addTab(tab);

        //viewPager
        dynamicCategoryAdapter = new SocialPageAdapter(getFragmentManager(), dataTipCategories);
        dynamicPager.setAdapter(dynamicCategoryAdapter);
        socialTabs.setupWithViewPager(dynamicPager);
        socialTabs.setTabsFromPagerAdapter(dynamicCategoryAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fetches only while nothing is loaded and no request is outstanding; an empty or
            // failed response leaves the list empty, so the next time the fragment becomes visible
            // it tries again.
            if (dataTipCategories.size() < 1 && !categoryRequestPending) {
                categoryRequestPending = true;
                RequestManager.getInstance().postCategoryList(fragmentName, new TabCategoryListCallback());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the gallery result, whose picked image Uri arrives as the Intent data.
        if (requestCode == 1002) {
            if (data != null) {
                ContentResolver resolver = context.getContentResolver();
                //照片的原始资源地址
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    try {
                        //使用ContentProvider通过URI获取原始图片
                        postPhoto = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    } catch (IOException e) {
                        // On a read failure postPhoto stays as it was and nothing is opened.
                        e.printStackTrace();
                    }
                }
            }
            //解析返回的图片为bitmap结束----------------------------------------------------------------------------
        } else if (requestCode == 1001) {
            // The dialog is null after recreation, in which case the Uri restored in onCreate is
            // used instead.
            if (dialog != null) {
                outUri = dialog.outputFileUri;
            }
            if (outUri != null) {
                postPhoto = BitmapFactory.decodeFile(outUri.getPath());
                // If the file cannot be decoded, a bitmap under the "garageBike" extra is used
                // when one is present.
                if (postPhoto == null && data != null && data.hasExtra("garageBike")) {
                    //尝试取缩略图
                    postPhoto = data.getParcelableExtra("garageBike");
                }
            }
            // Cleared so a stale Uri is not reused by a later camera result.
            outUri = null;
        }
        if (null != postPhoto) {
            int maxWidth = 1080;
            int maxHeight = 1920;
            // Landscape images are scaled to a width of 1080 and the rest to fit within 1080x1920,
            // keeping the aspect ratio, e.g. 4000x3000 becomes 1080x810 and 1000x2400 becomes
            // 800x1920.
            if (postPhoto.getWidth() > maxWidth || postPhoto.getHeight() > maxHeight) {
                //获取这个图片的宽和高
                int width = postPhoto.getWidth();
                int height = postPhoto.getHeight();
                //创建操作图片用的matrix对象
                Matrix matrix = new Matrix();
                //计算宽高缩放率
                if (width > height) {
                    // The scale factor is the same for both axes, so the aspect ratio is kept; a
                    // landscape image only gets here when its width exceeds 1080.
                    matrix.postScale((float) maxWidth / width, (float) maxWidth / width);
                } else {
                    // Taking the smaller ratio makes the tighter limit decide; for example,
                    // 1200x1500 gives min(0.9, 1.28) = 0.9 and becomes 1080x1350.
                    float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
                    matrix.postScale(scale, scale);
                }
                postPhoto = Bitmap.createBitmap(postPhoto, 0, 0, width, height, matrix, false);
            }
            // The bitmap is handed to the create screen through MainApplication, not as an Intent
            // extra.
            MainApplication.setIntentData(postPhoto);
            Intent intent = new Intent(context, DynamicImageCreateActivity.class);
            startActivity(intent);
            // This check runs for every request code, so clearing the field keeps a later
            // unrelated result from posting the same photo again.
            postPhoto = null;
        }
    }

    /**
     * 获取tip tab 分类 data
     */
    private class TabCategoryListCallback extends OnRequestCallback<TabCategoryList> {
        @Override
        public void onFailed(Request request, int errorId, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception exception) {
            T.showShort(context, exception.getMessage());
        }

        @Override
        public void onResponse(TabCategoryList response) {
            // A null, missing or empty list changes nothing, and the fragment stays without
            // categories until the next request.
            if (response != null && response.data != null && response.data.size() > 0) {
                dataTipCategories.addAll(response.data);
                for (TabCategory tabCategory : dataTipCategories) {
                    // Each category name is tried as a string resource name in the app package; if
                    // one exists its localized text becomes the tab title, and otherwise the raw
                    // name is shown.
                    int id = context.getResources().getIdentifier(tabCategory.name, "string", "cn.solvevo.zhixingche");
                    String tabTitle = tabCategory.name;
                    if (id > 0) {
                        tabTitle = context.getResources().getString(id);
                    }
                    TabLayout.Tab tab = socialTabs.newTab().setText(tabTitle);
                    socialTabs.addTab(tab);
                }
                //viewPager
                dynamicCategoryAdapter = new SocialPageAdapter(getFragmentManager(), dataTipCategories);
                dynamicPager.setAdapter(dynamicCategoryAdapter);
                socialTabs.setupWithViewPager(dynamicPager);
                socialTabs.setTabsFromPagerAdapter(dynamicCategoryAdapter);
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag here, after every outcome, is what allows a retry on the next
            // visibility change.
            categoryRequestPending = false;
        }
    }
}
