/*
 * Part of the stand-in for the app's API server: the in-memory state, the seed read at start and
 * the JSON views of the records, with the field names the app's model classes read.
 */
package cn.solvevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Db {
    // ---------------------------------------------------------------- records (field = JSON key)
    static class User {
        long id;
        String uid, username, name, nickname, avatar, phone, email, province, city;
        int gender;
        long birthday, create_time;
        double latitude, longitude;
        transient String password;
        transient float speed, direction;
        transient long location_time;
    }

    static class Outer {
        int type;
        String outer_id;
        long user_id;
        JsonElement data;
    }

    static class Relation {
        long id, user_id, target_user_id, create_time, update_time;
        int status = -1;
        String remark;
    }

    static class Topic {
        long id, user_id, create_time, update_time;
        int category_id, type;
        String name, desc, logo, weight;
    }

    static class Post {
        long id, topic_id, user_id, track_id, create_time, update_time;
        int type, category_id, view_count;
        String text, img, title, detail, cover, reason, phone, op_1, op_2, op_3, op_4;
        transient long place_id;
        transient String push_type, push_value;
        transient List<Long> hashtag_ids = new ArrayList<>();
    }

    static class Comment {
        long id, user_id, post_id, topic_id, create_time;
        int category_id;
        String content;
    }

    static class HashTag {
        long id, user_id, create_time, update_time;
        String name, logo, link, icon;
        int type;
    }

    static class Place {
        long id, user_id, create_time, update_time;
        String name, category, address, country, locality, region, outer_id, rawstr;
        double latitude, longitude;
        int outer_type;
    }

    static class Message {
        long id, from_user_id, to_user_id, to_group_id, create_time;
        int type = 1, content_type, status;
        String content;
    }

    static class Session {
        long id, from_user_id, to_user_id, last_message_id, last_read_date, create_time, update_time;
        int status, new_message_count;
    }

    static class Notification {
        long id, data_id, from_user_id, to_user_id, create_time, update_time;
        int data_type, status;
        String content, img;
    }

    static class Trial {
        long id, from_user_id, to_user_id, begin_time, create_time, update_time;
        String vehicle_id, remarks, rate_content;
        int status;
        float level;
    }

    static class Track {
        long id, start_time, end_time, time, create_time, update_time, user_id;
        String img, vehicle_id, emotion, route, description;
        float distance, speed_average, speed_max;
    }

    static class Vehicle {
        String vehicle_id, bluetooth_id, secret_key;
        int type, power_type, vehicle_spec_id;
        boolean power_status, share_to_all = true;
        long create_time;
        transient long bindUser, bindTime;
        transient String bindNickname, bindImg;
    }

    static class Share {
        long id, begin_time, end_time, create_time;
        String vehicle_id, auth_code;
    }

    static class Report {
        long id, user_id, target_user_id, data_id, create_time;
        int type, data_type;
        String extras;
    }

    static class StoredFile {
        String contentType;
        byte[] data;
    }

    // ---------------------------------------------------------------- state
    String host = "";
    private final Map<String, Long> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<Outer> outers = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Relation> relations = new LinkedHashMap<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    /** post id -> ids of the users who like it, in the order they liked */
    final Map<Long, LinkedHashSet<Long>> likes = new HashMap<>();
    /** post id -> user id -> chosen option 1..4 */
    final Map<Long, Map<Long, Integer>> votes = new HashMap<>();
    /** comment id -> user id -> +1 up / -1 down */
    final Map<Long, Map<Long, Integer>> answerVotes = new HashMap<>();
    /** user id -> favourite topic ids, in the order added */
    final Map<Long, LinkedHashSet<Long>> favouriteTopics = new HashMap<>();
    final Map<Long, HashTag> hashtags = new LinkedHashMap<>();
    final Map<Long, Place> places = new LinkedHashMap<>();
    final Map<Long, Message> messages = new LinkedHashMap<>();
    final Map<Long, Session> sessions = new LinkedHashMap<>();
    final Map<Long, Notification> notifications = new LinkedHashMap<>();
    final Map<Long, Trial> trials = new LinkedHashMap<>();
    final Map<Long, Track> tracks = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<Long, Share> shares = new LinkedHashMap<>();
    final Map<Long, Report> reports = new LinkedHashMap<>();
    final List<JsonObject> offlineData = new ArrayList<>();

    // seed: what the app cannot create itself
    final JsonArray categories, models, firmware, agents, stores;
    /** serial-number prefix -> vehicle type, for bikes paired by QR code */
    final JsonObject snPrefixes;

    Db(String seedPath) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        categories = seed.getAsJsonArray("categories");
        models = seed.getAsJsonArray("vehicle_models");
        firmware = seed.getAsJsonArray("firmware");
        agents = seed.getAsJsonArray("agents");
        stores = seed.getAsJsonArray("stores");
        snPrefixes = seed.getAsJsonObject("sn_prefixes");
        for (JsonElement f : firmware) {
            // the firmware image, served back under its file name
            JsonObject fw = f.getAsJsonObject();
            StoredFile file = new StoredFile();
            file.contentType = "application/octet-stream";
            file.data = hexBytes(fw.remove("content_hex").getAsString());
            files.put(fw.get("file").getAsString(), file);
        }
    }

    // ---------------------------------------------------------------- helpers
    long nextId(String table) {
        long id = counters.getOrDefault(table, 0L) + 1;
        counters.put(table, id);
        return id;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static byte[] hexBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** JSON object of key/value pairs; values are converted with Gson. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : ApiServer.GSON.toJsonTree(value);
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** Items matching the filter, newest (highest id) first. */
    static <T> List<T> newest(Map<Long, T> table, Predicate<T> filter) {
        List<T> out = new ArrayList<>();
        for (T t : table.values()) {
            if (filter.test(t)) {
                out.add(t);
            }
        }
        Collections.reverse(out);
        return out;
    }

    static <T> List<T> sorted(List<T> list, Comparator<T> order) {
        List<T> out = new ArrayList<>(list);
        out.sort(order);
        return out;
    }

    /** Metres between two WGS-84 points. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    String storeFile(String filename, String contentType, byte[] data) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String name = randomHex(12) + (dot < 0 ? "" : filename.substring(dot));
        StoredFile f = new StoredFile();
        f.contentType = contentType;
        f.data = data;
        files.put(name, f);
        return name;
    }

    User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String newToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        return token;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    Relation relation(long userId, long targetId) {
        return relations.get(userId + ":" + targetId);
    }

    int relationStatus(long userId, long targetId) {
        Relation r = relation(userId, targetId);
        return r == null ? -1 : r.status;
    }

    LinkedHashSet<Long> likesOf(long postId) {
        return likes.computeIfAbsent(postId, k -> new LinkedHashSet<>());
    }

    // ---------------------------------------------------------------- seed look-ups
    JsonObject model(int id) {
        for (JsonElement m : models) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The vehicle model whose vehicle_types holds type. */
    JsonObject modelOfType(int type) {
        for (JsonElement m : models) {
            for (JsonElement t : m.getAsJsonObject().getAsJsonArray("vehicle_types")) {
                if (t.getAsInt() == type) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject spec(int specId) {
        for (JsonElement m : models) {
            for (JsonElement s : m.getAsJsonObject().getAsJsonArray("spec_list")) {
                if (s.getAsJsonObject().get("id").getAsInt() == specId) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- views
    JsonObject user(User u) {
        if (u == null) {
            return null;
        }
        JsonObject o = ApiServer.GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("post_count", newest(posts, p -> p.user_id == u.id).size());
        int followers = 0, followings = 0;
        for (Relation r : relations.values()) {
            if (r.status == 0 && r.target_user_id == u.id) {
                followers++;
            }
            if (r.status == 0 && r.user_id == u.id) {
                followings++;
            }
        }
        o.addProperty("followers_count", followers);
        o.addProperty("followings_count", followings);
        return o;
    }

    /** A user with the bikes bound to them. */
    JsonObject userWithVehicles(User u, long viewer) {
        JsonObject o = user(u);
        List<JsonElement> list = new ArrayList<>();
        for (Vehicle v : vehicles.values()) {
            if (v.bindUser == u.id) {
                list.add(vehicle(v, viewer));
            }
        }
        o.add("vehicle_list", arr(list));
        return o;
    }

    Share activeShare(String vehicleId) {
        for (Share s : shares.values()) {
            if (s.vehicle_id.equals(vehicleId) && s.end_time > now()) {
                return s;
            }
        }
        return null;
    }

    JsonObject share(Share s, long viewer) {
        JsonObject o = ApiServer.GSON.toJsonTree(s).getAsJsonObject();
        Vehicle v = vehicles.get(s.vehicle_id);
        if (v == null || v.bindUser != viewer) {
            o.remove("auth_code");
        }
        return o;
    }

    JsonObject vehicle(Vehicle v, long viewer) {
        JsonObject o = ApiServer.GSON.toJsonTree(v).getAsJsonObject();
        o.add("vehicle_spec", v.vehicle_spec_id == 0 ? JsonNull.INSTANCE : json(spec(v.vehicle_spec_id)));
        if (v.bindUser == 0) {
            o.add("bind", JsonNull.INSTANCE);
        } else {
            User owner = users.get(v.bindUser);
            o.add("bind", obj("user_id", v.bindUser,
                    "user", obj("id", owner.id, "avatar", owner.avatar, "name", owner.name,
                            "nickname", owner.nickname, "username", owner.username),
                    "data", obj("nickname", v.bindNickname, "img", v.bindImg),
                    "create_time", v.bindTime));
        }
        Share s = activeShare(v.vehicle_id);
        o.add("share", s == null ? JsonNull.INSTANCE : share(s, viewer));
        return o;
    }

    JsonObject topicPlain(Topic t) {
        return t == null ? null : ApiServer.GSON.toJsonTree(t).getAsJsonObject();
    }

    JsonObject topic(Topic t, long viewer) {
        JsonObject o = topicPlain(t);
        List<Post> list = newest(posts, p -> p.topic_id == t.id);
        int commentCount = 0;
        for (Post p : list) {
            commentCount += newest(comments, c -> c.post_id == p.id).size();
        }
        o.addProperty("post_count", list.size());
        o.addProperty("comment_count", commentCount);
        o.add("user", user(users.get(t.user_id)));
        LinkedHashSet<Long> favs = favouriteTopics.get(viewer);
        o.addProperty("is_user_favourite", favs != null && favs.contains(t.id));
        List<JsonElement> preview = new ArrayList<>();
        for (Post p : list.subList(0, Math.min(3, list.size()))) {
            preview.add(post(p, viewer));
        }
        o.add("post_list", arr(preview));
        return o;
    }

    JsonObject hashtag(HashTag h) {
        JsonObject o = ApiServer.GSON.toJsonTree(h).getAsJsonObject();
        o.addProperty("use_count", newest(posts, p -> p.hashtag_ids.contains(h.id)).size());
        return o;
    }

    JsonObject place(Place p) {
        return p == null ? null : ApiServer.GSON.toJsonTree(p).getAsJsonObject();
    }

    JsonObject track(Track t, boolean withRoute) {
        if (t == null) {
            return null;
        }
        JsonObject o = ApiServer.GSON.toJsonTree(t).getAsJsonObject();
        if (!withRoute) {
            o.remove("route");
        }
        Vehicle v = t.vehicle_id == null ? null : vehicles.get(t.vehicle_id);
        o.add("vehicle_model", v == null ? JsonNull.INSTANCE : json(modelOfType(v.type)));
        o.add("user", user(users.get(t.user_id)));
        return o;
    }

    JsonObject comment(Comment c, long viewer) {
        JsonObject o = ApiServer.GSON.toJsonTree(c).getAsJsonObject();
        Map<Long, Integer> v = answerVotes.getOrDefault(c.id, Collections.<Long, Integer>emptyMap());
        int up = 0, down = 0;
        for (int vote : v.values()) {
            if (vote > 0) {
                up++;
            } else {
                down++;
            }
        }
        o.add("vote_stat", obj("up", up, "down", down));
        o.addProperty("is_user_vote_up", Integer.valueOf(1).equals(v.get(viewer)));
        o.addProperty("is_user_vote_down", Integer.valueOf(-1).equals(v.get(viewer)));
        o.add("user", user(users.get(c.user_id)));
        return o;
    }

    JsonObject post(Post p, long viewer) {
        JsonObject o = ApiServer.GSON.toJsonTree(p).getAsJsonObject();
        LinkedHashSet<Long> likers = likesOf(p.id);
        List<Comment> postComments = newest(comments, c -> c.post_id == p.id);
        o.addProperty("like_count", likers.size());
        o.addProperty("comment_count", postComments.size());
        o.add("user", user(users.get(p.user_id)));
        o.addProperty("is_user_like", likers.contains(viewer));
        List<Long> likerIds = new ArrayList<>(likers);
        Collections.reverse(likerIds);
        List<JsonElement> likeUsers = new ArrayList<>();
        for (long id : likerIds) {
            likeUsers.add(user(users.get(id)));
        }
        o.add("like_user_list", arr(likeUsers));
        List<JsonElement> tags = new ArrayList<>();
        for (long id : p.hashtag_ids) {
            tags.add(hashtag(hashtags.get(id)));
        }
        o.add("hashtags", arr(tags));
        o.add("topic", json(topicPlain(topics.get(p.topic_id))));
        o.add("place", json(place(places.get(p.place_id))));
        o.add("track", json(track(tracks.get(p.track_id), true)));
        Map<Long, Integer> postVotes = votes.getOrDefault(p.id, Collections.<Long, Integer>emptyMap());
        int[] counts = new int[5];
        for (int option : postVotes.values()) {
            counts[option]++;
        }
        o.add("vote_stat", obj("op_1", counts[1], "op_2", counts[2], "op_3", counts[3], "op_4", counts[4]));
        o.addProperty("is_user_vote", postVotes.containsKey(viewer));
        // check-in posts: how often the author checked in to this topic
        o.addProperty("sign_in_count", p.type != SocialActions.PUSH ? 0 : newest(posts,
                q -> q.type == SocialActions.PUSH && q.topic_id == p.topic_id && q.user_id == p.user_id).size());
        // the answer with the most up votes
        JsonObject best = null;
        int bestUp = 0;
        for (Comment c : postComments) {
            JsonObject view = comment(c, viewer);
            int up = view.getAsJsonObject("vote_stat").get("up").getAsInt();
            if (up > bestUp) {
                best = view;
                bestUp = up;
            }
        }
        o.add("best_answer", json(best));
        return o;
    }

    JsonObject message(Message m) {
        JsonObject o = ApiServer.GSON.toJsonTree(m).getAsJsonObject();
        o.add("from_user", user(users.get(m.from_user_id)));
        return o;
    }

    JsonObject session(Session s) {
        JsonObject o = ApiServer.GSON.toJsonTree(s).getAsJsonObject();
        Message last = messages.get(s.last_message_id);
        o.add("last_message", last == null ? JsonNull.INSTANCE : message(last));
        o.add("to_user", user(users.get(s.to_user_id)));
        return o;
    }

    JsonObject notification(Notification n) {
        JsonObject o = ApiServer.GSON.toJsonTree(n).getAsJsonObject();
        o.add("user", user(users.get(n.from_user_id)));
        return o;
    }

    /** The trial with user = the other party as the viewer sees it, vehicle = its model. */
    JsonObject trial(Trial t, long viewer) {
        JsonObject o = ApiServer.GSON.toJsonTree(t).getAsJsonObject();
        o.add("user", user(users.get(viewer == t.from_user_id ? t.to_user_id : t.from_user_id)));
        Vehicle v = vehicles.get(t.vehicle_id);
        JsonObject model = v == null ? null : modelOfType(v.type);
        JsonObject vehicle = model == null ? new JsonObject() : model.deepCopy();
        if (v != null) {
            vehicle.addProperty("type", v.type);
            vehicle.addProperty("vehicle_id", v.vehicle_id);
            vehicle.addProperty("bluetooth_id", v.bluetooth_id);
        }
        o.add("vehicle", vehicle);
        return o;
    }

    JsonObject firmware(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("download_url", host + "/res/" + f.get("file").getAsString());
        return o;
    }
}
