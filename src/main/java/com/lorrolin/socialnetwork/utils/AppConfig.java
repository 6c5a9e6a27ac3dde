/*
 * Holds the server endpoint URLs, each built by prefixing the shared HOST from the common module's
 * AppConfig, plus helpers that turn a stored picture value into a displayable URL. The fields are
 * public, static and non-final. They are computed once, when the class loads, from HOST's value at
 * that moment, so later changes to HOST do not reach them. The three-argument getUserPhoto chooses
 * among a default image, an absolute URL, a server path resolved by Helper.getProfilePicPath, and
 * a Facebook Graph picture URL.
 */
package com.lorrolin.socialnetwork.utils;

public class AppConfig {
    public static int RESULT_PER_PAGE = 10;
    public static String HOST = com.lorrolin.common.AppConfig.HOST;
    public static String URL_SEND_SOMETHING = HOST + "ss_send_something.php";
    public static String URL_USER_UPDATE_PROFILE_INFO = HOST + "ss_get_and_update_profile_info.php";
    public static String URL_USER_DEFAULT_PHOTO = HOST + "data/default/profile/profile_icon_small_2.jpg";
    /**
     * Both default constants point at the same file, so "tiny" and every other size yield the same
     * image.
     */
    public static String URL_USER_DEFAULT_PHOTO_TINY = HOST + "data/default/profile/profile_icon_small_2.jpg";
    public static String URL_IMAGE__PROFILE_UPLOAD = HOST + "ss_user_profile_image_upload_1.php";
    public static String URL_USER_PROFILE_INFO = HOST + "lp_get_profile_info2.php";
    public static String URL_PROFILE_IMAGES_GET = HOST + "user_profile_images_get3.php?t=6446";
    public static String URL_HISTORY_IMAGES_GET = HOST + "user_history_images_get3.php?t=6446";
    public static String URL_USER_SEARCH = HOST + "ss_search_user.php";
    public static String URL_USER_SEARCH_BY_NUMBER = HOST + "ss_search_user_by_number.php";
    public static String URL_USER_NOTIFICATION_INFO = HOST + "ss_get_notification.php";
    public static String URL_LOGIN = HOST + "ss_login_2.php?afsdfas=12121";
    public static String URL_MOBILE_NUMBER = HOST + "ss_add_number.php?afsdfas=12121";
    public static String URL_IMAGE_LIKE = HOST + "ss_image_like.php?t=6446";
    public static String URL_USER_FOLLOWERS_INFO = HOST + "ss_get_followers.php";
    public static String URL_USER_FOLLOW_INFO = HOST + "ss_get_follow.php";
    public static String URL_IMAGE_GET = HOST + "lp_image_get3.php?t=6121212446";
    public static String URL_IMAGE_GET_2 = HOST + "ss_image_get.php?t=6121212446";
    public static String URL_IMAGE_REPORT = HOST + "ss_report_photo.php?t=6446";
    public static String URL_BLOCK_USER = HOST + "ss_block_user.php?t=6446";
    public static String URL_DELETE_USER = HOST + "ss_delete_user.php?t=6446";
    public static String URL_REPORT_USER = HOST + "ss_report_user.php?t=6446";
    public static String URL_IMAGE_DELETE = HOST + "delete_photo.php?t=6446";
    public static String URL_IMAGE_DELETE_SS = HOST + "ss_delete_photo.php?t=6446";
    public static String URL_IMAGE_DELETE_FROM_FEED_SS = HOST + "ss_delete_photo_from_feed.php?t=6446";
    public static String URL_TOKEN = HOST + "save_token.php?afsdfas=12121";
    public static String URL_ADD_FRIEND = HOST + "ss_add_friends.php?afsdfas=12121";
    public static String URL_ACCEPT_OR_CANCEL = HOST + "request_accept_or_cancel.php?afsdfas=12121";
    public static String URL_SEND_FRIEND_SMS = HOST + "ss_send_friends_sms.php?afsdfas=12121";
    public static String URL_GET_FRIENDS = HOST + "ss_get_friends3.php?afsdfas=12121";
    public static String URL_CORRECT_IDS = HOST + "ss_relogin.php?afsdfas=12121";
    public static String PLAY_TINY_URL = "http://tiny.cc/example";

    /**
     * The id is concatenated unencoded, and the size is always "small".
     */
    public static String getFaceBookUserPic(String fb_id) {
        return "https://graph.facebook.com/" + fb_id + "/picture?type=small";
    }

    public static String getUrlUserDefaultPhoto(String size) {
        if ("tiny".equals(size))
            return URL_USER_DEFAULT_PHOTO_TINY;
        else
            return URL_USER_DEFAULT_PHOTO;
    }

    /**
     * Only null and the literal string "null" yield an empty string. Any other value, including
     * "", is appended to HOST unchanged.
     */
    public static String getUserPhoto(String pic) {
        if (pic == null || "null".equals(pic)) {
            return "";
        } else {
            return HOST + pic;
        }
    }

    public static String getUserPhoto(String pic, String fb, String size) {
        String url = "";
        if ("".equals(pic)) {
            url = getUrlUserDefaultPhoto(size);
        } else if (pic != null && pic.startsWith("http")) {
            url = pic;
        } else if (pic != null && !pic.equals("null") && pic.length() > 2) {
            url = Helper.getProfilePicPath(pic, size);
        } else {
            // Reached for a null pic, a "null" pic, or a pic of one or two characters. A usable fb
            // id gives a Graph URL, so fb "123" becomes the small picture for 123. Otherwise the
            // size picks a default image.
            if ("".equals(fb) || "-1".equals(fb) || fb == null || fb.equals("null")) {
                if (pic != null && pic.startsWith("http") && !"".equals(pic) && !"null".equals(pic)) {
                    url = pic;
                } else {
                    if ("tiny".equals(size)) {
                        url = URL_USER_DEFAULT_PHOTO_TINY;
                    } else {
                        url = URL_USER_DEFAULT_PHOTO;
                    }
                }
            } else {
                url = getFaceBookUserPic(fb);
            }
        }
        return url;
    }
}
