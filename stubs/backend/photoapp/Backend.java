/*
 * Stand-in for the app's PHP backend (HOST = .../photoapp/api/), which can't be had here: a JDK
 * HttpServer on 127.0.0.1 with its data in memory, built from the app's callers. The app reaches it
 * through the system property photoapp.host (read where com.lorrolin.common.AppConfig sets HOST).
 * Tests: Backend.shared() starts it on a free port and sets photoapp.host (do it before AppConfig
 * loads); its public fields are the state. Alone: java -cp target/test-classes photoapp.Backend [port]
 *
 * Contract. All calls are POSTs with form params (the query string counts too) answering JSON; error
 * is a boolean (false = OK; true comes with error_msg), ids and counts are ints, paths are relative
 * to HOST and photos have no size suffix (any _original/_small/_tiny.jpg|gif of a stored path is
 * served), created_at is "yyyy-MM-dd HH:mm:ss" in GMT+3, pages are 1-based with 10 rows.
 * user = {id,username,name,email,gender,photo_url,fb_id,phone_number,token}
 * photo = {type,id,user_id,user_photo,user_name,like_count,pic_name,like_ids ",3,7,",audio_name,created_at}
 * - save_token.php: package_name,user_key,firebase_token,lang,country[,user_id] -> user_key (new when unknown)
 * - ss_register_2.php: username (unique),password,full_name,facebook_id,google_id,gender,photo_url,
 *   friend_list,phone_number[,phone_number2,phone_number3],token,key -> id
 * - ss_login_2.php: username,password[,key,token] -> user fields
 * - ss_relogin.php (URL_CORRECT_IDS): user_id[,key,token] -> user fields; error when the user is gone
 * - ss_get_and_update_profile_info.php: user_id -> user_info{email,name,username,photo_url,fb_id};
 *   with action=update and name,email,username,password (kept when empty) -> error only
 * - lp_get_profile_info2.php: user_id1 (viewer),user_id2 -> followers_count,following_count,post_count,
 *   name,username,follow,blocked (booleans: viewer follows / blocked user2),photo_url,fb_id
 * - ss_profile_follow_unfollow.php: user_id1,user_id2,action=follow|unfollow
 * - ss_get_follow.php / ss_get_followers.php: logined_user_id,current_user_id -> follow[]{user_id,fb_id,
 *   user_photo_url,user_name,username,is_follow (0/1: logined user follows the row)}
 * - ss_add_friends.php: user_id,friend_id -> a request to friend_id (or friends when friend_id asked first)
 * - request_accept_or_cancel.php: user_id,friend_id,request=accept (friend_id's request to user_id) |
 *   delete (drops the request either way or the friendship)
 * - ss_get_friends3.php: user_id,page,is_friends (0 friends, 1 requests to user_id) -> friends[]{id,
 *   photo_url,username,name,token}; an empty page without friends, as the photo lists answer it
 * - ss_user_hase_friends.php: user_id -> hase_friends (boolean)
 * - ss_send_friends_sms.php: user_id,phone_number -> recorded in invitations
 * - ss_search_user_by_number.php: user_id,phone_number -> users[] (user fields + is_friend 0/1), digits
 *   compared, either number may end with the other (national and international forms)
 * - ss_send_something.php: user_id_1,user_id_2,ss_key,something_id (photo id) -> sends photo to user 2
 * - ss_get_notification.php: user_id,action=count -> not_count (unread); action=list -> notifications[]
 *   {id,type (request|accepted|follow|post),user_id (sender),user_name,username,user_photo_url,fb_id,
 *   image_id,image_user_id,image_path,audio_name,text,created_at}, newest first, then all read.
 *   Each notification is also queued in pushes as the FCM data the app's messaging service reads.
 * - img_upload_44.php: multipart part "image" (JPEG); query user_id,user_key,lp,gender,is_public -> id,pic_name
 * - file_upload3.php: the same with photo_id; part "image" is the voice -> audio_name
 * - ss_user_profile_image_upload_1.php: user_id; multipart part "image", or form image (base64),img_ext
 *   -> photo_url (the user's new photo path)
 * - user_history_images_get3.php: login_user_id,page -> photos[] the user uploaded
 *   (the photo lists answer an empty page without photos, which the app takes as "no photo yet")
 * - user_profile_images_get3.php: user_id,page -> the same for user_id (a profile's photo grid)
 * - lp_image_get3.php: user_id,photo_id,page,key -> photos[] public, not reported or blocked by user_id
 * - ss_image_get.php: key (pair key),page -> photos[] sent under key, created_at = when sent
 * - ss_image_like.php: current_user_id,photo_user_id,photo_id,inc=inc|dec -> like_count,like_ids
 * - ss_report_photo.php: user_id,photo_id,reason | ss_report_user.php: reporting_user_id,profile_user_id,reason
 * - ss_delete_photo.php: photo_id | ss_delete_photo_from_feed.php: photo_id (leaves the public feed)
 * - ss_block_user.php: user_id,blocked_user_id,action=block|unblock | ss_delete_user.php: user_id
 * GET: stored files, the default profile photo and the widget's default voice; each GET path is logged in gets.
 * A call or path listed in down answers 503 (logged in gets too), as a server that is down.
 */
package photoapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class Backend implements HttpHandler {
    public static final String PATH = "/photoapp/api/";
    public static final String DEFAULT_PHOTO = "data/default/profile/profile_icon_small_2.jpg";
    public static final String DEFAULT_VOICE = "data/files/1659620430694_voicemaker.mp3";

    public static class User {
        public int id;
        public String username = "", password = "", name = "", email = "", gender = "", fbId = "-1",
                googleId = "-1", photoUrl = "", friendList = "", token = "", key = "", phone = "", phone2 = "", phone3 = "";
    }

    public static class Photo {
        public int id, userId, isPublic, lp;
        public String picName, audioName = "", createdAt;
        public final Set<Integer> likes = new LinkedHashSet<>();
    }

    /** A photo sent by one user to another under their pair key. */
    public static class Send {
        public int photoId, from, to;
        public String key, createdAt;
    }

    public static class Notification {
        public int id, userId, fromId, photoId;
        public String type, text, createdAt;
        public boolean read;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Photo> photos = new LinkedHashMap<>();
    public final List<Send> sends = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** Pairs: friends [lower id, higher id]; requests, follows, blocks [from, to]. */
    public final Set<List<Integer>> friends = new LinkedHashSet<>(), requests = new LinkedHashSet<>(),
            follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>();
    public final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    public final List<Map<String, String>> reports = new ArrayList<>(), invitations = new ArrayList<>(), pushes = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Paths of the files fetched, and of the calls answered as down. */
    public final List<String> gets = Collections.synchronizedList(new ArrayList<>());
    /** Calls (such as "ss_get_friends3.php") that answer 503, as a server that is down. */
    public final Set<String> down = Collections.synchronizedSet(new LinkedHashSet<>());
    private int lastId;
    private HttpServer server;
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Backend shared;

    private Backend() {
        time.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        clear();
    }

    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext(PATH, b);
        b.server.start();
        return b;
    }

    /** One stand-in per class loader (each Robolectric sandbox has its own AppConfig), photoapp.host set to it. */
    public static synchronized Backend shared() {
        if (shared == null) {
            shared = start();
            System.setProperty("photoapp.host", shared.host());
        }
        return shared;
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("photoapp.host=" + b.host());
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every user, photo and file, keeping the default ones. */
    public synchronized void clear() {
        for (Collection<?> c : List.of(sends, notifications, friends, requests, follows, blocks, reports, invitations, pushes, gets, down))
            c.clear();
        for (Map<?, ?> m : List.of(users, photos, devices, files))
            m.clear();
        lastId = 0;
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0xBDBDBD));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(20, 8, 24, 24);
        g.fillOval(8, 36, 48, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.put(DEFAULT_PHOTO, out.toByteArray());
        // half a second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono: 417 bytes each)
        byte[] mp3 = new byte[20 * 417];
        for (int i = 0; i < mp3.length; i += 417)
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0}, 0, mp3, i, 4);
        files.put(DEFAULT_VOICE, mp3);
    }

    /** Registers a user as ss_register_2.php does; null when the username is taken. */
    public synchronized User addUser(String username, String password, String name, String phone) {
        if (!username.isEmpty() && users.values().stream().anyMatch(u -> u.username.equals(username)))
            return null;
        User u = new User();
        u.id = ++lastId;
        u.username = username;
        u.password = password;
        u.name = name;
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    @Override
    public synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes(), upload = null;
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/"))
            upload = part(body, type.substring(type.indexOf("boundary=") + 9));
        else
            q.putAll(form(new String(body, StandardCharsets.UTF_8)));
        byte[] out;
        int status = 200;
        if (down.contains(path)) {
            gets.add(path);
            status = 503;
            out = new byte[0];
        } else if (path.endsWith(".php")) {
            Object r = api(path, q, upload);
            out = (r == null ? "{\"error\":true,\"error_msg\":\"Unknown call\"}" : json(r)).getBytes(StandardCharsets.UTF_8);
            status = r == null ? 404 : 200;
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            gets.add(path);
            out = files.get(path);
            if (out == null)
                out = files.get(path.replaceFirst("_(original|small|tiny)\\.(jpg|gif)$", ""));
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
            x.getResponseHeaders().set("Content-Type", path.endsWith(".mp3") ? "audio/mpeg"
                    : path.endsWith(".mp4") ? "audio/mp4" : path.endsWith(".gif") ? "image/gif" : "image/jpeg");
        }
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    private Object api(String call, Map<String, String> q, byte[] upload) {
        User me = user(q, "user_id");
        switch (call) {
            case "save_token.php": {
                String key = q.getOrDefault("user_key", "");
                if (!devices.containsKey(key))
                    key = UUID.randomUUID().toString();
                devices.put(key, new LinkedHashMap<>(q));
                devices.get(key).put("user_key", key);
                if (me != null)
                    bind(me, key, q.get("firebase_token"));
                return ok("user_key", key);
            }
            case "ss_register_2.php": {
                User u = addUser(q.getOrDefault("username", ""), q.getOrDefault("password", ""),
                        q.getOrDefault("full_name", ""), q.getOrDefault("phone_number", ""));
                if (u == null)
                    return err("User already existed with " + q.get("username"));
                u.fbId = q.getOrDefault("facebook_id", "-1");
                u.googleId = q.getOrDefault("google_id", "-1");
                u.gender = q.getOrDefault("gender", "");
                u.photoUrl = q.getOrDefault("photo_url", "");
                u.friendList = q.getOrDefault("friend_list", "");
                u.phone2 = q.getOrDefault("phone_number2", "");
                u.phone3 = q.getOrDefault("phone_number3", "");
                bind(u, q.get("key"), q.get("token"));
                return ok("id", u.id);
            }
            case "ss_login_2.php": {
                User u = users.values().stream().filter(v -> v.username.equals(q.get("username"))
                        && v.password.equals(q.get("password"))).findFirst().orElse(null);
                if (u == null)
                    return err("Login credentials are wrong. Please try again!");
                bind(u, q.get("key"), q.get("token"));
                return userJson(u, ok());
            }
            case "ss_relogin.php":
                if (me == null)
                    return err("Unknown user");
                bind(me, q.get("key"), q.get("token"));
                return userJson(me, ok());
            case "ss_get_and_update_profile_info.php":
                if (me == null)
                    return err("Unknown user");
                if (!"update".equals(q.get("action")))
                    return ok("user_info", map("email", me.email, "name", me.name, "username", me.username,
                            "photo_url", me.photoUrl, "fb_id", me.fbId));
                me.name = q.getOrDefault("name", me.name);
                me.email = q.getOrDefault("email", me.email);
                me.username = q.getOrDefault("username", me.username);
                if (!q.getOrDefault("password", "").isEmpty())
                    me.password = q.get("password");
                return ok();
            case "lp_get_profile_info2.php": {
                User u = user(q, "user_id2");
                int v = num(q, "user_id1");
                if (u == null)
                    return err("Unknown user");
                return ok("followers_count", count(follows, 1, u.id), "following_count", count(follows, 0, u.id),
                        "post_count", (int) photos.values().stream().filter(p -> p.userId == u.id).count(),
                        "name", u.name, "username", u.username, "follow", follows.contains(List.of(v, u.id)),
                        "blocked", blocks.contains(List.of(v, u.id)), "photo_url", u.photoUrl, "fb_id", u.fbId);
            }
            case "ss_profile_follow_unfollow.php": {
                User a = user(q, "user_id1"), b = user(q, "user_id2");
                if (a == null || b == null || a == b)
                    return err("Unknown user");
                if ("follow".equals(q.get("action"))) {
                    if (follows.add(List.of(a.id, b.id)))
                        notify(b, a, "follow", null);
                } else
                    follows.remove(List.of(a.id, b.id));
                return ok();
            }
            case "ss_get_follow.php":
            case "ss_get_followers.php": {
                int of = num(q, "current_user_id"), v = num(q, "logined_user_id"), side = call.contains("followers") ? 1 : 0;
                List<Object> rows = new ArrayList<>();
                for (List<Integer> f : follows)
                    if (f.get(side) == of) {
                        User u = users.get(f.get(1 - side));
                        rows.add(map("user_id", u.id, "fb_id", u.fbId, "user_photo_url", u.photoUrl, "user_name", u.name,
                                "username", u.username, "is_follow", follows.contains(List.of(v, u.id)) ? 1 : 0));
                    }
                return ok("follow", rows);
            }
            case "ss_add_friends.php": {
                User f = user(q, "friend_id");
                if (me == null || f == null || me == f)
                    return err("Unknown user");
                if (friends.contains(pair(me.id, f.id)) || requests.contains(List.of(me.id, f.id)))
                    return err("Already friends or requested");
                if (requests.remove(List.of(f.id, me.id))) {
                    friends.add(pair(me.id, f.id));
                    notify(f, me, "accepted", null);
                } else {
                    requests.add(List.of(me.id, f.id));
                    notify(f, me, "request", null);
                }
                return ok();
            }
            case "request_accept_or_cancel.php": {
                User f = user(q, "friend_id");
                if (me == null || f == null)
                    return err("Unknown user");
                if ("accept".equals(q.get("request"))) {
                    if (!requests.remove(List.of(f.id, me.id)))
                        return err("No friend request");
                    friends.add(pair(me.id, f.id));
                    notify(f, me, "accepted", null);
                    return ok();
                }
                boolean gone = requests.remove(List.of(f.id, me.id)) | requests.remove(List.of(me.id, f.id))
                        | friends.remove(pair(me.id, f.id));
                return gone ? ok() : err("Not friends");
            }
            case "ss_get_friends3.php": {
                if (me == null)
                    return err("Unknown user");
                List<User> list = new ArrayList<>();
                if (num(q, "is_friends") == 1)
                    requests.stream().filter(r -> r.get(1) == me.id).forEach(r -> list.add(users.get(r.get(0))));
                else
                    friends.stream().filter(f -> f.contains(me.id)).forEach(f -> list.add(users.get(f.get(f.get(0) == me.id ? 1 : 0))));
                List<Object> rows = page(list, q).stream().map(u -> map("id", u.id, "photo_url", u.photoUrl,
                        "username", u.username, "name", u.name, "token", u.token)).collect(Collectors.toList());
                return rows.isEmpty() ? ok() : ok("friends", rows);
            }
            case "ss_user_hase_friends.php":
                return ok("hase_friends", me != null && friends.stream().anyMatch(f -> f.contains(me.id)));
            case "ss_send_friends_sms.php":
                if (me == null)
                    return err("Unknown user");
                invitations.add(map("user_id", "" + me.id, "phone_number", q.getOrDefault("phone_number", ""), "created_at", now()));
                return ok();
            case "ss_search_user_by_number.php": {
                String n = q.getOrDefault("phone_number", "").replaceAll("\\D", "");
                List<Object> found = new ArrayList<>();
                for (User u : users.values())
                    if (u != me && !n.isEmpty() && List.of(u.phone, u.phone2, u.phone3).stream().map(p -> p.replaceAll("\\D", ""))
                            .anyMatch(p -> !p.isEmpty() && (p.endsWith(n) || n.endsWith(p))))
                        found.add(userJson(u, map("is_friend", me != null && friends.contains(pair(me.id, u.id)) ? 1 : 0)));
                return ok("users", found);
            }
            case "ss_send_something.php": {
                User a = user(q, "user_id_1"), b = user(q, "user_id_2");
                Photo p = photos.get(num(q, "something_id"));
                if (a == null || b == null || p == null)
                    return err("Unknown user or photo");
                Send s = new Send();
                s.photoId = p.id;
                s.from = a.id;
                s.to = b.id;
                s.key = q.getOrDefault("ss_key", "");
                s.createdAt = now();
                sends.add(s);
                notify(b, a, "post", p);
                return ok();
            }
            case "ss_get_notification.php": {
                if (me == null)
                    return err("Unknown user");
                List<Notification> mine = notifications.stream().filter(n -> n.userId == me.id).collect(Collectors.toList());
                if ("count".equals(q.get("action")))
                    return ok("not_count", (int) mine.stream().filter(n -> !n.read).count());
                List<Object> rows = new ArrayList<>();
                for (Notification n : mine) {
                    User f = users.get(n.fromId);
                    Photo p = photos.get(n.photoId);
                    rows.add(0, map("id", n.id, "type", n.type, "user_id", f.id, "user_name", display(f), "username", f.username,
                            "user_photo_url", f.photoUrl, "fb_id", f.fbId, "image_id", n.photoId, "image_user_id", p == null ? -1 : p.userId,
                            "image_path", p == null ? "" : p.picName, "audio_name", p == null ? "" : p.audioName,
                            "text", n.text, "created_at", n.createdAt));
                    n.read = true;
                }
                return ok("notifications", rows);
            }
            case "img_upload_44.php": {
                if (me == null || upload == null)
                    return err("No user or file");
                Photo p = new Photo();
                p.id = ++lastId;
                p.userId = me.id;
                p.isPublic = num(q, "is_public");
                p.lp = num(q, "lp");
                p.picName = "data/photos/" + p.id;
                p.createdAt = now();
                photos.put(p.id, p);
                files.put(p.picName, upload);
                return ok("id", p.id, "pic_name", p.picName);
            }
            case "file_upload3.php": {
                Photo p = photos.get(num(q, "photo_id"));
                if (me == null || upload == null || p == null || p.userId != me.id)
                    return err("No user, file or photo");
                p.audioName = "data/audio/" + p.id + ".mp4";
                files.put(p.audioName, upload);
                return ok("audio_name", p.audioName);
            }
            case "ss_user_profile_image_upload_1.php": {
                if (upload == null && q.containsKey("image"))
                    upload = Base64.getMimeDecoder().decode(q.get("image"));
                if (me == null || upload == null)
                    return err("No user or file");
                me.photoUrl = "data/profile/" + me.id + "_" + ++lastId;
                files.put(me.photoUrl, upload);
                return ok("photo_url", me.photoUrl);
            }
            case "user_history_images_get3.php": {
                User u = user(q, "login_user_id");
                if (u == null)
                    return err("Unknown user");
                List<Photo> list = photos.values().stream().filter(p -> p.userId == u.id).collect(Collectors.toList());
                Collections.reverse(list);
                return photos(page(list, q).stream().map(p -> photoJson(p, p.createdAt)).collect(Collectors.toList()));
            }
            case "user_profile_images_get3.php":
                q.put("login_user_id", q.getOrDefault("user_id", ""));
                return api("user_history_images_get3.php", q, upload);
            case "lp_image_get3.php": {
                int v = num(q, "user_id");
                List<Photo> list = photos.values().stream().filter(p -> p.isPublic == 1
                        && !blocks.contains(List.of(v, p.userId)) && !blocks.contains(List.of(p.userId, v))
                        && reports.stream().noneMatch(r -> ("" + p.id).equals(r.get("photo_id")) && ("" + v).equals(r.get("user_id"))))
                        .collect(Collectors.toList());
                Collections.reverse(list);
                return photos(page(list, q).stream().map(p -> photoJson(p, p.createdAt)).collect(Collectors.toList()));
            }
            case "ss_image_get.php": {
                List<Send> list = sends.stream().filter(s -> s.key.equals(q.get("key"))).collect(Collectors.toList());
                Collections.reverse(list);
                return photos(page(list, q).stream().map(s -> photoJson(photos.get(s.photoId), s.createdAt)).collect(Collectors.toList()));
            }
            case "ss_image_like.php": {
                Photo p = photos.get(num(q, "photo_id"));
                User u = user(q, "current_user_id");
                if (p == null || u == null)
                    return err("Unknown user or photo");
                if ("inc".equals(q.get("inc")))
                    p.likes.add(u.id);
                else
                    p.likes.remove(u.id);
                return ok("like_count", p.likes.size(), "like_ids", likeIds(p));
            }
            case "ss_report_photo.php":
            case "ss_report_user.php":
                String kind = call.contains("photo") ? "photo" : "user";
                if (kind.equals("photo") ? !photos.containsKey(num(q, "photo_id")) : user(q, "profile_user_id") == null)
                    return err("Unknown " + kind);
                Map<String, String> r = new LinkedHashMap<>(q);
                r.put("kind", kind);
                reports.add(r);
                return ok();
            case "ss_delete_photo.php":
            case "ss_delete_photo_from_feed.php": {
                Photo p = photos.get(num(q, "photo_id"));
                if (p == null)
                    return err("Unknown photo");
                if (call.contains("feed"))
                    p.isPublic = 0;
                else
                    deletePhoto(p);
                return ok();
            }
            case "ss_block_user.php": {
                User b = user(q, "blocked_user_id");
                if (me == null || b == null)
                    return err("Unknown user");
                if ("block".equals(q.get("action")))
                    blocks.add(List.of(me.id, b.id));
                else
                    blocks.remove(List.of(me.id, b.id));
                return ok();
            }
            case "ss_delete_user.php": {
                if (me == null)
                    return err("Unknown user");
                new ArrayList<>(photos.values()).stream().filter(p -> p.userId == me.id).forEach(this::deletePhoto);
                for (Set<List<Integer>> s : List.of(friends, requests, follows, blocks))
                    s.removeIf(l -> l.contains(me.id));
                sends.removeIf(s -> s.from == me.id || s.to == me.id);
                notifications.removeIf(n -> n.userId == me.id || n.fromId == me.id);
                users.remove(me.id);
                return ok();
            }
            default:
                return null;
        }
    }

    private void deletePhoto(Photo p) {
        photos.remove(p.id);
        files.remove(p.picName);
        files.remove(p.audioName);
        sends.removeIf(s -> s.photoId == p.id);
        notifications.removeIf(n -> n.photoId == p.id);
    }

    /** Records a notification for {@code to} and the FCM data message the server would push for it. */
    private void notify(User to, User from, String type, Photo p) {
        Notification n = new Notification();
        n.id = ++lastId;
        n.userId = to.id;
        n.fromId = from.id;
        n.photoId = p == null ? -1 : p.id;
        n.type = type;
        n.text = Map.of("request", "wants to be your friend", "accepted", "accepted your friend request",
                "follow", "started following you", "post", "sent you a photo").get(type);
        n.createdAt = now();
        notifications.add(n);
        String icon = from.photoUrl.isEmpty() ? host() + DEFAULT_PHOTO
                : from.photoUrl.startsWith("http") ? from.photoUrl : host() + from.photoUrl + "_small.jpg";
        pushes.add(map("to", to.token, "notId", "" + n.id, "title", display(from), "body", display(from) + " " + n.text,
                "user_icon", icon, "action", type, "name", display(from), "photo_url", p == null ? "" : p.picName,
                "audio_url", p == null ? "" : p.audioName, "user_id2", "" + from.id));
    }

    private void bind(User u, String key, String token) {
        if (key != null && !key.isEmpty())
            u.key = key;
        if (token != null && !token.isEmpty())
            u.token = token;
    }

    private Map<String, Object> photoJson(Photo p, String createdAt) {
        User o = users.get(p.userId);
        return map("type", "jpg", "id", p.id, "user_id", p.userId, "user_photo", o.photoUrl, "user_name", display(o),
                "like_count", p.likes.size(), "pic_name", p.picName, "like_ids", likeIds(p), "audio_name", p.audioName,
                "created_at", createdAt);
    }

    private static Map<String, Object> userJson(User u, Map<String, Object> m) {
        m.putAll(map("id", u.id, "username", u.username, "name", u.name, "email", u.email, "gender", u.gender,
                "photo_url", u.photoUrl, "fb_id", u.fbId, "phone_number", u.phone, "token", u.token));
        return m;
    }

    private static String likeIds(Photo p) {
        return p.likes.isEmpty() ? "" : p.likes.stream().map(i -> "," + i).collect(Collectors.joining()) + ",";
    }

    private static String display(User u) {
        return u.name.isEmpty() ? u.username : u.name;
    }

    private static List<Integer> pair(int a, int b) {
        return List.of(Math.min(a, b), Math.max(a, b));
    }

    private static int count(Set<List<Integer>> pairs, int side, int id) {
        return (int) pairs.stream().filter(l -> l.get(side) == id).count();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int from = Math.max(0, num(q, "page") - 1) * 10;
        return all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
    }

    private String now() {
        return time.format(new Date());
    }

    private User user(Map<String, String> q, String k) {
        return users.get(num(q, k));
    }

    private static int num(Map<String, String> q, String k) {
        try {
            return Integer.parseInt(q.getOrDefault(k, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("error", false);
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> photos(List<?> page) {
        return page.isEmpty() ? ok() : ok("photos", page);
    }

    private static Map<String, Object> err(String message) {
        return map("error", true, "error_msg", message);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null)
            for (String kv : s.split("&"))
                if (!kv.isEmpty()) {
                    int i = kv.indexOf('=');
                    m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
        return m;
    }

    /** The content of the first part of a multipart body: after its header block, up to the next delimiter. */
    private static byte[] part(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf("--" + boundary)) + 4, end = s.indexOf("\r\n--" + boundary, start);
        return start < 4 || end < 0 ? null : Arrays.copyOfRange(body, start, end);
    }

    private static String json(Object o) {
        if (o instanceof Map)
            return ((Map<?, ?>) o).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        if (o instanceof Collection)
            return ((Collection<?>) o).stream().map(Backend::json).collect(Collectors.joining(",", "[", "]"));
        if (o == null || o instanceof Number || o instanceof Boolean)
            return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }
}
