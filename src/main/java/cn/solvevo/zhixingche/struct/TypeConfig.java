/*
 * Describes each topic post type: icon, display name, dialog header drawable, numeric type id, and
 * the list and detail activity classes to open. Static lookups map a type id or a list activity
 * class back to its constant. Each lookup returns null when nothing matches, so callers must
 * handle null.
 */
package cn.solvevo.zhixingche.struct;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.postDetail.TypeImageDetailActivity;
import cn.solvevo.zhixingche.activity.social.postDetail.TypePushDetailActivity;
import cn.solvevo.zhixingche.activity.social.postDetail.TypeQuestionDetailActivity;
import cn.solvevo.zhixingche.activity.social.postDetail.TypeRouteDetailActivity;
import cn.solvevo.zhixingche.activity.social.postDetail.TypeTextDetailActivity;
import cn.solvevo.zhixingche.activity.social.postDetail.TypeVoteDetailActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListImageActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListPushActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListQuestionActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListRouteActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListTextActivity;
import cn.solvevo.zhixingche.activity.social.topic.PostListVoteActivity;

public enum TypeConfig {
	/**
	 * Constructor arguments run icon, name, dialog drawable, type id, list activity, detail
	 * activity. The ids cover 1 to 6, but declaration order differs from id order, so ordinal() is
	 * not the id.
	 */
	PHOTO(R.drawable.topic_type_photo, "图片", R.drawable.dialog_top_gradient_line_photo, 2, PostListImageActivity.class, TypeImageDetailActivity.class),
	TEXT(R.drawable.topic_type_text, "文字", R.drawable.dialog_top_gradient_line_text, 1, PostListTextActivity.class, TypeTextDetailActivity.class),
	PUSH(R.drawable.topic_type_push, "打卡", R.drawable.dialog_top_gradient_line_sign, 3, PostListPushActivity.class, TypePushDetailActivity.class),
	ROUTE(R.drawable.topic_type_route, "线路", R.drawable.dialog_top_gradient_line_route, 5, PostListRouteActivity.class, TypeRouteDetailActivity.class),
	QUESTION(R.drawable.topic_type_question, "问题", R.drawable.dialog_top_gradient_line_question, 4, PostListQuestionActivity.class, TypeQuestionDetailActivity.class),
	VOTE(R.drawable.topic_type_vote, "投票", R.drawable.dialog_top_gradient_line_vote, 6, PostListVoteActivity.class, TypeVoteDetailActivity.class);
	public int imageResID;
	public String typeName;
	public int typeId;
	public int dialogCreateImage;
	public Class activityPostListClass, activityPostDetailClass;

	/**
	 * Linear scan over values(): for example, 4 returns QUESTION, while 0 or 7 returns null.
	 */
	public static TypeConfig getTopicTypeByTypeID(int typeID) {
		for (TypeConfig config : TypeConfig.values()) {
			if (config.typeId == typeID) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Gives the same result as getTopicTypeByTypeID but through a fixed switch. A new constant
	 * therefore needs a case added here too, or this returns null for it.
	 */
	public static TypeConfig getTopicTypeByType(int typeId) {
		TypeConfig typeConfig = null;
		switch (typeId) {
			case 1:
				typeConfig = TEXT;
				break;
			case 2:
				typeConfig = PHOTO;
				break;
			case 3:
				typeConfig = PUSH;
				break;
			case 4:
				typeConfig = QUESTION;
				break;
			case 5:
				typeConfig = ROUTE;
				break;
			case 6:
				typeConfig = VOTE;
				break;
		}
		return typeConfig;
	}

	/**
	 * Matches by exact class identity against list activity classes only. A detail activity class
	 * or a subclass yields null.
	 */
	public static TypeConfig getTopicTypeByActivity(Class activityClass) {
		TypeConfig typeConfig = null;
		if (activityClass == PostListVoteActivity.class) {
			typeConfig = VOTE;
		} else if (activityClass == PostListTextActivity.class) {
			typeConfig = TEXT;
		} else if (activityClass == PostListImageActivity.class) {
			typeConfig = PHOTO;
		} else if (activityClass == PostListQuestionActivity.class) {
			typeConfig = QUESTION;
		} else if (activityClass == PostListPushActivity.class) {
			typeConfig = PUSH;
		} else if (activityClass == PostListRouteActivity.class) {
			typeConfig = ROUTE;
		}
		return typeConfig;
	}

	TypeConfig(int ImgRes, String name, int createImage, int TypeID, Class activityPostListClass, Class activityPostDetailClass) {
		this.imageResID = ImgRes;
		this.typeName = name;
		this.dialogCreateImage = createImage;
		this.typeId = TypeID;
		this.activityPostListClass = activityPostListClass;
		this.activityPostDetailClass = activityPostDetailClass;
	}
}
