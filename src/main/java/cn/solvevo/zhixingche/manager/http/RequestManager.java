/*
 * Builds the app's server calls. Most public methods pack their arguments into a map of string
 * values under the server's field names and pass it, with an action path, to postAsyn. uploadFile
 * instead hands bytes straight to OkHttpClientManager. postAsyn checks connectivity and tells the
 * callback about failure when offline. Otherwise it merges the request fields over the common set
 * from prepareParamMap and builds the URL from baseUrl, the literal segment "130" and the action.
 * No method returns data; outcomes reach callers only through the OnRequestCallback they pass in,
 * and the one shared object comes from getInstance.
 */
package cn.solvevo.zhixingche.manager.http;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestManager {
    /**
     * Stays null until the first getInstance call; from then on that same object is returned for
     * as long as the class stays loaded.
     */
    private static RequestManager instance = null;
    /**
     * The constructor fills this with 26 action paths, most of them the same strings that the
     * request methods below pass to postAsyn.
     */
    private List<String> dirctGet = new ArrayList<>();

    /**
     * Creates the object on the first call and returns the stored one on every later call; the
     * null check and the assignment are plain statements with no locking.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object. Its only work is filling
     * dirctGet, and that happens once because the constructor runs once.
     */
    private RequestManager() {
        dirctGet.add("vehicle/model-list");
        dirctGet.add("vehicle/model-detail");
        dirctGet.add("user/register");
        dirctGet.add("user/password-reset");
        dirctGet.add("user/login");
        dirctGet.add("user/login-by-wx");
        dirctGet.add("user/login-by-xm");
        dirctGet.add("common/phone-verification-code-send");
        dirctGet.add("user/register-by-outer-account");
        dirctGet.add("user/outer-account-status");
        dirctGet.add("user/outer-account-info-update");
        dirctGet.add("user/outer-account-list");
        dirctGet.add("user/outer-account-bind");
        dirctGet.add("user/outer-account-unbind");
        dirctGet.add("user/phone-bind-validate");
        dirctGet.add("post/category-list");
        dirctGet.add("post/hot-topic-list");
        dirctGet.add("post/latest-topic-list");
        dirctGet.add("post/topic-list");
        dirctGet.add("post/topic-detail");
        dirctGet.add("post/post-list");
        dirctGet.add("post/post-comment-list");
        dirctGet.add("post/post-detail");
        dirctGet.add("common/userLocationSave");
        dirctGet.add("common/aqi");
        dirctGet.add("vehicle/vehicle-list-in-garage");
    }

    /**
     * Builds a fresh map of the fields that go with every postAsyn request and every upload. A new
     * map each time means the fields of one request never carry into the next. The token is
     * fetched from Global on each call, so a login or logout between two requests changes what the
     * next one sends.
     */
    private static HashMap prepareParamMap() {
        HashMap keyValuePairMap = new HashMap();
        keyValuePairMap.put("token", Global.getToken());
        // client and version are fixed texts, "2" and "1"; String.valueOf(1) yields exactly "1".
        keyValuePairMap.put("client", "2");
        keyValuePairMap.put("version", String.valueOf(1));
        // region and language are read from the application's static local object when the map is
        // built. Because postAsyn merges request fields after these, a request that sends its own
        // region key, as placeSave does, replaces this value for that request only.
        keyValuePairMap.put("region", MainApplication.local.region);
        keyValuePairMap.put("language", MainApplication.local.language);
        return keyValuePairMap;
    }

    /**
     * The API's base URL. The system property "zhixingche.api" points it elsewhere, e.g. at the
     * API server replacement on this machine.
     */
    private static String baseUrl() {
        // The property is looked up on each call rather than stored, so setting it at run time
        // redirects every request built after that point. When it is unset, the fixed default is
        // returned.
        return System.getProperty("zhixingche.api", "https://api.service.example/api");
    }

    /**
     * Sends raw bytes to the img-upload action, but only when Global.isLogin() is true. It does
     * not do the connectivity check that postAsyn performs. On the logged-out branch it posts a
     * LogoutEvent and never calls the callback, so a caller waiting on onFinish gets nothing
     * there.
     */
    public void uploadFile(byte[] bytes, String mimeType, String fileKey, OnRequestCallback callback) {
        if (Global.isLogin()) {
            HashMap keyValuePairMap = prepareParamMap();
            // Same URL shape as postAsyn: base URL, the literal segment "130", then the action,
            // here "res/img-upload".
            String url = String.format("%s/%s/res/img-upload", baseUrl(), "130");
            // The common fields travel with the file. bytes, mimeType and fileKey are passed on as
            // given, with no size or type check here.
            OkHttpClientManager.getInstance().uploadFile(url, bytes, mimeType, fileKey, callback, keyValuePairMap);
        } else {
            // Goes to EventBus's default bus, so any subscriber to LogoutEvent reacts. The caller
            // learns of the refusal only through that event, not through its own callback.
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    /**
     * Shared path for every request method except uploadFile: check connectivity, build the URL,
     * merge the fields, then hand off. Nothing is returned. tag and callback are passed to
     * OkHttpClientManager untouched, so what tag is used for is decided there.
     */
    private void postAsyn(Object tag, String action, HashMap paramKeyValueMap, OnRequestCallback callback) {
        // Offline is detected before any map is built, so no request is attempted and the token is
        // not read.
        if (!NetUtil.isConnected(MainApplication.getContext())) {
            // A null callback is allowed. When offline it means the call ends silently with no
            // effect at all.
            if (callback != null) {
                // Reports the failure with no response object, code -1 and the localized
                // R.string.error_net text, then calls onFinish. Callers that hide progress or
                // clean up in onFinish therefore still do so when offline, and they always see
                // onFailed first.
                callback.onFailed(null, -1, MainApplication.getContext().getString(R.string.error_net));
                callback.onFinish();
            }
        } else {
            // Example: action "user/login" gives baseUrl() followed by "/130/user/login". The
            // action is inserted as given, so a leading slash in it would produce a double slash,
            // and a null action becomes the text "null".
            String url = String.format("%s/%s/%s", baseUrl(), "130", action);
            HashMap keyValuePairMap = prepareParamMap();
            // Request fields are put after the common ones, so a duplicate key from the caller
            // wins, for example a token key in updateUserInfo's map. A null or empty map sends the
            // common fields alone. The caller's map is only read, never changed.
            if (paramKeyValueMap != null && paramKeyValueMap.size() > 0) {
                keyValuePairMap.putAll(paramKeyValueMap);
            }
            // Hands over the merged map. Which callback methods run after this point, and on what
            // thread, is decided by OkHttpClientManager.
            OkHttpClientManager.getInstance().postAsyn(tag, url, callback, keyValuePairMap);
        }
    }

    /**
     * Asks the common/aqi action about one city. city is stored as given, so a null city becomes a
     * null value in the map.
     */
    public void weatherPM2_5(Object tag, String city, OnRequestCallback callback) {
        HashMap map = new HashMap();
        map.put("city", city);
        postAsyn(tag, "common/aqi", map, callback);
    }

    // ============================================================== 热门标签
    public void popularHashtagList(Object tag, long duration, OnRequestCallback callback) {
        // duration is a long turned into its decimal text, for example 7 becomes "7". No unit
        // conversion happens here.
        HashMap map = new HashMap();
        map.put("duration", String.valueOf(duration));
        postAsyn(tag, "hashtag/popular-hashtags", map, callback);
    }

    public void mostUseHashtagList(Object tag, long userId, OnRequestCallback callback) {
        // Looks up the hashtags most used by one user; the id is sent under user_id as decimal
        // text.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        postAsyn(tag, "hashtag/most-use-hashtags-by-user", map, callback);
    }

    /**
     * Short form of hashtagSave that sends only hashtag_id and name. icon, logo, type and link are
     * absent from the map rather than empty, unlike in the longer overload.
     */
    public void hashtagSave(Object tag, long hashtagId, String name, OnRequestCallback callback) {
        HashMap map = new HashMap();
        map.put("hashtag_id", String.valueOf(hashtagId));
        map.put("name", name);
        postAsyn(tag, "hashtag/hashtag-save", map, callback);
    }

    /**
     * Same action as the short form, plus four more fields. type is already a String, so
     * String.valueOf picks its Object overload and a null type is sent as the text "null". By
     * contrast, null icon, logo and link stay null values.
     */
    public void hashtagSave(Object tag, long hashtagId, String name, String icon, String logo, String type, String link,
                            OnRequestCallback callback) {
        HashMap map = new HashMap();
        map.put("hashtag_id", String.valueOf(hashtagId));
        map.put("name", name);
        map.put("icon", icon);
        map.put("logo", logo);
        map.put("type", String.valueOf(type));
        map.put("link", link);
        postAsyn(tag, "hashtag/hashtag-save", map, callback);
    }

    public void hashtagDetail(Object tag, long hashtagId, OnRequestCallback callback) {
        // hashtagId goes out as decimal text under hashtag_id, with no check for zero or negative
        // ids.
        HashMap map = new HashMap();
        map.put("hashtag_id", String.valueOf(hashtagId));
        postAsyn(tag, "hashtag/hashtag-detail", map, callback);
    }

    public void hashtagSearch(Object tag, String keyword, int page, OnRequestCallback callback) {
        // page is sent as text, for example 1 becomes "1". The keyword is sent unchanged,
        // including when it is null or empty.
        HashMap map = new HashMap();
        map.put("keyword", keyword);
        map.put("page", String.valueOf(page));
        postAsyn(tag, "search/hashtags-by-keyword", map, callback);
    }

    // ============================================================== 位置信息
    public void placeSave(Object tag, long placeId, String outerId, int outerType, double longitude,
                          double latitude, String name, String category, String region, String locality,
                          String address, String rawData, OnRequestCallback callback) {
        // Saves one place record. placeId and outerType become plain integer text. longitude and
        // latitude use Java's double text, so 116.5 becomes "116.5" and very small values may
        // appear in exponent form. String arguments are stored as given, nulls included.
        HashMap map = new HashMap();
        map.put("place_id", String.valueOf(placeId));
        map.put("outer_id", outerId);
        map.put("outer_type", String.valueOf(outerType));
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("name", name);
        map.put("category", category);
        // This region key replaces the common region from prepareParamMap for this request,
        // because postAsyn merges request fields last.
        map.put("region", region);
        map.put("locality", locality);
        map.put("address", address);
        // rawData goes out under the key raw.
        map.put("raw", rawData);
        postAsyn(tag, "place/place-save", map, callback);
    }

    public void placeDetail(Object tag, long placeId, OnRequestCallback callback) {
        // Sends place_id alone, as decimal text.
        HashMap map = new HashMap();
        map.put("place_id", String.valueOf(placeId));
        postAsyn(tag, "place/place-detail", map, callback);
    }

    // ============================================================== 帖子
    public void postCategoryList(Object tag, OnRequestCallback callback) {
        // Passes null instead of a map, so postAsyn sends only the common fields from
        // prepareParamMap.
        postAsyn(tag, "post/category-list", null, callback);
    }

    public void postListByCategory(Object tag, long categoryId, int page, OnRequestCallback callback) {
        // The map is a HashMap, so the order in which keys are put has no effect on what is sent;
        // page and category_id are both decimal text.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("category_id", String.valueOf(categoryId));
        postAsyn(tag, "post/post-list-by-category", map, callback);
    }

    public void popularPostListByTag(Object tag, long hashTagId, int page, OnRequestCallback callback) {
        // Differs from latestPostListByTag only in the action; both send page and hashtag_id.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("hashtag_id", String.valueOf(hashTagId));
        postAsyn(tag, "post/popular-post-list-by-hashtag", map, callback);
    }

    public void latestPostListByTag(Object tag, long hashTagId, int page, OnRequestCallback callback) {
        // Same two fields as popularPostListByTag, sent to the latest-by-hashtag action.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("hashtag_id", String.valueOf(hashTagId));
        postAsyn(tag, "post/latest-post-list-by-hashtag", map, callback);
    }

    public void getPostListByTag(Object tag, String api, long hashTagId, int page, OnRequestCallback callback) {
        // Lets the caller choose the action. api is inserted into the URL unchanged, so it has to
        // be a path such as "post/latest-post-list-by-hashtag"; a null api is formatted as the
        // text "null".
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("hashtag_id", String.valueOf(hashTagId));
        postAsyn(tag, api, map, callback);
    }

    public void popularPostListByCoordinate(Object tag, float longitude, float latitude, int radius, int page,
                                            OnRequestCallback callback) {

        // Unlike the latest and generic variants, longitude and latitude here are floats. A float
        // holds only about seven significant digits, so a coordinate such as 116.397128 reaches
        // the server with its last digits changed. radius and page are plain integers.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("radius", String.valueOf(radius));
        postAsyn(tag, "post/popular-post-list-by-coordinate", map, callback);
    }

    public void latestPostListByCoordinate(Object tag, double longitude, double latitude, int radius, int page,
                                           OnRequestCallback callback) {
        // Same four fields as the popular variant, but doubles keep full precision in the text
        // that is sent.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("radius", String.valueOf(radius));
        postAsyn(tag, "post/latest-post-list-by-coordinate", map, callback);
    }

    public void getPostListByCoordinate(Object tag, String api, double longitude, double latitude, int radius, int page,
                                        OnRequestCallback callback) {
        // Generic form of the two coordinate lists, with the action chosen by the caller. The same
        // rules apply to api as in getPostListByTag.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("radius", String.valueOf(radius));
        postAsyn(tag, api, map, callback);
    }

    public void imagePostSave(Object tag, String content, String images, long placeId, String hashTagIds,
                              OnRequestCallback callback) {
        // content goes under text and images under cover. images and hashTagIds are each passed as
        // one string, and placeId is always sent, including 0.
        HashMap map = new HashMap();
        map.put("text", content);
        map.put("cover", images);
        map.put("place_id", String.valueOf(placeId));
        map.put("hashtags", hashTagIds);
        postAsyn(tag, "post/image-post-save", map, callback);
    }

    public void postLikeUserList(Object tag, long postId, int page, OnRequestCallback callback) {
        // Paged form: sends page plus a numeric post_id. postPostLikeUserList uses the same action
        // without page.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("post_id", String.valueOf(postId));
        postAsyn(tag, "post/post-like-user-list", map, callback);
    }

    /**
     * Chooses the request from api, and only the four listed action strings send anything. Any
     * other value returns without a request and without touching the callback. A null api throws
     * NullPointerException at the first equals.
     */
    public void postTopicList(Object tag, int page, String api, String params, OnRequestCallback callback) {

        if (api.equals("post/hot-topic-list")) {
            HashMap map = new HashMap();
            map.put("page", String.valueOf(page));
            postAsyn(tag, "post/hot-topic-list", map, callback);

        } else if (api.equals("post/latest-topic-list")) {
            HashMap map = new HashMap();
            map.put("page", String.valueOf(page));
            postAsyn(tag, "post/latest-topic-list", map, callback);

        } else if (api.equals("post/topic-list")) {
            HashMap map = new HashMap();
            map.put("page", String.valueOf(page));
            // params carries the category id as text; a null params is stored as a null value.
            map.put("category_id", params);
            postAsyn(tag, "post/topic-list", map, callback);

        } else if (api.equals("user/favourite-topic-list")) {
            // null, "" and "0" all mean no type filter: the type key is left out. Example: params
            // "2" sends page and type "2"; params "0" sends page only.
            if (params == null || params.equals("") || params.equals("0")) {
                HashMap map = new HashMap();
                map.put("page", String.valueOf(page));
                postAsyn(tag, "user/favourite-topic-list", map, callback);

            } else {
                HashMap map = new HashMap();
                map.put("page", String.valueOf(page));
                map.put("type", params);
                postAsyn(tag, "user/favourite-topic-list", map, callback);
            }
        }

    }


    public void postPostList(Object tag, long topicId, int page, OnRequestCallback callback) {
        // topicId and page both go out as decimal text.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("topic_id", String.valueOf(topicId));
        postAsyn(tag, "post/post-list", map, callback);
    }

    public void postPostDetail(Object tag, Long postId, OnRequestCallback callback) {
        // postId is a boxed Long. String.valueOf takes the Object overload, so a null id is sent
        // as "null" rather than throwing.
        HashMap map = new HashMap();
        map.put("post_id", String.valueOf(postId));
        postAsyn(tag, "post/post-detail", map, callback);
    }

    public void postCommentList(Object tag, String postId, int page, OnRequestCallback callback) {
        // postId is already a string and is stored unchanged, so a null id stays a null value.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("post_id", postId);
        postAsyn(tag, "post/post-comment-list", map, callback);
    }

    public void postPostLikeUserList(Object tag, String postId, OnRequestCallback callback) {
        // Same action as postLikeUserList, but with no page key and a string id stored as given.
        HashMap map = new HashMap();
        map.put("post_id", postId);
        postAsyn(tag, "post/post-like-user-list", map, callback);
    }

    public void postPostLikeAdd(Object tag, long postId, OnRequestCallback callback) {
        // Adds a like; postPostLikeDelete sends the same single field to the delete action.
        HashMap map = new HashMap();
        map.put("post_id", String.valueOf(postId));
        postAsyn(tag, "post/post-like-add", map, callback);
    }

    public void postPostLikeDelete(Object tag, long postId, OnRequestCallback callback) {
        // Removes a like; sends only post_id.
        HashMap map = new HashMap();
        map.put("post_id", String.valueOf(postId));
        postAsyn(tag, "post/post-like-delete", map, callback);
    }

    public void postPostAnswerVoteUp(Object tag, long commentId, OnRequestCallback callback) {
        // Votes up an answer identified by comment_id; postPostAnswerVoteDown mirrors it with the
        // down action.
        HashMap map = new HashMap();
        map.put("comment_id", String.valueOf(commentId));
        postAsyn(tag, "post/post-answer-vote-up", map, callback);
    }

    public void postPostAnswerVoteDown(Object tag, long commentId, OnRequestCallback callback) {
        // Votes down an answer; sends only comment_id.
        HashMap map = new HashMap();
        map.put("comment_id", String.valueOf(commentId));
        postAsyn(tag, "post/post-answer-vote-down", map, callback);
    }

    public void postTopicSave(Object tag, long topicId, int type, int categoryId,
                              String name, String desc, OnRequestCallback callback) {
        // type and categoryId are ints sent as decimal text, and topicId is always sent, including
        // 0. name and desc go as given.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        map.put("type", String.valueOf(type));
        map.put("category_id", String.valueOf(categoryId));
        map.put("name", name);
        map.put("desc", desc);
        postAsyn(tag, "post/topic-save", map, callback);
    }

    public void postQuestionSave(Object tag, long topicId, String title, String detail, OnRequestCallback callback) {
        // Six methods, this one through postRoutePostSave, all use the action post/post-save, and
        // they differ only in which keys they send. This one sends topic_id, title and detail.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        map.put("title", title);
        map.put("detail", detail);
        postAsyn(tag, "post/post-save", map, callback);
    }

    public void postTextPostSave(Object tag, long topicId, String textContent, OnRequestCallback callback) {
        // Sends topic_id and text only.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        map.put("text", textContent);
        postAsyn(tag, "post/post-save", map, callback);
    }

    public void postVotePostSave(Object tag, long topicId, String contentText, String contentImg, String option1,
                                 String option2, String option3, String option4, OnRequestCallback callback) {
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        // Each text field is replaced by "" when null, so all six keys always hold a string. The
        // other post-save variants pass nulls through instead.
        map.put("text", contentText == null ? "" : contentText);
        map.put("img", contentImg == null ? "" : contentImg);
        map.put("op_1", option1 == null ? "" : option1);
        map.put("op_2", option2 == null ? "" : option2);
        map.put("op_3", option3 == null ? "" : option3);
        map.put("op_4", option4 == null ? "" : option4);
        postAsyn(tag, "post/post-save", map, callback);
    }

    public void postImagePostSave(Object tag, long topicId, String contentText, String contentImg,
                                  OnRequestCallback callback) {
        // Sends text and img as given, with no null replacement, unlike postVotePostSave.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        map.put("text", contentText);
        map.put("img", contentImg);
        postAsyn(tag, "post/post-save", map, callback);
    }

    public void postPushPostSave(Object tag, long topicId, String pushType, String pushValue,
                                 OnRequestCallback callback) {
        // pushType goes under type and pushValue under value, both as given.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        map.put("type", pushType);
        map.put("value", pushValue);
        postAsyn(tag, "post/post-save", map, callback);
    }

    public void postRoutePostSave(Object tag, long topicId, long routeId, String routeCaption,
                                  OnRequestCallback callback) {
        // routeId is sent under track_id and the caption under text.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        map.put("track_id", String.valueOf(routeId));
        map.put("text", routeCaption);
        postAsyn(tag, "post/post-save", map, callback);
    }

    public void postPostCommentAdd(Object tag, long postId, String content, OnRequestCallback callback) {
        // Sends post_id as decimal text and content as given.
        HashMap map = new HashMap();
        map.put("post_id", String.valueOf(postId));
        map.put("content", content);
        postAsyn(tag, "post/post-comment-add", map, callback);
    }

    public void postTopicDetail(Object tag, String topic_id, OnRequestCallback callback) {
        // topic_id is already a string; String.valueOf turns null into "null".
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topic_id));
        postAsyn(tag, "post/topic-detail", map, callback);
    }

    public void postVoteOptionSelect(Object tag, long postId, int optionSelected, OnRequestCallback callback) {
        // The selected option is sent as decimal text under option, with no range check here.
        HashMap map = new HashMap();
        map.put("post_id", String.valueOf(postId));
        map.put("option", String.valueOf(optionSelected));
        postAsyn(tag, "post/post-vote-option-select", map, callback);
    }

    // ============================================================== Track
    public void postTrackList(Object tag, int page, int inclueRoute, OnRequestCallback callback) {
        // inclueRoute is sent under include_route; whatever int it holds is sent unchecked.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("include_route", String.valueOf(inclueRoute));
        postAsyn(tag, "track/list", map, callback);
    }

    public void postTrackCreate(Object tag, String vehicleId, long startTime, long endTime,
                                float distance, float velocityMax, float velocityAvg, String route,
                                OnRequestCallback callback) {
        // startTime and endTime are longs sent as decimal text, and distance and the two speeds as
        // float text such as "12.5". vehicleId and route go through String.valueOf(Object), so
        // nulls become "null". velocityAvg goes under speed_average and velocityMax under
        // speed_max.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(vehicleId));
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        map.put("distance", String.valueOf(distance));
        map.put("speed_max", String.valueOf(velocityMax));
        map.put("speed_average", String.valueOf(velocityAvg));
        map.put("route", String.valueOf(route));
        postAsyn(tag, "track/create", map, callback);
    }

    public void postTrackImgUpdate(Object tag, String img, long trackId, OnRequestCallback callback) {
        // trackId is sent as decimal text and img as given.
        HashMap map = new HashMap();
        map.put("track_id", String.valueOf(trackId));
        map.put("img", img);
        postAsyn(tag, "track/img-update", map, callback);
    }

    public void trackStat(Object tag, OnRequestCallback callback) {
        // Passes no fields, so only the common fields are sent.
        postAsyn(tag, "track/stat", null, callback);
    }

    // ============================================================== 举报
    public void reportSave(Object tag, int type, long targetUserId, int dataType, long dataId,
                           String extra, OnRequestCallback callback) {
        // report_id is always "0" here, and the caller cannot set it. extra is sent under extras,
        // and the three ids and two types are decimal text.
        HashMap map = new HashMap();
        map.put("report_id", String.valueOf(0));
        map.put("type", String.valueOf(type));
        map.put("target_user_id", String.valueOf(targetUserId));
        map.put("data_type", String.valueOf(dataType));
        map.put("data_id", String.valueOf(dataId));
        map.put("extras", extra);
        postAsyn(tag, "report/report-save", map, callback);
    }

    public void reportDetail(Object tag, long report_id, OnRequestCallback callback) {
        // Sends only report_id.
        HashMap map = new HashMap();
        map.put("report_id", String.valueOf(report_id));
        postAsyn(tag, "report/report-detail", map, callback);
    }

    // ============================================================== 用户关系
    public void relationGet(Object tag, long targetUserId, OnRequestCallback callback) {
        // Sends only target_user_id, as decimal text.
        HashMap map = new HashMap();
        map.put("target_user_id", String.valueOf(targetUserId));
        postAsyn(tag, "relation/get-relation", map, callback);
    }

    public void relationUpdate(Object tag, long targetUserId, int relation, OnRequestCallback callback) {
        // The relation value goes out under status as decimal text, unchecked.
        HashMap map = new HashMap();
        map.put("target_user_id", String.valueOf(targetUserId));
        map.put("status", String.valueOf(relation));
        postAsyn(tag, "relation/update-relation", map, callback);
    }

    public void remarkUpdate(Object tag, long targetUserId, String remark, OnRequestCallback callback) {
        // remark is stored as given, so null stays a null value.
        HashMap map = new HashMap();
        map.put("target_user_id", String.valueOf(targetUserId));
        map.put("remark", remark);
        postAsyn(tag, "relation/update-remark", map, callback);
    }

    public void fansList(Object tag, int page, long userId, OnRequestCallback callback) {
        // Sends user_id and page. The parameters take page before userId, the reverse of most
        // methods here.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        postAsyn(tag, "relation/get-followers", map, callback);
    }

    public void followingList(Object tag, int page, long userId, OnRequestCallback callback) {
        // Same fields and parameter order as fansList, sent to the followings action.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        postAsyn(tag, "relation/get-followings", map, callback);
    }

    public void blockedUserList(Object tag, int page, long userId, OnRequestCallback callback) {
        // Same fields and parameter order as fansList, sent to the blocked-users action.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        postAsyn(tag, "relation/get-blocked-users", map, callback);
    }

    // ============================================================== 地理位置
    public void userLocationSave(Object tag, double longitude, double latitude, float speed,
                                 float bearing, OnRequestCallback callback) {
        // bearing goes out under direction. speed and bearing become float text, and the
        // coordinates double text.
        HashMap map = new HashMap();
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("speed", String.valueOf(speed));
        map.put("direction", String.valueOf(bearing));
        postAsyn(tag, "common/userLocationSave", map, callback);
    }

    public void postGeoUserNearby(Object tag, double longitude, double latitude, OnRequestCallback callback) {
        // Sends the two coordinates only; no radius or page is included.
        HashMap map = new HashMap();
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        postAsyn(tag, "geo/user-nearby", map, callback);
    }

    public void postGeoStoreNearby(Object tag, double longitude, double latitude, OnRequestCallback callback) {
        // Same fields as postGeoUserNearby, sent to the service-store action.
        HashMap map = new HashMap();
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        postAsyn(tag, "geo/service-store-nearby", map, callback);
    }

    // ============================================================== 用户
    public void userLogin(Object tag, String phoneNum, String password, OnRequestCallback callback) {
        // phone and password are sent as given. The common fields, token included, are still
        // attached, carrying whatever Global.getToken returns at that moment.
        HashMap map = new HashMap();
        map.put("phone", phoneNum);
        map.put("password", password);
        postAsyn(tag, "user/login", map, callback);
    }

    public void userRegister(Object tag, String phoneNum, String password, String code,
                             OnRequestCallback callback) {
        // Same as userLogin plus the code field.
        HashMap map = new HashMap();
        map.put("phone", phoneNum);
        map.put("password", password);
        map.put("code", code);
        postAsyn(tag, "user/register", map, callback);
    }

    public void verificationCodeSend(Object tag, String phoneNum, String area, OnRequestCallback callback) {
        // area is sent under dialling_code.
        HashMap map = new HashMap();
        map.put("phone", phoneNum);
        map.put("dialling_code", area);
        postAsyn(tag, "common/phone-verification-code-send", map, callback);
    }

    public void userPasswordUpdate(Object tag, String oldPassword, String newPassword,
                                   OnRequestCallback callback) {
        // The old password goes under old_password and the new one under password.
        HashMap map = new HashMap();
        map.put("old_password", oldPassword);
        map.put("password", newPassword);
        postAsyn(tag, "user/password-update", map, callback);
    }

    public void userPasswordReset(Object tag, String phoneNum, String password, String code,
                                  OnRequestCallback callback) {
        // Same three keys as userRegister, sent to the password-reset action.
        HashMap map = new HashMap();
        map.put("phone", phoneNum);
        map.put("password", password);
        map.put("code", code);
        postAsyn(tag, "user/password-reset", map, callback);
    }

    public void userInfo(Object tag, OnRequestCallback callback) {
        // No fields beyond the common ones.
        postAsyn(tag, "user/info", null, callback);
    }

    public void userStat(Object tag, long user_id, OnRequestCallback callback) {
        // user_id is sent as decimal text.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(user_id));
        postAsyn(tag, "user/stat", map, callback);
    }

    public void updateUserInfo(Object tag, HashMap map, OnRequestCallback callback) {
        // The caller builds the field map, and it is merged over the common fields, so a key such
        // as token or language in it replaces the common value. Passing null or an empty map sends
        // only the common fields.
        postAsyn(tag, "user/basic-info-update", map, callback);
    }

    public void updateUserPhone(Object tag, String phoneNum, String code, OnRequestCallback callback) {
        // phone and code are sent as given.
        HashMap map = new HashMap();
        map.put("phone", phoneNum);
        map.put("code", code);
        postAsyn(tag, "user/phone-update", map, callback);
    }

    public void updateUserAvatar(Object tag, String avatar, OnRequestCallback callback) {
        // The avatar string is sent under img.
        HashMap map = new HashMap();
        map.put("img", avatar);
        postAsyn(tag, "user/avatar-update", map, callback);
    }

    public void loginByWX(Object tag, String wxId, OnRequestCallback callback) {
        // wxId is sent under unionid; String.valueOf turns a null id into "null".
        HashMap map = new HashMap();
        map.put("unionid", String.valueOf(wxId));
        postAsyn(tag, "user/login-by-wx", map, callback);
    }

    public void loginByXM(Object tag, String xmId, OnRequestCallback callback) {
        // xmId is sent under user_id, also through String.valueOf.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(xmId));
        postAsyn(tag, "user/login-by-xm", map, callback);
    }

    public void registerByOuterAccount(Object tag, String OuterAccountId, String phone, String password,
                                       String phoneCode, int type, OnRequestCallback callback) {
        // type is sent as decimal text and phoneCode under code; the other strings go as given.
        HashMap map = new HashMap();
        map.put("outer_account_id", OuterAccountId);
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", phoneCode);
        map.put("type", String.valueOf(type));
        postAsyn(tag, "user/register-by-outer-account", map, callback);
    }

    public void outerAccountStatus(Object tag, int type, String openingDoor, OnRequestCallback callback) {
        // openingDoor is sent under outer_account_id and type as decimal text.
        HashMap map = new HashMap();
        map.put("type", String.valueOf(type));
        map.put("outer_account_id", openingDoor);
        postAsyn(tag, "user/outer-account-status", map, callback);
    }

    public void phoneBindValidate(Object tag, String phone, String code, OnRequestCallback callback) {
        // Sends phone and code as given.
        HashMap map = new HashMap();
        map.put("phone", phone);
        map.put("code", code);
        postAsyn(tag, "user/phone-bind-validate", map, callback);
    }

    public void outerAccountList(Object tag, OnRequestCallback callback) {
        // Passes no fields.
        postAsyn(tag, "user/outer-account-list", null, callback);
    }

    public void outerAccountBind(Object tag, int type, String outerUserId, String data, OnRequestCallback callback) {
        // Sends type as text, outerUserId under outer_user_id and data as given.
        HashMap map = new HashMap();
        map.put("type", String.valueOf(type));
        map.put("outer_user_id", outerUserId);
        map.put("data", data);
        postAsyn(tag, "user/outer-account-bind", map, callback);
    }

    public void outerAccountUnBind(Object tag, int type, OnRequestCallback callback) {
        // Sends only type.
        HashMap map = new HashMap();
        map.put("type", String.valueOf(type));
        postAsyn(tag, "user/outer-account-unbind", map, callback);
    }

    public void outerAccountUpdate(Object tag, int type, String account, String password, String code,
                                   OnRequestCallback callback) {
        // Sends type, account, password and code to the update-login-info action.
        HashMap map = new HashMap();
        map.put("type", String.valueOf(type));
        map.put("account", account);
        map.put("password", password);
        map.put("code", code);
        postAsyn(tag, "user/update-login-info", map, callback);
    }

    public void userFavouritePostList(Object tag, int page, OnRequestCallback callback) {
        // Sends page only.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        postAsyn(tag, "user/favourite-post-list", map, callback);
    }

    public void addFavTopic(Object tag, long topicId, OnRequestCallback callback) {
        // Adds a favourite topic; deleteFavTopic sends the same field to the delete action.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        postAsyn(tag, "user/favourite-topic-add", map, callback);
    }

    public void deleteFavTopic(Object tag, long topicId, OnRequestCallback callback) {
        // Sends only topic_id.
        HashMap map = new HashMap();
        map.put("topic_id", String.valueOf(topicId));
        postAsyn(tag, "user/favourite-topic-delete", map, callback);
    }

    public void userTopicList(Object tag, int page, OnRequestCallback callback) {
        // Sends page only.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        postAsyn(tag, "user/topic-list", map, callback);
    }

    public void userPostedList(Object tag, long userId, int page, int limit, OnRequestCallback callback) {
        // The only list method here that also sends a limit field, as decimal text.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        postAsyn(tag, "user/post-list", map, callback);
    }

    public void userBikeBindList(Object tag, long userId, int page, OnRequestCallback callback) {
        // Sends user_id and page as decimal text.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        postAsyn(tag, "user/vehicle-bind-list", map, callback);
    }

    // ============================================================== 车辆
    public void bikeList(Object tag, OnRequestCallback callback) {
        // Passes no fields.
        postAsyn(tag, "vehicle/model-list", null, callback);
    }

    public void bikeInfo(Object tag, int bikeId, OnRequestCallback callback) {
        // The int bikeId is sent under vehicle_model_id.
        HashMap map = new HashMap();
        map.put("vehicle_model_id", String.valueOf(bikeId));
        postAsyn(tag, "vehicle/model-detail", map, callback);
    }

    public void bikeGarage(Object tag, int page, OnRequestCallback callback) {
        // Sends page only.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        postAsyn(tag, "vehicle/vehicle-list-in-garage", map, callback);
    }

    public void bikeDetail(Object tag, String bluetooth_id, OnRequestCallback callback) {
        // Same vehicle-detail action as bikeDetailWithCode. This one names the vehicle by
        // bluetooth_id, the other by vehicle_id.
        HashMap map = new HashMap();
        map.put("bluetooth_id", String.valueOf(bluetooth_id));
        postAsyn(tag, "vehicle/vehicle-detail", map, callback);
    }

    public void bikeDetailWithCode(Object tag, String vehicle_id, OnRequestCallback callback) {
        // Sends vehicle_id; a null id becomes "null".
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(vehicle_id));
        postAsyn(tag, "vehicle/vehicle-detail", map, callback);
    }

    public void bikeBind(Object tag, String bikeId, OnRequestCallback callback) {
        // Binds the vehicle given by bikeId; bikeUnBind sends the same field to the unbind action.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        postAsyn(tag, "vehicle/vehicle-bind", map, callback);
    }

    public void bikeUnBind(Object tag, String bikeId, OnRequestCallback callback) {
        // Sends only vehicle_id.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        postAsyn(tag, "vehicle/vehicle-unbind", map, callback);
    }

    public void bikeShareToAll(Object tag, String bikeId, String share, OnRequestCallback callback) {
        // share is already a string; a null value is sent as "null".
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        map.put("share_to_all", String.valueOf(share));
        postAsyn(tag, "vehicle/vehicle-share-to-all", map, callback);
    }

    public void bikeShare(Object tag, String bikeId, long lendTime, long recoverTime, OnRequestCallback callback) {
        // lendTime goes under begin_time and recoverTime under end_time, as long text with no unit
        // conversion.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        map.put("begin_time", String.valueOf(lendTime));
        map.put("end_time", String.valueOf(recoverTime));
        postAsyn(tag, "vehicle/vehicle-share-create", map, callback);
    }

    public void bikeShareProlong(Object tag, long shareId, OnRequestCallback callback) {
        // Sends only share_id; bikeShareCancle sends the same field to the cancel action.
        HashMap map = new HashMap();
        map.put("share_id", String.valueOf(shareId));
        postAsyn(tag, "vehicle/vehicle-share-extend", map, callback);
    }

    public void bikeShareCancle(Object tag, long shareId, OnRequestCallback callback) {
        // Sends only share_id.
        HashMap map = new HashMap();
        map.put("share_id", String.valueOf(shareId));
        postAsyn(tag, "vehicle/vehicle-share-cancel", map, callback);
    }

    public void bikeShareValidate(Object tag, String bikeId, String applyCode, OnRequestCallback callback) {
        // applyCode is sent under auth_code.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        map.put("auth_code", String.valueOf(applyCode));
        postAsyn(tag, "vehicle/vehicle-share-validate", map, callback);
    }

    public void updateBikeBindSpec(Object tag, String bikeId, int bikeSpecId, OnRequestCallback callback) {
        // bikeSpecId is sent under spec_id as decimal text.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        map.put("spec_id", String.valueOf(bikeSpecId));
        postAsyn(tag, "vehicle/update-vehicle-spec", map, callback);
    }

    public void updateBikeBindImg(Object tag, String bikeId, String bikeImg, OnRequestCallback callback) {
        // Same action as updateBikeBindNick. Each call sends only one of img or nickname alongside
        // vehicle_id.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        map.put("img", bikeImg);
        postAsyn(tag, "vehicle/vehicle-bind-data-update", map, callback);
    }

    public void updateBikeBindNick(Object tag, String bikeId, String nickName, OnRequestCallback callback) {
        // nickName is sent under nickname.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        map.put("nickname", nickName);
        postAsyn(tag, "vehicle/vehicle-bind-data-update", map, callback);
    }

    public void bikeFirmWareUpdate(Object tag, int type, String currentFirmWareVersion, int isTestWare, OnRequestCallback callback) {
        // isTestWare is sent under is_test. No vehicle id is part of this request.
        HashMap map = new HashMap();
        map.put("type", String.valueOf(type));
        map.put("firmware_version", String.valueOf(currentFirmWareVersion));
        map.put("is_test", String.valueOf(isTestWare));
        postAsyn(tag, "vehicle/vehicle-firmware-update", map, callback);
    }

    public void bikeLocation(Object tag, String bikeId, OnRequestCallback callback) {
        // Sends only vehicle_id.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(bikeId));
        postAsyn(tag, "vehicle/vehicle-gps", map, callback);
    }

    public void bikePairDataByQrcode(Object tag, String qrcode, OnRequestCallback callback) {
        // Same pair-data action as bikePairDataByMac. The QR code value is sent as vehicle_id,
        // while the other method sends a MAC as bluetooth_id.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(qrcode));
        postAsyn(tag, "vehicle/vehicle-pair-data", map, callback);
    }

    public void bikePairDataByMac(Object tag, String mac, OnRequestCallback callback) {
        // mac is sent under bluetooth_id.
        HashMap map = new HashMap();
        map.put("bluetooth_id", String.valueOf(mac));
        postAsyn(tag, "vehicle/vehicle-pair-data", map, callback);
    }

    public void bikeQrcodePair(Object tag, String qrcode, String other2D, OnRequestCallback callback) {
        // qrcode goes under vehicle_id and other2D under bluetooth_id.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(qrcode));
        map.put("bluetooth_id", String.valueOf(other2D));
        postAsyn(tag, "vehicle/vehicle-sn-pair", map, callback);
    }

    public void bikeOfflineDataUpLoad(Object tag, String vehicle_id, String mac, String data, OnRequestCallback callback) {
        // Each of the three strings goes through String.valueOf, so nulls are sent as "null".
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(vehicle_id));
        map.put("mac", String.valueOf(mac));
        map.put("data", String.valueOf(data));
        postAsyn(tag, "vehicle/vehicle-offline-data-upload", map, callback);
    }

    // ============================================================== 消息
    public void sessionList(Object tag, int page, OnRequestCallback callback) {
        // Sends page only.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        postAsyn(tag, "message/session-list", map, callback);
    }

    public void sessionDelete(Object tag, long sessionId, OnRequestCallback callback) {
        // Sends only session_id.
        HashMap map = new HashMap();
        map.put("session_id", String.valueOf(sessionId));
        postAsyn(tag, "message/session-delete", map, callback);
    }

    public void messageList(Object tag, int page, long lastUserId, OnRequestCallback callback) {
        // lastUserId is sent under from_user_id.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("from_user_id", String.valueOf(lastUserId));
        postAsyn(tag, "message/message-detail-list", map, callback);
    }

    public void messageSave(Object tag, long userId, int msgType, String content, OnRequestCallback callback) {
        // msgType goes under content_type, and content goes through String.valueOf, so null is
        // sent as "null".
        HashMap map = new HashMap();
        map.put("to_user_id", String.valueOf(userId));
        map.put("content_type", String.valueOf(msgType));
        map.put("content", String.valueOf(content));
        postAsyn(tag, "message/message-save", map, callback);
    }

    public void messageUnReadCount(Object tag, OnRequestCallback callback) {
        // Passes no fields.
        postAsyn(tag, "message/message-unread-count", null, callback);
    }

    // ============================================================== 申请试驾
    public void trialApply(Object tag, String vehicleId, long timeBegin, String content, OnRequestCallback callback) {
        // timeBegin goes under begin_time and content under remarks.
        HashMap map = new HashMap();
        map.put("vehicle_id", String.valueOf(vehicleId));
        map.put("begin_time", String.valueOf(timeBegin));
        map.put("remarks", content);
        postAsyn(tag, "trial/trial-apply", map, callback);
    }

    public void trialChangeStatus(Object tag, long trialId, int status, OnRequestCallback callback) {
        // trialId and status are both decimal text.
        HashMap map = new HashMap();
        map.put("trial_id", String.valueOf(trialId));
        map.put("status", String.valueOf(status));
        postAsyn(tag, "trial/trial-change-status", map, callback);
    }

    public void trialDetail(Object tag, long trialId, OnRequestCallback callback) {
        // Sends only trial_id.
        HashMap map = new HashMap();
        map.put("trial_id", String.valueOf(trialId));
        postAsyn(tag, "trial/trial-detail", map, callback);
    }

    public void trialRate(Object tag, long trialId, float rate, String content, OnRequestCallback callback) {
        // rate is a float, so 4.5 is sent as "4.5" under level.
        HashMap map = new HashMap();
        map.put("trial_id", String.valueOf(trialId));
        map.put("level", String.valueOf(rate));
        map.put("content", content);
        postAsyn(tag, "trial/trial-rate", map, callback);
    }

    public void getUserTrialRate(Object tag, long userId, OnRequestCallback callback) {
        // Sends only user_id.
        HashMap map = new HashMap();
        map.put("user_id", String.valueOf(userId));
        postAsyn(tag, "trial/get-user-trial-rate", map, callback);
    }

    public void trialList(Object tag, int page, String api, OnRequestCallback callback) {
        // The action is chosen by the caller and is inserted into the URL unchanged; only page is
        // sent.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        postAsyn(tag, api, map, callback);
    }

    public void trialsSent(Object tag, int page, OnRequestCallback callback) {
        // Sends page only.
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        postAsyn(tag, "trial/user-trials-sent", map, callback);
    }

    public void trialsReceive(Object tag, int status, OnRequestCallback callback) {
        // Sends status only, with no page, to the trial-status-stat action.
        HashMap map = new HashMap();
        map.put("status", String.valueOf(status));
        postAsyn(tag, "trial/trial-status-stat", map, callback);
    }

    // ============================================================== 代办
    public void agentList(Object tag, int status, OnRequestCallback callback) {
        // Sends status only.
        HashMap map = new HashMap();
        map.put("status", String.valueOf(status));
        postAsyn(tag, "agent/agent-list-by-status", map, callback);
    }

    // ============================================================== 提醒
    public void notificationList(Object tag, int notifyType, int page, OnRequestCallback callback) {
        // notifyType is sent under the key status, alongside page.
        HashMap map = new HashMap();
        map.put("status", String.valueOf(notifyType));
        map.put("page", String.valueOf(page));
        postAsyn(tag, "notification/notification-list", map, callback);
    }

    public void notificationUpdateStatus(Object tag, int notifyType, long notifyId, OnRequestCallback callback) {
        // notifyType goes under status and notifyId under notification_id.
        HashMap map = new HashMap();
        map.put("status", String.valueOf(notifyType));
        map.put("notification_id", String.valueOf(notifyId));
        postAsyn(tag, "notification/notification-status-update", map, callback);
    }

    public void notificationNumberByStatus(Object tag, int notifyType, OnRequestCallback callback) {
        // Sends notifyType under status, with no page.
        HashMap map = new HashMap();
        map.put("status", String.valueOf(notifyType));
        postAsyn(tag, "notification/notification-count-by-status", map, callback);
    }

}
