/*
 * Shows one post with its comments in a ListView whose header comes from a subclass. init reads
 * the post id and type from the intent and picks the comment adapter by type. It then starts two
 * requests: page 1 of comments and the post detail. Pull-to-refresh sends both again. The
 * callbacks store dataComments and dataPost, bind the header and stop the spinner. Sending a
 * comment posts it, bumps the header's count and reloads page 1. finish caches dataPost under
 * "key_post".
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.detail.PostCommentAdapter;
import cn.solvevo.zhixingche.adapter.detail.QuestionCommentAdapter;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogShare;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Comment;
import cn.solvevo.zhixingche.model.LikeChange;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.PostCommentList;
import cn.solvevo.zhixingche.model.request.PostCommentSave;
import cn.solvevo.zhixingche.model.request.PostDetail;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public abstract class BaseDetailActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Replaced wholesale by each non-null comment list response.
   */
  List<Comment> dataComments;
  /**
   * Stays null until the first post detail response that carries a post.
   */
  Post dataPost;
  /**
   * Null when the intent has no decodable post. In that case init falls to PostCommentAdapter.
   */
  TypeConfig typeConfig;

  /**
   * Stays 0 when the intent has no decodable post, and every request is still sent with that id.
   */
  protected long postID;

  @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.social_text_detail_comment_container) ListView commentList;
  @Bind(R.id.topic_item_text_content) EditText editText;
  PostCommentAdapter commentAdapter;
  ViewHolderCommonPostDetail postDetail;

  /**
   * Shares an empty ShareInfo. The dialog is centered and sized from the builder's content size
   * plus fixed extra height and width. create must run before build and the size getters.
   */
  @OnClick(R.id.base_toolbar_share)
  public void goShare() {
    ShareInfo share = new ShareInfo();
    DialogShare.Builder builder = new DialogShare.Builder(BaseDetailActivity.this, share);
    builder.create();
    Dialog dialog = builder.build();
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.CENTER);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.height = builder.getViewHeight() + 100;
    lp.width = builder.getViewWidth() + 120;
    dialogWindow.setAttributes(lp);
    dialog.show();
  }

  @OnClick({ R.id.activity_finish, R.id.social_topic_text_send }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.activity_finish:
        finish();
        break;
      case R.id.social_topic_text_send:
        // The text is read before updateUI clears the field. Swapping these two lines would always
        // send an empty string.
        String string = editText.getText().toString();
        // Runs even for blank input, so the keyboard always closes and the field always resets on
        // send.
        updateUI();
        if (string.length() == 0) {
          break;
        }
        // Whitespace-only input such as "   " matches this pattern and is dropped without a
        // request. The length check above only catches the empty string.
        if (string.matches("^\\s*$")) {
          break;
        }
        // On success the callback raises the header's comment count by one and reloads comment
        // page 1.
        RequestManager.getInstance()
            .postPostCommentAdd(activityName, postID, string, new PostCommonAddCallback());
        break;
    }
  }

  @Override protected int setLayoutResource() {
    return R.layout.activity_topic_type_detail_text;
  }

  @Override protected void init() {
    // Must run first, because typeConfig picks the adapter and postID drives both requests.
    getIntentData();
    postDetail = getHeaderView();
    // Only QUESTION gets the question adapter. Any other type, including null, gets the post
    // adapter.
    if (typeConfig == TypeConfig.QUESTION) {
      commentAdapter = new QuestionCommentAdapter(BaseDetailActivity.this);
    } else {
      commentAdapter = new PostCommentAdapter(BaseDetailActivity.this);
    }
    // Hidden until PostDetailCallback receives a post and makes it visible.
    commentList.setVisibility(View.GONE);
    // The header is added before setAdapter, which older ListView versions require.
    commentList.addHeaderView(postDetail.getHeaderView());
    commentList.setAdapter(commentAdapter);
    editText.addTextChangedListener(new TextChangedListener());
    swipeRefreshLayout.setOnRefreshListener(this);
    // The first load runs 500 ms later on the UI thread, and the spinner is shown by hand because
    // a manual load does not trigger onRefresh.
    swipeRefreshLayout.postDelayed(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(true);
        RequestManager.getInstance()
            .postCommentList(activityName, String.valueOf(postID), 1, new PostCommentListCallback());
        RequestManager.getInstance().postPostDetail(activityName, postID, new PostDetailCallback());
      }
    }, 500);
  }

  /**
   * Caches dataPost for whatever reads "key_post". The value is null if no detail response ever
   * arrived.
   */
  @Override public void finish() {
    Global.setCacheData("key_post", dataPost);
    super.finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Sends the same two requests as the first load, always for page 1. Each callback's onFinish
   * clears the spinner, so it stops when the first of the two finishes.
   */
  @Override public void onRefresh() {
    RequestManager.getInstance()
        .postCommentList(activityName, String.valueOf(postID), 1, new PostCommentListCallback());
    RequestManager.getInstance().postPostDetail(activityName, postID, new PostDetailCallback());
  }

  /**
   * Skipped once the activity is finishing, so a late response does not touch the input field.
   */
  protected void updateUI() {
    if (!isFinishing()) {
      Utils.closeInputMethod(BaseDetailActivity.this);
      editText.setHintTextColor(0x453B5069);
      editText.setText(null);
    }
  }

  /**
   * Leaves typeConfig and postID untouched when the extra is missing or does not decode into a
   * Post.
   */
  private void getIntentData() {
    String json = getIntent().getStringExtra("key_activity_intent_object");
    Post model = Utils.jsonDecode(json, Post.class);
    if (model != null) {
      typeConfig = TypeConfig.getTopicTypeByTypeID(model.type);
      postID = model.id;
    }
  }

  /**
   * Called once from init, after the intent has been read. Its header view is placed above the
   * comments.
   */
  protected abstract ViewHolderCommonPostDetail getHeaderView();

  public class Model {
    public long id;
    public int type;
  }

  /**
   * This is an inner class, so it reads the activity's activityName, context and
   * isAcitivityDestoryed. It holds the Post whose data it last displayed.
   */
  public abstract class ViewHolderCommonPostDetail {
    protected Context mContext;
    private View mView;
    @Bind(R.id.topic_item_user_header) public ImageView userAvatar;
    @Bind(R.id.topic_item_user_name) public TextView userName;
    @Bind(R.id.tipic_item_usr_post_time) public TextView userPostTime;
    @Bind(R.id.post_item_praise) public ImageView userLike;
    @Bind(R.id.post_item_praise_num) public TextView userLikeCount;
    @Bind(R.id.post_item_comment_num) public TextView commentCount;
    @Bind(R.id.post_item_view_num) public TextView viewCount;
    @Bind(R.id.text_detail_total_likes) public TextView userTotalLikes;
    @Bind({
        R.id.user_item_praise_1, R.id.user_item_praise_2, R.id.user_item_praise_3,
        R.id.user_item_praise_4, R.id.user_item_praise_5, R.id.user_item_praise_6
    }) public ImageView[] userAvatars;
    public Post mData;
    List<User> mDataUserList;

    /**
     * Inflates with no parent, so the view can later be added as a list header, then binds the
     * annotated fields.
     */
    public ViewHolderCommonPostDetail(Context context, int viewResId) {
      mContext = context;
      mView = LayoutInflater.from(context).inflate(viewResId, null);
      ButterKnife.bind(this, mView);
    }

    public View getHeaderView() {
      return this.mView;
    }

    /**
     * mData is set even when the post has no user, but the header widgets are only filled when a
     * user is present.
     */
    protected void bundleData(Post dataPost) {
      mData = dataPost;
      if (dataPost.user != null) {
        // A null avatar is treated as empty, and an empty avatar loads the default drawable. A
        // non-empty value is appended to the image base path.
        String currentAvatarUrl = dataPost.user.avatar == null ? "" : dataPost.user.avatar;
        if (currentAvatarUrl.length() != 0) {
          currentAvatarUrl = String.format("%s/%s",
              "http://cdn.example/img", currentAvatarUrl);
          Picasso.with(mContext)
              .load(currentAvatarUrl)
              .placeholder(R.drawable.user_avatar_default)
              .into(userAvatar);
        } else {
          Picasso.with(mContext).load(R.drawable.user_avatar_default).into(userAvatar);
        }
        userName.setText(dataPost.user.getName());
        userPostTime.setText(Utils.timeFormatNormal(dataPost.update_time));
        updateCommentCount();
        updateViewCount();
        updateUIUserPraise();
      }
    }

    public void updateCommentCount() {
      if (mData != null) {
        commentCount.setText(String.valueOf(mData.comment_count));
      }
    }

    public void updateCommentCountChange() {
      // The count is incremented before it is shown. Nothing happens until bundleData sets mData.
      if (mData != null) {
        commentCount.setText(String.valueOf(++mData.comment_count));
      }
    }

    public void updateViewCount() {
      if (mData != null) {
        viewCount.setText(String.valueOf(mData.view_count));
      }
    }

    /**
     * Clicks do nothing until a post is bound. A logged-out user triggers a LogoutEvent and no
     * request is sent.
     */
    @OnClick({ R.id.post_item_praise, R.id.post_item_share }) void commonOnclick(View view) {
      if (mData == null) {
        return;
      }
      if (!Global.isLogin()) {
        EventBus.getDefault().post(new LogoutEvent());
        return;
      }
      switch (view.getId()) {
        case R.id.post_item_praise:
          // Sends the opposite of the current like state. For example, a post already liked sends
          // a delete. The local state changes only when the response arrives.
          boolean like = !mData.is_user_like;
          if (like) {
            RequestManager.getInstance()
                .postPostLikeAdd(activityName, mData.id, new PostLikeChangeCallback());
          } else {
            RequestManager.getInstance()
                .postPostLikeDelete(activityName, mData.id, new PostLikeChangeCallback());
          }
          break;
        case R.id.post_item_share:
          ShareInfo share = new ShareInfo();
          // QUESTION shares its title and uses the detail as the description, falling back to the
          // title when the detail is empty. PUSH shares its topic, or a fixed placeholder when
          // there is no topic. Any other type shares its text.
          if (TypeConfig.getTopicTypeByType(mData.type) == TypeConfig.QUESTION) {
            share.title = mData.title;
            share.description = StringUtils.isNullOrEmpty(mData.detail) ? mData.title : mData.detail;
          } else if (TypeConfig.getTopicTypeByType(mData.type) == TypeConfig.PUSH) {
            if (mData.topic != null) {
              share.title = mData.topic.name;
              share.description = mData.topic.desc;
            } else {
              share.title = "打卡";
              share.description = "打卡";
            }
          } else {
            share.title = mData.text;
            share.description = mData.text;
          }
          share.imageUrl = mData.img;
          TypeConfig shareType = TypeConfig.getTopicTypeByType(mData.type);
          // A type with no TypeConfig is shown as a text row in the lists, so it shares that
          // type's image.
          share.imageResource = (shareType == null ? TypeConfig.TEXT : shareType).imageResID;
          // The share page is addressed by the post id alone.
          share.webUrl =
              "http://share.example/h5/post-detail.html?" + "post_id=" + mData.id;
          DialogShare.Builder builder = new DialogShare.Builder(context, share);
          builder.create();
          Dialog dialog = builder.build();
          Window dialogWindow = dialog.getWindow();
          dialogWindow.setGravity(Gravity.CENTER);
          WindowManager.LayoutParams lp = dialogWindow.getAttributes();
          lp.height = builder.getViewHeight() + 100;
          lp.width = builder.getViewWidth() + 120;
          dialogWindow.setAttributes(lp);
          dialog.show();
          break;
        default:
          break;
      }
    }

    /**
     * Called only after mData is set. The tint marks whether the current user likes the post, and
     * both like counters show the same number.
     */
    private void updateUIUserPraise() {
      if (mData.is_user_like) {
        userLike.setColorFilter(0xEEFF0000, PorterDuff.Mode.MULTIPLY);
      } else {
        userLike.setColorFilter(0xFFFFFF, PorterDuff.Mode.ADD);
      }
      userLikeCount.setText(String.valueOf(mData.like_count));
      userTotalLikes.setText(String.valueOf(mData.like_count));
      if (mData.like_user_list == null) {
        return;
      }
      // Fills the six avatar slots in list order and ignores users past the sixth. For example, 2
      // likers fill slots 0 and 1 and clear slots 2 to 5. A null user in the list also clears its
      // slot.
      Iterator<User> iterator = mData.like_user_list.iterator();
      User tem;
      for (int i = 0; i < userAvatars.length; i++) {
        if (iterator.hasNext()) {
          tem = iterator.next();
        } else {
          tem = null;
        }
        if (tem != null) {
          String currentAvatarUrl = tem.avatar == null ? "" : tem.avatar;
          if (currentAvatarUrl.length() == 0) {
            userAvatars[i].setImageResource(R.drawable.tem_head);
          } else {
            currentAvatarUrl =
                "http://cdn.example/img/" + tem.avatar;
            Picasso.with(mContext).load(currentAvatarUrl).into(userAvatars[i]);
          }
        } else {
          userAvatars[i].setImageDrawable(null);
        }
      }
    }

    private class PostLikeChangeCallback extends OnRequestCallback<LikeChange> {

      @Override public void onFailed(Request request, int code, String message) {
        T.showShort(context, message);
      }

      @Override public void onError(Request request, Exception e) {
        T.showShort(context, e.getMessage());
      }

      /**
       * Follows the server's like state, not the one requested, and moves the count by exactly one
       * either way. The current user is added to or removed from the liker list. The removal
       * relies on User equality.
       */
      @Override public void onResponse(LikeChange response) {
        if (isAcitivityDestoryed) return;
        if (response != null) {
          if (response.is_user_like) {
            mData.like_count++;
            if (mData.like_user_list != null) {
              mData.like_user_list.add(Global.getUser());
            }
          } else {
            mData.like_count--;
            if (mData.like_user_list != null) {
              mData.like_user_list.remove(Global.getUser());
            }
          }
          mData.is_user_like = response.is_user_like;
          updateUIUserPraise();
        }
      }

      @Override public void onFinish() {
      }
    }
  }

  private class PostCommentListCallback extends OnRequestCallback<PostCommentList> {

    @Override public void onFailed(Request request, int code, String message) {
      T.showShort(context, message);
    }

    @Override public void onError(Request request, Exception e) {
      T.showShort(context, e.getMessage());
    }

    /**
     * A null comment_list keeps the comments already shown. Otherwise the adapter gets the new
     * list, which replaces the old one.
     */
    @Override public void onResponse(PostCommentList response) {
      if (isAcitivityDestoryed) return;
      if (response != null) {
        if (response.comment_list != null) {
          dataComments = response.comment_list;
          commentAdapter.setData(dataComments);
        }
      }
    }

    /**
     * Any completion stops the spinner, whether the request succeeded or failed.
     */
    @Override public void onFinish() {
      if (isAcitivityDestoryed) return;
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  private class PostDetailCallback extends OnRequestCallback<PostDetail> {

    @Override public void onFailed(Request request, int code, String message) {
      T.showShort(context, message);
    }

    @Override public void onError(Request request, Exception e) {
      T.showShort(context, e.getMessage());
    }

    /**
     * The first post received reveals the comment list, and each later one rebinds the header with
     * the new data.
     */
    @Override public void onResponse(PostDetail response) {
      if (isAcitivityDestoryed) return;
      if (response != null) {
        if (response.post != null) {
          commentList.setVisibility(View.VISIBLE);
          dataPost = response.post;
          postDetail.bundleData(dataPost);
        }
      }
    }

    @Override public void onFinish() {
      if (isAcitivityDestoryed) return;
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  private class PostCommonAddCallback extends OnRequestCallback<PostCommentSave> {

    @Override public void onFailed(Request request, int code, String message) {
      T.showShort(context, getString(R.string.comment_publish_failed) + message);
    }

    @Override public void onError(Request request, Exception e) {
      T.showShort(context, e.getMessage());
    }

    /**
     * Raises the shown comment count by one locally instead of reading it from the response. It
     * then clears the input again and reloads page 1 so the new comment appears.
     */
    @Override public void onResponse(PostCommentSave response) {
      if (response != null) {
        postDetail.updateCommentCountChange();
        updateUI();
        RequestManager.getInstance()
            .postCommentList(activityName, String.valueOf(postID), 1,
                new PostCommentListCallback());
      }
    }

    @Override public void onFinish() {
      if (isAcitivityDestoryed) return;
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  /**
   * Switches the input's background between two drawables, depending on whether any text has been
   * entered.
   */
  private class TextChangedListener implements TextWatcher { //输入评论信息监听
    @Override public void afterTextChanged(Editable s) {
      s.toString();
      if (s.length() > 0) {
        editText.setBackgroundResource(R.drawable.edit_post_reply_bac_blue);
      } else {
        editText.setBackgroundResource(R.drawable.edit_post_reply_bac_dark);
      }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }
}
