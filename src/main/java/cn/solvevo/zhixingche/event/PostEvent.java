package cn.solvevo.zhixingche.event;

import android.view.View;

import cn.solvevo.zhixingche.model.Post;

/**
 * Carries an action string and a Post, plus a vote item index that stays 0 unless the
 * three-argument constructor is used; neither constructor sets view, so it starts null.
 */
public class PostEvent {

    public Post post;
    public View view;
    public String action;
    public int voteItemIndex;

    public PostEvent(String action, Post post) {
        this.action = action;
        this.post = post;
    }

    public PostEvent(String action, Post post, int voteItemIndex) {
        this.action = action;
        this.post = post;
        this.voteItemIndex = voteItemIndex;
    }
}
