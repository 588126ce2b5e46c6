/*
 * Inflates the user list header layout in its constructor. getHeader returns that view so a caller
 * can attach it to a list.
 */
package cn.solvevo.zhixingche.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class UserListViewHeader {
    private View mView;

    public UserListViewHeader(Context context) {
        // A null root means the view has no parent yet, and whoever attaches it gives it its
        // layout params.
        mView = LayoutInflater.from(context).inflate(R.layout.viewholder_fragment_user_header, null);
        ButterKnife.bind(this, mView);

    }

    public void viewUnbind(){
        ButterKnife.unbind(mView);
    }

    public View getHeader() {
        return mView;
    }
}
