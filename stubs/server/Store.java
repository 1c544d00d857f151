// Backend stand-in: the in-memory state of the server (accounts, identities, challenges, days,
// likes, comments, notifications, achievements, media), the reference data read from the data
// files, and the JSON views (field names of the app's models) built from that state.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.m;

class Store {

    // ---- entities ----

    static class User {
        String id, name, userName, email, password, imagePath, coverImagePath, countryId, language, moto;
        Date createdAt, resetRequestedAt;
        boolean allowPush;
    }

    /** A sign-in identity of a provider ("Twitter:local", "Facebook:<id>"), maybe linked to a user. */
    static class Identity {
        String key, provider, localId, userId, accessToken, permissions;
    }

    /** A token: of an app user, or of a provider identity (sign-in stand-in). */
    static class Session {
        String token, userId, identity;
    }

    static class Challenge {
        String id, name, description, creatorId, sparkId, firstId, sponsor, awardInstructions, coverColor, smallDescription;
        int categoryId;
        Integer achievementId;
        Date startDate, createdAt;
        boolean isPrivate, sponsored, group;
        List<String> hashtags = new ArrayList<>();
        JsonArray descMentions = new JsonArray();
    }

    /** A user's participation in a challenge; days[0..29] are days 1..30, days[30] the lessons learned. */
    static class Part {
        String id, challengeId, userId;
        Date joinedAt, alertTime;
        boolean shareFb, shareTw, finishNotified;
        Entry[] days = new Entry[31];
    }

    static class Entry {
        String id;
        int day;
        Boolean isDone;
        Integer moodId, width, height;
        Comment text;
        String imagePath, videoPath;
        Date createdAt, updatedAt;
    }

    static class Comment {
        String id, userId, content, postKey;
        JsonArray mentions;
        Date date;
    }

    static class UserAch {
        int id, achId, count;
        String userId;
        Date earnedAt;
    }

    static class Note {
        long id;
        int type, day;
        String toUserId, fromUserId, challengeId;
        Comment comment;
        Integer achId;
        boolean read;
        Date date;
    }

    static class Media {
        String type;
        byte[] bytes;
    }

    // ---- reference data (stubs/server/data/*.json) ----

    static class Category {
        int id;
        String name, color;
    }

    static class AchDef {
        int id, every = 1, max, experiencePoints;
        String name, description, color, rule;
    }

    static class Suggestion {
        String name, description;
        int categoryId;
        String[] hashtags;
    }

    static class Sponsored {
        String id, name, description, smallDescription, sponsor, awardInstructions, color;
        int categoryId, startInDays;
        String[] hashtags;
        Integer achievementId;
    }

    static final long DAY = 24L * 60 * 60 * 1000;
    static final int PAGE = 20, COMMENT_PAGE = 10;
    static final Pattern MENTION = Pattern.compile("@([a-zA-Z0-9_-]+)");
    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    /** Titles and subtitles of the notification types 1..22 (what NotificationListAdapter shows). */
    static final String[][] NOTE_TEXT = {{}, {"New like", "liked your challenge"},
            {"New comment", "commented on your challenge"}, {"Mention", "mentioned you in a comment"},
            {"New like", "liked your day %d"}, {"New comment", "commented on your day %d"},
            {"Mention", "mentioned you in a comment on day %d"}, {"Mention", "mentioned you on day %d"},
            {"New like", "liked your lessons learned"}, {"New comment", "commented on your lessons learned"},
            {"Mention", "mentioned you in a comment on lessons learned"}, {"Mention", "mentioned you in lessons learned"},
            {"Mention", "mentioned you in a challenge"}, {"Doubt", "doubts you can do it"},
            {"Challenge finished", "Your 30 days are over. Share what you learned!"},
            {"Group challenge", "added you to a group challenge"}, {"Group challenge", "updated day %d of your group challenge"},
            {"Achievement unlocked", "You earned a new achievement"}, {"New like", "liked your achievement"},
            {"New comment", "commented on your achievement"}, {"Mention", "mentioned you in a comment on your achievement"},
            {"New follower", "started following you"}, {"Rethirty", "started your challenge too"}};

    final BackendServer srv;
    final SecureRandom random = new SecureRandom();
    long seq;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Identity> identities = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Challenge> challenges = new LinkedHashMap<>();
    final Map<String, Part> parts = new LinkedHashMap<>();
    final Map<String, LinkedHashMap<String, Date>> likes = new HashMap<>();
    final Map<String, LinkedHashMap<String, Date>> doubts = new HashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    final Map<String, LinkedHashMap<String, Date>> follows = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, UserAch> userAchs = new LinkedHashMap<>();
    final Map<Integer, UserAch> uaById = new LinkedHashMap<>();
    final Map<String, Map<String, String>> pushSubs = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, Media> media = new HashMap<>();

    final List<Category> categories;
    final List<String> countries;
    final List<AchDef> achievements;
    final List<Suggestion> suggestions;

    Store(BackendServer srv) {
        this.srv = srv;
        categories = Arrays.asList(read("categories.json", Category[].class));
        countries = Arrays.asList(read("countries.json", String[].class));
        achievements = Arrays.asList(read("achievements.json", AchDef[].class));
        suggestions = Arrays.asList(read("suggestions.json", Suggestion[].class));
        for (Sponsored s : read("sponsored.json", Sponsored[].class)) {
            Challenge c = new Challenge();
            c.id = s.id;
            c.name = s.name;
            c.description = s.description;
            c.smallDescription = s.smallDescription;
            c.sponsor = s.sponsor;
            c.awardInstructions = s.awardInstructions;
            c.coverColor = s.color;
            c.categoryId = s.categoryId;
            c.achievementId = s.achievementId;
            c.sponsored = true;
            c.createdAt = new Date();
            c.startDate = addDays(dayStart(new Date()), s.startInDays);
            for (String h : s.hashtags) c.hashtags.add(tag(h));
            challenges.put(c.id, c);
        }
    }

    private static <T> T read(String file, Class<T> type) {
        String dir = System.getProperty("server.data.dir", "stubs/server/data");
        try (Reader in = Files.newBufferedReader(Paths.get(dir, file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read backend data file " + Paths.get(dir, file).toAbsolutePath(), e);
        }
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- sessions and identities ----

    Session newSession(String userId, String identity) {
        Session s = new Session();
        s.token = token();
        s.userId = userId;
        s.identity = identity;
        sessions.put(s.token, s);
        return s;
    }

    /** The app user a token stands for: its own user, or the user its provider identity is linked to. */
    User userOf(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (s.userId != null) return users.get(s.userId);
        Identity i = identities.get(s.identity);
        return i == null || i.userId == null ? null : users.get(i.userId);
    }

    Identity identity(String provider, String localId) {
        provider = provider(provider);
        String key = provider + ":" + localId;
        Identity i = identities.get(key);
        if (i == null) {
            i = new Identity();
            i.key = key;
            i.provider = provider;
            i.localId = localId;
            identities.put(key, i);
        }
        return i;
    }

    static String provider(String p) {
        if (p == null || !p.matches("[A-Za-z]+")) throw new BackendServer.Fail("999", "Unknown sign-in provider.");
        return p.substring(0, 1).toUpperCase() + p.substring(1).toLowerCase();
    }

    Identity identityOf(User u, String provider) {
        for (Identity i : identities.values()) if (u.id.equals(i.userId) && i.provider.equals(provider)) return i;
        return null;
    }

    /**
     * Stand-in of the provider side of sign-in: a session for a local identity of that provider.
     * Facebook's web sign-in asks for the scopes set for the service, publishing included.
     */
    Session providerLogin(String provider, User caller) {
        provider = provider(provider);
        Identity i = caller == null ? null : identityOf(caller, provider);
        if (i == null) i = identity(provider, caller != null ? caller.id
                : System.getProperty("server.identity." + provider.toLowerCase(), "local"));
        if (provider.equals("Facebook")) i.permissions = "[email, user_friends, publish_actions]";
        return newSession(null, i.key);
    }

    void link(Identity i, User u) {
        if (i.userId != null && !i.userId.equals(u.id))
            throw new BackendServer.Fail("999", "This " + i.provider + " account is already linked to another Thirty user.");
        Identity old = identityOf(u, i.provider);
        if (old != null && old != i) old.userId = null;
        i.userId = u.id;
    }

    User userByName(String userName) {
        if (userName == null) return null;
        for (User u : users.values()) if (u.userName.equalsIgnoreCase(userName)) return u;
        return null;
    }

    User userByLogin(String login) {
        User u = userByName(login);
        if (u != null) return u;
        for (User x : users.values()) if (x.email != null && x.email.equalsIgnoreCase(login)) return x;
        return null;
    }

    // ---- relations ----

    boolean follows(String a, String b) {
        return follows.containsKey(a) && follows.get(a).containsKey(b);
    }

    List<String> following(String a) {
        return follows.containsKey(a) ? new ArrayList<>(follows.get(a).keySet()) : new ArrayList<>();
    }

    List<String> followers(String b) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Date>> e : follows.entrySet())
            if (e.getValue().containsKey(b)) out.add(e.getKey());
        out.sort(Comparator.comparing((String a) -> follows.get(a).get(b)).reversed());
        return out;
    }

    boolean blocked(String a, String b) {
        return blocks.containsKey(a) && blocks.get(a).contains(b);
    }

    /** Either of the two blocked the other (null viewer: never). */
    boolean blockedWith(User viewer, String other) {
        return viewer != null && (blocked(viewer.id, other) || blocked(other, viewer.id));
    }

    // ---- challenges and days ----

    Challenge challenge(String id) {
        Challenge c = id == null ? null : challenges.get(id);
        if (c == null) throw new BackendServer.Fail("999", "Challenge not found.");
        return c;
    }

    List<Part> partsOf(Challenge c) {
        List<Part> out = new ArrayList<>();
        for (Part p : parts.values()) if (p.challengeId.equals(c.id)) out.add(p);
        out.sort(Comparator.comparing((Part p) -> !p.userId.equals(c.creatorId)).thenComparing(p -> p.joinedAt));
        return out;
    }

    List<Part> partsOf(User u) {
        List<Part> out = new ArrayList<>();
        for (Part p : parts.values()) if (p.userId.equals(u.id) && challenges.containsKey(p.challengeId)) out.add(p);
        return out;
    }

    Part partOf(Challenge c, String userId) {
        for (Part p : parts.values()) if (p.challengeId.equals(c.id) && p.userId.equals(userId)) return p;
        return null;
    }

    Part join(Challenge c, User u, Date alertTime, boolean fb, boolean tw) {
        Part p = partOf(c, u.id);
        if (p == null) {
            p = new Part();
            p.id = id("p");
            p.challengeId = c.id;
            p.userId = u.id;
            p.joinedAt = new Date();
            parts.put(p.id, p);
        }
        p.alertTime = alertTime;
        p.shareFb = fb;
        p.shareTw = tw;
        return p;
    }

    boolean canSee(Challenge c, User viewer) {
        return !c.isPrivate || viewer != null && (viewer.id.equals(c.creatorId) || partOf(c, viewer.id) != null);
    }

    static Date dayStart(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    static Date addDays(Date d, int n) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.DATE, n);
        return cal.getTime();
    }

    /** Post 0 is the creation, 1..30 the days (local days from the start date), 31 the end. */
    static Date dayDate(Challenge c, int day) {
        return day == 0 ? c.createdAt : addDays(dayStart(c.startDate), day - 1);
    }

    /** Day 1..30 is reached on its date; the lessons learned (31) once day 30 is reached. */
    static boolean reached(Challenge c, int day) {
        return day == 0 || !dayDate(c, Math.min(day, 30)).after(new Date());
    }

    static boolean periodOver(Challenge c) {
        return !dayDate(c, 31).after(new Date());
    }

    boolean completed(Part p) {
        return p.days[30] != null || periodOver(challenges.get(p.challengeId));
    }

    static int points(Entry e) {
        if (e.day == 31) return 20;
        return Boolean.TRUE.equals(e.isDone) ? 10 + (e.imagePath != null || e.videoPath != null ? 5 : 0) : 0;
    }

    static int points(Part p) {
        int n = 0;
        for (Entry e : p.days) if (e != null) n += points(e);
        return n;
    }

    int points(User u) {
        int n = 0;
        for (Part p : partsOf(u)) n += points(p);
        for (AchDef a : achievements) {
            UserAch ua = userAchs.get(u.id + "/" + a.id);
            if (ua != null) n += ua.count * a.experiencePoints;
        }
        return n;
    }

    int challengesDone(User u) {
        int n = 0;
        for (Part p : partsOf(u)) if (completed(p)) n++;
        return n;
    }

    static Integer[] summary(Part p) {
        Integer[] s = new Integer[30];
        for (int i = 0; i < 30; i++) {
            Entry e = p == null ? null : p.days[i];
            s[i] = e == null || e.isDone == null ? 0 : e.isDone ? 1 : -1;
        }
        return s;
    }

    static String tag(String h) {
        return h.replace("#", "").trim().toLowerCase();
    }

    List<String> hashtags(Challenge c) {
        Set<String> tags = new HashSet<>(c.hashtags);
        Matcher m = HASHTAG.matcher(c.description == null ? "" : c.description);
        while (m.find()) tags.add(tag(m.group(1)));
        return new ArrayList<>(tags);
    }

    // ---- posts: likes, doubts, comments ----

    static String postKey(String challengeId, int day) {
        return "c:" + challengeId + ":" + day;
    }

    /** Adds or removes the user's reaction; true when something changed. */
    static boolean react(Map<String, LinkedHashMap<String, Date>> map, String key, String userId, boolean on) {
        LinkedHashMap<String, Date> set = map.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (on) return set.putIfAbsent(userId, new Date()) == null;
        return set.remove(userId) != null;
    }

    static int count(Map<String, LinkedHashMap<String, Date>> map, String key) {
        return map.containsKey(key) ? map.get(key).size() : 0;
    }

    static boolean has(Map<String, LinkedHashMap<String, Date>> map, String key, User viewer) {
        return viewer != null && map.containsKey(key) && map.get(key).containsKey(viewer.id);
    }

    /** Users who reacted, newest first, as UserWithDateListModel. */
    List<Object> reactors(Map<String, LinkedHashMap<String, Date>> map, String key, User viewer, int page) {
        List<Map.Entry<String, Date>> list = new ArrayList<>(map.getOrDefault(key, new LinkedHashMap<>()).entrySet());
        Collections.reverse(list);
        list.removeIf(e -> blockedWith(viewer, e.getKey()) || !users.containsKey(e.getKey()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Date> e : page(list, page, PAGE)) out.add(m("user", vUser(users.get(e.getKey()), viewer), "createdAt", e.getValue()));
        return out;
    }

    List<Comment> comments(String key) {
        return comments.getOrDefault(key, Collections.emptyList());
    }

    /** A comment or post text; @userName mentions of existing users are resolved. */
    Comment text(String key, User from, String content) {
        Comment c = new Comment();
        c.id = String.valueOf(++seq);
        c.userId = from.id;
        c.content = content;
        c.postKey = key;
        c.date = new Date();
        c.mentions = mentions(content);
        return c;
    }

    JsonArray mentions(String content) {
        JsonArray a = new JsonArray();
        Set<String> seen = new HashSet<>();
        Matcher m = MENTION.matcher(content == null ? "" : content);
        while (m.find()) {
            User u = userByName(m.group(1));
            if (u == null || !seen.add(u.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("userName", u.userName);
            o.addProperty("name", u.name);
            a.add(o);
        }
        return a;
    }

    static Set<String> ids(JsonArray mentions) {
        Set<String> ids = new HashSet<>();
        if (mentions != null) mentions.forEach(e -> ids.add(e.getAsJsonObject().get("id").getAsString()));
        return ids;
    }

    /** Notifies the users mentioned in the text, except those in skip (already mentioned or told). */
    void notifyMentions(Comment text, Set<String> skip, int type, User from, String challengeId, int day, Integer achId) {
        for (String uid : ids(text.mentions)) if (!skip.contains(uid)) notify(type, uid, from, challengeId, day, text, achId);
    }

    Comment addComment(String key, User from, String content) {
        if (content == null || content.trim().isEmpty()) throw new BackendServer.Fail("999", "Please write a comment.");
        Comment c = text(key, from, content.trim());
        comments.computeIfAbsent(key, k -> new ArrayList<>()).add(c);
        return c;
    }

    /** A page of comments, newest first. */
    List<Object> commentPage(String key, User viewer, int page) {
        List<Comment> list = new ArrayList<>(comments(key));
        Collections.reverse(list);
        list.removeIf(c -> blockedWith(viewer, c.userId) || !users.containsKey(c.userId));
        List<Object> out = new ArrayList<>();
        for (Comment c : page(list, page, COMMENT_PAGE)) out.add(vComment(c, viewer));
        return out;
    }

    /** The last three comments, oldest first (the compact list under a post). */
    List<Object> lastComments(String key, User viewer) {
        List<Comment> list = new ArrayList<>(comments(key));
        list.removeIf(c -> blockedWith(viewer, c.userId) || !users.containsKey(c.userId));
        List<Object> out = new ArrayList<>();
        for (Comment c : list.subList(Math.max(0, list.size() - 3), list.size())) out.add(vComment(c, viewer));
        return out;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** One page of users, as the viewer sees them. */
    List<Object> vUsers(List<User> list, int page, User viewer) {
        List<Object> out = new ArrayList<>();
        for (User u : page(list, page, PAGE)) out.add(vUser(u, viewer));
        return out;
    }

    // ---- notifications ----

    void notify(int type, String toUserId, User from, String challengeId, int day, Comment comment, Integer achId) {
        if (toUserId == null || !users.containsKey(toUserId)) return;
        if (from != null && (from.id.equals(toUserId) || blocked(toUserId, from.id))) return;
        Note n = new Note();
        n.id = ++seq;
        n.type = type;
        n.toUserId = toUserId;
        n.fromUserId = from == null ? null : from.id;
        n.challengeId = challengeId;
        n.day = day;
        n.comment = comment;
        n.achId = achId;
        n.date = new Date();
        notes.add(n);
    }

    /** Notifies the people a challenge post belongs to (its participants; nobody for sponsored ones). */
    Set<String> notifyOwners(Challenge c, int type, User from, int day, Comment comment) {
        Set<String> told = new HashSet<>();
        if (c.sponsored) return told;
        for (Part p : partsOf(c)) {
            notify(type, p.userId, from, c.id, day, comment, null);
            told.add(p.userId);
        }
        return told;
    }

    // ---- achievements ----

    UserAch userAch(String userId, int achId) {
        UserAch ua = userAchs.get(userId + "/" + achId);
        if (ua == null) {
            if (!users.containsKey(userId) || achDef(achId) == null) throw new BackendServer.Fail("999", "Achievement not found.");
            ua = new UserAch();
            ua.id = uaById.size() + 1;
            ua.userId = userId;
            ua.achId = achId;
            userAchs.put(userId + "/" + achId, ua);
            uaById.put(ua.id, ua);
        }
        return ua;
    }

    AchDef achDef(int id) {
        for (AchDef a : achievements) if (a.id == id) return a;
        return null;
    }

    /** The per-user counts the achievement rules (data file "rule" names) are measured on. */
    Map<String, Map<String, Integer>> metrics() {
        Map<String, Map<String, Integer>> all = new HashMap<>();
        for (String uid : users.keySet()) all.put(uid, new HashMap<>());
        for (Part p : parts.values()) {
            Challenge c = challenges.get(p.challengeId);
            Map<String, Integer> mt = all.get(p.userId);
            if (c == null || mt == null) continue;
            inc(mt, "challengesStarted", 1);
            if (c.group) inc(mt, "groupChallenges", 1);
            if (c.sponsored) inc(mt, "sponsoredJoined", 1);
            if (completed(p)) inc(mt, "challengesFinished", 1);
            if (p.days[30] != null) inc(mt, "lessonsLearned", 1);
            int done = 0, run = 0;
            for (int i = 0; i < 30; i++) {
                Entry e = p.days[i];
                boolean ok = e != null && Boolean.TRUE.equals(e.isDone);
                if (ok) done++;
                run = ok ? run + 1 : 0;
                if (run > 0 && run % 7 == 0) inc(mt, "streaks7", 1);
                if (e != null && e.imagePath != null) inc(mt, "photoDays", 1);
                if (e != null && e.videoPath != null) inc(mt, "videoDays", 1);
            }
            inc(mt, "daysDone", done);
            if (done == 30) inc(mt, "perfectChallenges", 1);
        }
        for (Challenge c : challenges.values()) {
            if (c.creatorId != null && all.containsKey(c.creatorId)) inc(all.get(c.creatorId), "challengesCreated", 1);
            Challenge spark = c.sparkId == null ? null : challenges.get(c.sparkId);
            if (spark != null && spark.creatorId != null && all.containsKey(spark.creatorId) && !spark.creatorId.equals(c.creatorId))
                inc(all.get(spark.creatorId), "rethirtiesReceived", 1);
        }
        for (Map.Entry<String, LinkedHashMap<String, Date>> f : follows.entrySet()) {
            if (all.containsKey(f.getKey())) inc(all.get(f.getKey()), "following", f.getValue().size());
            for (String b : f.getValue().keySet()) if (all.containsKey(b)) inc(all.get(b), "followers", 1);
        }
        for (List<Comment> list : comments.values())
            for (Comment c : list) if (all.containsKey(c.userId)) inc(all.get(c.userId), "commentsWritten", 1);
        for (LinkedHashMap<String, Date> set : likes.values())
            for (String uid : set.keySet()) if (all.containsKey(uid)) inc(all.get(uid), "likesGiven", 1);
        return all;
    }

    private static void inc(Map<String, Integer> m, String k, int n) {
        m.merge(k, n, Integer::sum);
    }

    /**
     * Runs after every API call: brings each user's achievement counts up to date (notifying new
     * ones) and tells participants when their 30 days are over.
     */
    void afterRequest() {
        Map<String, Map<String, Integer>> all = metrics();
        for (Map.Entry<String, Map<String, Integer>> e : all.entrySet()) {
            for (AchDef a : achievements) {
                int v = e.getValue().getOrDefault(a.rule, 0) / Math.max(1, a.every);
                if (a.max > 0) v = Math.min(a.max, v);
                UserAch ua = userAchs.get(e.getKey() + "/" + a.id);
                if (ua == null && v == 0) continue;
                if (ua == null) ua = userAch(e.getKey(), a.id);
                if (v > ua.count) {
                    ua.earnedAt = new Date();
                    notify(17, e.getKey(), null, null, 0, null, a.id);
                }
                ua.count = v;
            }
        }
        for (Part p : parts.values()) {
            Challenge c = challenges.get(p.challengeId);
            if (c == null || p.finishNotified) continue;
            if (p.days[30] != null) p.finishNotified = true;
            else if (periodOver(c)) {
                p.finishNotified = true;
                notify(14, p.userId, null, c.id, 31, null, null);
            }
        }
    }

    // ---- media ----

    String newMediaId() {
        return "m" + (++seq) + Long.toHexString(random.nextLong() & 0xffffffL);
    }

    /** Keeps Base64 bytes under id.ext and answers their URL on this server. */
    String putMedia(String id, String ext, String base64) {
        Media m = new Media();
        try {
            m.bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new BackendServer.Fail("999", "The picture or video could not be read.");
        }
        m.type = ext.equals("mp4") ? "video/mp4" : "image/jpeg";
        media.put(id + "." + ext, m);
        return srv.baseUrl() + "/media/" + id + "." + ext;
    }

    String img(String color) {
        return color == null ? null : srv.baseUrl() + "/img/" + color.replace("#", "").toLowerCase() + ".png";
    }

    String share(String path) {
        return srv.baseUrl() + "/share/" + path;
    }

    /** The title of a shared link's page (null: nothing there); a challenge link may end in the app's day. */
    String shareTitle(String path) {
        String[] p = path.split("/");
        if ((p.length == 2 || p.length == 3) && p[0].equals("challenge") && challenges.containsKey(p[1])) return challenges.get(p[1]).name;
        if (p.length == 2 && p[0].equals("post")) {
            String[] k = p[1].split(":");
            if (k.length == 3 && k[0].equals("c") && challenges.containsKey(k[1]))
                return challenges.get(k[1]).name + (k[2].equals("0") ? "" : k[2].equals("31") ? " - lessons learned" : " - day " + k[2]);
            if (k.length == 2 && k[0].equals("ua") && uaById.containsKey(Integer.valueOf(k[1])))
                return achDef(uaById.get(Integer.valueOf(k[1])).achId).name;
        }
        return null;
    }

    // ---- views (JSON shapes of the app's models) ----

    Map<String, Object> vCategory(int id) {
        for (Category c : categories)
            if (c.id == id) return m("id", c.id, "name", c.name, "color", c.color, "imagePath", img(c.color), "heroImagePath", img(c.color));
        return null;
    }

    int colorInt(String seed) {
        String hex = categories.get(Math.abs(seed.hashCode() % categories.size())).color.replace("#", "");
        return 0xFF000000 | Integer.parseInt(hex, 16);
    }

    Map<String, Object> vUser(User u, User viewer) {
        if (u == null) return null;
        boolean self = viewer != null && viewer.id.equals(u.id);
        return m("id", u.id, "name", u.name, "userName", u.userName, "email", self ? u.email : null,
                "imagePath", u.imagePath, "countryId", u.countryId, "language", u.language,
                "challengesDone", challengesDone(u), "points", points(u),
                "isUserFollowing", viewer != null && follows(viewer.id, u.id), "colorInt", colorInt(u.id));
    }

    Map<String, Object> vProfile(User u, User viewer) {
        Map<String, Object> v = vUser(u, viewer);
        v.put("isBlocked", viewer != null && blocked(viewer.id, u.id));
        v.put("coverImagePath", u.coverImagePath);
        v.put("moto", u.moto);
        v.put("followers", followers(u.id).size());
        v.put("following", following(u.id).size());
        v.put("allowPushNotification", u.allowPush);
        v.put("isUpdatePhoto", false);
        return v;
    }

    /** The caller's own profile with the token the app keeps for later calls. */
    Map<String, Object> vSelf(User u, String token) {
        Map<String, Object> v = vProfile(u, u);
        v.put("token", token);
        return v;
    }

    Map<String, Object> vComment(Comment c, User viewer) {
        return m("id", c.id, "content", c.content, "mentions", c.mentions, "type", 0,
                "user", vUser(users.get(c.userId), viewer), "date", c.date);
    }

    Map<String, Object> vAch(AchDef a, UserAch ua, User viewer, boolean withComments) {
        String key = ua == null ? null : "ua:" + ua.id;
        return m("id", a.id, "name", a.name, "description", a.description, "imagePath", img(a.color),
                "experiencePoints", a.experiencePoints, "count", ua == null ? 0 : ua.count,
                "likeCount", count(likes, key), "commentCount", comments(key).size(), "isLiked", has(likes, key, viewer),
                "comments", withComments && key != null ? lastComments(key, viewer) : null);
    }

    Map<String, Object> vUserAch(UserAch ua, User viewer, boolean withComments) {
        return m("id", ua.id, "achievement", vAch(achDef(ua.achId), ua, viewer, withComments), "isLiked", has(likes, "ua:" + ua.id, viewer));
    }

    /** A challenge as the viewer sees it, without its days and users. */
    Map<String, Object> vChallenge(Challenge c, User viewer) {
        Part mine = viewer == null ? null : partOf(c, viewer.id);
        List<Part> ps = partsOf(c);
        int likeCount = 0, commentCount = 0, rethirties = 0;
        for (int d = 0; d <= 31; d++) {
            likeCount += count(likes, postKey(c.id, d));
            commentCount += comments(postKey(c.id, d)).size();
        }
        for (Challenge x : challenges.values()) if (c.id.equals(x.sparkId)) rethirties++;
        List<String> friendIds = new ArrayList<>(), tags = new ArrayList<>();
        if (c.group) for (Part p : ps) if (!p.userId.equals(c.creatorId)) friendIds.add(p.userId);
        for (String h : c.hashtags) tags.add("#" + h);
        String small = c.smallDescription != null ? c.smallDescription : c.description == null ? null
                : c.description.length() <= 100 ? c.description : c.description.substring(0, 97) + "...";
        Map<String, Object> desc = c.description == null ? null
                : m("id", null, "content", c.description, "mentions", c.descMentions, "type", 0);
        Map<String, Object> creator = c.sponsored ? m("id", null, "name", c.sponsor, "userName", null) : vUser(users.get(c.creatorId), viewer);
        return m("id", c.id, "name", c.name, "description", desc, "startDate", c.startDate, "category", vCategory(c.categoryId),
                "firstChallengeId", c.firstId, "sparkChallengeId", c.sparkId, "alertTime", mine == null ? null : minutes(mine.alertTime),
                "isSponsored", c.sponsored, "awardInstructions", c.awardInstructions, "coverImagePath", img(c.coverColor),
                "achievement", c.achievementId == null || achDef(c.achievementId) == null ? null : vAch(achDef(c.achievementId), null, viewer, false),
                "shareLink", share("challenge/" + c.id + "/"), "isParticipant", mine != null,
                "isCreator", viewer != null && viewer.id.equals(c.creatorId), "canQuit", mine != null,
                "likeCount", likeCount, "commentCount", commentCount, "isDoubted", has(doubts, c.id, viewer),
                "doubtCount", count(doubts, c.id), "rethirtyCount", rethirties, "hashtags", tags, "smallDescription", small,
                "isPrivate", c.isPrivate, "friendIds", friendIds, "participants", ps.size(), "isGroupChallege", c.group,
                "creator", creator);
    }

    /**
     * A challenge with its 32 posts' social data and its users' days: all participants for a
     * group challenge, else the given subject's participation (the viewer's when none is given).
     */
    Map<String, Object> vChallengeFull(Challenge c, User subject, User viewer) {
        Map<String, Object> v = vChallenge(c, viewer);
        List<Part> ps = partsOf(c);
        if (!c.group) {
            Part p = partOf(c, (subject != null ? subject : viewer).id);
            if (p == null && subject == null && c.creatorId != null) p = partOf(c, c.creatorId);
            if (p != null) ps = new ArrayList<>(Collections.singletonList(p));
        }
        List<Object> users = new ArrayList<>();
        Integer[] sum = new Integer[30];
        Arrays.fill(sum, ps.isEmpty() ? 0 : 1);
        for (Part p : ps) {
            users.add(vPart(p, viewer, false, true));
            Integer[] s = summary(p);
            for (int i = 0; i < 30; i++) sum[i] = sum[i] == -1 || s[i] == -1 ? -1 : sum[i] == 0 || s[i] == 0 ? 0 : 1;
        }
        List<Object> meta = new ArrayList<>();
        for (int d = 0; d <= 31; d++) {
            String key = postKey(c.id, d);
            meta.add(m("date", dayDate(c, d), "likeCount", count(likes, key), "commentCount", comments(key).size(),
                    "isLiked", has(likes, key, viewer), "comments", lastComments(key, viewer)));
        }
        v.put("summaryDays", sum);
        v.put("challengeDaysMetadata", meta);
        v.put("challengeUsers", users);
        return v;
    }

    static Integer minutes(Date d) {
        if (d == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /** A participation (ChallengeUserModel); challengeDays has 31 slots, null where nothing is to show. */
    Map<String, Object> vPart(Part p, User viewer, boolean withChallenge, boolean withDays) {
        Challenge c = challenges.get(p.challengeId);
        boolean own = viewer != null && viewer.id.equals(p.userId);
        List<Object> days = null;
        if (withDays) {
            days = new ArrayList<>();
            for (int d = 1; d <= 31; d++) {
                Entry e = p.days[d - 1];
                days.add(e != null ? vEntry(e, p, viewer) : own && reached(c, d)
                        ? m("id", null, "challengeId", c.id, "challengeUserId", p.id, "day", d, "isDone", null, "isEditable", true) : null);
            }
        }
        Entry lesson = p.days[30];
        return m("id", p.id, "challengeId", c.id, "user", vUser(users.get(p.userId), viewer), "userId", p.userId,
                "points", points(p), "isCompleted", completed(p), "summaryDays", summary(p), "challengeDays", days,
                "alertTime", own ? minutes(p.alertTime) : null, "alertTimeDate", own ? p.alertTime : null,
                "comment", lesson == null || lesson.text == null ? null : vComment(lesson.text, viewer),
                "challenge", withChallenge ? vChallenge(c, viewer) : null, "videoPath", lesson == null ? null : lesson.videoPath,
                "isShareOnFacebook", p.shareFb, "isShareOnTwitter", p.shareTw);
    }

    /** One day entry (ChallengeUserDayModel). */
    Map<String, Object> vEntry(Entry e, Part p, User viewer) {
        Challenge c = challenges.get(p.challengeId);
        boolean own = viewer != null && viewer.id.equals(p.userId);
        return m("id", e.id, "challengeDayId", c.id + ":" + e.day, "challengeId", c.id, "challengeUserId", p.id,
                "textComment", e.text == null ? null : vComment(e.text, viewer), "day", e.day,
                "imageWidth", e.width, "imageHeight", e.height, "imagePath", e.imagePath, "videoPath", e.videoPath,
                "moodId", e.moodId, "isDone", e.isDone, "isEditable", own && reached(c, e.day), "pointsEarned", points(e));
    }

    Map<String, Object> vNote(Note n, User viewer) {
        Challenge c = n.challengeId == null ? null : challenges.get(n.challengeId);
        String[] text = NOTE_TEXT[n.type];
        return m("id", n.id, "type", m("id", n.type, "title", text[0], "subTitle", String.format(text[1], n.day)),
                "isRead", n.read, "date", n.date, "user", vUser(users.get(n.fromUserId), viewer),
                "comment", n.comment == null ? null : vComment(n.comment, viewer),
                "notificationChallenge", c == null ? null : m("id", c.id, "name", c.name, "category", vCategory(c.categoryId), "day", n.day),
                "achievement", n.achId == null ? null : vAch(achDef(n.achId), userAchs.get(n.toUserId + "/" + n.achId), viewer, false));
    }

    // ---- posts for feed, trending and hashtag search ----

    static class Post {
        String type, key;
        User author;
        Date date;
        Challenge c;
        Part p;
        Entry e;
        UserAch ua;
    }

    /**
     * The posts the viewer may see whose author passes the filter, newest first. A day (or lessons
     * learned) post is one per challenge and day; in a group challenge it shows the latest entry.
     */
    List<Post> posts(User viewer, Predicate<String> author, String... types) {
        Set<String> want = new HashSet<>(Arrays.asList(types));
        List<Post> out = new ArrayList<>();
        for (Challenge c : challenges.values()) {
            if (!canSee(c, viewer)) continue;
            if (want.contains("ChallengeCreate") && c.creatorId != null && author.test(c.creatorId) && !blockedWith(viewer, c.creatorId))
                out.add(post("ChallengeCreate", postKey(c.id, 0), c.creatorId, c.createdAt, c, partOf(c, c.creatorId), null, null));
            List<Part> ps = partsOf(c);
            for (int d = 1; d <= 31; d++) {
                String type = d == 31 ? "ChallengeDone" : "ChallengeDay";
                if (!want.contains(type)) continue;
                Part bp = null;
                for (Part p : ps) {
                    Entry e = p.days[d - 1];
                    if (e == null || !author.test(p.userId) || blockedWith(viewer, p.userId)) continue;
                    if (bp == null || e.createdAt.after(bp.days[d - 1].createdAt)) bp = p;
                }
                if (bp != null) out.add(post(type, postKey(c.id, d), bp.userId, bp.days[d - 1].createdAt, c, bp, bp.days[d - 1], null));
            }
        }
        if (want.contains("Achievement"))
            for (UserAch ua : uaById.values())
                if (ua.count > 0 && author.test(ua.userId) && !blockedWith(viewer, ua.userId))
                    out.add(post("Achievement", "ua:" + ua.id, ua.userId, ua.earnedAt, null, null, null, ua));
        out.sort(Comparator.comparing((Post p) -> p.date).reversed());
        return out;
    }

    private Post post(String type, String key, String authorId, Date date, Challenge c, Part p, Entry e, UserAch ua) {
        Post x = new Post();
        x.type = type;
        x.key = key;
        x.author = users.get(authorId);
        x.date = date;
        x.c = c;
        x.p = p;
        x.e = e;
        x.ua = ua;
        return x;
    }

    /** A post as a FeedModel. */
    Map<String, Object> vPost(Post p, User viewer) {
        Map<String, Object> v = m("type", p.type, "postDate", p.date, "user", vUser(p.author, viewer),
                "likeCount", count(likes, p.key), "commentCount", comments(p.key).size(), "isLiked", has(likes, p.key, viewer),
                "postLink", share("post/" + p.key));
        if (p.c != null && p.c.group) {
            List<Object> friends = new ArrayList<>();
            int d = p.e == null ? 0 : p.e.day;
            for (Part x : partsOf(p.c))
                friends.add(m("user", vUser(users.get(x.userId), viewer), "isDone", d == 0 || x.days[d - 1] == null ? null : x.days[d - 1].isDone));
            v.put("friends", friends);
        }
        switch (p.type) {
            case "ChallengeCreate":
                v.put("challenge", vChallenge(p.c, viewer));
                break;
            case "ChallengeDay":
                Map<String, Object> day = vEntry(p.e, p.p, viewer);
                day.put("challengeUser", vPart(p.p, viewer, true, false));
                v.put("challengeUserDay", day);
                break;
            case "ChallengeDone":
                v.put("challengeUserLessonLearned", vPart(p.p, viewer, true, false));
                break;
            default:
                v.put("userAchievement", vUserAch(p.ua, viewer, false));
        }
        return v;
    }
}
