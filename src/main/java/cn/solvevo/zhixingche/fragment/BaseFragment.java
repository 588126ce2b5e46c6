package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.event.ActivityFinishEvent;

import de.greenrobot.event.EventBus;

/**
 * Base of the fragments: onCreateView inflates the layout, binds the views, runs init(Bundle) and
 * init(), then registers on EventBus until onDestroy. Events can arrive after the view is gone:
 * handlers check isDestoryState.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    /**
     * Request tag: the class name.
     */
    protected String fragmentName;
    /**
     * True while resumed.
     */
    protected boolean isActiveState;
    /**
     * True once the view is destroyed.
     */
    protected boolean isDestoryState;
    protected boolean isVisibleToUser = true;

    protected abstract int setLayoutResource();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void init();

    // Set on attach, so they are there before the view is made.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        fragmentName = getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        isDestoryState = false;
        init(savedInstanceState);
        init();
        // A pager fragment gets a new view after its old one was destroyed; it stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActiveState = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActiveState = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestoryState = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus refuses to register a subscriber without a public onEvent method, and some
     * fragments have none. The host activity closes itself on this event.
     */
    public void onEventMainThread(ActivityFinishEvent event) {
    }
}
