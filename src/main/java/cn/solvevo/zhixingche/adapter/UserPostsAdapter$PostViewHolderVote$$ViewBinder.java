/*
 * Binds a vote post item on top of the shared header: the content text, a debounced click listener
 * per option row forwarding to onClick, and four parallel arrays of option rows, progress bars,
 * option texts and ratio texts. unbind clears the parent's fields, then the text and the arrays.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserPostsAdapter$PostViewHolderVote$$ViewBinder<T extends UserPostsAdapter.PostViewHolderVote> extends UserPostsAdapter$PostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
        // Each option row gets its own listener; onClick reads the tapped row's id to turn it into
        // option number 1 to 4.
        view = (View) finder.findRequiredView(source, R.id.post_vote_main1, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.post_vote_main2, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.post_vote_main3, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.post_vote_main4, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The option rows are looked up a second time to fill selects. Every array lists its ids 1
        // to 4 in the same order, so index i in selects, selectProgress, selectOption and
        // selectOptionRatio always describes the same option; the adapter's loops rely on that
        // pairing.
        target.selects = ButterKnife.Finder.arrayOf(new LinearLayout[] {
            (LinearLayout) finder.findRequiredView(source, R.id.post_vote_main1, "field 'selects'"), 
            (LinearLayout) finder.findRequiredView(source, R.id.post_vote_main2, "field 'selects'"), 
            (LinearLayout) finder.findRequiredView(source, R.id.post_vote_main3, "field 'selects'"), 
            (LinearLayout) finder.findRequiredView(source, R.id.post_vote_main4, "field 'selects'")
        });
        // These arrays use plain casts, so a view of another type throws ClassCastException
        // without the field description castView would add.
        target.selectProgress = ButterKnife.Finder.arrayOf(new ProgressBar[] {
            (ProgressBar) finder.findRequiredView(source, R.id.post_vote_progress_1, "field 'selectProgress'"), 
            (ProgressBar) finder.findRequiredView(source, R.id.post_vote_progress_2, "field 'selectProgress'"), 
            (ProgressBar) finder.findRequiredView(source, R.id.post_vote_progress_3, "field 'selectProgress'"), 
            (ProgressBar) finder.findRequiredView(source, R.id.post_vote_progress_4, "field 'selectProgress'")
        });
        // selectOption shows each option's text; selectOptionRatio shows its percentage once the
        // user has voted and is blank before.
        target.selectOption = ButterKnife.Finder.arrayOf(new TextView[] {
            (TextView) finder.findRequiredView(source, R.id.post_vote_op1, "field 'selectOption'"), 
            (TextView) finder.findRequiredView(source, R.id.post_vote_op2, "field 'selectOption'"), 
            (TextView) finder.findRequiredView(source, R.id.post_vote_op3, "field 'selectOption'"), 
            (TextView) finder.findRequiredView(source, R.id.post_vote_op4, "field 'selectOption'")
        });
        target.selectOptionRatio = ButterKnife.Finder.arrayOf(new TextView[] {
            (TextView) finder.findRequiredView(source, R.id.post_vote_op1_ratio, "field 'selectOptionRatio'"), 
            (TextView) finder.findRequiredView(source, R.id.post_vote_op2_ratio, "field 'selectOptionRatio'"), 
            (TextView) finder.findRequiredView(source, R.id.post_vote_op3_ratio, "field 'selectOptionRatio'"), 
            (TextView) finder.findRequiredView(source, R.id.post_vote_op4_ratio, "field 'selectOptionRatio'")
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.contentText = null;
        target.selects = null;
        target.selectProgress = null;
        target.selectOption = null;
        target.selectOptionRatio = null;
    }
}
