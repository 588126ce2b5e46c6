/*
 * Adapter for the four main tabs: positions 0 to 3 map to bike, social, nearby and user fragments,
 * each created lazily in getItem and cached in items. FragmentPagerAdapter's instantiateItem
 * reuses a fragment the FragmentManager already holds for that tab and calls getItem only when
 * none exists, so instantiateItem overwrites the cache with whatever instance is actually
 * attached. getIndex then returns that live fragment, or null for a tab not yet shown.
 */
package cn.solvevo.zhixingche.pageAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.solvevo.zhixingche.fragment.BaseFragment;
import cn.solvevo.zhixingche.fragment.BikeFragment;
import cn.solvevo.zhixingche.fragment.NearbyFragment;
import cn.solvevo.zhixingche.fragment.SocialFragment;
import cn.solvevo.zhixingche.fragment.UserFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by tab position; a slot stays null until getItem or instantiateItem fills it.
     */
    BaseFragment[] items = new BaseFragment[4];

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any position outside 0 to 3 matches no case and returns null.
        switch (position) {
            case 0:
                if (items[0] == null)
                    items[0] = new BikeFragment();

                fragment = items[0];
                break;
            case 1:
                if (items[1] == null)
                    items[1] = new SocialFragment();

                fragment = items[1];
                break;
            case 2:
                if (items[2] == null)
                    items[2] = new NearbyFragment();

                fragment = items[2];
                break;
            case 3:
                if (items[3] == null)
                    items[3] = new UserFragment();

                fragment = items[3];
                break;

        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Storing the returned object makes a restored fragment replace any instance getItem built
        // earlier, so getIndex reaches the attached one.
        if (item instanceof BaseFragment)
            items[position] = (BaseFragment) item;
        return item;
    }

    /**
     * Returns null for a tab the pager has not yet instantiated. An index outside 0 to 3 throws.
     */
    public BaseFragment getIndex(int index) {
        return items[index];
    }

    @Override
    public int getCount() {
        // Must match the size of items and the cases handled in getItem.
        return 4;
    }
}
