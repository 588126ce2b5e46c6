package cn.solvevo.zhixingche.model;

import java.io.Serializable;

/**
 * Serializable notification record with a data type and id, sender and receiver ids, content,
 * image, status, timestamps and a user.
 */
public class Notification implements Serializable {

  public long   id;
  public int    data_type;
  public long   data_id;
  public long   from_user_id;
  public long   to_user_id;
  public String content;
  public long   create_time;
  public long   update_time;
  public int    status;
  public String img;
  public User user;

}
