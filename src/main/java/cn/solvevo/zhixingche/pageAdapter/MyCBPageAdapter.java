/*
 * Forces the pager to rebuild its pages after a data change. notifyDataSetChanged records the
 * current page count, and each getItemPosition call that follows answers POSITION_NONE until that
 * many calls have been made. After that, the base class answers again.
 */
package cn.solvevo.zhixingche.pageAdapter;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.List;

public class MyCBPageAdapter<T> extends CBPageAdapter<T> {
    private int mChildCount = 0;

    public MyCBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        super(holderCreator, datas);
    }

    @Override
    public void notifyDataSetChanged() {
        // Recorded before calling super, because the pager's refresh triggered by super is what
        // calls getItemPosition.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With a count of 3, the next three calls discard their pages and the fourth defers to the
        // base class.
        if ( mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
