/*
 * Creates social test data on the test server and finds views in the screens under test. The user,
 * hashtag, place and dynamic helpers send their request through one shared RequestManager and
 * block on a Host.Reply until the answer comes. They then hand back the new id, or, for login, the
 * user. login also makes the new user Global's current user, so call it before dynamic, which
 * posts as whoever is signed in. mediaStore registers MediaScanner under the media store
 * authority, so a screen's call to that authority gets an answer inside Robolectric.
 */
package cn.solvevo.zhixingche.activity.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.HashMap;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.HashTagSave;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.PlaceSave;
import cn.solvevo.zhixingche.model.request.PostPostSave;
import cn.solvevo.zhixingche.model.request.UserRegister;

/**
 * Puts users, hashtags, places and dynamics on the API server replacement through RequestManager,
 * for the social screens' tests.
 */
public class SocialData {

    /** The first view under root showing exactly that text, or null. */
    public static TextView text(View root, String text) {
        // Matches only on the whole displayed text and only when the view is shown, so a hidden
        // label or one that merely contains the text is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        // Walks children depth-first in child order, so the first shown match in that order wins
        // even when several views carry the same text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A leaf that does not match, or a group with no matching descendant, yields null so the
        // caller's loop moves on to the next sibling.
        return null;
    }

    /**
     * Fetched once when the class loads; every helper here sends through this same instance.
     */
    private static final RequestManager requests = RequestManager.getInstance();

    /** Registers a user with that nickname and signs in as them. */
    public static User login(ServerRule rule, String nickname) {
        // The sign-up reply carries the new user, which is both renamed on the server and returned
        // to the caller.
        UserRegister reply = Host.signUp(rule);
        HashMap<String, String> info = new HashMap<>();
        info.put("nickname", nickname);
        Host.Reply<BaseResponse> updated = new Host.Reply<BaseResponse>() {};
        // Only the nickname is sent. Waiting on the reply before going on means the server holds
        // the new name before any screen asks for it.
        requests.updateUserInfo("t", info, updated);
        updated.await();
        // The user object came back before the rename, so its nickname is set here to match what
        // the server now has.
        reply.user.nickname = nickname;
        // Makes this user the app's current user, which the screens under test read.
        Global.setUser(reply.user);
        return reply.user;
    }

    public static long hashtag(String name) {
        Host.Reply<HttpResponse<HashTagSave>> saved = new Host.Reply<HttpResponse<HashTagSave>>() {};
        requests.hashtagSave("t", 0L, name, saved);
        // Blocks until the save is answered. The returned id is what dynamic takes in its hashtags
        // string, for example String.valueOf(hashtag("sunset")).
        return saved.await().data.hashtag_id;
    }

    public static long place(String name, double longitude, double latitude) {
        Host.Reply<HttpResponse<PlaceSave>> saved = new Host.Reply<HttpResponse<PlaceSave>>() {};
        // The POI id is the name with "poi-" in front, so place("Lakeside", 116.4, 39.9) sends
        // "poi-Lakeside", longitude 116.4 and latitude 39.9, and a fixed street.
        requests.placeSave("t", 0L, "poi-" + name, 2, longitude, latitude, name, "", "", "", "Example Road", null, saved);
        return saved.await().data.place_id;
    }

    /** A dynamic of the signed-in user, without a picture (no image host is reached in tests). */
    public static long dynamic(String text, long placeId, String hashtags) {
        Host.Reply<HttpResponse<PostPostSave>> saved = new Host.Reply<HttpResponse<PostPostSave>>() {};
        // placeId and hashtags go through unchanged, so callers pass 0 and null when the dynamic
        // has no place or tags.
        requests.imagePostSave("t", text, null, placeId, hashtags, saved);
        // Blocks until the post is saved and gives its id, which the detail tests feed back to
        // postPostDetail.
        return saved.await().data.post_id;
    }

    /**
     * The platform asks the media store to scan a file: URI handed to the camera; Robolectric has
     * no media store, so this one answers with the file URI itself.
     */
    public static void mediaStore() {
        // Must run before the screen under test reaches the media store, or its call finds no
        // provider under that authority.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * Only call gives a real answer; the other overrides return null, 0 or true so the provider
     * can be registered.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded, which Robolectric's setup needs
            // before it routes calls to it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries, inserts, updates and deletes answer with nothing, because the scan request
            // reaches this provider through call.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
