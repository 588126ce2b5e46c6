/*
 * Part of the stand-in for the app's API server: the vehicle/*, track/*, trial/* and agent/*
 * actions, and user/vehicle-bind-list.
 */
package cn.solvevo.apiserver;

import cn.solvevo.apiserver.ApiServer.Fail;
import cn.solvevo.apiserver.Db.Share;
import cn.solvevo.apiserver.Db.Track;
import cn.solvevo.apiserver.Db.Trial;
import cn.solvevo.apiserver.Db.User;
import cn.solvevo.apiserver.Db.Vehicle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static cn.solvevo.apiserver.Db.arr;
import static cn.solvevo.apiserver.Db.newest;
import static cn.solvevo.apiserver.Db.now;
import static cn.solvevo.apiserver.Db.obj;

class BikeActions {
    /** How long a share key lasts, and how much an extension adds. */
    static final long SHARE_SECONDS = 24 * 3600;
    /** Trial statuses (TrialRecyclerAdapter): 4 finished, 5 rated. */
    static final int FINISHED = 4, RATED = 5;

    static void register(ApiServer s) {
        Db db = s.db;

        // ------------------------------------------------------------ models (seed)
        s.on("vehicle/model-list", r -> obj("vehicle_model_list", db.models));
        s.on("vehicle/model-detail", r -> {
            JsonObject model = db.model(r.integer("vehicle_model_id"));
            if (model == null) {
                throw new Fail(404, "no such vehicle model: " + r.str("vehicle_model_id"));
            }
            return obj("vehicle_model", model);
        });
        s.on("vehicle/vehicle-list-in-garage", r -> {
            // payload {vehicle_list}; GarageBikeList reads it as data.vehicle_list
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement m : db.models) {
                JsonObject garageBike = m.getAsJsonObject().deepCopy();
                List<JsonElement> bound = new ArrayList<>();
                for (Vehicle v : db.vehicles.values()) {
                    if (r.me != null && v.bindUser == r.me.id && hasType(garageBike, v.type)) {
                        bound.add(db.vehicle(v, r.me.id));
                    }
                }
                garageBike.add("binding_vehicle_list", arr(bound));
                list.add(garageBike);
            }
            return obj("vehicle_list", arr(r.page(list)));
        });
        s.on("vehicle/vehicle-firmware-update", r -> {
            int type = r.integer("type");
            boolean test = r.integer("is_test") == 1;
            double current = r.dbl("firmware_version");
            JsonObject newest = null;
            for (JsonElement e : db.firmware) {
                JsonObject f = e.getAsJsonObject();
                double version = f.get("version").getAsDouble();
                if (f.get("type").getAsInt() == type && version > current + 1e-6
                        && (test || f.get("is_test").getAsInt() == 0)
                        && (newest == null || version > newest.get("version").getAsDouble())) {
                    newest = f;
                }
            }
            // BikeFirmWare.data: null means up to date
            return obj("data", newest == null ? null : db.firmware(newest));
        });

        // ------------------------------------------------------------ bikes, pairing, binding
        s.on("vehicle/vehicle-pair-data", r -> {
            // an unknown bike answers no vehicle, which leads the app to pair it by QR code
            Vehicle v = find(db, r.str("vehicle_id"), r.str("bluetooth_id"));
            return obj("vehicle", v == null ? null : db.vehicle(v, r.me.id));
        });
        s.on("vehicle/vehicle-sn-pair", r -> {
            String id = r.need("vehicle_id");
            String mac = r.need("bluetooth_id");
            Vehicle v = db.vehicles.get(id);
            Vehicle byMac = find(db, null, mac);
            if (v != null && !mac.equalsIgnoreCase(v.bluetooth_id) || v == null && byMac != null) {
                throw new Fail(409, "this QR code or bike is paired with another one");
            }
            if (v == null) {
                v = new Vehicle();
                v.vehicle_id = id;
                v.bluetooth_id = mac;
                v.type = snType(db, id);
                v.secret_key = db.randomHex(6);
                v.create_time = now();
                db.vehicles.put(id, v);
            }
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("vehicle/vehicle-detail", r -> {
            Vehicle v = find(db, r.str("vehicle_id"), r.str("bluetooth_id"));
            if (v == null) {
                throw new Fail(404, "no such bike");
            }
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("vehicle/vehicle-bind", r -> {
            Vehicle v = vehicle(db, r.str("vehicle_id"));
            if (v.bindUser != 0 && v.bindUser != r.me.id) {
                throw new Fail(409, "this bike is bound to another user");
            }
            if (v.bindUser == 0) {
                v.bindUser = r.me.id;
                v.bindTime = now();
                v.bindNickname = null;
                v.bindImg = null;
                v.share_to_all = false;
            }
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("vehicle/vehicle-unbind", r -> {
            Vehicle v = own(db, r);
            v.bindUser = 0;
            v.bindNickname = null;
            v.bindImg = null;
            v.share_to_all = true;
            db.shares.values().removeIf(sh -> sh.vehicle_id.equals(v.vehicle_id));
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("vehicle/update-vehicle-spec", r -> {
            Vehicle v = own(db, r);
            int spec = r.integer("spec_id");
            JsonObject model = db.modelOfType(v.type);
            boolean found = false;
            for (JsonElement e : model == null ? new com.google.gson.JsonArray() : model.getAsJsonArray("spec_list")) {
                found |= e.getAsJsonObject().get("id").getAsInt() == spec;
            }
            if (!found) {
                throw new Fail(400, "no such colour for this bike: " + spec);
            }
            v.vehicle_spec_id = spec;
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("vehicle/vehicle-bind-data-update", r -> {
            Vehicle v = own(db, r);
            if (r.params.containsKey("img")) v.bindImg = r.str("img");
            if (r.params.containsKey("nickname")) v.bindNickname = r.str("nickname");
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("user/vehicle-bind-list", r -> {
            long user = r.lng("user_id");
            List<JsonElement> list = new ArrayList<>();
            List<Vehicle> bound = new ArrayList<>();
            for (Vehicle v : db.vehicles.values()) {
                if (v.bindUser == user) {
                    bound.add(0, v);
                }
            }
            for (Vehicle v : r.page(bound)) {
                list.add(db.vehicle(v, r.me.id));
            }
            return obj("vehicle_bind_list", arr(list));
        });
        s.on("vehicle/vehicle-gps", r -> {
            // a bike reports no position here: its owner's last saved location stands for it
            Vehicle v = vehicle(db, r.str("vehicle_id"));
            User owner = db.users.get(v.bindUser);
            if (owner == null || owner.location_time == 0) {
                throw new Fail(404, "no location known for this bike");
            }
            return obj("data", obj("base", null, "vehicle_coordinates",
                    obj("longitude", owner.longitude, "latitude", owner.latitude), "time", owner.location_time));
        });
        s.on("vehicle/vehicle-offline-data-upload", r -> {
            Vehicle v = vehicle(db, r.str("vehicle_id"));
            JsonElement data = UserActions.parsed(r.str("data"));
            db.offlineData.add(obj("vehicle_id", v.vehicle_id, "mac", r.str("mac"), "user_id", r.me.id,
                    "data", data, "create_time", now()));
            return obj("count", data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        });

        // ------------------------------------------------------------ sharing
        s.on("vehicle/vehicle-share-to-all", r -> {
            Vehicle v = own(db, r);
            v.share_to_all = "1".equals(r.str("share_to_all")) || "true".equals(r.str("share_to_all"));
            return obj("vehicle", db.vehicle(v, r.me.id));
        });
        s.on("vehicle/vehicle-share-create", r -> {
            Vehicle v = own(db, r);
            db.shares.values().removeIf(sh -> sh.vehicle_id.equals(v.vehicle_id));
            Share sh = new Share();
            sh.id = db.nextId("share");
            sh.vehicle_id = v.vehicle_id;
            sh.auth_code = db.randomDigits(6);
            sh.create_time = now();
            sh.begin_time = r.lng("begin_time") > 0 ? r.lng("begin_time") : now();
            sh.end_time = r.lng("end_time") > 0 ? r.lng("end_time") : sh.begin_time + SHARE_SECONDS;
            db.shares.put(sh.id, sh);
            return obj("share", db.share(sh, r.me.id));
        });
        s.on("vehicle/vehicle-share-extend", r -> {
            Share sh = ownShare(db, r);
            sh.end_time = Math.max(sh.end_time, now()) + SHARE_SECONDS;
            return obj("end_time", sh.end_time, "share", db.share(sh, r.me.id));
        });
        s.on("vehicle/vehicle-share-cancel", r -> {
            db.shares.remove(ownShare(db, r).id);
            return obj();
        });
        s.on("vehicle/vehicle-share-validate", r -> {
            Vehicle v = vehicle(db, r.str("vehicle_id"));
            Share sh = db.activeShare(v.vehicle_id);
            if (sh == null || !sh.auth_code.equals(r.str("auth_code"))) {
                throw new Fail(403, "wrong or expired share code");
            }
            return obj("vehicle", db.vehicle(v, r.me.id));
        });

        // ------------------------------------------------------------ rides
        s.on("track/create", r -> {
            Track t = new Track();
            t.id = db.nextId("track");
            t.user_id = r.me.id;
            t.vehicle_id = r.str("vehicle_id") == null || r.str("vehicle_id").isEmpty() ? null : r.str("vehicle_id");
            t.start_time = r.lng("start_time");
            t.end_time = r.lng("end_time");
            t.time = t.end_time - t.start_time;
            t.distance = (float) r.dbl("distance");
            t.speed_max = (float) r.dbl("speed_max");
            t.speed_average = (float) r.dbl("speed_average");
            t.route = r.str("route");
            t.create_time = t.update_time = now();
            db.tracks.put(t.id, t);
            return obj("track_id", t.id, "track", db.track(t, false));
        });
        s.on("track/img-update", r -> {
            Track t = db.tracks.get(r.lng("track_id"));
            if (t == null || t.user_id != r.me.id) {
                throw new Fail(404, "no such ride of yours");
            }
            t.img = r.need("img");
            t.update_time = now();
            return obj("track", db.track(t, false));
        });
        s.on("track/list", r -> {
            boolean route = r.integer("include_route") == 1;
            List<JsonElement> list = new ArrayList<>();
            for (Track t : r.page(newest(db.tracks, t -> t.user_id == r.me.id))) {
                list.add(db.track(t, route));
            }
            return obj("track_list", arr(list));
        });
        s.on("track/stat", r -> {
            List<Track> mine = newest(db.tracks, t -> t.user_id == r.me.id);
            double distance = 0;
            long time = 0;
            for (Track t : mine) {
                distance += t.distance;
                time += t.time;
            }
            return obj("farthest", best(db, mine, Comparator.comparingDouble(t -> t.distance)),
                    "longest", best(db, mine, Comparator.comparingLong(t -> t.time)),
                    "fastest", best(db, mine, Comparator.comparingDouble(t -> t.speed_max)),
                    "total_distance", distance, "total_time", time);
        });

        // ------------------------------------------------------------ test rides
        s.on("trial/trial-apply", r -> {
            Vehicle v = vehicle(db, r.str("vehicle_id"));
            if (v.bindUser == 0 || v.bindUser == r.me.id) {
                throw new Fail(400, "only another user's bound bike can be asked for a test ride");
            }
            Trial t = new Trial();
            t.id = db.nextId("trial");
            t.from_user_id = r.me.id;
            t.to_user_id = v.bindUser;
            t.vehicle_id = v.vehicle_id;
            t.begin_time = r.lng("begin_time");
            t.remarks = r.str("remarks");
            t.create_time = t.update_time = now();
            db.trials.put(t.id, t);
            return obj("trial", db.trial(t, r.me.id));
        });
        s.on("trial/trial-detail", r -> obj("trial", db.trial(trial(db, r), r.me.id)));
        s.on("trial/trial-change-status", r -> {
            Trial t = trial(db, r);
            int status = r.integer("status");
            if (status < 0 || status > 6) {
                throw new Fail(400, "no such trial status: " + status);
            }
            t.status = status;
            t.update_time = now();
            return obj("trial", db.trial(t, r.me.id));
        });
        s.on("trial/trial-rate", r -> {
            Trial t = trial(db, r);
            if (t.from_user_id != r.me.id || t.status != FINISHED) {
                throw new Fail(403, "only the rider rates a finished test ride");
            }
            t.level = (float) r.dbl("level");
            t.rate_content = r.str("content");
            t.status = RATED;
            t.update_time = now();
            return obj("trial", db.trial(t, r.me.id));
        });
        s.on("trial/get-user-trial-rate", r -> {
            // the user's test rides as the rider, and the mean of the levels given for them
            long user = r.lng("user_id");
            List<Trial> rides = newest(db.trials, t -> t.from_user_id == user);
            float sum = 0;
            int rated = 0;
            for (Trial t : rides) {
                if (t.status == RATED) {
                    sum += t.level;
                    rated++;
                }
            }
            return obj("trial_count", rides.size(), "avg_level", rated == 0 ? 0f : sum / rated);
        });
        s.on("trial/user-trials-sent", r -> trials(db, r, newest(db.trials, t -> t.from_user_id == r.me.id)));
        s.on("trial/user-trials-receive", r -> trials(db, r, newest(db.trials, t -> t.to_user_id == r.me.id)));
        s.on("trial/trial-status-stat", r -> {
            int status = r.integer("status");
            return obj("count", newest(db.trials, t -> t.to_user_id == r.me.id && t.status == status).size());
        });

        // ------------------------------------------------------------ agents (seed)
        s.on("agent/agent-list-by-status", r -> {
            int status = r.integer("status");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement a : db.agents) {
                if (a.getAsJsonObject().get("status").getAsInt() == status) {
                    list.add(a);
                }
            }
            return obj("agent_list", arr(list));
        });
    }

    static boolean hasType(JsonObject model, int type) {
        for (JsonElement t : model.getAsJsonArray("vehicle_types")) {
            if (t.getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /** The vehicle type a serial number's prefix stands for (seed "sn_prefixes"). */
    static int snType(Db db, String vehicleId) throws Fail {
        for (Map.Entry<String, JsonElement> e : db.snPrefixes.entrySet()) {
            if (vehicleId.toUpperCase().startsWith(e.getKey())) {
                return e.getValue().getAsInt();
            }
        }
        throw new Fail(400, "unknown serial number: " + vehicleId);
    }

    static Vehicle find(Db db, String vehicleId, String mac) {
        if (vehicleId != null && !vehicleId.isEmpty()) {
            return db.vehicles.get(vehicleId);
        }
        for (Vehicle v : db.vehicles.values()) {
            if (mac != null && mac.equalsIgnoreCase(v.bluetooth_id)) {
                return v;
            }
        }
        return null;
    }

    static Vehicle vehicle(Db db, String vehicleId) throws Fail {
        Vehicle v = vehicleId == null ? null : db.vehicles.get(vehicleId);
        if (v == null) {
            throw new Fail(404, "no such bike: " + vehicleId);
        }
        return v;
    }

    /** The request's vehicle_id, which must be bound to the caller. */
    static Vehicle own(Db db, Req r) throws Fail {
        Vehicle v = vehicle(db, r.str("vehicle_id"));
        if (v.bindUser != r.me.id) {
            throw new Fail(403, "this bike is not bound to you");
        }
        return v;
    }

    static Share ownShare(Db db, Req r) throws Fail {
        Share sh = db.shares.get(r.lng("share_id"));
        if (sh == null || db.vehicles.get(sh.vehicle_id).bindUser != r.me.id) {
            throw new Fail(404, "no such share of yours");
        }
        return sh;
    }

    static Trial trial(Db db, Req r) throws Fail {
        Trial t = db.trials.get(r.lng("trial_id"));
        if (t == null || t.from_user_id != r.me.id && t.to_user_id != r.me.id) {
            throw new Fail(404, "no such test ride of yours");
        }
        return t;
    }

    static JsonObject trials(Db db, Req r, List<Trial> all) throws Fail {
        List<JsonElement> list = new ArrayList<>();
        for (Trial t : r.page(all)) {
            list.add(db.trial(t, r.me.id));
        }
        return obj("trial_list", arr(list));
    }

    static JsonObject best(Db db, List<Track> tracks, Comparator<Track> order) {
        Track best = null;
        for (Track t : tracks) {
            if (best == null || order.compare(t, best) > 0) {
                best = t;
            }
        }
        return db.track(best, false);
    }
}
