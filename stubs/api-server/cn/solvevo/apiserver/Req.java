/*
 * Part of the stand-in for the app's API server: one request's form fields and signed-in user.
 */
package cn.solvevo.apiserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {
    final Db db;
    final Map<String, String> params = new HashMap<>();
    /** The user the token names, or null. */
    Db.User me;

    Req(Db db) {
        this.db = db;
    }

    Db.User needLogin() throws ApiServer.Fail {
        if (me == null) {
            throw new ApiServer.Fail(ApiServer.NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    long meId() {
        return me == null ? 0 : me.id;
    }

    /** The field's text; null when absent or sent as the text "null". */
    String str(String name) {
        String v = params.get(name);
        return v == null || v.equals("null") ? null : v;
    }

    String need(String name) throws ApiServer.Fail {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            throw new ApiServer.Fail(400, name + " is missing");
        }
        return v;
    }

    long lng(String name) throws ApiServer.Fail {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiServer.Fail(400, name + " is not a number: " + v);
        }
    }

    int integer(String name) throws ApiServer.Fail {
        return (int) lng(name);
    }

    double dbl(String name) throws ApiServer.Fail {
        String v = str(name);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiServer.Fail(400, name + " is not a number: " + v);
        }
    }

    /** The page-th slice (from 1; 0 counts as 1) of size items, size from "size" or "limit". */
    <T> List<T> page(List<T> all) throws ApiServer.Fail {
        int size = integer("size") > 0 ? integer("size") : integer("limit") > 0 ? integer("limit") : 10;
        int from = (Math.max(integer("page"), 1) - 1) * size;
        return from >= all.size() ? all.subList(0, 0) : all.subList(from, Math.min(all.size(), from + size));
    }
}
