/*
 * Shows the user's favourite topics in a SocialTopicFragment and lets the user switch to a
 * filtered list through a popup menu opened from the toolbar icon. A tap on the icon runs a
 * 90-degree rotation whose end listener swaps the icon and calls showPopWindow; dismissing the
 * popup rotates it back and restores the icon. Picking a menu entry dismisses the popup, reuses or
 * creates the fragment cached for that entry, and puts it in the content container. The single
 * TabCategory in topic is handed to every fragment, and the branch that creates a fragment sets
 * its id.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.fragment.SocialTopicFragment;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.utils.Utils;

public class PostListCollectActivity extends AppCompatActivity {

  private View popView;
  private PopupWindow popWind;
  private FragmentManager fm;
  /**
   * Each fragment is created on first selection and kept, so picking the same entry again reuses
   * that instance.
   */
  private SocialTopicFragment all, hitcard, music, word, problem, road, vote,picture;
  /**
   * One category object shared by every fragment; the menu branches change its id.
   */
  private TabCategory topic;
  private ViewHolder holder;
  @Bind(R.id.activity_collect_tool_bar) Toolbar bar;
  @Bind(R.id.activity_collect_pop) ImageView pop;

  @OnClick(R.id.activity_collect_pop) void showPop() {
    // Pivot is the icon's centre in pixels; isMenu true makes the end listener open the popup.
    Animation animation =
      new CollectRotateAnimation(0, 90, pop.getWidth() / 2, pop.getHeight() / 2, true);
    pop.startAnimation(animation);
  }

  @OnClick(R.id.activity_collect_back) void back() {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_collect);
    // Must follow setContentView, because binding looks up views in the inflated layout.
    ButterKnife.bind(this);
    // Installing the toolbar as the action bar lets showPopWindow read its height through
    // getSupportActionBar.
    setSupportActionBar(bar);
    // init must run first, because initFRagment needs fm and topic.
    init();
    initFRagment();
  }

  /**
   * 初始化
   */
  private void init() {
    fm = getSupportFragmentManager();
    topic = new TabCategory();
    topic.name = "收藏话题";
    topic.setContentUri("user/favourite-topic-list");
    topic.setSelect(true);
  }

  private void initFRagment() {
    FragmentTransaction fts = fm.beginTransaction();
    // Fills the container with the unfiltered list at startup, so the menu's all entry later finds
    // this fragment already cached.
    all = (SocialTopicFragment) SocialTopicFragment.getByCategory(topic);
    fts.replace(R.id.activity_collect_layout, all).commit();
  }

  public void showPopWindow() {
    Rect frame = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    int statusBarH = frame.top;
    int topBarH = this.getSupportActionBar().getHeight();
    int offset = Utils.dip2px(this, 5);
    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();

    // The popup view and its holder are built once and reused on every later show.
    if (popView == null) {
      popView = getLayoutInflater().inflate(R.layout.collect_popwindow, null, false);
      holder = new ViewHolder(popView);
    }
    if (popWind == null) {
      // The popup's height leaves room for the status bar and the toolbar. For example, a
      // 1920-pixel display with a 72-pixel status bar and a 168-pixel toolbar gives a 1680-pixel
      // popup placed at y = 240.
      popWind =
        new PopupWindow(popView, width, height - statusBarH - topBarH, true);
      // Every dismissal, including the one triggered by choosing an entry, rotates the icon back;
      // isMenu false only restores the menu icon.
      popWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          Animation animation =
            new CollectRotateAnimation(90, 0, pop.getWidth() / 2, pop.getHeight() / 2, false);
          pop.startAnimation(animation);
        }
      });
      // A background drawable together with outside-touchable lets a tap outside the popup dismiss
      // it.
      popWind.setBackgroundDrawable(
        new BitmapDrawable(getResources(), (Bitmap) null));
      popWind.setOutsideTouchable(true);
      popWind.setAnimationStyle(R.anim.abc_popup_enter);
    }
    popWind.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, offset,
      statusBarH + topBarH);

    // Each entry grows from 30% to full size about its own centre every time the popup opens.
    bindAnimator(holder.vall);
    bindAnimator(holder.vhitcard);
    bindAnimator(holder.vmusic);
    bindAnimator(holder.vproblem);
    bindAnimator(holder.vroad);
    bindAnimator(holder.vvote);
    bindAnimator(holder.vword);
    bindAnimator(holder.vpicture);
  }

  private void bindAnimator(View v) {
    Animation animation =
      new CollectScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, v.getWidth() / 2, v.getHeight() / 2);
    v.startAnimation(animation);
  }

  /**
   * Rotation about a pixel pivot; the five-argument form adds a 200 ms accelerate-decelerate run
   * and the listener that decides what happens at the end.
   */
  class CollectRotateAnimation extends RotateAnimation {
    public CollectRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
      super(fromDegrees, toDegrees, pivotX, pivotY);
    }

    public CollectRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,
      boolean isMenu) {
      this(fromDegrees, toDegrees, pivotX, pivotY);
      setDuration(200);
      setAnimationListener(new RotateAnimationListenerImpl(isMenu));
      setInterpolator(new AccelerateDecelerateInterpolator());
    }
  }

  /**
   * A 300 ms scale with a bouncing finish, used for the popup entries.
   */
  class CollectScaleAnimation extends ScaleAnimation {
    public CollectScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX,
      float pivotY) {
      super(fromX, toX, fromY, toY, pivotX, pivotY);
      setDuration(300);
      setInterpolator(new BounceInterpolator());
    }
  }

  class RotateAnimationListenerImpl implements Animation.AnimationListener {

    /**
     * True for the opening rotation, false for the closing one.
     */
    private boolean isMenu;

    public RotateAnimationListenerImpl(boolean isMenu) {
      this.isMenu = isMenu;
    }

    @Override public void onAnimationStart(Animation animation) {

    }

    /**
     * The popup opens only after the opening rotation completes, about 200 ms after the tap.
     */
    @Override public void onAnimationEnd(Animation animation) {
      if (isMenu) {
        pop.setImageResource(R.drawable.ic_menu_x);
        showPopWindow();
      } else {
        pop.setImageResource(R.drawable.menu);
      }
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }
  }


  /**
   * Holds the popup's entry views; its constructor binds them through ButterKnife, and its onClick
   * handles every entry.
   */
  class ViewHolder {
    @Bind(R.id.collect_pop_all) LinearLayout vall;
    @Bind(R.id.collect_pop_hitcard) LinearLayout vhitcard;
    @Bind(R.id.collect_pop_music) LinearLayout vmusic;
    @Bind(R.id.collect_pop_problem) LinearLayout vproblem;
    @Bind(R.id.collect_pop_road) LinearLayout vroad;
    @Bind(R.id.collect_pop_vote) LinearLayout vvote;
    @Bind(R.id.collect_pop_word) LinearLayout vword;
    @Bind(R.id.collect_pop_picture) LinearLayout vpicture;

    ViewHolder(View v) {
      ButterKnife.bind(this, v);
    }

    @OnClick({
      R.id.collect_pop_all,
      R.id.collect_pop_hitcard,
      R.id.collect_pop_music,
      R.id.collect_pop_problem,
      R.id.collect_pop_road,
      R.id.collect_pop_vote,
      R.id.collect_pop_word,
      R.id.collect_pop_picture,
    }) void onClick(View v) {
      // Dismissing first also starts the icon's closing rotation through the dismiss listener.
      popWind.dismiss();
      SocialTopicFragment f;
      // Each branch except all sets topic.id before building its fragment. For example, choosing
      // music first sets the id to 7 and hands topic to the new fragment; choosing music again
      // reuses that fragment and leaves the id unchanged.
      switch (v.getId()) {
        case R.id.collect_pop_all:
          if (all == null) {
            all = (SocialTopicFragment) SocialTopicFragment.getByCategory(topic);
            all.dataCategory = topic;
          }
          f = all;
          break;
        case R.id.collect_pop_hitcard:
          if (hitcard == null) {
            topic.id=3;
            hitcard = (SocialTopicFragment) SocialTopicFragment.getByCategory(topic);
          }
          f = hitcard;
          break;
        case R.id.collect_pop_music:
          if (music == null) {
            music = new SocialTopicFragment();
            topic.id = 7;
            music.dataCategory = topic;
          }
          f = music;
          break;
        case R.id.collect_pop_problem:
          if (problem == null) {
            problem = new SocialTopicFragment();
            topic.id = 4;
            problem.dataCategory = topic;
          }
          f = problem;
          break;
        case R.id.collect_pop_road:
          if (road == null) {
            road = new SocialTopicFragment();
            topic.id = 5;
            road.dataCategory = topic;
          }
          f = road;
          break;
        case R.id.collect_pop_vote:
          if (vote == null) {
            vote = new SocialTopicFragment();
            topic.id = 6;
            vote.dataCategory = topic;
          }
          f = vote;
          break;
        case R.id.collect_pop_word:
          if (word == null) {
            word = new SocialTopicFragment();
            topic.id = 1;
            word.dataCategory = topic;
          }
          f = word;
          break;
        case R.id.collect_pop_picture:
          if (picture == null) {
            picture = new SocialTopicFragment();
            topic.id = 2;
            picture.dataCategory = topic;
          }
          f = picture;
          break;
        default:
          if (all == null) {
            all = new SocialTopicFragment();
            all.dataCategory = topic;
          }
          f = all;
          break;
      }
      if (f == null) {
        Log.i("youth-->", "fragment == null");
      }
      // Replaces whichever list is currently shown in the container.
      fm.beginTransaction().replace(R.id.activity_collect_layout, f).commit();
    }
  }
}
