// Backend stand-in: accounts (sign-up, edit, password sign-in, Me, Profile, ForgotPassword),
// social identities, follows and blocks, push subscriptions, notifications, countries, reports.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Identity;
import server.Store.Note;
import server.Store.Part;
import server.Store.Session;
import server.Store.User;

import static server.BackendServer.m;

/**
 * Registers account handlers on a BackendServer by HTTP method and route name; each handler takes
 * a Req and returns the object sent back, and errors are thrown as Fail with a code and a message.
 * The handlers read and change the Store carried on the Req: users, identities, sessions, follows,
 * blocks, notes, push subscriptions and reports. r.me() gives the caller's user. Password sign-in,
 * sign-up and both social sign-in routes answer with vSelf and a session token. Social identities
 * are found or made by provider and id through Store.identity and tied to a user with Store.link,
 * and sign-up fails for an identity that already has a user.
 */
final class AccountApi {

    static void register(BackendServer s) {
        s.on("POST", "Authenticate", AccountApi::authenticate);
        s.on("POST", "ForgotPassword", AccountApi::forgotPassword);
        s.on("GET", "SocialUser", AccountApi::socialUser);
        s.on("PUT", "SocialUser", AccountApi::linkSocialUser);
        s.on("GET", "v2/SocialUser", AccountApi::nativeSocialUser);
        s.on("PUT", "v2/SocialUser", AccountApi::linkNativeSocialUser);
        s.on("POST", "v2/User", AccountApi::createUser);
        s.on("PUT", "User", AccountApi::updateUser);
        s.on("GET", "Country", AccountApi::countries);
        s.on("GET", "Me", r -> r.store.vProfile(r.me(), r.me()));
        s.on("GET", "Profile", AccountApi::profile);
        s.on("GET", "UserChallenge", AccountApi::userChallenges);
        s.on("POST", "Follow", r -> follow(r, r.s("userId"), true));
        s.on("DELETE", "Follow", r -> follow(r, r.q("userId"), false));
        s.on("POST", "BlockUser", r -> block(r, r.s("userId"), r.s("userName"), true));
        s.on("DELETE", "BlockUser", r -> block(r, r.q("userId"), r.q("userName"), false));
        s.on("GET", "Following", r -> userPage(r, r.store.following(r.q("profileId")), r.qInt("page", 0)));
        s.on("GET", "Followers", r -> userPage(r, r.store.followers(r.q("profileId")), r.qInt("page", 0)));
        s.on("PUT", "PushNotificationSubscription", AccountApi::subscribe);
        s.on("DELETE", "PushNotificationSubscription", AccountApi::unsubscribe);
        s.on("GET", "Notification", AccountApi::notifications);
        s.on("PUT", "Notification", AccountApi::readNotification);
        s.on("PUT", "NotificationsRead", AccountApi::readAllNotifications);
        s.on("GET", "UnreadNotificationsCount", r -> myNotes(r).stream().filter(n -> !n.read).count());
        s.on("POST", "ReportChallenge", r -> report(r, "challenge", "challengeId", "day", "comment"));
        s.on("POST", "ReportComment", r -> report(r, "comment", "commentId", "comment"));
    }

    private static Object authenticate(Req r) {
        String login = r.s("userNameOrEmail"), password = r.s("password");
        if (login == null || login.trim().isEmpty()) throw new Fail("205", "Please enter your user name or e-mail.");
        if (password == null || password.isEmpty()) throw new Fail("201", "Please enter your password.");
        User u = r.store.userByLogin(login.trim());
        if (u == null || u.password == null || !u.password.equals(password))
            throw new Fail("205", "Incorrect user name, e-mail or password.");
        if (r.s("language") != null) u.language = r.s("language");
        return r.store.vSelf(u, r.store.newSession(u.id, null).token);
    }

    /** Nothing is mailed: the request is recorded and logged. */
    private static Object forgotPassword(Req r) {
        User u = r.store.userByLogin(r.s("email") == null ? "" : r.s("email").trim());
        if (u != null && u.email != null) {
            u.resetRequestedAt = new Date();
            System.out.println("Backend stand-in: password reset requested for " + u.email);
        }
        return null;
    }

    /** The app user of the caller's token; for a provider identity token, its linked user or its data. */
    private static Object socialUser(Req r) {
        Session s = r.session;
        if (s == null) throw new BackendServer.Unauthorized();
        User u = r.user;
        if (u != null) return r.store.vSelf(u, s.identity == null ? s.token : r.store.newSession(u.id, null).token);
        Identity i = r.store.identities.get(s.identity);
        return m("id", null, "name", i.provider + " " + i.localId, "userName", suggestUserName(r.store, i),
                "email", null, "imagePath", null, "token", null);
    }

    private static Object linkSocialUser(Req r) {
        User me = r.me();
        Session s = r.s("token") == null ? null : r.store.sessions.get(r.s("token"));
        if (s == null || s.identity == null) throw new Fail("999", "The social sign-in could not be verified.");
        r.store.link(r.store.identities.get(s.identity), me);
        return r.store.vUser(me, me);
    }

    /** Facebook/Google SDK tokens can't be checked here: "provider:userId" is taken as the identity. */
    private static Identity nativeIdentity(Req r, String provider, String userId, String accessToken) {
        if (userId == null || userId.isEmpty() || accessToken == null || accessToken.isEmpty())
            throw new Fail("999", "The social sign-in could not be verified.");
        Identity i = r.store.identity(provider, userId);
        i.accessToken = accessToken;
        return i;
    }

    private static Object nativeSocialUser(Req r) {
        Identity i = nativeIdentity(r, r.q("provider"), r.q("userId"), r.q("accessToken"));
        if (i.userId != null) {
            User u = r.store.users.get(i.userId);
            return r.store.vSelf(u, r.store.newSession(u.id, null).token);
        }
        return m("id", null, "name", i.provider + " " + i.localId, "userName", suggestUserName(r.store, i), "email", null,
                "imagePath", null, "isUpdatePhoto", false, "socialCredential", m("userId", i.localId, "accessToken", i.accessToken,
                        "accessTokenSecret", r.q("accessTokenSecret"), "permissions", i.permissions, "provider", i.provider,
                        "language", r.q("language")));
    }

    private static Object linkNativeSocialUser(Req r) {
        User me = r.me();
        Identity i = nativeIdentity(r, r.s("provider"), r.s("userId"), r.s("accessToken"));
        r.store.link(i, me);
        if (r.s("permissions") != null) i.permissions = r.s("permissions");
        return r.store.vUser(me, me);
    }

    private static String suggestUserName(Store st, Identity i) {
        String base = (i.provider + "_" + i.localId).replaceAll("[^a-zA-Z0-9_-]", "").toLowerCase();
        if (base.length() > 26) base = base.substring(0, 26);
        String name = base;
        for (int n = 2; st.userByName(name) != null; n++) name = base + n;
        return name;
    }

    private static Object createUser(Req r) {
        Store st = r.store;
        Identity identity = null;
        JsonElement sc = r.body.get("socialCredential");
        if (sc != null && sc.isJsonObject()) {
            JsonObject o = sc.getAsJsonObject();
            identity = nativeIdentity(r, str(o, "provider"), str(o, "userId"), str(o, "accessToken"));
            if (str(o, "permissions") != null) identity.permissions = str(o, "permissions");
        } else if (r.session != null && r.session.identity != null) {
            identity = st.identities.get(r.session.identity);
        }
        if (identity != null && identity.userId != null)
            throw new Fail("999", "This " + identity.provider + " account already has a Thirty account. Please sign in.");
        User u = new User();
        applyProfile(r, u, identity == null);
        u.id = st.id("u");
        u.createdAt = new Date();
        st.users.put(u.id, u);
        if (identity != null) st.link(identity, u);
        return st.vSelf(u, st.newSession(u.id, null).token);
    }

    private static Object updateUser(Req r) {
        User me = r.me();
        applyProfile(r, me, false);
        return r.store.vSelf(me, r.session.token);
    }

    /**
     * Sets the editable account fields from a ProfileModel body; empty values keep what is there.
     * An edit with isUpdatePhoto and no picture removes the photo (the edit screen sends that when
     * the user took the photo away).
     */
    private static void applyProfile(Req r, User u, boolean passwordRequired) {
        Store st = r.store;
        boolean isNew = u.userName == null;
        String name = trim(r.s("name")), userName = trim(r.s("userName")), email = trim(r.s("email")), password = r.s("password");
        if (isNew && name == null) throw new Fail("999", "Please enter your name.");
        if (isNew || userName != null && !userName.equalsIgnoreCase(u.userName)) {
            if (userName == null || !userName.matches("[a-zA-Z0-9_-]{3,30}"))
                throw new Fail("301", "A user name has 3 to 30 letters, digits, '_' or '-'.");
            if (st.userByName(userName) != null) throw new Fail("204", "This user name is already taken.");
        }
        if (isNew && passwordRequired && email == null || email != null && !email.equalsIgnoreCase(u.email)) {
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("202", "Please enter a valid e-mail.");
            for (User x : st.users.values())
                if (email.equalsIgnoreCase(x.email)) throw new Fail("203", "This e-mail is already registered.");
        }
        if (passwordRequired && (password == null || password.isEmpty()) || password != null && !password.isEmpty() && password.length() < 6)
            throw new Fail("201", "A password has at least 6 characters.");
        if (name != null) u.name = name;
        if (userName != null) u.userName = userName;
        if (email != null) u.email = email;
        if (password != null && !password.isEmpty()) u.password = password;
        if (r.s("countryId") != null) u.countryId = r.s("countryId");
        if (r.s("language") != null) u.language = r.s("language");
        if (r.s("moto") != null) u.moto = r.s("moto");
        String picture = r.s("profilePicture");
        if (picture != null && !picture.isEmpty() && (isNew || r.b("isUpdatePhoto")))
            u.imagePath = st.putMedia(st.newMediaId(), "jpg", picture);
        else if (!isNew && r.b("isUpdatePhoto"))
            u.imagePath = null;
    }

    private static Object countries(Req r) {
        Locale lang = Locale.forLanguageTag(r.q("language") == null ? "en" : r.q("language").replace('_', '-'));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : r.store.countries) out.add(m("id", code, "name", new Locale("", code).getDisplayCountry(lang)));
        Collator collator = Collator.getInstance(lang);
        out.sort(Comparator.comparing(c -> (String) c.get("name"), collator));
        return out;
    }

    private static User profileUser(Req r) {
        return r.q("ProfileId") != null ? r.store.users.get(r.q("ProfileId")) : r.store.userByName(r.q("UserName"));
    }

    private static Object profile(Req r) {
        User me = r.me(), u = profileUser(r);
        return u == null ? null : r.store.vProfile(u, me);
    }

    /**
     * A user's challenges, active first; on one's own profile the sponsored ones come first, each in
     * the same place whether joined or not (the app updates a reopened row by its position).
     */
    private static Object userChallenges(Req r) {
        Store st = r.store;
        User me = r.me(), u = profileUser(r);
        List<Object> out = new ArrayList<>();
        if (u == null) return out;
        List<Part> ps = st.partsOf(u);
        ps.removeIf(p -> !st.canSee(st.challenges.get(p.challengeId), me));
        if (u == me)
            for (Store.Challenge c : st.challenges.values()) {
                Part p = c.sponsored ? st.partOf(c, me.id) : null;
                if (p != null && ps.remove(p)) out.add(st.vPart(p, me, true, false));
                else if (c.sponsored && !Store.periodOver(c))
                    // Not joined yet: the row's id is the challenge's (the app keys its stored list by id).
                    out.add(m("id", c.id, "challengeId", c.id, "user", st.vUser(me, me), "userId", me.id, "points", 0,
                            "isCompleted", false, "summaryDays", Store.summary(null), "challenge", st.vChallenge(c, me)));
            }
        ps.sort(Comparator.comparing((Part p) -> st.completed(p))
                .thenComparing(Comparator.comparing((Part p) -> st.challenges.get(p.challengeId).startDate).reversed()));
        for (Part p : ps) out.add(st.vPart(p, me, true, false));
        return out;
    }

    private static Object follow(Req r, String userId, boolean on) {
        User me = r.me(), u = userId == null ? null : r.store.users.get(userId);
        if (u == null) throw new Fail("999", "User not found.");
        if (u == me || on && r.store.blockedWith(me, u.id)) return null;
        LinkedHashMap<String, Date> mine = r.store.follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        if (on && mine.putIfAbsent(u.id, new Date()) == null) r.store.notify(21, u.id, me, null, 0, null, null);
        if (!on) mine.remove(u.id);
        return null;
    }

    private static Object block(Req r, String userId, String userName, boolean on) {
        User me = r.me(), u = userId != null ? r.store.users.get(userId) : r.store.userByName(userName);
        if (u == null) throw new Fail("999", "User not found.");
        if (u == me) return false;
        Set<String> mine = r.store.blocks.computeIfAbsent(me.id, k -> new HashSet<>());
        if (on) {
            mine.add(u.id);
            r.store.follows.getOrDefault(me.id, new LinkedHashMap<>()).remove(u.id);
            r.store.follows.getOrDefault(u.id, new LinkedHashMap<>()).remove(me.id);
        } else {
            mine.remove(u.id);
        }
        return true;
    }

    private static Object userPage(Req r, List<String> ids, int page) {
        User me = r.me();
        ids.removeIf(id -> r.store.blockedWith(me, id));
        List<User> users = new ArrayList<>();
        for (String id : ids) users.add(r.store.users.get(id));
        return r.store.vUsers(users, page, me);
    }

    /** Stored and removed only; nothing is ever pushed. */
    private static Object subscribe(Req r) {
        User me = r.me();
        r.store.pushSubs.put(me.id, m2("platform", r.s("platform"), "channelUri", r.s("channelUri")));
        me.allowPush = true;
        return true;
    }

    private static Object unsubscribe(Req r) {
        User me = r.me();
        r.store.pushSubs.remove(me.id);
        me.allowPush = false;
        return true;
    }

    private static List<Note> myNotes(Req r) {
        User me = r.me();
        List<Note> out = new ArrayList<>();
        for (Note n : r.store.notes)
            if (n.toUserId.equals(me.id) && (n.challengeId == null || r.store.challenges.containsKey(n.challengeId))
                    && (n.fromUserId == null || !r.store.blockedWith(me, n.fromUserId))) out.add(0, n);
        return out;
    }

    private static Object notifications(Req r) {
        List<Object> out = new ArrayList<>();
        for (Note n : Store.page(myNotes(r), r.qInt("Page", 0), Store.PAGE)) out.add(r.store.vNote(n, r.user));
        return out;
    }

    private static Object readNotification(Req r) {
        String id = r.s("id");
        for (Note n : myNotes(r)) if (String.valueOf(n.id).equals(id)) n.read = true;
        return true;
    }

    private static Object readAllNotifications(Req r) {
        for (Note n : myNotes(r)) n.read = true;
        return true;
    }

    private static Object report(Req r, String kind, String... keys) {
        Map<String, Object> rep = m("kind", kind, "by", r.me().id, "date", new Date());
        for (String k : keys) rep.put(k, r.s(k));
        r.store.reports.add(rep);
        return null;
    }

    static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String str(JsonObject o, String k) {
        return o.get(k) == null || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static Map<String, String> m2(String k1, String v1, String k2, String v2) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }
}
