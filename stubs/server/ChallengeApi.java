// Backend stand-in: challenges (create, edit, quit, rethirty chains, groups, private, sponsored,
// alert time), their 30 days and lessons learned with media, categories, suggestions, hashtags
// and the friends one may invite.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Challenge;
import server.Store.Comment;
import server.Store.Entry;
import server.Store.Identity;
import server.Store.Part;
import server.Store.User;

import static server.BackendServer.m;

final class ChallengeApi {

    static void register(BackendServer s) {
        s.on("GET", "Challenge", ChallengeApi::get);
        s.on("POST", "Challenge", ChallengeApi::create);
        s.on("PUT", "Challenge", ChallengeApi::update);
        s.on("DELETE", "Challenge", ChallengeApi::quit);
        s.on("POST", "ChallengeDay", ChallengeApi::day);
        s.on("PUT", "ChallengeDay", ChallengeApi::day);
        s.on("PUT", "ChallengeAlertTime", ChallengeApi::alertTime);
        s.on("GET", "ChallengeSuggestion", ChallengeApi::suggestion);
        s.on("GET", "FastAccessChallenge", ChallengeApi::fastAccess);
        s.on("GET", "Category", ChallengeApi::categories);
        s.on("GET", "Friends", ChallengeApi::friends);
        s.on("GET", "Hashtag", ChallengeApi::hashtags);
        s.on("GET", "ChallengeRethirtyDetails", ChallengeApi::rethirtyDetails);
        s.on("GET", "ChallengeSponsoredDetails", r -> r.store.vChallenge(sponsored(r, r.q("challengeId")), r.me()));
        s.on("POST", "ChallengeSponsored", ChallengeApi::joinSponsored);
    }

    static Challenge visible(Req r, String id) {
        Challenge c = r.store.challenge(id);
        if (!r.store.canSee(c, r.me())) throw new Fail("999", "This challenge is private.");
        return c;
    }

    private static Object get(Req r) {
        Challenge c = visible(r, r.q("challengeId"));
        User subject = r.q("userId") != null ? r.store.users.get(r.q("userId")) : r.store.userByName(r.q("userName"));
        return r.store.vChallengeFull(c, subject, r.me());
    }

    /** Shares are not posted anywhere; only the missing credentials are reported (998/997/995). */
    static void shareCheck(Store st, User u, boolean facebook, boolean twitter) {
        if (twitter && st.identityOf(u, "Twitter") == null)
            throw new Fail("998", "Please connect your Twitter account to share on Twitter.");
        if (facebook) {
            Identity f = st.identityOf(u, "Facebook");
            if (f == null) throw new Fail("997", "Please connect your Facebook account to share on Facebook.");
            if (f.permissions == null || !f.permissions.contains("publish_actions"))
                throw new Fail("995", "Please allow Thirty to post on Facebook to share there.");
        }
    }

    private static String name(Req r) {
        String name = AccountApi.trim(r.s("name"));
        if (name == null || name.length() < 3 || name.length() > 50) throw new Fail("301", "A challenge name has 3 to 50 characters.");
        return name;
    }

    private static int category(Req r) {
        Integer id = r.i("categoryId");
        if (id == null || r.store.vCategory(id) == null) throw new Fail("999", "Please choose a category.");
        return id;
    }

    private static List<String> tags(String hashTags) {
        Set<String> out = new LinkedHashSet<>();
        if (hashTags != null) for (String h : hashTags.split("[\\s,]+")) if (!Store.tag(h).isEmpty()) out.add(Store.tag(h));
        return new ArrayList<>(out);
    }

    private static List<User> friends(Req r, User me) {
        List<User> out = new ArrayList<>();
        JsonElement ids = r.body.get("friendIds");
        if (ids != null && ids.isJsonArray())
            for (JsonElement e : ids.getAsJsonArray()) {
                User f = e.isJsonNull() ? null : r.store.users.get(e.getAsString());
                if (f != null && f != me && !out.contains(f) && !r.store.blockedWith(me, f.id)) out.add(f);
            }
        return out;
    }

    /** Sets the description and tells users newly mentioned in it. */
    private static void describe(Store st, Challenge c, User me, String description) {
        Set<String> before = Store.ids(c.descMentions);
        c.description = AccountApi.trim(description);
        Comment text = st.text(null, me, c.description);
        c.descMentions = text.mentions;
        st.notifyMentions(text, before, 12, me, c.id, 0, null);
    }

    private static Object create(Req r) {
        Store st = r.store;
        User me = r.me();
        String name = name(r);
        int category = category(r);
        shareCheck(st, me, r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        Challenge spark = r.s("sparkChallengeId") == null ? null : visible(r, r.s("sparkChallengeId"));
        Challenge c = new Challenge();
        c.id = st.id("c");
        c.name = name;
        c.categoryId = category;
        c.creatorId = me.id;
        c.createdAt = new Date();
        c.startDate = r.d("startDate") != null ? r.d("startDate") : c.createdAt;
        c.isPrivate = r.b("isPrivate");
        c.hashtags = tags(r.s("hashTags"));
        List<User> friends = friends(r, me);
        c.group = !friends.isEmpty();
        if (spark != null) {
            c.sparkId = spark.id;
            c.firstId = spark.firstId != null ? spark.firstId : spark.id;
        }
        st.challenges.put(c.id, c);
        describe(st, c, me, r.s("description"));
        Part mine = st.join(c, me, r.d("alertTime"), r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        for (User f : friends) {
            st.join(c, f, null, false, false);
            st.notify(15, f.id, me, c.id, 0, null, null);
        }
        if (spark != null) st.notify(22, spark.creatorId, me, c.id, 0, null, null);
        return st.vPart(mine, me, true, false);
    }

    /**
     * The creator edits the challenge (not its privacy, which the edit screen locks); every
     * participant may change their own reminder and shares.
     */
    private static Object update(Req r) {
        Store st = r.store;
        User me = r.me();
        Challenge c = st.challenge(r.s("id"));
        Part mine = st.partOf(c, me.id);
        boolean creator = me.id.equals(c.creatorId);
        if (!creator && mine == null) throw new Fail("999", "You are not part of this challenge.");
        shareCheck(st, me, r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        if (creator && !c.sponsored) {
            c.name = name(r);
            c.categoryId = category(r);
            c.hashtags = tags(r.s("hashTags"));
            boolean posted = false;
            for (Part p : st.partsOf(c)) for (Entry e : p.days) posted |= e != null;
            if (r.d("startDate") != null && !posted) c.startDate = r.d("startDate");
            describe(st, c, me, r.s("description"));
            for (User f : friends(r, me))
                if (st.partOf(c, f.id) == null) {
                    st.join(c, f, null, false, false);
                    c.group = true;
                    st.notify(15, f.id, me, c.id, 0, null, null);
                }
        }
        mine = st.join(c, me, r.d("alertTime"), r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        return st.vPart(mine, me, true, false);
    }

    /** Quits; a challenge nobody takes part in any more is deleted. */
    private static Object quit(Req r) {
        Store st = r.store;
        User me = r.me();
        Challenge c = st.challenges.get(r.q("Id") == null ? "" : r.q("Id"));
        if (c == null) return null;
        Part p = st.partOf(c, me.id);
        if (p != null) st.parts.remove(p.id);
        if (!c.sponsored && st.partsOf(c).isEmpty()) st.challenges.remove(c.id);
        return null;
    }

    /** Creates or updates the caller's day 1..30 or lessons learned (31), keeping media sent as Base64. */
    private static Object day(Req r) {
        Store st = r.store;
        User me = r.me();
        Challenge c = st.challenge(r.s("challengeId"));
        Part p = st.partOf(c, me.id);
        if (p == null) throw new Fail("999", "You are not part of this challenge.");
        Integer day = r.i("challengeDay");
        if (day == null || day < 1 || day > 31) throw new Fail("999", "Invalid challenge day.");
        if (!Store.reached(c, day)) throw new Fail("999", "This day has not started yet.");
        shareCheck(st, me, r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        Entry e = p.days[day - 1];
        boolean isNew = e == null;
        if (isNew) {
            e = new Entry();
            e.id = st.id("d");
            e.day = day;
            e.createdAt = new Date();
            p.days[day - 1] = e;
        }
        e.updatedAt = new Date();
        if (r.s("isDone") != null) e.isDone = r.b("isDone");
        else if (day == 31) e.isDone = true;
        if (r.i("moodId") != null) e.moodId = r.i("moodId");
        String text = r.s("textComment");
        if (text != null) {
            Set<String> before = Store.ids(e.text == null ? null : e.text.mentions);
            e.text = text.trim().isEmpty() ? null : st.text(Store.postKey(c.id, day), me, text.trim());
            if (e.text != null) st.notifyMentions(e.text, before, day == 31 ? 11 : 7, me, c.id, day, null);
        }
        String image = r.s("imageBase64");
        if (image != null && !image.isEmpty()) {
            e.imagePath = st.putMedia(st.newMediaId(), "jpg", image);
            e.width = r.i("imageWidth");
            e.height = r.i("imageHeight");
        }
        String video = r.s("videoBase64");
        if (video != null && !video.isEmpty()) {
            String id = st.newMediaId();
            e.videoPath = st.putMedia(id, "mp4", video);
            String thumb = r.s("videoThumbBase64");
            if (thumb != null && !thumb.isEmpty()) st.putMedia(id, "jpg", thumb);
        }
        if (isNew && c.group) for (Part x : st.partsOf(c)) st.notify(16, x.userId, me, c.id, day, null, null);
        return st.vEntry(e, p, me);
    }

    private static Object alertTime(Req r) {
        User me = r.me();
        Part p = r.store.partOf(r.store.challenge(r.s("challengeId")), me.id);
        if (p == null) throw new Fail("999", "You are not part of this challenge.");
        p.alertTime = r.d("alertTime");
        return null;
    }

    /** A random template from the data file, preferring ones the caller has not taken yet. */
    private static Object suggestion(Req r) {
        Store st = r.store;
        User me = r.me();
        Set<String> taken = new HashSet<>();
        for (Part p : st.partsOf(me)) taken.add(st.challenges.get(p.challengeId).name.toLowerCase());
        List<Store.Suggestion> pool = new ArrayList<>();
        for (Store.Suggestion s : st.suggestions) if (!taken.contains(s.name.toLowerCase())) pool.add(s);
        if (pool.isEmpty()) pool.addAll(st.suggestions);
        Store.Suggestion s = pool.get(st.random.nextInt(pool.size()));
        List<String> tags = new ArrayList<>();
        for (String h : s.hashtags) tags.add("#" + Store.tag(h));
        return m("id", null, "name", s.name, "description", m("id", null, "content", s.description, "mentions", new JsonArray(), "type", 0),
                "smallDescription", s.description, "category", st.vCategory(s.categoryId), "hashtags", tags, "isCreator", false);
    }

    private static Object fastAccess(Req r) {
        Store st = r.store;
        List<Object> out = new ArrayList<>();
        List<Part> ps = st.partsOf(r.me());
        ps.removeIf(st::completed);
        ps.sort(Comparator.comparing(p -> st.challenges.get(p.challengeId).startDate));
        for (Part p : ps) {
            Map<String, Object> v = st.vChallenge(st.challenges.get(p.challengeId), r.me());
            out.add(m("id", v.get("id"), "name", v.get("name"), "description", v.get("description"),
                    "startDate", v.get("startDate"), "category", v.get("category")));
        }
        return out;
    }

    private static Object categories(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Category c : r.store.categories) out.add(r.store.vCategory(c.id));
        return out;
    }

    /** Who the caller may invite: the people they follow or who follow them. */
    private static Object friends(Req r) {
        Store st = r.store;
        User me = r.me();
        Set<String> ids = new LinkedHashSet<>(st.following(me.id));
        ids.addAll(st.followers(me.id));
        String q = r.q("query") == null ? "" : r.q("query").toLowerCase();
        List<User> list = new ArrayList<>();
        for (String id : ids) {
            User u = st.users.get(id);
            if (u != null && !st.blockedWith(me, id) && DiscoverApi.matches(u, q)) list.add(u);
        }
        list.sort(Comparator.comparing(u -> u.name.toLowerCase()));
        return st.vUsers(list, r.qInt("page", 0), me);
    }

    /** The query itself first, then known hashtags containing it, most used first. */
    private static Object hashtags(Req r) {
        Store st = r.store;
        r.me();
        String q = r.q("query");
        List<String> out = new ArrayList<>();
        if (q == null) return out;
        out.add("#" + q);
        Map<String, Integer> uses = new HashMap<>();
        for (Challenge c : st.challenges.values())
            if (!c.isPrivate) for (String t : st.hashtags(c)) uses.merge(t, 1, Integer::sum);
        List<String> known = new ArrayList<>(uses.keySet());
        known.removeIf(t -> !t.contains(Store.tag(q)) || t.equals(Store.tag(q)));
        known.sort(Comparator.comparing((String t) -> -uses.get(t)).thenComparing(t -> t));
        for (String t : known.subList(0, Math.min(19, known.size()))) out.add("#" + t);
        return out;
    }

    private static Object rethirtyDetails(Req r) {
        Challenge c = visible(r, r.q("challengeId"));
        Map<String, Object> v = r.store.vChallenge(c, r.me());
        v.put("firstChallengeId", c.firstId != null ? c.firstId : c.id);
        return v;
    }

    private static Challenge sponsored(Req r, String id) {
        Challenge c = r.store.challenge(id);
        if (!c.sponsored) throw new Fail("999", "This is not a sponsored challenge.");
        return c;
    }

    private static Object joinSponsored(Req r) {
        User me = r.me();
        Challenge c = sponsored(r, r.s("id"));
        if (Store.periodOver(c)) throw new Fail("999", "This challenge is over.");
        shareCheck(r.store, me, r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        r.store.join(c, me, r.d("alertTime"), r.b("isShareOnFacebook"), r.b("isShareOnTwitter"));
        return r.store.vChallenge(c, me);
    }
}
