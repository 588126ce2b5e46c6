/*
 * Three-tab pager for one user's page: position 0 shows photos, 1 shows posts and 2 shows bikes.
 * Each tab is a BaseListFragment created on first request, given the adapter's target_id, and kept
 * in its own field. target_id is set once in the constructor, so every tab of one adapter shows
 * the same user.
 */
package cn.solvevo.zhixingche.pageAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.solvevo.zhixingche.fragment.BaseListFragment;
import cn.solvevo.zhixingche.fragment.UserCenterBikeFragment;
import cn.solvevo.zhixingche.fragment.UserCenterPhotoFragment;
import cn.solvevo.zhixingche.fragment.UserCenterPostFragment;

public class UserCenterPagerAdapter extends FragmentStatePagerAdapter {

    UserCenterPhotoFragment photoFragment;
    UserCenterPostFragment postFragment;
    UserCenterBikeFragment bikeFragment;

    /**
     * Passed to each tab fragment only when that fragment is first created.
     */
    private long target_id;

    public UserCenterPagerAdapter(FragmentManager fm,long target_id) {
        super(fm);

        this.target_id = target_id;

    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {

        BaseListFragment fragment = null;
        // A position other than 0, 1 or 2 matches no case and returns null.
        switch (position) {
            case 0:
                // The id is set right after creation, before the fragment is handed to the pager.
                if (photoFragment == null)
                {
                    photoFragment = new UserCenterPhotoFragment();
                    photoFragment.setTarget_id(target_id);
                }
                fragment = photoFragment;
                break;
            case 1:
                if (postFragment == null) {
                    postFragment  = new UserCenterPostFragment();
                    postFragment.setTarget_id(target_id);
                }

                fragment = postFragment;
                break;
            case 2:
                if (bikeFragment == null) {
                    bikeFragment = new UserCenterBikeFragment();
                    bikeFragment.setTarget_id(target_id);
                }

                fragment = bikeFragment;
                break;
        }
        return fragment;
    }
}
