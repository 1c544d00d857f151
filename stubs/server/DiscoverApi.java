// Backend stand-in: the feed, trending and editor-picked posts, hashtag search, leaderboard and
// user searches (app users, Facebook and Twitter friends), all computed from the stored state.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Post;
import server.Store.User;

import static server.BackendServer.m;

final class DiscoverApi {

    static void register(BackendServer s) {
        s.on("GET", "v2/Feed", DiscoverApi::feed);
        s.on("GET", "Feed", DiscoverApi::feed);
        s.on("GET", "Trending", r -> ranked(r, r.qInt("category", 0), r.qInt("Page", 0), false));
        s.on("GET", "EditorPick", r -> ranked(r, r.qInt("categoryId", 0), r.qInt("Page", 0), true));
        s.on("GET", "ChallengeHashtag", DiscoverApi::hashtagPosts);
        s.on("GET", "Leaderboard", DiscoverApi::leaderboard);
        s.on("GET", "ThirtyUsers", DiscoverApi::users);
        s.on("GET", "FacebookFriends", r -> providerFriends(r, "Facebook", "997"));
        s.on("GET", "TwitterFriends", r -> providerFriends(r, "Twitter", "998"));
        s.on("GET", "GetThirtyFriends", DiscoverApi::mutualFriends);
    }

    private static List<Object> views(Req r, List<Post> posts, int page) {
        List<Object> out = new ArrayList<>();
        for (Post p : Store.page(posts, page, Store.PAGE)) out.add(r.store.vPost(p, r.user));
        return out;
    }

    /** The caller's and followed users' posts, newest first; page 0 also suggests people to follow. */
    private static Object feed(Req r) {
        Store st = r.store;
        User me = r.me();
        Set<String> authors = new HashSet<>(st.following(me.id));
        authors.add(me.id);
        int page = r.qInt("Page", 0);
        List<Object> out = views(r, st.posts(me, authors::contains, "ChallengeCreate", "ChallengeDay", "ChallengeDone", "Achievement"), page);
        List<User> suggestions = suggestions(st, me);
        if (page == 0 && !suggestions.isEmpty()) {
            List<Object> friends = new ArrayList<>();
            for (User u : suggestions.subList(0, Math.min(10, suggestions.size()))) friends.add(st.vUser(u, me));
            out.add(Math.min(2, out.size()), m("type", "FriendsSuggestions", "postDate", new Date(),
                    "friendsSuggestions", m("title", "People you may want to follow", "friends", friends)));
        }
        return out;
    }

    /** Users the caller does not follow yet, most followed first. */
    private static List<User> suggestions(Store st, User me) {
        List<User> list = new ArrayList<>();
        for (User u : st.users.values()) if (u != me && !st.follows(me.id, u.id) && !st.blockedWith(me, u.id)) list.add(u);
        list.sort(Comparator.comparing((User u) -> -st.followers(u.id).size()).thenComparing(u -> u.userName.toLowerCase()));
        return list;
    }

    /**
     * Day posts of public challenges (category 0 = all), most liked and commented first; editor
     * picks are the posts with a photo or video, most liked first.
     */
    private static Object ranked(Req r, int category, int page, boolean editorPick) {
        Store st = r.store;
        User me = r.me();
        List<Post> posts = st.posts(me, id -> true, "ChallengeDay");
        posts.removeIf(p -> p.c.isPrivate || category != 0 && p.c.categoryId != category
                || editorPick && p.e.imagePath == null && p.e.videoPath == null);
        posts.sort(Comparator.comparing((Post p) -> -(Store.count(st.likes, p.key) * (editorPick ? 1 : 2)
                + (editorPick ? 0 : 3 * st.comments(p.key).size()))).thenComparing(Comparator.comparing((Post p) -> p.date).reversed()));
        return views(r, posts, page);
    }

    /** Day posts of challenges tagged with the hashtag or whose day text carries it, newest first. */
    private static Object hashtagPosts(Req r) {
        Store st = r.store;
        String tag = Store.tag(r.q("hashtag") == null ? "" : r.q("hashtag"));
        if (tag.isEmpty()) return new ArrayList<>();
        Pattern inText = Pattern.compile("#" + Pattern.quote(tag) + "(?![\\p{L}\\p{N}_])", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        List<Post> posts = st.posts(r.me(), id -> true, "ChallengeDay");
        posts.removeIf(p -> p.c.isPrivate || !st.hashtags(p.c).contains(tag)
                && (p.e.text == null || !inText.matcher(p.e.text.content).find()));
        return views(r, posts, r.qInt("Page", 0));
    }

    /** 0 friends around me, 1 top global, 2 top friends, 3 top of my country; by points. */
    private static Object leaderboard(Req r) {
        Store st = r.store;
        User me = r.me();
        int type = r.qInt("type", 1);
        List<User> list = new ArrayList<>();
        for (User u : st.users.values()) {
            boolean friend = u == me || st.follows(me.id, u.id);
            if (type == 1 || (type == 0 || type == 2) && friend || type == 3 && me.countryId != null && me.countryId.equals(u.countryId))
                if (!st.blockedWith(me, u.id)) list.add(u);
        }
        list.sort(Comparator.comparing((User u) -> -st.points(u)).thenComparing(u -> u.userName.toLowerCase()));
        int from = 0, to = Math.min(50, list.size());
        if (type == 0) {
            int i = list.indexOf(me);
            from = Math.max(0, i - 5);
            to = Math.min(list.size(), i + 6);
        }
        List<Object> out = new ArrayList<>();
        for (User u : list.subList(from, to)) out.add(st.vUser(u, me));
        return out;
    }

    static boolean matches(User u, String q) {
        return q.isEmpty() || u.userName.toLowerCase().contains(q) || u.name.toLowerCase().contains(q);
    }

    /** App users matching the query; an empty query lists suggestions of people to follow. */
    private static Object users(Req r) {
        Store st = r.store;
        User me = r.me();
        String q = r.q("query") == null ? "" : r.q("query").trim().toLowerCase();
        List<User> list;
        if (q.isEmpty()) {
            list = suggestions(st, me);
        } else {
            list = new ArrayList<>();
            for (User u : st.users.values()) if (u != me && !st.blockedWith(me, u.id) && matches(u, q)) list.add(u);
            list.sort(Comparator.comparing((User u) -> !u.userName.toLowerCase().startsWith(q)).thenComparing(u -> u.userName.toLowerCase()));
        }
        return st.vUsers(list, r.qInt("page", 0), me);
    }

    /** Stand-in friend list of a provider: the other users who signed in with that provider. */
    private static Object providerFriends(Req r, String provider, String missingCode) {
        Store st = r.store;
        User me = r.me();
        if (st.identityOf(me, provider) == null) throw new Fail(missingCode, "Please connect your " + provider + " account to find your friends.");
        String q = r.q("query") == null ? "" : r.q("query").trim().toLowerCase();
        List<User> list = new ArrayList<>();
        for (User u : st.users.values())
            if (u != me && st.identityOf(u, provider) != null && !st.blockedWith(me, u.id) && matches(u, q)) list.add(u);
        list.sort(Comparator.comparing(u -> u.name.toLowerCase()));
        return st.vUsers(list, r.qInt("page", 0), me);
    }

    /** A user's friends: the people they follow who follow them back. */
    private static Object mutualFriends(Req r) {
        Store st = r.store;
        User me = r.me();
        String id = r.q("ProfileId");
        List<User> list = new ArrayList<>();
        if (id != null)
            for (String f : st.following(id))
                if (st.follows(f, id) && st.users.containsKey(f) && !st.blockedWith(me, f)) list.add(st.users.get(f));
        return st.vUsers(list, r.qInt("Page", 0), me);
    }
}
