package cn.solvevo.zhixingche.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Serializable because Post, PostTrack, Message, Session and Notification hold one.
 */
public class User implements Serializable {
    public long          id;
    public String        uid;
    public String        username;
    public String        name;
    public String        nickname;
    public String        avatar;
    public int           gender;
    public long          birthday;
    public String        phone;
    public String        province;
    public String        city;
    public double        latitude;
    public double        longitude;
    public long          post_count;
    public long          followings_count;
    public long          followers_count;
    public List<Vehicle> vehicle_list;

    public User() {
    }

    /**
     * Returns the first non-empty of username, name and nickname, or a fixed placeholder, so it
     * never returns null.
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
     * Unlike getName, this ignores username and name.
     */
    public String getNickname() {
        return nickname != null && nickname.length() > 0 ? nickname : "这是谁";
    }

    /**
     * gender 0 is male, 1 female; any other value shows nothing.
     */
    public String getGender() {
        if (gender == 0) {
            return "男";
        } else if (gender == 1) {
            return "女";
        } else {
            return "";
        }
    }

    /**
     * birthday is in seconds; 0 means none is set.
     */
    public String getBirthday() {
        if (birthday == 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthday * 1000));
    }

    /**
     * Province and city, separated by a space.
     */
    public String getRegion() {
        String p = province != null ? province : "";
        String c = city != null ? city : "";
        return (p + " " + c).trim();
    }

    /**
     * Users match by id, so List.remove finds the signed-in user in a like list.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof User) {
            return ((User) o).id == this.id;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
