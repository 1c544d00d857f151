// Backend stand-in: likes, doubts and comments (with @mentions) on challenge posts and
// achievements, rethirty/participant lists, mentionable users and the achievement lists.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Challenge;
import server.Store.Comment;
import server.Store.Part;
import server.Store.User;
import server.Store.UserAch;

final class SocialApi {

    /** Notification types per challenge post (creation, day, lessons learned): like, comment, mention. */
    private static final int[][] TYPES = {{1, 2, 3}, {4, 5, 6}, {8, 9, 10}};

    static void register(BackendServer s) {
        s.on("POST", "ChallengeCreateLike", r -> like(r, r.s("challengeId"), 0, true));
        s.on("DELETE", "ChallengeCreateLike", r -> like(r, r.q("challengeId"), 0, false));
        s.on("GET", "ChallengeCreateLike", r -> likers(r, r.q("challengeId"), 0));
        s.on("POST", "ChallengeDayLike", r -> like(r, r.s("challengeId"), day(r.i("day")), true));
        s.on("DELETE", "ChallengeDayLike", r -> like(r, r.q("challengeId"), day(r.qInt("day", 0)), false));
        s.on("GET", "ChallengeDayLike", r -> likers(r, r.q("challengeId"), day(r.qInt("day", 0))));
        s.on("POST", "ChallengeDoneLike", r -> like(r, r.s("challengeId"), 31, true));
        s.on("DELETE", "ChallengeDoneLike", r -> like(r, r.q("challengeId"), 31, false));
        s.on("GET", "ChallengeDoneLike", r -> likers(r, r.q("challengeId"), 31));
        s.on("POST", "ChallengeDoubt", r -> doubt(r, r.s("challengeId"), true));
        s.on("DELETE", "ChallengeDoubt", r -> doubt(r, r.q("challengeId"), false));
        s.on("GET", "ChallengeDoubt", r -> r.store.reactors(r.store.doubts,
                ChallengeApi.visible(r, r.q("challengeId")).id, r.me(), r.qInt("page", 0)));
        s.on("GET", "ChallengeCreateComment", r -> comments(r, r.q("challengeId"), 0));
        s.on("POST", "ChallengeCreateComment", r -> comment(r, r.s("challengeId"), 0));
        s.on("GET", "ChallengeDayComment", r -> comments(r, r.q("challengeId"), day(r.qInt("day", 0))));
        s.on("POST", "ChallengeDayComment", r -> comment(r, r.s("challengeId"), day(r.i("day"))));
        s.on("GET", "ChallengeDoneComment", r -> comments(r, r.q("challengeId"), 31));
        s.on("POST", "ChallengeDoneComment", r -> comment(r, r.s("challengeId"), 31));

        s.on("POST", "UserAchievementLike", r -> achLike(r, byId(r, r.s("userAchievementId")), true));
        s.on("DELETE", "UserAchievementLike", r -> achLike(r, byId(r, r.q("userAchievementId")), false));
        s.on("GET", "UserAchievementLike", r -> r.store.reactors(r.store.likes, "ua:" + byId(r, r.q("userAchievementId")).id, r.me(), r.qInt("page", 0)));
        s.on("GET", "UserAchievementComment", r -> r.store.commentPage("ua:" + byId(r, r.q("userAchievementId")).id, r.me(), r.qInt("page", 0)));
        s.on("POST", "UserAchievementComment", r -> achComment(r, byId(r, r.s("userAchievementId"))));
        // The achievement detail screen names the same post by (profileId, achievementId).
        s.on("POST", "AchievementLike", r -> achLike(r, byPair(r, r.s("profileId"), r.i("achievementId")), true));
        s.on("DELETE", "AchievementLike", r -> achLike(r, byPair(r, r.q("profileId"), r.qInt("achievementId", 0)), false));
        s.on("GET", "AchievementLike", r -> r.store.reactors(r.store.likes,
                "ua:" + byPair(r, r.q("profileId"), r.qInt("achievementId", 0)).id, r.me(), r.qInt("page", 0)));
        s.on("GET", "AchievementComment", r -> r.store.commentPage(
                "ua:" + byPair(r, r.q("profileId"), r.qInt("achievementId", 0)).id, r.me(), r.qInt("page", 0)));
        s.on("POST", "AchievementComment", r -> achComment(r, byPair(r, r.s("profileId"), r.i("achievementId"))));
        s.on("GET", "UserAchievement", SocialApi::userAchievements);
        s.on("GET", "UserAchievementDetails", r -> r.store.vUserAch(byPair(r, r.q("profileId"), r.qInt("achievementId", 0)), r.me(), true));
        s.on("GET", "Achievement", r -> r.store.vUserAch(byPair(r, r.q("profileId"), r.qInt("achievementId", 0)), r.me(), true));

        s.on("GET", "v2/ChallengeRethirty", SocialApi::rethirties);
        s.on("GET", "Mention", SocialApi::mentionable);
    }

    private static int day(Integer day) {
        if (day == null || day < 1 || day > 30) throw new Fail("999", "Invalid challenge day.");
        return day;
    }

    private static int[] types(int day) {
        return TYPES[day == 0 ? 0 : day == 31 ? 2 : 1];
    }

    private static Object like(Req r, String challengeId, int day, boolean on) {
        User me = r.me();
        Challenge c = ChallengeApi.visible(r, challengeId);
        if (Store.react(r.store.likes, Store.postKey(c.id, day), me.id, on) && on) r.store.notifyOwners(c, types(day)[0], me, day, null);
        return null;
    }

    private static Object likers(Req r, String challengeId, int day) {
        return r.store.reactors(r.store.likes, Store.postKey(ChallengeApi.visible(r, challengeId).id, day), r.me(), r.qInt("page", 0));
    }

    private static Object doubt(Req r, String challengeId, boolean on) {
        User me = r.me();
        Challenge c = ChallengeApi.visible(r, challengeId);
        if (Store.react(r.store.doubts, c.id, me.id, on) && on) r.store.notifyOwners(c, 13, me, 0, null);
        return null;
    }

    private static Object comments(Req r, String challengeId, int day) {
        return r.store.commentPage(Store.postKey(ChallengeApi.visible(r, challengeId).id, day), r.me(), r.qInt("page", 0));
    }

    private static Object comment(Req r, String challengeId, int day) {
        User me = r.me();
        Challenge c = ChallengeApi.visible(r, challengeId);
        Comment cm = r.store.addComment(Store.postKey(c.id, day), me, r.s("content"));
        Set<String> told = r.store.notifyOwners(c, types(day)[1], me, day, cm);
        r.store.notifyMentions(cm, told, types(day)[2], me, c.id, day, null);
        return r.store.vComment(cm, me);
    }

    private static UserAch byId(Req r, String id) {
        UserAch ua = null;
        try {
            ua = id == null ? null : r.store.uaById.get((int) Double.parseDouble(id));
        } catch (NumberFormatException ignored) {
        }
        if (ua == null) throw new Fail("999", "Achievement not found.");
        return ua;
    }

    private static UserAch byPair(Req r, String profileId, Integer achievementId) {
        if (profileId == null || achievementId == null) throw new Fail("999", "Achievement not found.");
        return r.store.userAch(profileId, achievementId);
    }

    private static Object achLike(Req r, UserAch ua, boolean on) {
        User me = r.me();
        if (Store.react(r.store.likes, "ua:" + ua.id, me.id, on) && on) r.store.notify(18, ua.userId, me, null, 0, null, ua.achId);
        return null;
    }

    private static Object achComment(Req r, UserAch ua) {
        User me = r.me();
        Comment cm = r.store.addComment("ua:" + ua.id, me, r.s("content"));
        r.store.notify(19, ua.userId, me, null, 0, cm, ua.achId);
        r.store.notifyMentions(cm, Collections.singleton(ua.userId), 20, me, null, 0, ua.achId);
        return r.store.vComment(cm, me);
    }

    /** Every achievement with that user's count (0 = not earned yet). */
    private static Object userAchievements(Req r) {
        User me = r.me(), u = r.store.users.get(r.q("profileId") == null ? "" : r.q("profileId"));
        if (u == null) throw new Fail("999", "User not found.");
        List<Object> out = new ArrayList<>();
        for (Store.AchDef a : r.store.achievements) out.add(r.store.vUserAch(r.store.userAch(u.id, a.id), me, false));
        return out;
    }

    /** Who else takes part (group and sponsored challenges) and who rethirtied it, newest first. */
    private static Object rethirties(Req r) {
        Store st = r.store;
        User me = r.me();
        Challenge c = ChallengeApi.visible(r, r.q("challengeId"));
        List<Part> list = new ArrayList<>();
        for (Part p : st.partsOf(c)) if (!p.userId.equals(c.creatorId)) list.add(p);
        for (Challenge x : st.challenges.values())
            if (c.id.equals(x.sparkId) && st.canSee(x, me) && st.partOf(x, x.creatorId) != null) list.add(st.partOf(x, x.creatorId));
        list.removeIf(p -> st.blockedWith(me, p.userId));
        list.sort(Comparator.comparing((Part p) -> p.joinedAt).reversed());
        List<Object> out = new ArrayList<>();
        for (Part p : Store.page(list, r.qInt("page", 0), Store.PAGE)) out.add(st.vPart(p, me, true, false));
        return out;
    }

    /** Users whose user name or name match the query, people the caller follows first. */
    private static Object mentionable(Req r) {
        Store st = r.store;
        User me = r.me();
        String q = r.q("query") == null ? "" : r.q("query").toLowerCase();
        List<User> list = new ArrayList<>();
        for (User u : st.users.values())
            if (u != me && !st.blockedWith(me, u.id) && (u.userName.toLowerCase().contains(q) || u.name.toLowerCase().contains(q))) list.add(u);
        list.sort(Comparator.comparing((User u) -> !st.follows(me.id, u.id))
                .thenComparing(u -> !u.userName.toLowerCase().startsWith(q)).thenComparing(u -> u.userName.toLowerCase()));
        List<Object> out = new ArrayList<>();
        for (User u : list.subList(0, Math.min(20, list.size()))) out.add(st.vUser(u, me));
        return out;
    }
}
