/*
 * Shows the posts of the user set by setTarget_id as a list of 10 per page, driven by the base
 * list fragment's paging. It also handles post events, but only while the fragment is visible and
 * active: one action opens the detail screen, and the other toggles the like. A like or unlike is
 * applied to the Post and the list right away, and then sent to the server. The callback undoes
 * the change on failure or error, copies the server's LikeChange into the post on success, and
 * always redraws the list at the end.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Context;
import android.content.Intent;

import cn.solvevo.zhixingche.activity.social.dynamic.DynamicImageDetailActivity;
import cn.solvevo.zhixingche.adapter.DynamicRecyclerAdapter;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.listener.PicassoRecyclerScrollListener;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.LikeChange;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PostList;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

import com.squareup.okhttp.Request;

import java.util.List;

public class UserCenterPostFragment extends BaseListFragment<Post, HttpResponse<PostList>> {
	private long target_id;

	public void setTarget_id(long target_id)
	{
		this.target_id=target_id;
	}

	@Override
	protected void init()
	{
		super.init();
		// Runs after super.init() so the recyclerView created there exists before the listener is
		// attached.
		recyclerView.setOnScrollListener(new PicassoRecyclerScrollListener(context));
	}

	@Override
	public SimpleRecyclerViewAdapter<Post> getAdapter(Context context, List<Post> mList)
	{
		return new DynamicRecyclerAdapter(context, mList);
	}

	@Override
	public void StartLoadDataFromNet(ListCallback callback)
	{
		// Requests page currentMaxPage with 10 posts per page for target_id.
		RequestManager.getInstance().userPostedList(fragmentName, target_id, currentMaxPage, 10, callback);
	}

	@Override
	public ListCallback getCallBack()
	{
		return new CallBack();
	}

	@Override
	public boolean getNeedLoadMoreView()
	{
		return true;
	}

	/**
	 * 动态列表点击及点赞监听
	 */
	public void onEventMainThread(PostEvent event) {
		// Events from other screens are ignored here, so only a visible, active instance reacts to
		// a tap.
		if (isVisibleToUser && isActiveState){
			Post post = event.post;
			if("ACTION_SHOW_DETAIL".equals(event.action)){
				Intent intent = new Intent(context, DynamicImageDetailActivity.class);
				// The post is passed to the detail screen as JSON under the
				// "key_activity_intent_object" key.
				String json = Utils.jsonEncode(post, Post.class);
				intent.putExtra("key_activity_intent_object", json);
				startActivity(intent);
			}else if("ACTION_LIKE_CHANGE".equals(event.action)){
				// The local state flips before the request is sent; for example, liking a post
				// with 4 likes shows 5 at once.
				if (!post.is_user_like) {
					post.is_user_like = true;
					post.like_count++;
					mAdapter.notifyDataSetChanged();
					// The callback takes the already-flipped post, from which it works out the
					// state to restore.
					RequestManager.getInstance().postPostLikeAdd(fragmentName, post.id, new PostLikeChangeCallback(post));
				} else {
					post.is_user_like = false;
					post.like_count--;
					mAdapter.notifyDataSetChanged();
					RequestManager.getInstance().postPostLikeDelete(fragmentName, post.id, new PostLikeChangeCallback(post));
				}
			}
		}
	}

	private class CallBack extends ListCallback<HttpResponse<PostList>> {
		@Override
		public void onListResponse(HttpResponse<PostList> response)
		{
			if (response != null && response.data != null&&response.data.post_list!=null)
			{
                // Page 1 or lower replaces mList. Later pages are appended through the adapter.
                if(currentMaxPage<=1)
                {
					mList.clear();
					mList.addAll(response.data.post_list);
					mAdapter.refresh(mList);
                }
                else
                {
					mAdapter.addAll(response.data.post_list);
                }
			}
		}
	}
	private class PostLikeChangeCallback extends OnRequestCallback<HttpResponse<LikeChange>>
	{
		Post post;
		boolean wasLike;
		int countBefore;

		PostLikeChangeCallback(Post post)
		{
			this.post = post;
			// The post is already flipped here, so the state before the tap is its opposite.
			wasLike = !post.is_user_like;
			// If the post is now liked, its count was just raised by one, so the earlier count is
			// one less. An unlike that dropped the count from 7 to 6 restores 7.
			countBefore = post.is_user_like ? post.like_count - 1 : post.like_count + 1;
		}

		@Override
		public void onFailed(Request request, int errorId, String errorMsg)
		{
			T.showShort(context, errorMsg);
			// Undoes the local flip by restoring the state from before this tap, e.g. a like that
			// raised the count from 4 to 5 goes back to 4.
			post.is_user_like = wasLike;
			post.like_count = countBefore;
		}

		@Override
		public void onError(Request request, Exception exception)
		{
			T.showShort(context, exception.getMessage());
			// An error is undone the same way as a failure.
			post.is_user_like = wasLike;
			post.like_count = countBefore;
		}

		@Override
		public void onResponse(HttpResponse<LikeChange> response)
		{
			// The server's values are applied only while the fragment has not been destroyed.
			if(!isDestoryState)
			{
				if (response != null && response.data != null)
				{
					LikeChange likeChange = response.data;
					// Copies the fields of the server's LikeChange onto the same Post object the
					// list displays.
					Utils.modelCopy(post, likeChange);
				}
			}
		}

		@Override
		public void onFinish()
		{
			// The revert in onFailed and onError does not redraw the list, so this redraw is what
			// shows the restored or server values.
			mAdapter.notifyDataSetChanged();
		}
	}
}
