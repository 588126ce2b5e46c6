package cn.solvevo.zhixingche.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable post record that covers several content kinds: text and image, title and detail, a
 * linked topic, place and track, and a four-option vote whose options are op_1 to op_4 and whose
 * counts are in vote_stat. getOptionItems exposes the option texts in order, toString dumps most
 * fields for inspection, and equality depends on id alone. Every nested object type it holds must
 * stay Serializable for a Post to serialize.
 */
public class Post implements Serializable {
    
    /**
     * Serializable type, so it does not block serialization of the Post.
     */
    public BestAnswer            best_answer;
    public long                  id;
    public int                   type;
    public int                   category_id;
    public long                  topic_id;
    public long                  user_id;
    public int                   view_count;
    public int                   like_count;
    public int                   comment_count;
    public long                  create_time;
    public long                  update_time;
    public User                  user;
    public boolean               is_user_like;
    public List<User>            like_user_list;
    public List<HashTag>         hashtags;
    public Topic                 topic;
    public String                text;
    public String                img;
    public int                   sign_in_count;
    public String                title;
    public String                detail;
    public String                cover;
    public Place                 place;
    public long                  track_id;
    public PostTrack             track;
    public String                reason;
    public String                op_1;
    public String                op_2;
    public String                op_3;
    public String                op_4;
    /**
     * Counts for op_1 to op_4. Its getVoteItem uses the same order as getOptionItems.
     */
    public PostVoteStat          vote_stat;
    public boolean               is_user_vote;
    public String                phone;

    /**
     * Returns a new four-element array with op_1 at index 0. Null options are kept in place, so
     * callers must skip them. Index 0 here matches vote2Item(1) in PostVoteStat.
     */
    public String[] getOptionItems() {
        String[] options = { op_1, op_2, op_3, op_4 };
        return options;
    }

    /**
     * Null references, including best_answer and vote_stat, just print null. hashtags, cover,
     * place, reason and phone are left out.
     */
    @Override
    public String toString() {
        return "Post{" +
                "best_answer=" + best_answer +
                ", id=" + id +
                ", type=" + type +
                ", category_id=" + category_id +
                ", topic_id=" + topic_id +
                ", user_id=" + user_id +
                ", view_count=" + view_count +
                ", like_count=" + like_count +
                ", comment_count=" + comment_count +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", user=" + user +
                ", is_user_like=" + is_user_like +
                ", like_user_list=" + like_user_list +
                ", topic=" + topic +
                ", text='" + text + '\'' +
                ", img='" + img + '\'' +
                ", sign_in_count=" + sign_in_count +
                ", title='" + title + '\'' +
                ", detail='" + detail + '\'' +
                ", track_id=" + track_id +
                ", track=" + track +
                ", op_1='" + op_1 + '\'' +
                ", op_2='" + op_2 + '\'' +
                ", op_3='" + op_3 + '\'' +
                ", op_4='" + op_4 + '\'' +
                ", vote_stat=" + vote_stat +
                ", is_user_vote=" + is_user_vote +
                '}';
    }

    /**
     * Posts with the same id are equal whatever their other fields. For example, a stale and a
     * refreshed copy will replace each other in list operations.
     */
    @Override
	public boolean equals(Object o) {
      if (o instanceof Post) {
        return ((Post) o).id == this.id;
      } else {
        return false;
      }
	}

}
