package cn.solvevo.zhixingche.model;

/**
 * Data holder for a comment, with vote counts, the viewer's vote flags and its author.
 */
public class Comment {

    public long        id;
    public long        user_id;
    public long        post_id;
    public int         topic_id;
    public int         category_id;
    public String      content;
    public CommentVoteStat vote_stat;
    public boolean     is_user_vote_up;
    public boolean     is_user_vote_down;
    public long        create_time;
    public User        user;

    /**
     * Equality uses id alone, so list lookups such as indexOf or remove match any Comment with the
     * same id, even when other fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Comment) {
            return this.id == ((Comment) o).id;
        } else {
            return false;
        }
    }

}
