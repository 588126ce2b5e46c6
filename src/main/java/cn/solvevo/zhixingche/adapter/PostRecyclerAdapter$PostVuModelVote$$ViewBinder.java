/*
 * Binds a vote row with up to four options. After the shared views and the text field, each of the
 * four option containers gets a debouncing listener that calls target.onClick, which picks the
 * option from the view id. The containers, their progress bars, option labels and ratio labels are
 * then gathered into four arrays of four elements each, in option order 1 to 4, so index i in
 * every array refers to the same option. unbind nulls the text field and the four arrays, and the
 * click listeners remain attached.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostRecyclerAdapter$PostVuModelVote$$ViewBinder<T extends PostRecyclerAdapter.PostVuModelVote> extends PostRecyclerAdapter$PostVuModel$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        // Each option container is looked up twice, once here for its listener and once below for
        // the selects array, and both lookups yield the same view.
        view = finder.findRequiredView(source, R.id.post_vote_main1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.post_vote_main2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.post_vote_main3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.post_vote_main4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // arrayOf keeps the argument order, so selects[0] is option 1 and selects[3] is option 4.
        // PostVuModelVote relies on this order to line the arrays up with vote counts and option
        // texts.
        target.selects = ButterKnife.Finder.arrayOf(finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main1, "field 'selects'"),
                finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main2, "field 'selects'"),
                finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main3, "field 'selects'"),
                finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main4, "field 'selects'"));
        // The progress bars, option labels and ratio labels must follow the same 1-to-4 order as
        // the containers.
        target.selectProgress = ButterKnife.Finder.arrayOf(finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_1, "field 'selectProgress'"),
                finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_2, "field 'selectProgress'"),
                finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_3, "field 'selectProgress'"),
                finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_4, "field 'selectProgress'"));
        target.selectOption = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.post_vote_op1, "field 'selectOption'"),
                finder.<TextView>findRequiredView(source, R.id.post_vote_op2, "field 'selectOption'"),
                finder.<TextView>findRequiredView(source, R.id.post_vote_op3, "field 'selectOption'"),
                finder.<TextView>findRequiredView(source, R.id.post_vote_op4, "field 'selectOption'"));
        target.selectOptionRatio = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.post_vote_op1_ratio, "field 'selectOptionRatio'"),
                finder.<TextView>findRequiredView(source, R.id.post_vote_op2_ratio, "field 'selectOptionRatio'"),
                finder.<TextView>findRequiredView(source, R.id.post_vote_op3_ratio, "field 'selectOptionRatio'"),
                finder.<TextView>findRequiredView(source, R.id.post_vote_op4_ratio, "field 'selectOptionRatio'"));
    }

    /**
     * Only the fields are cleared; the option containers keep their listeners, which still call
     * onClick on this target.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
        target.selects = null;
        target.selectProgress = null;
        target.selectOption = null;
        target.selectOptionRatio = null;
    }
}
