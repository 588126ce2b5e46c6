package cn.solvevo.zhixingche.model;

import cn.solvevo.zhixingche.struct.TypeConfig;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable topic record with counts, owner, favourite flag and post list, plus a TypeConfig
 * set through accessors. toString lists the fields except post_list. equals and hashCode both
 * depend on id alone, so the two stay consistent for hash-based collections.
 */
public class Topic implements Serializable {
	public int    category_id;
	public long   id;
	public int    type;
	public long   user_id;
	public String name;
	public String desc;
	public String logo;
	public String weight;
  public int       post_count;
  public int       comment_count;
  public long      create_time;
  public long      update_time;
  public User      user;
  public boolean   is_user_favourite;
  public List<Post> post_list;

  /**
   * Has no JSON-style field name and is set only through setType; it must be Serializable for a
   * Topic to serialize.
   */
  private TypeConfig mType;
  public TypeConfig getType() {
    return mType;
  }
  public void setType(TypeConfig mType) {
    this.mType = mType;
  }

    @Override
    public String toString() {
        return "Topic{" +
                "category_id=" + category_id +
                ", id=" + id +
                ", type=" + type +
                ", user_id=" + user_id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", logo='" + logo + '\'' +
                ", weight='" + weight + '\'' +
                ", post_count=" + post_count +
                ", comment_count=" + comment_count +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", user=" + user +
                ", is_user_favourite=" + is_user_favourite +
                ", mType=" + mType +
                '}';
    }

    @Override
	public boolean equals(Object o) {
      if (o instanceof Topic) {
        return this.id == ((Topic) o).id;
      } else {
        return false;
      }
	}

	/**
	 * Folds the 64-bit id into an int in the same way as Long.hashCode. For example, id 5 gives 5,
	 * which matches the id-only equals.
	 */
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

}
