/*
 * State-saving pager with one SearchDetailFragment per TabCategory, built lazily in getItem and
 * cached by position. The page count is fixed at construction from the list size. Tab titles come
 * from a string resource whose name equals the category name, falling back to the raw name.
 */
package cn.solvevo.zhixingche.pageAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.fragment.SearchDetailFragment;
import cn.solvevo.zhixingche.model.TabCategory;

import java.util.List;

public class SearchDetailPageAdapter extends FragmentStatePagerAdapter {

    List<TabCategory> categories;


    Fragment[] fragments;

    public SearchDetailPageAdapter(FragmentManager fm, List<TabCategory> categories) {
        super(fm);
        this.categories = categories;
        // The array length fixes the page count, so later changes to the list are not reflected;
        // an empty list gives zero pages.
        fragments = new Fragment[categories.size()];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position's fragment is built once and then reused from the cache.
        if (fragments[position] == null)
            fragments[position] = SearchDetailFragment.getByCategory(categories.get(position));

        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTitle = categories.get(position).name;
        // getIdentifier returns 0 when no string resource has this name, which keeps the raw name
        // in use.
        int stringID = MainApplication.getContext().getResources().getIdentifier(tabTitle, "string", "cn.solvevo.zhixingche");

        if (stringID > 0)   //万一没于customer资源匹配，则使用默认大标题名
            tabTitle = MainApplication.getContext().getResources().getString(stringID);


        return tabTitle;
    }
}
