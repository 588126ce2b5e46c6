package cn.solvevo.zhixingche.model;

/**
 * User entry with a nested relation block. It also provides helpers that choose a display name
 * with a fixed fallback text.
 */
public class FansUser {
  public long          id;
  public String        username;
  public String        name;
  public String        nickname;
  public String        avatar;
  public FansMessage   relation_data;

  public class FansMessage {
      public int     status;
      public long    followers_count;
      public boolean is_self;
  }
  
  /**
   * Returns the first of username, name and nickname that is neither null nor empty. With username
   * "" and name "Li", it returns "Li"; if all three are empty, it returns the fallback string.
   */
  public String getName() {
      if (username != null && username.length() > 0) {
          return username;
      } else if (name != null && name.length() > 0) {
          return name;
      } else if (nickname != null && nickname.length() > 0) {
          return nickname;
      } else {
          return "这是谁";
      }
  }

  /**
   * Returns nickname alone, or the same fallback when nickname is null or empty.
   */
  public String getNickname() {
      return nickname != null && nickname.length() > 0 ? nickname : "这是谁";
  }

}
