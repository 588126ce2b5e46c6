/*
 * Part of the stand-in for the app's API server: the user/*, common/*, relation/*, message/* and
 * notification/* actions.
 */
package cn.solvevo.apiserver;

import cn.solvevo.apiserver.ApiServer.Fail;
import cn.solvevo.apiserver.Db.Message;
import cn.solvevo.apiserver.Db.Notification;
import cn.solvevo.apiserver.Db.Outer;
import cn.solvevo.apiserver.Db.Relation;
import cn.solvevo.apiserver.Db.Session;
import cn.solvevo.apiserver.Db.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static cn.solvevo.apiserver.Db.arr;
import static cn.solvevo.apiserver.Db.newest;
import static cn.solvevo.apiserver.Db.now;
import static cn.solvevo.apiserver.Db.obj;

class UserActions {
    static final int LIKE = 201, COMMENT = 200;

    static void register(ApiServer s) {
        Db db = s.db;

        // ------------------------------------------------------------ sign-up and sign-in
        s.on("common/phone-verification-code-send", r -> {
            String phone = r.need("phone");
            String code = db.randomDigits(4);
            db.codes.put(phone, code);
            String dial = r.str("dialling_code");
            System.out.println("verification code for " + (dial == null || dial.isEmpty() ? "" : "+" + dial + " ")
                    + phone + ": " + code);
            return obj();
        });
        s.on("user/register", r -> {
            String phone = r.need("phone");
            checkCode(db, phone, r.str("code"));
            User u = newUser(db, phone, r.need("password"));
            return login(db, u);
        });
        s.on("user/login", r -> {
            User u = db.userByPhone(r.need("phone"));
            if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
                throw new Fail(403, "wrong phone number or password");
            }
            return login(db, u);
        });
        s.on("user/password-reset", r -> {
            String phone = r.need("phone");
            checkCode(db, phone, r.str("code"));
            User u = db.userByPhone(phone);
            if (u == null) {
                throw new Fail(404, "no account with this phone number");
            }
            u.password = r.need("password");
            return obj();
        });
        s.on("user/password-update", r -> {
            if (r.me.password != null && !r.me.password.equals(r.str("old_password"))) {
                throw new Fail(403, "the old password is wrong");
            }
            r.me.password = r.need("password");
            return obj();
        });
        s.on("user/login-by-wx", r -> loginByOuter(db, 1, r.need("unionid")));
        s.on("user/login-by-xm", r -> loginByOuter(db, 2, r.need("user_id")));
        s.on("user/outer-account-status", r -> {
            Outer outer = outer(db, r.integer("type"), r.str("outer_account_id"));
            if (outer == null) {
                return obj("has_phone", false, "data", new JsonObject());
            }
            User u = db.users.get(outer.user_id);
            return obj("has_phone", u.phone != null, "data", login(db, u));
        });
        s.on("user/phone-bind-validate", r -> {
            String phone = r.need("phone");
            checkCode(db, phone, r.str("code"));
            User u = db.userByPhone(phone);
            return obj("data", u == null ? new JsonObject() : login(db, u));
        });
        s.on("user/register-by-outer-account", r -> {
            int type = r.integer("type");
            String outerId = r.need("outer_account_id");
            if (outer(db, type, outerId) != null) {
                throw new Fail(409, "this outside account already has a user");
            }
            String phone = r.need("phone");
            checkCode(db, phone, r.str("code"));
            User u = newUser(db, phone, r.need("password"));
            Outer outer = new Outer();
            outer.type = type;
            outer.outer_id = outerId;
            outer.user_id = u.id;
            db.outers.add(outer);
            return login(db, u);
        });
        s.on("user/update-login-info", r -> {
            String account = r.need("account");
            if (r.integer("type") == 1) {
                checkCode(db, account, r.str("code"));
                User other = db.userByPhone(account);
                if (other != null && other != r.me) {
                    throw new Fail(409, "this phone number belongs to another account");
                }
                r.me.phone = account;
            } else {
                r.me.email = account;
            }
            r.me.password = r.need("password");
            return obj("user", db.user(r.me));
        });
        s.on("user/outer-account-list", r -> {
            User me = r.needLogin();
            List<JsonElement> list = new ArrayList<>();
            for (Outer o : db.outers) {
                if (o.user_id == me.id) {
                    list.add(obj("type", o.type, "data", o.data));
                }
            }
            return obj("account_list", arr(list));
        });
        s.on("user/outer-account-bind", r -> {
            User me = r.needLogin();
            int type = r.integer("type");
            String outerId = r.need("outer_user_id");
            Outer outer = outer(db, type, outerId);
            if (outer != null && outer.user_id != me.id) {
                throw new Fail(409, "this outside account belongs to another user");
            }
            db.outers.removeIf(o -> o.user_id == me.id && o.type == type);
            outer = new Outer();
            outer.type = type;
            outer.outer_id = outerId;
            outer.user_id = me.id;
            outer.data = parsed(r.str("data"));
            db.outers.add(outer);
            return obj();
        });
        s.on("user/outer-account-unbind", r -> {
            User me = r.needLogin();
            int type = r.integer("type");
            db.outers.removeIf(o -> o.user_id == me.id && o.type == type);
            return obj();
        });
        // listed in dirctGet; no RequestManager method posts it
        s.on("user/outer-account-info-update", r -> {
            User me = r.needLogin();
            for (Outer o : db.outers) {
                if (o.user_id == me.id && o.type == r.integer("type")) {
                    o.data = parsed(r.str("data"));
                }
            }
            return obj();
        });

        // ------------------------------------------------------------ profile
        s.on("user/info", r -> obj("user", db.user(r.me)));
        s.on("user/stat", r -> obj("stat", obj("user", db.user(user(db, r.lng("user_id"))))));
        s.on("user/basic-info-update", r -> {
            User me = r.me;
            if (r.params.containsKey("nickname")) me.nickname = r.str("nickname");
            if (r.params.containsKey("name")) me.name = r.str("name");
            if (r.params.containsKey("email")) me.email = r.str("email");
            if (r.params.containsKey("city")) me.city = r.str("city");
            if (r.params.containsKey("province")) me.province = r.str("province");
            if (r.str("gender") != null && !r.str("gender").isEmpty()) me.gender = r.integer("gender");
            if (r.str("birthday") != null && !r.str("birthday").isEmpty()) me.birthday = r.lng("birthday");
            return obj("user", db.user(me));
        });
        s.on("user/phone-update", r -> {
            String phone = r.need("phone");
            checkCode(db, phone, r.str("code"));
            User other = db.userByPhone(phone);
            if (other != null && other != r.me) {
                throw new Fail(409, "this phone number belongs to another account");
            }
            r.me.phone = phone;
            return obj("user", db.user(r.me));
        });
        s.on("user/avatar-update", r -> {
            r.me.avatar = r.need("img");
            return obj("user", db.user(r.me));
        });

        // ------------------------------------------------------------ common
        s.on("common/userLocationSave", r -> {
            if (r.me != null) {
                r.me.longitude = r.dbl("longitude");
                r.me.latitude = r.dbl("latitude");
                r.me.speed = (float) r.dbl("speed");
                r.me.direction = (float) r.dbl("direction");
                r.me.location_time = now();
            }
            return obj();
        });
        s.on("common/aqi", r -> {
            // no air-quality source behind this stand-in
            throw new Fail(404, "no air quality data for " + r.str("city"));
        });

        // ------------------------------------------------------------ relations
        s.on("relation/get-relation", r -> {
            Relation rel = db.relation(r.me.id, r.lng("target_user_id"));
            return obj("relation", rel != null ? rel : obj("id", 0, "status", -1, "remark", null));
        });
        s.on("relation/update-relation", r -> {
            long target = r.lng("target_user_id");
            user(db, target);
            if (target == r.me.id) {
                throw new Fail(400, "you cannot follow yourself");
            }
            Relation rel = relationFor(db, r.me.id, target);
            rel.status = r.integer("status");
            return obj("relation", rel);
        });
        s.on("relation/update-remark", r -> {
            long target = r.lng("target_user_id");
            user(db, target);
            Relation rel = relationFor(db, r.me.id, target);
            rel.remark = r.str("remark");
            return obj("relation", rel);
        });
        s.on("relation/get-followers", r -> {
            long id = r.lng("user_id");
            List<Long> ids = new ArrayList<>();
            for (Relation rel : relations(db, x -> x.target_user_id == id && x.status == 0)) {
                ids.add(rel.user_id);
            }
            return obj("user_list", fans(db, r, ids));
        });
        s.on("relation/get-followings", r -> {
            long id = r.lng("user_id");
            List<Long> ids = new ArrayList<>();
            for (Relation rel : relations(db, x -> x.user_id == id && x.status == 0)) {
                ids.add(rel.target_user_id);
            }
            return obj("user_list", fans(db, r, ids));
        });
        s.on("relation/get-blocked-users", r -> {
            long id = r.lng("user_id");
            List<Long> ids = new ArrayList<>();
            for (Relation rel : relations(db, x -> x.user_id == id && x.status == BLOCKED)) {
                ids.add(rel.target_user_id);
            }
            return obj("user_list", fans(db, r, ids));
        });

        // ------------------------------------------------------------ messages
        s.on("message/message-save", r -> {
            long to = r.lng("to_user_id");
            user(db, to);
            Message m = new Message();
            m.id = db.nextId("message");
            m.from_user_id = r.me.id;
            m.to_user_id = to;
            m.content_type = r.integer("content_type");
            m.content = r.str("content");
            m.create_time = now();
            db.messages.put(m.id, m);
            sessionFor(db, r.me.id, to, m).last_read_date = now();
            sessionFor(db, to, r.me.id, m).new_message_count++;
            return obj("message", db.message(m), "id", m.id);
        });
        s.on("message/message-detail-list", r -> {
            long other = r.lng("from_user_id");
            long me = r.me.id;
            List<Message> all = newest(db.messages, m -> m.from_user_id == me && m.to_user_id == other
                    || m.from_user_id == other && m.to_user_id == me);
            for (Message m : all) {
                if (m.to_user_id == me) {
                    m.status = 1;
                }
            }
            for (Session sn : db.sessions.values()) {
                if (sn.from_user_id == me && sn.to_user_id == other) {
                    sn.new_message_count = 0;
                    sn.last_read_date = now();
                }
            }
            List<JsonElement> list = new ArrayList<>();
            for (Message m : r.page(all)) {
                list.add(db.message(m));
            }
            return obj("message_list", arr(list));
        });
        s.on("message/session-list", r -> {
            long me = r.me.id;
            List<Session> all = Db.sorted(newest(db.sessions, x -> x.from_user_id == me),
                    (a, b) -> Long.compare(b.update_time, a.update_time));
            List<JsonElement> list = new ArrayList<>();
            for (Session sn : r.page(all)) {
                list.add(db.session(sn));
            }
            return obj("session_list", arr(list));
        });
        s.on("message/session-delete", r -> {
            Session sn = db.sessions.get(r.lng("session_id"));
            if (sn == null || sn.from_user_id != r.me.id) {
                throw new Fail(404, "no such conversation");
            }
            db.sessions.remove(sn.id);
            return obj();
        });
        s.on("message/message-unread-count", r -> {
            int count = 0;
            for (Session sn : db.sessions.values()) {
                if (sn.from_user_id == r.me.id) {
                    count += sn.new_message_count;
                }
            }
            return obj("count", count);
        });

        // ------------------------------------------------------------ notifications
        s.on("notification/notification-list", r -> {
            int status = r.integer("status");
            List<JsonElement> list = new ArrayList<>();
            for (Notification n : r.page(newest(db.notifications, n -> n.to_user_id == r.me.id && n.status == status))) {
                list.add(db.notification(n));
            }
            return obj("notification_list", arr(list));
        });
        s.on("notification/notification-status-update", r -> {
            Notification n = db.notifications.get(r.lng("notification_id"));
            if (n == null || n.to_user_id != r.me.id) {
                throw new Fail(404, "no such notification");
            }
            n.status = r.integer("status");
            n.update_time = now();
            return obj("notification", db.notification(n));
        });
        s.on("notification/notification-count-by-status", r -> {
            int status = r.integer("status");
            return obj("count", newest(db.notifications, n -> n.to_user_id == r.me.id && n.status == status).size());
        });
    }

    /** Relation status for a block; the app itself sends only 0 (follow) and -1 (unfollow). */
    static final int BLOCKED = 1;

    static void checkCode(Db db, String phone, String code) throws Fail {
        String sent = db.codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(403, "wrong verification code");
        }
    }

    static User newUser(Db db, String phone, String password) throws Fail {
        if (db.userByPhone(phone) != null) {
            throw new Fail(409, "this phone number is already registered");
        }
        User u = new User();
        u.id = db.nextId("user");
        u.phone = phone;
        u.password = password;
        u.gender = 0;
        u.create_time = now();
        db.users.put(u.id, u);
        return u;
    }

    /** A UserLogin payload with a fresh token. */
    static JsonObject login(Db db, User u) {
        return obj("token", db.newToken(u), "user", db.user(u));
    }

    static Outer outer(Db db, int type, String outerId) {
        for (Outer o : db.outers) {
            if (o.type == type && o.outer_id.equals(outerId)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject loginByOuter(Db db, int type, String outerId) throws Fail {
        Outer outer = outer(db, type, outerId);
        if (outer == null) {
            throw new Fail(404, "no user for this outside account");
        }
        return login(db, db.users.get(outer.user_id));
    }

    static User user(Db db, long id) throws Fail {
        User u = db.users.get(id);
        if (u == null) {
            throw new Fail(404, "no such user: " + id);
        }
        return u;
    }

    /** Outside-account data as JSON when it parses, else as text. */
    static JsonElement parsed(String data) {
        if (data == null) {
            return null;
        }
        try {
            return JsonParser.parseString(data);
        } catch (RuntimeException e) {
            return new JsonPrimitive(data);
        }
    }

    static Relation relationFor(Db db, long userId, long targetId) {
        Relation rel = db.relation(userId, targetId);
        if (rel == null) {
            rel = new Relation();
            rel.id = db.nextId("relation");
            rel.user_id = userId;
            rel.target_user_id = targetId;
            rel.create_time = now();
            db.relations.put(userId + ":" + targetId, rel);
        }
        rel.update_time = now();
        return rel;
    }

    /** The relations matching the filter, the latest changed first. */
    static List<Relation> relations(Db db, Predicate<Relation> filter) {
        List<Relation> list = new ArrayList<>();
        for (Relation rel : db.relations.values()) {
            if (filter.test(rel)) {
                list.add(rel);
            }
        }
        list.sort((a, b) -> a.update_time != b.update_time ? Long.compare(b.update_time, a.update_time)
                : Long.compare(b.id, a.id));
        return list;
    }

    /** FansUser rows: the user with relation_data as the viewer sees them. */
    static JsonElement fans(Db db, Req r, List<Long> ids) throws Fail {
        List<JsonElement> list = new ArrayList<>();
        for (long id : r.page(ids)) {
            User u = db.users.get(id);
            JsonObject o = db.user(u);
            o.add("relation_data", obj("status", db.relationStatus(r.meId(), id),
                    "followers_count", o.get("followers_count"), "is_self", id == r.meId()));
            list.add(o);
        }
        return arr(list);
    }

    /** The owner's conversation with other, moved to the top by m. */
    static Session sessionFor(Db db, long owner, long other, Message m) {
        Session found = null;
        for (Session sn : db.sessions.values()) {
            if (sn.from_user_id == owner && sn.to_user_id == other) {
                found = sn;
            }
        }
        if (found == null) {
            found = new Session();
            found.id = db.nextId("session");
            found.from_user_id = owner;
            found.to_user_id = other;
            found.create_time = found.last_read_date = now();
            db.sessions.put(found.id, found);
        }
        found.last_message_id = m.id;
        found.update_time = now();
        return found;
    }

    /** Tells the post's author of a like or comment by someone else. */
    static void notify(Db db, Db.Post post, long fromUser, int dataType, String content) {
        if (post.user_id == fromUser) {
            return;
        }
        Notification n = new Notification();
        n.id = db.nextId("notification");
        n.data_type = dataType;
        n.data_id = post.id;
        n.from_user_id = fromUser;
        n.to_user_id = post.user_id;
        n.content = content;
        n.img = post.cover != null ? post.cover : post.img;
        n.create_time = n.update_time = now();
        db.notifications.put(n.id, n);
    }
}
