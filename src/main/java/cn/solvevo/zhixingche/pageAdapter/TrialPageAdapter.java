/*
 * Pager that shows one TrialFragment per TabCategory, built lazily and cached by position in an
 * array sized from the list at construction. Titles are the category names as given, with no
 * resource lookup.
 */
package cn.solvevo.zhixingche.pageAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.solvevo.zhixingche.fragment.TrialFragment;
import cn.solvevo.zhixingche.model.TabCategory;

import java.util.List;

public class TrialPageAdapter extends FragmentStatePagerAdapter {

    List<TabCategory> categories;
    Fragment[] fragments;

    public TrialPageAdapter(FragmentManager fm, List<TabCategory> categories) {

        super(fm);

        this.categories = categories;

        // Fixes the page count at the list's size at construction time.
        fragments = new Fragment[categories.size()];

    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position's fragment is created at most once by this adapter.
        if (fragments[position] == null)
            fragments[position] = TrialFragment.getByCategory(categories.get(position));

        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Unlike the search and social pagers, the name is returned unchanged.
        return  categories.get(position).name;
    }
}
