/*
 * Static helpers that style and fill the app's Android views, with no instances and no shared
 * state apart from a cached screen size. They color the day-status circles of a challenge and tint
 * drawables. They build the round toggle and button backgrounds, fill LinearLayouts with rows for
 * friends and comments that load avatars through PicassoTrustAll and open ProfileActivity when
 * tapped, show share, report and invite dialogs, and run reveal and bounce animations. The row
 * builders call the drawable and day-circle helpers, and the caller must supply containers that
 * are already inflated.
 */
package com.brinevo.thirty.myUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.controller.ReportController;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.FriendFeedModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.MyTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class UiUtils {

    /**
     * Lazily cached screen size in pixels, where 0 means not yet measured; once it is set, it is
     * never measured again for the life of the process.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Shared interpolator instances, so callers don't allocate new ones for each animation.
     */
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * A tension of 4 gives a stronger overshoot than the class default of 2, which makes the
     * bounce in animateButtonClickFeedback go visibly past full size before it settles.
     */
    public static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * Three-state mapping: null means the day has no status yet, true means done and false means
     * not done.
     */
    public static void setDayCircleBackgroud(View dayImageView, Boolean isDone) {
        if (isDone == null) {
            dayImageView.setBackgroundResource(R.drawable.circle_day_not_updated);
        } else if (isDone == true) {
            dayImageView.setBackgroundResource(R.drawable.circle_day_done);
        } else {
            dayImageView.setBackgroundResource(R.drawable.circle_day_not_done);
        }
    }

    /**
     * Integer form of the day status: 0 means not updated, 1 means done, and any other value, such
     * as 2 or -1, is drawn as not done. Here 0 is not "false"; it is "no status", unlike the
     * Boolean overload.
     */
    public static void setDayCircleBackgroud(View dayImageView, int isDone) {
        if (isDone == 0) {
            dayImageView.setBackgroundResource(R.drawable.circle_day_not_updated);
        } else if (isDone == 1) {
            dayImageView.setBackgroundResource(R.drawable.circle_day_done);
        } else {
            dayImageView.setBackgroundResource(R.drawable.circle_day_not_done);
        }
    }

    /**
     * Restyles circles that already exist in challengeDaysLinearLayout; it adds no views. Child i
     * must be an ImageView for each index of summaryDays, or the cast or getChildAt fails.
     * challengeDay is 1-based and marks the day to enlarge.
     */
    public static void populateCircleDaysList(Context ctx, Date challengeStartDate, int challengeDay, Integer[] summaryDays, LinearLayout challengeDaysLinearLayout) {

        // todayDate is one more than the value MyUtils.getDifferenceDays gives for the start date
        // and now. For example, if that value is 2, todayDate is 3, so positions 0 to 2 get their
        // status color and positions 3 and up are drawn as upcoming.
        long todayDate = MyUtils.getDifferenceDays(challengeStartDate, Calendar.getInstance().getTime()) + 1;

        for (int dayPos = 0; dayPos < summaryDays.length; dayPos++) {
            ImageView dayImageView = (ImageView) challengeDaysLinearLayout.getChildAt(dayPos);

            // Positions after today are shown as upcoming whatever their summary value is.
            if (dayPos + 1 > todayDate) {
                dayImageView.setBackgroundResource(R.drawable.circle_day_upcoming);
            } else {
                // An Integer element resolves to the int overload by unboxing, so a null element
                // here throws a NullPointerException.
                setDayCircleBackgroud(dayImageView, summaryDays[dayPos]);
            }

            int size;
            // The current day is drawn 1.5 times the normal size. For example, a 20px base size
            // gives (int)(20 + 10) = 30px, and the other days keep 20px.
            if (dayPos == challengeDay - 1) {
                size = (int) (ctx.getResources().getDimension(R.dimen.list_day_ball_size) + ctx.getResources().getDimension(R.dimen.list_day_ball_size) * 0.5);
            } else {
                size = (int) ctx.getResources().getDimension(R.dimen.list_day_ball_size);
            }

            dayImageView.getLayoutParams().height = size;
            dayImageView.getLayoutParams().width = size;

            // The layout params are changed in place, so requestLayout is needed for the new size
            // to take effect.
            dayImageView.requestLayout();

        }

    }

    /**
     * Uses the system display density, not a Context's, and truncates. For example, 10dp at
     * density 2.625 is 26.25, which becomes 26px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Measures the default display the first time it is called and returns the cached value after
     * that, so a later change such as a rotation is not reflected.
     */
    public static int getScreenHeight(Context c) {

        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);

            screenHeight = size.y;

        }

        return screenHeight;
    }

    /**
     * Same caching as getScreenHeight, applied to the x dimension.
     */
    public static int getScreenWidth(Context c) {

        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);

            screenWidth = size.x;

        }

        return screenWidth;

    }

    /**
     * Inflates the hashtag layout with no parent, so its root layout attributes are not applied
     * and params must be set by hand. Here they are fixed at 8 by 8 pixels, with at most two lines
     * of text. The background is the hashtag shape tinted with colorid.
     */
    public static TextView getHashtagTextViewWithPedicateLayout(Context ctx, @ColorInt int colorid) {

        TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.hashtag, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(8, 8);

        textView.setLayoutParams(params);
        textView.setMaxLines(2);

        Drawable hashtagBackground = UiUtils.paintDrawable(ctx, R.drawable.hashtag_background, colorid, PorterDuff.Mode.SRC_IN);

        UiUtils.setBackgroundCompat(textView, hashtagBackground);

        return textView;

    }

    /**
     * View.setBackground exists only from API 16, so older devices go through the deprecated
     * setBackgroundDrawable.
     */
    public static void setBackgroundCompat(View v, Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16)
        {
            v.setBackgroundDrawable(drawable);
        }
        else
        {
            v.setBackground(drawable);

        }
    }

    /**
     * Same hashtag view as above, but sized wrap_content for a LinearLayout parent, with a
     * small_half horizontal margin on each side and none vertically.
     */
    public static TextView getHashtagTextViewWithLinearLayout(Context ctx, @ColorInt int colorid) {

        TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.hashtag, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(ctx.getResources().getDimensionPixelOffset(R.dimen.small_half), 0,
                ctx.getResources().getDimensionPixelOffset(R.dimen.small_half), 0);

        textView.setLayoutParams(params);

        Drawable hashtagBackground = UiUtils.paintDrawable(ctx, R.drawable.hashtag_background, colorid, PorterDuff.Mode.SRC_IN);

        // Same API-16 split as setBackgroundCompat, written inline.
        if (Build.VERSION.SDK_INT < 16) {
            textView.setBackgroundDrawable(hashtagBackground);
        } else {
            textView.setBackground(hashtagBackground);
        }

        return textView;

    }


    /**
     * A null mode falls back to SRC_IN, which replaces the drawable's colors with the tint while
     * keeping its alpha, so the shape stays and only the color changes.
     */
    public static Drawable paintDrawable(Context ctx, int drawableId, @ColorInt int color, PorterDuff.Mode mode) {

        PorterDuff.Mode mode1 = mode;
        if (mode1 == null) {
            mode1 = PorterDuff.Mode.SRC_IN;
        }

        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource. The wrapper is mutated again for the same
        // reason.
        Drawable drawable = ContextCompat.getDrawable(ctx, drawableId).mutate();

        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        DrawableCompat.setTintMode(drawable, mode1);

        return drawable;
    }

    /**
     * Shorthand for the four-argument form with the SRC_IN tint mode.
     */
    public static Drawable paintDrawable(Context ctx, int drawableId, @ColorInt int color) {

        return paintDrawable(ctx, drawableId, color, PorterDuff.Mode.SRC_IN);

    }

    /**
     * Web URLs are linked first, because the mask form of Linkify.addLinks removes any URL spans
     * already present, and running it second would remove the mention links.
     */
    public static void linkifyTextView(TextView textview, @ColorInt Integer color) {
        Pattern mentionPattern = Pattern.compile("(@[a-zA-Z0-9_-]+)");
        String schemeProfile = "com.brinevo.thirty.profile://";
        Linkify.addLinks(textview, Linkify.WEB_URLS);
        Linkify.addLinks(textview, mentionPattern, schemeProfile);

        // A null color keeps the TextView's current link color.
        if (color != null)
            textview.setLinkTextColor(color);
    }

    /**
     * Rebuilds the friend avatars for a feed post each time it is called. When getFriends()
     * returns null, the container is hidden and its old views are left in place. When isDay is
     * true, each avatar also gets a small day circle colored by that friend's status.
     */
    public static void addFriendsToFeedPost(Context ctx,FeedModel feedModel,LinearLayout friendsListLinearLayout,int color, boolean isDay) {
        if (feedModel.getFriends() != null) {
            LinearLayout friendsLinearLayout = friendsListLinearLayout;
            friendsListLinearLayout.setVisibility(View.VISIBLE);
            // Clears the rows from an earlier bind, because this layout may be reused for another
            // post.
            friendsLinearLayout.removeAllViews();
            FriendFeedModel[] friends = feedModel.getFriends();

            LayoutInflater vi = LayoutInflater.from(ctx);

            for (int i = 0; i < feedModel.getFriends().length; i++) {
                // Inflated with a null parent, so the LinearLayout gives the row its default
                // layout params when it is added.
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.friendimave_with_day, null);
                CircleImageView friendPhotoCircleView = (CircleImageView) v.findViewById(R.id.friendimage_image_circleview);

                // Border and fill both use the post's color, so an avatar that hasn't loaded yet
                // shows a solid disc in that color.
                friendPhotoCircleView.setBorderColor(color);
                friendPhotoCircleView.setFillColor(color);

                PicassoTrustAll.getInstance(ctx)
                        .load(feedModel.getFriends()[i].getUser().getImagePath())
                        .noFade()
                        .placeholder(R.drawable.ic_user_image_placeholder) // optional
                        .fit()
                        .into(friendPhotoCircleView);

                ImageView friendDayImageView = (ImageView) v.findViewById(R.id.friendimage_day_imageview);

                if (isDay) {
                    friendDayImageView.setVisibility(View.VISIBLE);
                    UiUtils.setDayCircleBackgroud(friendDayImageView, feedModel.getFriends()[i].getIsDone());
                } else {
                    friendDayImageView.setVisibility(View.GONE);
                }


                friendsLinearLayout.addView(v);
            }
        } else {
            friendsListLinearLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Lists the participants of a challenge as avatars, each with a count of days done, only when
     * the challenge has more than one user. A single user, or none, hides the container, which was
     * already cleared above.
     */
    public static void addFriendsToChallengePost(final Context ctx, List<ChallengeUserModel> userChallenges, LinearLayout friendsListLinearLayout, int color) {

        // The views are removed before the size check, so the hidden branch also leaves an empty
        // container.
        friendsListLinearLayout.removeAllViews();
        LayoutInflater vi = LayoutInflater.from(ctx);

        if (userChallenges.size() > 1) {
            friendsListLinearLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < userChallenges.size(); i++) {
                // Final so the click listener below can capture the user for this row.
                final UserModel user= userChallenges.get(i).getUser();

                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.challenge_challenge_create_user_challenge_group, null);
                CircleImageView friendPhotoCircleView = (CircleImageView) v.findViewById(R.id.feed_card_top_user_vatar_circleimageview);

                friendPhotoCircleView.setBorderColor(color);

                PicassoTrustAll.getInstance(ctx)
                        .load(userChallenges.get(i).getUser().getImagePath())
                        .noFade()
                        .placeholder(R.drawable.ic_user_image_placeholder) // optional
                        .fit()
                        .into(friendPhotoCircleView);

                TextView daysDoneTextView = (TextView) v.findViewById(R.id.feed_card_top_day_number_textview);

                // Counts only the entries equal to 1 (done). For example, summary days {1, 0, 1,
                // 2} give 2.
                int daysDone = 0;

                for (int d = 0; d < userChallenges.get(i).getSummaryDays().length; d++) {
                    daysDone += userChallenges.get(i).getSummaryDays()[d] == 1 ? 1 : 0;
                }

                daysDoneTextView.setText(String.valueOf(daysDone));

                // A tap on the avatar opens ProfileActivity with the user's id and the whole
                // UserModel as Gson JSON, so the profile can show it before any further loading.
                friendPhotoCircleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(v.getContext(), ProfileActivity.class);

                        intent.putExtra("PROFILE_ID", user.getId());

                        // Construct a GSON object
                        Gson gson = new Gson();
                        // Serialize object to a json string
                        String userModelJson = gson.toJson(user);

                        intent.putExtra("PROFILE_MODEL_STRING", userModelJson);

                        ctx.startActivity(intent);

                    }
                });

                friendsListLinearLayout.addView(v);
            }

        } else {
            friendsListLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Walks the view tree recursively from view and gives every view except EditTexts a touch
     * listener that hides the keyboard. Call it after the layout is inflated, because children
     * added later are not covered. It replaces any OnTouchListener already set on those views.
     */
    public static void setupParentToHideKeyBoard(final View view) {

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(v.getContext());
                    // Returning false leaves the touch unconsumed, so the view's normal click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupParentToHideKeyBoard(innerView);
            }
        }
    }

    /**
     * Needs ctx to be an Activity that has a focused view. Otherwise the cast or getCurrentFocus()
     * fails, the empty catch swallows the exception, and the call has no effect.
     */
    public static void hideSoftKeyboard(Context ctx) {
        try
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    ((Activity) ctx).getCurrentFocus().getWindowToken(), 0);

        }
        catch (Exception e){}
    }

    /**
     * Builds a checkable button background. When checked, it is a color-filled circle with a 2px
     * stroke of the same color under the "on" icon. When unchecked, it is a transparent circle
     * with a 2px light-gray stroke under the "off" icon.
     */
    public static Drawable changePostToggleButtonWithColor(Context ctx, @ColorInt int color, @DrawableRes int drawableintOn, @DrawableRes int drawableIntOff)
    {
        StateListDrawable myStateList = new StateListDrawable();
        Drawable likeOn =  ContextCompat.getDrawable(ctx, drawableintOn);
        Drawable likeOff =  ContextCompat.getDrawable(ctx, drawableIntOff);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        gd.setStroke(2,color);

        // LayerDrawable draws in array order, so the circle sits behind the icon.
        LayerDrawable layerDrawableOn = new LayerDrawable(new Drawable[]{gd,likeOn});

        GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.OVAL);
        gd2.setColor(ctx.getResources().getColor(android.R.color.transparent));
        gd2.setStroke(2,ctx.getResources().getColor(R.color.light_gray));

        LayerDrawable layerDrawableOff = new LayerDrawable(new Drawable[]{gd2,likeOff});

        // StateListDrawable uses the first state that matches, and the two entries here cover
        // checked and not checked, so each state has exactly one background.
        myStateList.addState(new int[]{android.R.attr.state_checked}, layerDrawableOn);
        myStateList.addState(new int[]{-android.R.attr.state_checked}, layerDrawableOff);


        return myStateList;

    }


    /**
     * Like changePostToggleButtonWithColor, but with no stroke, and with the ripple drawable added
     * as the top layer in both states.
     */
    public static Drawable changePostToggleButtonWithColorWithoutLine(Context ctx, @ColorInt int color, @DrawableRes int drawableintOn, @DrawableRes int drawableIntOff)
    {
        StateListDrawable myStateList = new StateListDrawable();
        Drawable likeOn =  ContextCompat.getDrawable(ctx, drawableintOn);
        Drawable likeOff =  ContextCompat.getDrawable(ctx, drawableIntOff);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);

        LayerDrawable layerDrawableOn = new LayerDrawable(new Drawable[]{gd,likeOn,ContextCompat.getDrawable(ctx, R.drawable.my_ripple_effect)});

        // No color or stroke is set on gd2, so the unchecked state shows only the "off" icon and
        // the ripple.
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.OVAL);

        LayerDrawable layerDrawableOff = new LayerDrawable(new Drawable[]{gd2,likeOff,ContextCompat.getDrawable(ctx, R.drawable.my_ripple_effect)});

        myStateList.addState(new int[]{android.R.attr.state_checked}, layerDrawableOn);
        myStateList.addState(new int[]{-android.R.attr.state_checked}, layerDrawableOff);


        return myStateList;

    }

    /**
     * A solid circle in the given color, with a same-colored 2px stroke, behind the given icon. It
     * has no states.
     */
    public static Drawable changeNavigationThirtyButtonColor(Context ctx, @ColorInt int color, @DrawableRes int drawableId)
    {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(2,color);
        gd.setColor(color);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gd,ContextCompat.getDrawable(ctx, drawableId)});

        return layerDrawable;

    }


    /**
     * A transparent circle with a 2px stroke in the given color. The icon is tinted to match when
     * it is given. The ripple is always on top. A null drawable id gives just the ring and the
     * ripple.
     */
    public static Drawable changePostButtonColorStrokeOnly(Context ctx, @ColorInt int color, @DrawableRes  Integer drawable){


        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(2,color);
        gd.setColor(ctx.getResources().getColor(android.R.color.transparent));

        LayerDrawable layerDrawable;

        if(drawable != null) {

            Drawable drawableTint = paintDrawable(ctx, drawable, color, PorterDuff.Mode.SRC_IN);

            layerDrawable = new LayerDrawable(new Drawable[]{gd, drawableTint, ContextCompat.getDrawable(ctx, R.drawable.my_ripple_effect)});
        }
        else
        {
            layerDrawable = new LayerDrawable(new Drawable[]{gd,ContextCompat.getDrawable(ctx, R.drawable.my_ripple_effect)});

        }


        return layerDrawable;

    }


    /**
     * Fills commentsLinearLayout with one row per comment: a colored, tappable username and the
     * comment text with links colored. It swaps its visibility with noCommentsTextView. A null or
     * empty list only hides the container and shows the placeholder, and does not remove the rows
     * already there.
     */
    public static void addCommentsCompactList(final Context ctx, final LinearLayout commentsLinearLayout, final List<CommentUserModel> comments, @ColorInt int color, TextView noCommentsTextView) {

        LayoutInflater vi = LayoutInflater.from(ctx);

        if (comments != null && comments.size() > 0) {
            commentsLinearLayout.removeAllViews();

            for (int i = 0; i < comments.size(); i++) {
                // A final copy of the loop index, so each click listener reads its own comment
                // when it runs.
                final int pos = i;
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.comment_compact_list, null);

                TextView usernameTextView = ButterKnife.findById(v, R.id.comment_comact_list_username);
                MyTextView commentTextView = ButterKnife.findById(v, R.id.comment_comact_list_comment);

                usernameTextView.setText(comments.get(i).getUser().getUserName());

                usernameTextView.setTextColor(color);

                commentTextView.setTextWithLinkAndColor(comments.get(i).getContent(), color);

                commentsLinearLayout.addView(v);

                usernameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(v.getContext(), ProfileActivity.class);

                        // The profile is opened by username, not by id as in
                        // addFriendsToChallengePost, and the user model goes along as Gson JSON.
                        intent.putExtra("USERNAME", comments.get(pos).getUser().getUserName());

                        // Construct a GSON object
                        Gson gson = new Gson();
                        // Serialize object to a json string
                        String userModelJson = gson.toJson(comments.get(pos).getUser());

                        intent.putExtra("PROFILE_MODEL_STRING", userModelJson);

                        ctx.startActivity(intent);

                    }
                });

            }

            noCommentsTextView.setVisibility(View.GONE);
            commentsLinearLayout.setVisibility(View.VISIBLE);

        } else {
            noCommentsTextView.setVisibility(View.VISIBLE);
            commentsLinearLayout.setVisibility(View.GONE);

        }

        // Forces a redraw after the children and visibility have changed.
        commentsLinearLayout.invalidate();
    }


    /**
     * Builds a list dialog of post options. ACHIEVEMENT posts get an options array where only
     * index 0 (share) does anything. Other post types use the array that includes a report option,
     * where 0 shares postLink and 1 opens a report form for challengeId and day.
     */
    public static void createFeedOptionDialog(final Context ctx, Enuns.PostTypesEnum postTypes, final String postLink, final String challengeId, final Integer day) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (postTypes.equals(Enuns.PostTypesEnum.ACHIEVEMENT)) {
            //user can only share this type of Post

            builder.setItems(R.array.feed_extra_options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Share sends postLink as plain text through the system chooser, so the user
                    // picks the target app.
                    if (which == 0) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                        sendIntent.setType("text/plain");

                        Intent openInChooser = Intent.createChooser(sendIntent, ctx.getString(R.string.share));

                        ctx.startActivity(openInChooser);

                    }
                }
            });

        } else {

            builder.setItems(R.array.feed_extra_options_with_report, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                        sendIntent.setType("text/plain");

                        Intent openInChooser = Intent.createChooser(sendIntent, ctx.getString(R.string.share));

                        ctx.startActivity(openInChooser);


                    }
                    else if(which == 1)
                    {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        // Get the layout inflater
                        LayoutInflater inflater = ((Activity)ctx).getLayoutInflater();
                        // Pass null as the parent view because its going in the dialog layout
                        final View reportView = inflater.inflate(R.layout.report, null);
                        builder.setView(reportView)
                                        // Add action buttons
                                .setPositiveButton(R.string.report, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        EditText comment = (EditText) reportView.findViewById(R.id.report_comment_edittext);

                                        // An empty comment is passed as null, not as "", so the
                                        // report holds no text in that case.
                                        String commentText = null;

                                        if(!comment.getText().toString().isEmpty())
                                        {
                                            commentText = comment.getText().toString();
                                        }

                                        ReportController.addReportToChallenge(challengeId, day, commentText);

                                        // The thank-you toast is shown as soon as
                                        // addReportToChallenge returns, and the code does not
                                        // check any result.
                                        Toast.makeText(ctx,ctx.getString(R.string.report_thanks),Toast.LENGTH_SHORT).show();


                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                }).setTitle(ctx.getString(R.string.report_abuse));

                        builder.create();

                         builder.show();

                    }
                }
            });

        }

        builder.create();

         builder.show();
    }

    /**
     * Short count label. Below 1000 the number is shown as is. Otherwise it is divided by 1000 or
     * 1,000,000 and truncated, not rounded, to one decimal. For example, 1500 gives 1.5k, 1999
     * gives 1.9k, 1000 gives 1.0k and 1234567 gives 1.2m. A null number throws when unboxed.
     */
    public static String getStringLabelByNumber(Integer number) {
        String s;

        int k = 1000;

        if (number < k) {
            s = number.toString();
        } else {
            double m = Math.pow(k, 2);
            if (number < m) {
                s = ((int) ((((double) number) / k) * 10)) / 10D + "" + "k";
            } else {
                s = ((int) ((((double) number) / m) * 10)) / 10D + "" + "m";
            }
        }

        return s;
    }

    /**
     * Grows a circular clip from radius 0 to max(width, height) over 400ms, from the given point
     * or from the view's center when points is null. Returns false with no change below API 21
     * (Lollipop), so the caller can show the view another way.
     */
    @TargetApi(21)
    public static boolean circularRevealActivity(int[] pointsStartAnimation, View animatedView, AnimatorListenerAdapter animatorListenerAdapter) {

        boolean runAnimation = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int cx, cy;

            // A non-null array must hold at least x at index 0 and y at index 1, relative to the
            // view.
            if (pointsStartAnimation == null) {
                cx = animatedView.getWidth() / 2;
                cy = animatedView.getHeight() / 2;
            } else {
                cx = pointsStartAnimation[0];
                cy = pointsStartAnimation[1];
            }


            // For example, a 1080 by 1920 view with null points starts at (540, 960) and grows to
            // a radius of 1920.
            float finalRadius = (float) Math.max(animatedView.getWidth(), animatedView.getHeight());

            // create the animator for this view (the start radius is zero)
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(animatedView, cx, cy, 0, finalRadius);
            circularReveal.setDuration(400);

            if (animatorListenerAdapter != null) {
                circularReveal.addListener(animatorListenerAdapter);
            }

            // make the view visible and start the animation
            animatedView.setVisibility(View.VISIBLE);
            circularReveal.start();

            runAnimation = true;
        }

        return runAnimation;
    }

    /**
     * The reverse of circularRevealActivity: the clip shrinks from max(width, height) to 0 over
     * 300ms. This method never hides the view when the animation ends, so the listener passed in
     * is where that can happen.
     */
    @TargetApi(21)
    public static boolean circularHideActivity(int[] pointsStartAnimation, View animatedView, AnimatorListenerAdapter animatorListenerAdapter) {

        boolean runAnimation = false;


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int cx, cy;

            if (pointsStartAnimation == null) {
                cx = animatedView.getWidth() / 2;
                cy = animatedView.getHeight() / 2;
            } else {
                cx = pointsStartAnimation[0];
                cy = pointsStartAnimation[1];
            }

            float finalRadius = (float) Math.max(animatedView.getWidth(), animatedView.getHeight());

            // create the animator for this view (the end radius is zero)
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(animatedView, cx, cy, finalRadius, 0);
            circularReveal.setDuration(300);

            if (animatorListenerAdapter != null) {
                circularReveal.addListener(animatorListenerAdapter);
            }
            // Set to VISIBLE so the shrinking circle can be seen even if the view was hidden.
            animatedView.setVisibility(View.VISIBLE);
            circularReveal.start();
            runAnimation = true;

        }

        return runAnimation;

    }

    /**
     * Scales the view from 20% to full size on both axes at once over 300ms. The overshoot
     * interpolator makes it grow past full size before it settles.
     */
    public static void animateButtonClickFeedback(View like) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(like, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(like, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);

        animatorSet.play(bounceAnimX).with(bounceAnimY);
        animatorSet.start();

    }

    /**
     * Adds space pixels below every item, the last one included, and no offset on the other sides.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    /**
     * Shows an invite dialog: index 0 invites through Facebook, index 1 through Twitter, and index
     * 2 or any other index through a generic share of the share_message text.
     */
    public static void createInviteDialog(final Activity ctx){
        new MaterialDialog.Builder(ctx)
                .title(R.string.invite_your_friends)
                .items(R.array.invite_social_network)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which){
                            case 0:
                                //Facebook
                                SocialHelper.facebookInvite(ctx);
                                break;
                            case 1:
                                //Twitter
                                SocialHelper.inviteTwitter(ctx.getString(R.string.share_message));
                                break;
                            case 2:
                                //Others
                                SocialHelper.inviteOthers(ctx.getString(R.string.share_message));
                                break;
                            default :
                                //Others default
                                SocialHelper.inviteOthers(ctx.getString(R.string.share_message));
                                break;
                        }
                    }
                })
                .show();
    }


}
