package cn.solvevo.zhixingche.model;

/**
 * Data holder with string id, names and avatar.
 */
public class LikeUser {

  public String id;
  public String nickname;
  public String username;
  public String avatar;
  public String name;

}
