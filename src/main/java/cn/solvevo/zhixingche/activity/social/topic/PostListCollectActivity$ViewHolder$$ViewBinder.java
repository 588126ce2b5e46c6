/*
 * Binds the eight entries of the collect popup into the ViewHolder's fields and sends a tap on any
 * of them to the holder's single onClick. Each view is looked up once, stored in its field, and
 * given its own debouncing listener that passes the tapped view along, so onClick can tell the
 * entries apart by id. Unbinding clears all eight fields.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListCollectActivity$ViewHolder$$ViewBinder<T extends PostListCollectActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the popup view given to the ViewHolder constructor, so every id below must exist in
   * that layout or findRequiredView throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.collect_pop_all, "field 'vall' and method 'onClick'");
    target.vall = finder.castView(view, R.id.collect_pop_all, "field 'vall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the tapped view, here the collect_pop_all entry.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_hitcard, "field 'vhitcard' and method 'onClick'");
    target.vhitcard = finder.castView(view, R.id.collect_pop_hitcard, "field 'vhitcard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Same handler as the other entries; onClick switches on the view id to choose a
          // fragment.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_music, "field 'vmusic' and method 'onClick'");
    target.vmusic = finder.castView(view, R.id.collect_pop_music, "field 'vmusic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_problem, "field 'vproblem' and method 'onClick'");
    target.vproblem = finder.castView(view, R.id.collect_pop_problem, "field 'vproblem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_road, "field 'vroad' and method 'onClick'");
    target.vroad = finder.castView(view, R.id.collect_pop_road, "field 'vroad'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_vote, "field 'vvote' and method 'onClick'");
    target.vvote = finder.castView(view, R.id.collect_pop_vote, "field 'vvote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_word, "field 'vword' and method 'onClick'");
    target.vword = finder.castView(view, R.id.collect_pop_word, "field 'vword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_pop_picture, "field 'vpicture' and method 'onClick'");
    // castView converts the found view to the field's declared type, LinearLayout, so the layout's
    // view must be one.
    target.vpicture = finder.castView(view, R.id.collect_pop_picture, "field 'vpicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the holder's references are dropped; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.vall = null;
    target.vhitcard = null;
    target.vmusic = null;
    target.vproblem = null;
    target.vroad = null;
    target.vvote = null;
    target.vword = null;
    target.vpicture = null;
  }
}
