/*
 * Part of the stand-in for the app's API server: the post/*, hashtag/*, place/*, search/*,
 * report/* and geo/* actions, and the user/* actions that list posts and topics.
 */
package cn.solvevo.apiserver;

import cn.solvevo.apiserver.ApiServer.Fail;
import cn.solvevo.apiserver.Db.Comment;
import cn.solvevo.apiserver.Db.HashTag;
import cn.solvevo.apiserver.Db.Place;
import cn.solvevo.apiserver.Db.Post;
import cn.solvevo.apiserver.Db.Report;
import cn.solvevo.apiserver.Db.Topic;
import cn.solvevo.apiserver.Db.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static cn.solvevo.apiserver.Db.arr;
import static cn.solvevo.apiserver.Db.newest;
import static cn.solvevo.apiserver.Db.now;
import static cn.solvevo.apiserver.Db.obj;
import static cn.solvevo.apiserver.Db.sorted;

class SocialActions {
    /** Post types (the app's TypeConfig ids). */
    static final int PHOTO = 2, PUSH = 3, ROUTE = 5;

    static void register(ApiServer s) {
        Db db = s.db;

        // ------------------------------------------------------------ categories and feeds
        s.on("post/category-list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement c : db.categories) {
                JsonObject copy = c.getAsJsonObject().deepCopy();
                copy.remove("feed");
                list.add(copy);
            }
            return arr(list);
        });
        s.on("post/post-list-by-category", r -> {
            JsonObject category = null;
            for (JsonElement c : db.categories) {
                if (c.getAsJsonObject().get("id").getAsLong() == r.lng("category_id")) {
                    category = c.getAsJsonObject();
                }
            }
            if (category == null) {
                throw new Fail(404, "no such category: " + r.str("category_id"));
            }
            // the feed holds the dynamics: photo and route posts
            Predicate<Post> dynamic = p -> p.type == PHOTO || p.type == ROUTE;
            String feed = category.get("feed").getAsString();
            if (feed.equals("following")) {
                long me = r.meId();
                return posts(db, r, newest(db.posts, p -> dynamic.test(p)
                        && (p.user_id == me || db.relationStatus(me, p.user_id) == 0)));
            }
            List<Post> all = newest(db.posts, dynamic);
            return posts(db, r, feed.equals("popular") ? popular(db, all) : all);
        });
        s.on("post/popular-post-list-by-hashtag", r -> {
            long tag = r.lng("hashtag_id");
            return posts(db, r, popular(db, newest(db.posts, p -> p.hashtag_ids.contains(tag))));
        });
        s.on("post/latest-post-list-by-hashtag", r -> {
            long tag = r.lng("hashtag_id");
            return posts(db, r, newest(db.posts, p -> p.hashtag_ids.contains(tag)));
        });
        s.on("post/popular-post-list-by-coordinate", r -> posts(db, r, popular(db, near(db, r))));
        s.on("post/latest-post-list-by-coordinate", r -> posts(db, r, near(db, r)));
        s.on("user/post-list", r -> {
            long id = r.lng("user_id");
            return posts(db, r, newest(db.posts, p -> p.user_id == id));
        });
        s.on("user/favourite-post-list", r -> {
            // the posts the user likes
            return posts(db, r, newest(db.posts, p -> db.likesOf(p.id).contains(r.me.id)));
        });

        // ------------------------------------------------------------ topics
        s.on("post/topic-save", r -> {
            long id = r.lng("topic_id");
            Topic t;
            if (id == 0) {
                t = new Topic();
                t.id = db.nextId("topic");
                t.user_id = r.me.id;
                t.create_time = now();
                db.topics.put(t.id, t);
            } else {
                t = topic(db, id);
                if (t.user_id != r.me.id) {
                    throw new Fail(403, "only its author can change a topic");
                }
            }
            t.type = r.integer("type");
            t.category_id = r.integer("category_id");
            t.name = r.need("name");
            t.desc = r.str("desc");
            t.update_time = now();
            return obj("topic_id", t.id, "topic", db.topic(t, r.me.id));
        });
        s.on("post/topic-detail", r -> obj("topic", db.topic(topic(db, r.lng("topic_id")), r.meId())));
        s.on("post/hot-topic-list", r -> topics(db, r, sorted(newest(db.topics, t -> true),
                (a, b) -> postCount(db, b) - postCount(db, a))));
        s.on("post/latest-topic-list", r -> topics(db, r, sorted(newest(db.topics, t -> true),
                (a, b) -> Long.compare(b.update_time, a.update_time))));
        s.on("post/topic-list", r -> {
            String category = r.str("category_id");
            return topics(db, r, newest(db.topics, t -> category == null || category.isEmpty()
                    || String.valueOf(t.category_id).equals(category)));
        });
        s.on("user/topic-list", r -> topics(db, r, newest(db.topics, t -> t.user_id == r.me.id)));
        s.on("user/favourite-topic-list", r -> {
            int type = r.integer("type");
            List<Topic> list = new ArrayList<>();
            for (long id : db.favouriteTopics.getOrDefault(r.me.id, new LinkedHashSet<>())) {
                Topic t = db.topics.get(id);
                if (type == 0 || t.type == type) {
                    list.add(0, t);
                }
            }
            return topics(db, r, list);
        });
        s.on("user/favourite-topic-add", r -> {
            Topic t = topic(db, r.lng("topic_id"));
            db.favouriteTopics.computeIfAbsent(r.me.id, k -> new LinkedHashSet<>()).add(t.id);
            return obj("topic", db.topic(t, r.me.id));
        });
        s.on("user/favourite-topic-delete", r -> {
            Topic t = topic(db, r.lng("topic_id"));
            db.favouriteTopics.computeIfAbsent(r.me.id, k -> new LinkedHashSet<>()).remove(t.id);
            return obj("topic", db.topic(t, r.me.id));
        });

        // ------------------------------------------------------------ posts
        s.on("post/post-save", r -> {
            Topic t = topic(db, r.lng("topic_id"));
            Post p = newPost(db, r.me, t.type);
            p.topic_id = t.id;
            p.category_id = t.category_id;
            p.text = r.str("text");
            p.img = blank(r.str("img"));
            p.title = r.str("title");
            p.detail = r.str("detail");
            p.op_1 = blank(r.str("op_1"));
            p.op_2 = blank(r.str("op_2"));
            p.op_3 = blank(r.str("op_3"));
            p.op_4 = blank(r.str("op_4"));
            p.push_type = r.str("type");
            p.push_value = r.str("value");
            p.track_id = r.lng("track_id");
            if (p.track_id != 0) {
                Db.Track track = db.tracks.get(p.track_id);
                if (track == null || track.user_id != r.me.id) {
                    throw new Fail(404, "no such ride of yours: " + p.track_id);
                }
            }
            db.posts.put(p.id, p);
            t.update_time = now();
            return obj("post_id", p.id, "post", db.post(p, r.me.id));
        });
        s.on("post/image-post-save", r -> {
            Post p = newPost(db, r.me, PHOTO);
            p.text = r.str("text");
            p.cover = r.str("cover");
            p.place_id = r.lng("place_id");
            if (p.place_id != 0 && !db.places.containsKey(p.place_id)) {
                throw new Fail(404, "no such place: " + p.place_id);
            }
            String tags = r.str("hashtags");
            if (tags != null) {
                for (String id : tags.split(",")) {
                    if (!id.trim().isEmpty()) {
                        p.hashtag_ids.add(hashtag(db, Long.parseLong(id.trim())).id);
                    }
                }
            }
            db.posts.put(p.id, p);
            return obj("post_id", p.id, "post", db.post(p, r.me.id));
        });
        s.on("post/post-list", r -> {
            long topic = r.lng("topic_id");
            return posts(db, r, newest(db.posts, p -> p.topic_id == topic));
        });
        s.on("post/post-detail", r -> {
            Post p = post(db, r.lng("post_id"));
            p.view_count++;
            return obj("post", db.post(p, r.meId()));
        });
        s.on("post/post-like-add", r -> like(db, r, true));
        s.on("post/post-like-delete", r -> like(db, r, false));
        s.on("post/post-like-user-list", r -> {
            List<Long> ids = new ArrayList<>(db.likesOf(post(db, r.lng("post_id")).id));
            java.util.Collections.reverse(ids);
            List<JsonElement> list = new ArrayList<>();
            for (long id : r.page(ids)) {
                list.add(db.user(db.users.get(id)));
            }
            return obj("user_list", arr(list));
        });
        ApiServer.Action vote = r -> {
            Post p = post(db, r.lng("post_id"));
            int option = r.integer("option");
            if (option < 1 || option > 4) {
                throw new Fail(400, "option must be 1 to 4");
            }
            db.votes.computeIfAbsent(p.id, k -> new HashMap<>()).put(r.me.id, option);
            JsonObject view = db.post(p, r.me.id);
            return obj("vote_stat", view.get("vote_stat"), "is_user_vote", true);
        };
        s.on("post/post-vote-option-select", vote);

        // ------------------------------------------------------------ comments and answers
        s.on("post/post-comment-add", r -> {
            Post p = post(db, r.lng("post_id"));
            Comment c = new Comment();
            c.id = db.nextId("comment");
            c.user_id = r.me.id;
            c.post_id = p.id;
            c.topic_id = p.topic_id;
            c.category_id = p.category_id;
            c.content = r.need("content");
            c.create_time = now();
            db.comments.put(c.id, c);
            UserActions.notify(db, p, r.me.id, UserActions.COMMENT, c.content);
            return obj("id", c.id, "comment", db.comment(c, r.me.id));
        });
        s.on("post/post-comment-list", r -> {
            long post = post(db, r.lng("post_id")).id;
            List<JsonElement> list = new ArrayList<>();
            for (Comment c : r.page(newest(db.comments, c -> c.post_id == post))) {
                list.add(db.comment(c, r.meId()));
            }
            return obj("comment_list", arr(list));
        });
        s.on("post/post-answer-vote-up", r -> answerVote(db, r, 1));
        s.on("post/post-answer-vote-down", r -> answerVote(db, r, -1));

        // ------------------------------------------------------------ hashtags
        s.on("hashtag/popular-hashtags", r -> {
            long since = r.lng("duration") > 0 ? now() - r.lng("duration") : 0;
            return obj("hashtag_list", tagsByUse(db, r, p -> p.create_time >= since));
        });
        s.on("hashtag/most-use-hashtags-by-user", r -> {
            long user = r.lng("user_id");
            return obj("hashtag_list", tagsByUse(db, r, p -> p.user_id == user));
        });
        s.on("hashtag/hashtag-save", r -> {
            long id = r.lng("hashtag_id");
            String name = r.need("name");
            HashTag h = id != 0 ? hashtag(db, id) : byName(db, name);
            if (h == null) {
                h = new HashTag();
                h.id = db.nextId("hashtag");
                h.user_id = r.me.id;
                h.create_time = now();
                db.hashtags.put(h.id, h);
            }
            h.name = name;
            if (r.str("icon") != null) h.icon = r.str("icon");
            if (r.str("logo") != null) h.logo = r.str("logo");
            if (r.str("link") != null) h.link = r.str("link");
            if (r.str("type") != null) h.type = r.integer("type");
            h.update_time = now();
            return obj("hashtag_id", h.id, "hashtag", db.hashtag(h));
        });
        s.on("hashtag/hashtag-detail", r -> obj("hashtag", db.hashtag(hashtag(db, r.lng("hashtag_id")))));
        s.on("search/hashtags-by-keyword", r -> {
            String keyword = r.need("keyword").toLowerCase();
            HashTag exact = byName(db, keyword);
            List<HashTag> found = newest(db.hashtags, h -> h != exact && h.name.toLowerCase().contains(keyword));
            List<JsonElement> list = new ArrayList<>();
            for (HashTag h : r.page(sorted(found, (a, b) -> useCount(db, b) - useCount(db, a)))) {
                list.add(db.hashtag(h));
            }
            return obj("hashtag", exact == null ? null : db.hashtag(exact), "hashtag_list", arr(list));
        });

        // ------------------------------------------------------------ places
        s.on("place/place-save", r -> {
            long id = r.lng("place_id");
            String outerId = r.str("outer_id");
            int outerType = r.integer("outer_type");
            Place p = id != 0 ? place(db, id) : null;
            for (Place q : db.places.values()) {
                if (p == null && outerId != null && outerId.equals(q.outer_id) && q.outer_type == outerType) {
                    p = q;
                }
            }
            if (p == null) {
                p = new Place();
                p.id = db.nextId("place");
                p.user_id = r.me.id;
                p.create_time = now();
                db.places.put(p.id, p);
            }
            p.outer_id = outerId;
            p.outer_type = outerType;
            p.longitude = r.dbl("longitude");
            p.latitude = r.dbl("latitude");
            p.name = r.str("name");
            p.category = r.str("category");
            p.region = r.str("region");
            p.locality = r.str("locality");
            p.address = r.str("address");
            p.rawstr = r.str("raw");
            p.update_time = now();
            return obj("place_id", p.id, "place", db.place(p));
        });
        s.on("place/place-detail", r -> obj("place", db.place(place(db, r.lng("place_id")))));

        // ------------------------------------------------------------ reports
        s.on("report/report-save", r -> {
            Report rep = new Report();
            rep.id = db.nextId("report");
            rep.user_id = r.me.id;
            rep.type = r.integer("type");
            rep.target_user_id = r.lng("target_user_id");
            rep.data_type = r.integer("data_type");
            rep.data_id = r.lng("data_id");
            rep.extras = r.str("extras");
            rep.create_time = now();
            db.reports.put(rep.id, rep);
            return obj("report_id", rep.id, "report", rep);
        });
        s.on("report/report-detail", r -> {
            Report rep = db.reports.get(r.lng("report_id"));
            if (rep == null || rep.user_id != r.me.id) {
                throw new Fail(404, "no such report");
            }
            return obj("report", rep);
        });

        // ------------------------------------------------------------ nearby
        s.on("geo/user-nearby", r -> {
            double lng = r.dbl("longitude"), lat = r.dbl("latitude");
            List<User> located = new ArrayList<>();
            for (User u : db.users.values()) {
                if (u.location_time > 0 && u.id != r.me.id) {
                    located.add(u);
                }
            }
            List<JsonElement> list = new ArrayList<>();
            for (User u : r.page(sorted(located, (a, b) -> Double.compare(
                    Db.distance(lng, lat, a.longitude, a.latitude), Db.distance(lng, lat, b.longitude, b.latitude))))) {
                JsonObject o = db.userWithVehicles(u, r.me.id);
                o.addProperty("distance", Db.distance(lng, lat, u.longitude, u.latitude));
                list.add(o);
            }
            return obj("user_list", arr(list));
        });
        s.on("geo/service-store-nearby", r -> {
            double lng = r.dbl("longitude"), lat = r.dbl("latitude");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : db.stores) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("distance", Db.distance(lng, lat, o.get("longitude").getAsDouble(),
                        o.get("latitude").getAsDouble()));
                all.add(o);
            }
            return obj("service_store_list", arr(r.page(sorted(all, (a, b) -> Double.compare(
                    a.get("distance").getAsDouble(), b.get("distance").getAsDouble())))));
        });
    }

    static String blank(String v) {
        return v == null || v.isEmpty() ? null : v;
    }

    static Post newPost(Db db, User me, int type) {
        Post p = new Post();
        p.id = db.nextId("post");
        p.type = type;
        p.user_id = me.id;
        p.create_time = p.update_time = now();
        return p;
    }

    static Post post(Db db, long id) throws Fail {
        Post p = db.posts.get(id);
        if (p == null) {
            throw new Fail(404, "no such post: " + id);
        }
        return p;
    }

    static Topic topic(Db db, long id) throws Fail {
        Topic t = db.topics.get(id);
        if (t == null) {
            throw new Fail(404, "no such topic: " + id);
        }
        return t;
    }

    static HashTag hashtag(Db db, long id) throws Fail {
        HashTag h = db.hashtags.get(id);
        if (h == null) {
            throw new Fail(404, "no such hashtag: " + id);
        }
        return h;
    }

    static Place place(Db db, long id) throws Fail {
        Place p = db.places.get(id);
        if (p == null) {
            throw new Fail(404, "no such place: " + id);
        }
        return p;
    }

    static HashTag byName(Db db, String name) {
        for (HashTag h : db.hashtags.values()) {
            if (h.name.equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }

    static int postCount(Db db, Topic t) {
        return newest(db.posts, p -> p.topic_id == t.id).size();
    }

    static int useCount(Db db, HashTag h) {
        return newest(db.posts, p -> p.hashtag_ids.contains(h.id)).size();
    }

    /** Most liked and commented first; the newest first among equals (the list comes newest first). */
    static List<Post> popular(Db db, List<Post> newestFirst) {
        return sorted(newestFirst, (a, b) -> score(db, b) - score(db, a));
    }

    static int score(Db db, Post p) {
        return db.likesOf(p.id).size() + newest(db.comments, c -> c.post_id == p.id).size();
    }

    /** Posts whose place lies within radius metres of the coordinates, newest first. */
    static List<Post> near(Db db, Req r) throws Fail {
        double lng = r.dbl("longitude"), lat = r.dbl("latitude"), radius = r.dbl("radius");
        return newest(db.posts, p -> {
            Place place = db.places.get(p.place_id);
            return place != null && Db.distance(lng, lat, place.longitude, place.latitude) <= radius;
        });
    }

    static JsonObject posts(Db db, Req r, List<Post> all) throws Fail {
        List<JsonElement> list = new ArrayList<>();
        for (Post p : r.page(all)) {
            list.add(db.post(p, r.meId()));
        }
        return obj("post_list", arr(list));
    }

    static JsonObject topics(Db db, Req r, List<Topic> all) throws Fail {
        List<JsonElement> list = new ArrayList<>();
        for (Topic t : r.page(all)) {
            list.add(db.topic(t, r.meId()));
        }
        return obj("topic_list", arr(list));
    }

    /** Hashtags on the posts the filter picks, the most used first. */
    static JsonElement tagsByUse(Db db, Req r, Predicate<Post> filter) throws Fail {
        Map<Long, Integer> uses = new HashMap<>();
        for (Post p : db.posts.values()) {
            if (filter.test(p)) {
                for (long id : p.hashtag_ids) {
                    uses.merge(id, 1, Integer::sum);
                }
            }
        }
        List<Long> ids = new ArrayList<>(uses.keySet());
        ids.sort((a, b) -> uses.get(b) - uses.get(a));
        List<JsonElement> list = new ArrayList<>();
        for (long id : r.page(ids)) {
            list.add(db.hashtag(db.hashtags.get(id)));
        }
        return arr(list);
    }

    static JsonObject like(Db db, Req r, boolean add) throws Fail {
        Post p = post(db, r.lng("post_id"));
        LinkedHashSet<Long> likers = db.likesOf(p.id);
        if (add && likers.add(r.me.id)) {
            UserActions.notify(db, p, r.me.id, UserActions.LIKE, null);
        } else if (!add) {
            likers.remove(r.me.id);
        }
        JsonObject view = db.post(p, r.me.id);
        return obj("is_user_like", add, "like_count", view.get("like_count"),
                "like_user_list", view.get("like_user_list"));
    }

    static JsonObject answerVote(Db db, Req r, int direction) throws Fail {
        Comment c = db.comments.get(r.lng("comment_id"));
        if (c == null) {
            throw new Fail(404, "no such answer: " + r.str("comment_id"));
        }
        db.answerVotes.computeIfAbsent(c.id, k -> new HashMap<>()).put(r.me.id, direction);
        return obj("stat", db.comment(c, r.me.id).get("vote_stat"));
    }
}
