package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable tag record with usage counts, owner, timestamps and two flags.
 */
public class HashTag implements Serializable {

  public long     id;
  public String   name;
  public String   logo;
  public String   link;
  public String   icon;
  public int      type;
  public int      use_count;
  public long     user_id;
  public long     create_time;
  public long     update_time;
  public boolean  is_add;
  public boolean  is_delete;



  /**
   * Equality compares names only. The other tag's name must be non-null, because equals is called
   * on it.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof HashTag && ((HashTag) o).name.equals(this.name);
  }

}
