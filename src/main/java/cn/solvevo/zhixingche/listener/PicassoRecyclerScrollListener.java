package cn.solvevo.zhixingche.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/**
 * Pauses the image loads tagged with the context while the list flings, resumes them otherwise.
 */
public class PicassoRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final Context context;

    public PicassoRecyclerScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Picasso.with(context).pauseTag(context);
        } else {
            Picasso.with(context).resumeTag(context);
        }
    }
}
