/*
 * Wires a DynamicDetailViewHeader's view fields to children of the source view by id, and sends
 * clicks on five of those children to the header's onclick. bind looks up each id with
 * findRequiredView and then casts the result into the typed field, so a layout that lacks one of
 * these ids fails during bind instead of leaving a null field. unbind clears the same fields. The
 * four liker avatar views are gathered into one array in a fixed order, and the praise display
 * fills that array by index.
 */
package cn.solvevo.zhixingche.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.CustomHorizontalScrollView;

public class DynamicDetailViewHeader$$ViewBinder<T extends DynamicDetailViewHeader> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the field or method that needs the view, and it appears
   * in the error raised when the lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_user_header, "field 'userAvatar' and method 'onclick'");
    target.userAvatar = finder.castView(view, R.id.dynamic_user_header, "field 'userAvatar'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on the
    // avatar opens the user page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_user_name, "field 'userName' and method 'onclick'");
    target.userName = finder.castView(view, R.id.dynamic_user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_user_post_time, "field 'userPostTime' and method 'onclick'");
    target.userPostTime = finder.castView(view, R.id.dynamic_user_post_time, "field 'userPostTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_item_praise_img, "field 'userLikeImg' and method 'onclick'");
    target.userLikeImg = finder.castView(view, R.id.dynamic_item_praise_img, "field 'userLikeImg'");
    // On the praise icon the debounce matters most, because each click toggles the like and sends
    // a request; two quick taps would flip the state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_item_praise_txt, "field 'userLikeTxt'");
    target.userLikeTxt = finder.castView(view, R.id.dynamic_item_praise_txt, "field 'userLikeTxt'");
    view = finder.findRequiredView(source, R.id.dynamic_item_praise_count, "field 'userLikeCount'");
    target.userLikeCount = finder.castView(view, R.id.dynamic_item_praise_count, "field 'userLikeCount'");
    view = finder.findRequiredView(source, R.id.dynamic_item_tag_scroll_container, "field 'dynamicTagScrollContainer'");
    target.dynamicTagScrollContainer = finder.castView(view, R.id.dynamic_item_tag_scroll_container, "field 'dynamicTagScrollContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_item_tag_scroll, "field 'dynamicTagScroll'");
    target.dynamicTagScroll = finder.castView(view, R.id.dynamic_item_tag_scroll, "field 'dynamicTagScroll'");
    // This view is bound for clicks only and has no field on the header.
    view = finder.findRequiredView(source, R.id.dynamic_item_praise_0, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The array order is praise_1 to praise_4, and updateUIUserPraise fills slot i with the i-th
    // user in the liker list, so this order decides which view shows which liker.
    target.userAvatars = ButterKnife.Finder.arrayOf(finder.<ImageView>findRequiredView(source, R.id.dynamic_item_praise_1, "field 'userAvatars'"), finder.<ImageView>findRequiredView(source, R.id.dynamic_item_praise_2, "field 'userAvatars'"), finder.<ImageView>findRequiredView(source, R.id.dynamic_item_praise_3, "field 'userAvatars'"), finder.<ImageView>findRequiredView(source, R.id.dynamic_item_praise_4, "field 'userAvatars'"));
  }

  /**
   * This nulls every field set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.userPostTime = null;
    target.userLikeImg = null;
    target.userLikeTxt = null;
    target.userLikeCount = null;
    target.dynamicTagScrollContainer = null;
    target.dynamicTagScroll = null;
    target.userAvatars = null;
  }
}
