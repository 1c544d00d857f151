/*
 * Groups the app's fixed codes: tab indexes, moods, feed post types and the actions each allows,
 * leaderboard filters, and notification type ids with their icons. The enums carry Gson
 * @SerializedName values, so JSON fields holding those strings map straight onto constants. The
 * int codes are plain constants compared by value. NotificationTypes.getResourceId turns a
 * notification id into the drawable shown for it.
 */
package com.brinevo.thirty.outros;

import com.google.gson.annotations.SerializedName;
import com.brinevo.thirty.R;

public class Enuns {


    /**
     * Tab indexes counted from zero, in the order feed, profile, feature, search.
     */
    public static class TabPosition {
        public final static int FEED_POSITION = 0;
        public final static int PROFILE_POSITION = 1;
        public final static int FEATURE_POSITION = 2;
        public final static int SEARCH_POSITION = 3;
    }


    public enum Mood {

        /**
         * Gson reads and writes moods as the strings "0", "1" and "2", matching each id; mood is
         * the display label and drawableId the icon.
         */
        @SerializedName("0")
        SAD("Sad", 0, R.drawable.ic_mood_sad_on),
        @SerializedName("1")
        NORMAL("Normal", 1, R.drawable.ic_mood_normal_on),
        @SerializedName("2")
        HAPPY("Happy", 2, R.drawable.ic_mood_happy_on);

        public String mood;
        public int id;
        public int drawableId;

        /**
         * Stores the label, numeric id and icon; the id always equals the serialized name of the
         * same constant.
         */
        Mood(String mood, int id, int drawableId) {
            this.mood = mood;
            this.id = id;
            this.drawableId = drawableId;
        }

        /**
         * Maps a numeric id back to its mood; any id outside 0 to 2, such as -1 or 7, falls back
         * to SAD rather than returning null.
         */
        public static Mood getMoodById(int id) {

            Mood mood;

            switch (id) {
                case 0:
                    mood = SAD;
                    break;
                case 1:
                    mood = NORMAL;
                    break;
                case 2:
                    mood = HAPPY;
                    break;
                default:
                    mood = SAD;
            }

            return mood;

        }
    }

    public enum PostTypesEnum {

        /**
         * Each serialized name equals its type string, so a JSON value like "ChallengeDone"
         * becomes CHALLENGE_DONE; position runs 0 to 4 in declaration order.
         */
        @SerializedName("ChallengeCreate")
        CHALLENGE_CREATE("ChallengeCreate", 0),
        @SerializedName("ChallengeDone")
        CHALLENGE_DONE("ChallengeDone", 1),
        @SerializedName("Achievement")
        ACHIEVEMENT("Achievement", 2),
        @SerializedName("ChallengeDay")
        CHALLENGE_DAY("ChallengeDay", 3),
        @SerializedName("FriendsSuggestions")
        FRIENDS_SUGGESTIONS("FriendsSuggestions", 4);

        public String type;
        public int position;

        /**
         * type repeats the serialized name as plain text for code that needs the string form.
         */
        PostTypesEnum(String type, int position) {
            this.type = type;
            this.position = position;

        }

    }



    /**
     * Each action carries its label in nome; for example, RETHIRTY holds "Rethirty".
     */
    public enum PostActionsEnum {

        LIKE("Like"),
        COMMENT("Comment"),
        DOUBT("Doubt"),
        RETHIRTY("Rethirty"),
        PARTICIPANTS("Participants"),;

        public String nome;

        PostActionsEnum(String nome) {
            this.nome = nome;


        }

    }

    /**
     * Flags which actions each post type offers; the constructor takes like first and comment
     * second, so ACHIEVEMENT(true, true, false, false) allows like and comment but not doubt or
     * rethirty.
     */
    public enum PostTypesXActionsEnum {
        //Todos tem comentarios
        CHALLENGE_CREATE(true, true,true,true),
        CHALLENGE_DONE(true, true,true,true),
        ACHIEVEMENT(true,true,false,false),
        /**
         * CHALLENGE_DAY allows everything except doubt.
         */
        CHALLENGE_DAY(true,true,false,true);

        boolean hasComment;
        boolean hasLike;
        boolean hasDoubt;
        boolean hasRethirty;

        /**
         * Argument order differs from field order, so a new constant must list like, comment,
         * doubt, rethirty.
         */
        PostTypesXActionsEnum(boolean hasLike, boolean hasComment,boolean hasDoubt,boolean hasRethirty) {
            this.hasComment = hasComment;
            this.hasLike = hasLike;
            this.hasDoubt = hasDoubt;
            this.hasRethirty = hasRethirty;

        }

        /**
         * Each getter returns the flag as its constant set it; the fields are package-private, so
         * code outside this package has to read them through these getters.
         */
        public boolean isHasLike() {
            return hasLike;
        }

        public boolean isHasComment() {
            return hasComment;
        }

        public boolean isHasDoubt() { return hasDoubt; }

        public boolean isHasRethirty() {
            return hasRethirty;
        }

    }




    /**
     * Integer codes selecting a leaderboard view, from friends around me (0) to a country ranking
     * (3).
     */
    public static class LeaderboardFilter {

        public static int FRIENDS_AROUND_ME = 0;
        public static int TOP_GLOBAL = 1;
        public static int TOP_FRIENDS = 2;
        public static int COUNTRY = 3;

    }

    /**
     * Notification type ids 1 to 22, grouped by where the action happened; getResourceId picks the
     * icon for each.
     */
    public static class NotificationTypes {
        // Controla os tipos de notificações que serão recebidas nas ações

        // Challenge suas ações
        public static final int CHALLENGE_CREATE_LIKE = 1;          // Alguém deu like no challenge
        public static final int CHALLENGE_CREATE_COMMENT = 2;       // Alguém comentou no challenge
        public static final int CHALLENGE_CREATE_COMMENT_MENTION = 3;   // Alguém mencionou em um comentário no challenge

        // No challenge dos outros
        public static final int CHALLENGE_DAY_LIKE = 4;             // User deu like no challenge de outra pessoa
        public static final int CHALLENGE_DAY_COMMENT = 5;          // User comentou no challenge de outra pessoa
        public static final int CHALLENGE_DAY_COMMENT_MENTION = 6;      // User mencionou em um comentário no challenge de outra pessoa
        public static final int CHALLENGE_DAY_POST_MENTION = 7;         // User mencionou em um challenge de outra pessoa na titulo

        // O dia que o post volta
        public static final int CHALLENGE_DONE_LIKE = 8;                // Curtiram o post quando voltou
        public static final int CHALLENGE_DONE_COMMENT = 9;             // Comentaram o post quando voltou
        public static final int CHALLENGE_DONE_COMMENT_MENTION = 10;    // Comentaram e mencionaram o user quando o post voltou
        public static final int CHALLENGE_DONE_POST_MENTION = 11;       // User mencionou no a outra pessoa no post quando o post voltou

        public static final int CHALLENGE_DESCRIPTION_MENTION = 12;     // User mencionou outra pessoa na descrição do challenge create
        public static final int CHALLENGE_DOUBT = 13;                   // Alguém duviou do user
        public static final int CHALLENGE_VIDEO = 14;                   // Notificação da finalização do gif (challenge done)


        //Quest (Challenge) chat
        public static final int ADD_CHALLENGE_GROUP = 15;          // Notificação que adicionou a pessoa ao chat do challenge
        public static final int UPDATE_CHALLENGE_GROUP = 16;          // Notificação de atualização do chat do challenge


        // Achievement
        public static final int NEW_ACHIEVEMENT = 17;       // Achievement command
        public static final int ACHIEVEMENT_LIKE = 18;      // Quando o achievement curtiu
        public static final int ACHIEVEMENT_COMMENT = 19;       // Comentarios e mencoes das suas postagens de achievement
        public static final int ACHIEVEMENT_COMMENT_MENTION = 20;

        // Outras ações
        public static final int NEW_FOLLOWER = 21;              // Notifica que voce tem um novo seguidor
        public static final int CHALLENGE_RETHIRTY= 22;

        /**
         * Per-instance id and icon; the static getResourceId does not read them.
         */
        int id;
        int resourceId;


        /**
         * Fills the per-instance fields; callers pass around the static int constants above.
         */
        NotificationTypes(int id, int resourceId) {
            this.id = id;
            this.resourceId = resourceId;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * Switches on the id and returns the matching drawable, starting from ic_like so that an
         * id with no case keeps it; for example, 13 gives ic_doubt, 21 gives ic_friend_added, and
         * 22 or 0 give ic_like.
         */
        public static int getResourceId(int id) {

            int resourceId = R.drawable.ic_like;

            // Likes map to ic_like and comments to ic_comment. Every mention, whether in a
            // comment, a post or a description, maps to ic_friend_added, and so does a new
            // follower.
            switch (id) {
                case CHALLENGE_CREATE_LIKE:
                    resourceId = R.drawable.ic_like;
                    break;
                case CHALLENGE_CREATE_COMMENT:
                    resourceId = R.drawable.ic_comment;
                    break;
                case CHALLENGE_CREATE_COMMENT_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;

                case CHALLENGE_DAY_LIKE:
                    resourceId = R.drawable.ic_like;
                    break;
                case CHALLENGE_DAY_COMMENT:
                    resourceId = R.drawable.ic_comment;
                    break;
                case CHALLENGE_DAY_COMMENT_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;
                case CHALLENGE_DAY_POST_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;

                case CHALLENGE_DONE_LIKE:
                    resourceId = R.drawable.ic_like;
                    break;
                case CHALLENGE_DONE_COMMENT:
                    resourceId = R.drawable.ic_comment;
                    break;
                case CHALLENGE_DONE_COMMENT_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;
                case CHALLENGE_DONE_POST_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;

                case ACHIEVEMENT_LIKE:
                    resourceId = R.drawable.ic_like;
                    break;
                case ACHIEVEMENT_COMMENT:
                    resourceId = R.drawable.ic_comment;
                    break;
                case ACHIEVEMENT_COMMENT_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;

                case NEW_FOLLOWER:
                    resourceId = R.drawable.ic_friend_added;
                    break;
                // A new achievement uses ic_achievement, while likes and comments on achievements
                // reuse the generic like, comment and mention icons.
                case NEW_ACHIEVEMENT:
                    resourceId = R.drawable.ic_achievement;
                    break;

                case CHALLENGE_DESCRIPTION_MENTION:
                    resourceId = R.drawable.ic_friend_added;
                    break;
                // Doubt, the finished gif video and the two challenge chat events each have an
                // icon of their own.
                case CHALLENGE_DOUBT:
                    resourceId = R.drawable.ic_doubt;
                    break;
                case CHALLENGE_VIDEO:
                    resourceId= R.drawable.video_play;
                    break;

                case ADD_CHALLENGE_GROUP:
                    resourceId= R.drawable.ic_group_challenge;
                    break;
                case UPDATE_CHALLENGE_GROUP:
                    resourceId= R.drawable.ic_group_challenge;
                    break;


            }

            // Returns ic_like for any id not listed, so callers always receive a drawable id.
            return resourceId;
        }
    }






}
