/*
 * Feeds a RecyclerView with the completion screen of one challenge: a top card at position 0, one
 * row per participant for a group, and a bottom card with likes, comments, doubts and rethirties.
 * getItemCount and getItemViewType map positions to four view types, using the participant list
 * and each participant's day entry at index 30. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder dispatches to a bind method that calls bindHeader for the shared header.
 * Taps either start activities from ctx or pass prepared intents to the host fragment through
 * OnChallengeDoneAdapterListener. The ChallengeModel, its colour and the group flag are shared by
 * every holder and are replaced by updateChallenge.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UpdateLessonsLearnedActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.activities.VideoPlayerActivity;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.model.ChallengeDayModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.MyTextView;
import com.brinevo.thirty.outros.OpenActivities;

import java.util.ArrayList;
import java.util.List;

/**
 * The holders are inner classes, so their click handlers read this adapter's current challenge,
 * ctx and listener at click time, not values captured when the holder was created.
 */
public class ChallengeDoneListAdapter extends RecyclerView.Adapter<ChallengeDoneListAdapter.MainViewHolder> {
    /**
     * The model shared by every row. It is held by reference and edited in place by
     * updateChallengeDayDone, updateLikeCount and updateCommentCountonFeedPost.
     */
    private ChallengeModel challenge;
    private int chosenColor;
    /**
     * True when the challenge has more than one participant. It decides the row count, whether
     * per-participant rows exist, and whether the top card shows the group icon or the single
     * participant's details.
     */
    private boolean isChallengeGroup;
    /**
     * Used to start activities and read resources. The profile click in bindHeader casts it to
     * Activity, so it must be an Activity when that listener fires.
     */
    private final Context ctx;
    /**
     * The host fragment, cast once at construction; it receives the comment and lesson-edit
     * intents.
     */
    private OnChallengeDoneAdapterListener mListerner;

    /**
     * A fragment that does not implement OnChallengeDoneAdapterListener makes construction fail
     * with ClassCastException, rather than failing later on a click.
     */
    public ChallengeDoneListAdapter(ChallengeModel challenge, Context ctx, Fragment fragment) {
        this.challenge = challenge;
        this.ctx = ctx;
        // chosenColor and isChallengeGroup are computed here and again in updateChallenge, so
        // colours and the group or single layout follow the current model.
        this.chosenColor = challenge.getCategory().getColorInt();
        this.isChallengeGroup = challenge.getChallengeUsers().size() > 1;
        try {
            this.mListerner = (OnChallengeDoneAdapterListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement OnChallengeDayAdapterListener.");
        }
    }

    /**
     * Replaces the day entry at index 30 of the participant at userPosition, then rebinds every
     * row so getItemViewType re-decides UPDATED or NOT_UPDATED for it. An out-of-range participant
     * index, or a day list with 30 or fewer entries, throws IndexOutOfBoundsException.
     */
    public void updateChallengeDayDone(int userPosition, ChallengeUserDayModel challengeDay) {
        this.challenge.getChallengeUsers().get(userPosition).getChallengeUserDays().set(30, challengeDay);

        notifyDataSetChanged();
    }

    /**
     * A new model can have a different number of participants, so the group flag and colour are
     * recomputed before notifyDataSetChanged asks for the new item count.
     */
    public void updateChallenge(ChallengeModel cm, int userPosition) {
        this.challenge = cm;
        this.chosenColor = cm.getCategory().getColorInt();
        this.isChallengeGroup = cm.getChallengeUsers().size() > 1;
        notifyDataSetChanged();
    }

    /**
     * View type ids. getItemViewType returns only these four, and onCreateViewHolder leaves its
     * result null for any other value.
     */
    protected class VIEW_TYPES {
        public final static int TOP = 0;
        public final static int UPDATED = 1;
        public final static int NOT_UPDATED = 2;
        public final static int BOTTOM = 4;
    }


    /**
     * The header shared by the three participant-row holders: the user or group avatar, the title
     * bar, the category icon, the day counters and the optional circle-days strip.
     */
    public class HeaderTopViewHolder extends MainViewHolder {
        @Bind(R.id.challenge_challenge_completed_count_day_done_textview)
        TextView daysDoneTextview;
        @Bind(R.id.challenge_challenge_completed_count_day_not_done_textview)
        TextView daysNotDoneTextview;
        @Bind(R.id.challenge_challenge_completed_count_day_not_updated_textview)
        TextView daysNotupdatedDoneTextview;
        /**
         * Opens the feed options dialog for the challenge-done post. It passes the share link with
         * "31" appended and the challenge id, both read from the adapter's current model.
         */
        @OnClick(R.id.feed_card_challengeday_options_button)
        public void onOptionClick(View v) {
            UiUtils.createFeedOptionDialog(v.getContext(), Enuns.PostTypesEnum.CHALLENGE_DONE, challenge.getShareLink() + "31" , challenge.getId(), null);
        }
        @Bind(R.id.feed_card_challengeday_options_button)
        Button optionButton;
        @Bind(R.id.feed_card_top_user_name_textview)
        TextView userNameTextView;
        @Bind(R.id.feed_card_challengeday_top_bar_view)
        RelativeLayout topBarRectangleRelativeLayout;
        @Bind(R.id.feed_card_top_card_title_textview)
        TextView topbarTextView;
        @Bind(R.id.feed_card_top_user_vatar_circleimageview)
        CircleImageView userPhotoCircleView;
        @Bind(R.id.feed_card_top_category_imageview)
        ImageView categoryCircleView;
        @Bind(R.id.feed_card_top_day_circle_imageview)
        ImageView circleBackgroundDayNumberTextView;
        @Bind(R.id.feed_card_top_day_number_textview)
        TextView topDayNumberTextView;
        @Bind(R.id.feed_card_top_days_since_textview)
        TextView daysSinceTextView;
        /**
         * Optional: only layouts that contain the circle-days strip fill this field; in any other
         * layout it stays null.
         */
        @Nullable
        @Bind(R.id.challenge_challenge_done_circle_days)
        LinearLayout challengeDaysLinearLayout;
        @Bind(R.id.between)
        FrameLayout conectPostView;


        /**
         * ButterKnife.bind on this picks the binder by runtime class, so for a subclass it also
         * fills the subclass's fields. conectPostView starts visible here, and bindHeader sets its
         * visibility again on every bind.
         */
        public HeaderTopViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            conectPostView.setVisibility(View.VISIBLE);

        }



    }

    /**
     * The position-0 card. Its fields are already bound by the superclass constructor's
     * ButterKnife.bind call.
     */
    public class TopViewHolder extends HeaderTopViewHolder {
        @Bind(R.id.challenge_card_challenge_done_description_textview)
        MyTextView descriptionTextView;
        @Bind(R.id.challenge_card_challenge_done_heroimage_imageview)
        SimpleDraweeView heroImageSimpleDraweeView;
        @Bind(R.id.chalenge_challenge_done_alone_challenge_container)
        RelativeLayout aloneContainer;

        @Bind(R.id.challenge_challenge_completed_subtitle_textview)
        TextView questionTextView;
        @Bind(R.id.challenge_challenge_done_edit)
        RelativeLayout editRelatilayout;
        @Bind(R.id.challenge_challenge_done_not_updated_textview)
        TextView notUpdatedTextView;
        @Bind(R.id.challenge_challenge_completed_changed_description_textview)
        MyTextView commentTextView;
        @Bind(R.id.challenge_challenge_completed_video_fragment)
        FrameLayout videoFrame;
        @Bind(R.id.challenge_challenge_done_video_thumb_imageview)
        SimpleDraweeView videoThumb;


        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The row for a participant whose index-30 day entry carries comment content.
     */
    public class UpdatedViewHolder extends HeaderTopViewHolder {
        /**
         * This unannotated field hides HeaderTopViewHolder's field of the same name and is not set
         * by the binder. Code that goes through a HeaderTopViewHolder reference, such as
         * updateChallengeballs, reads the inherited field, which is bound.
         */
        TextView daysNotupdatedDoneTextview;
        @Bind(R.id.challenge_challenge_completed_subtitle_textview)
        TextView questionTextView;
        @Bind(R.id.challenge_challenge_completed_changed_description_textview)
        TextView doneCommentTextView;
        @Bind(R.id.challenge_challenge_completed_video_fragment)
        FrameLayout videoFrame;
        @Bind(R.id.challenge_challenge_done_video_thumb_imageview)
        SimpleDraweeView videoThumb;

        @Bind(R.id.challenge_challenge_done_edit)
        RelativeLayout editRelatilayout;

        /**
         * The video frame starts hidden; bindChallengeDoneUpdated shows it only when the
         * participant has a video path.
         */
        public UpdatedViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            videoFrame.setVisibility(View.GONE);
        }
    }


    /**
     * The row for a participant without comment content at day index 30. Its constructor hides the
     * not-updated text, but bindChallengeDoneNotUpdated sets that visibility again on every bind.
     */
    public class UpdateViewHolder extends HeaderTopViewHolder {


        @Bind(R.id.challenge_challenge_done_update_question_textview)
        TextView questionTextView;
        @Bind(R.id.challenge_challenge_done_not_updated_textview)
        TextView textNotUpdatedTextView;
        @Bind(R.id.challenge_challenge_done_edit)
        RelativeLayout editRelatilayout;

        public UpdateViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            textNotUpdatedTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
     * Each view type gets its own layout and holder class, and onBindViewHolder relies on that
     * pairing when it casts.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder vh = null;
        View v;
        switch (viewType) {
            case VIEW_TYPES.TOP:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_challenge_done_top, parent, false);
                vh = new TopViewHolder(v);
                break;
            case VIEW_TYPES.UPDATED:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_challenge_done_updated, parent, false);
                vh = new UpdatedViewHolder(v);
                break;
            case VIEW_TYPES.NOT_UPDATED:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_challenge_done_update, parent, false);
                vh = new UpdateViewHolder(v);
                break;

            case VIEW_TYPES.BOTTOM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_button_with_comments, parent, false);
                vh = new BottomViewHolder(v);
                break;

        }


        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder viewHolder, int position) {

        // Every row's item view carries the challenge model as its tag.
        viewHolder.itemView.setTag(challenge);

        // These casts match the holder classes that onCreateViewHolder creates for the same view
        // types.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPES.TOP:
                bindChallengeDoneTop((TopViewHolder) viewHolder, position);
                break;
            case VIEW_TYPES.NOT_UPDATED:
                bindChallengeDoneNotUpdated((UpdateViewHolder) viewHolder, position);
                break;

            case VIEW_TYPES.UPDATED:
                bindChallengeDoneUpdated((UpdatedViewHolder) viewHolder, position);
                break;


            case VIEW_TYPES.BOTTOM:

                bindBottomViewHolder((BottomViewHolder) viewHolder);
                break;
        }
    }

    /**
     * Position 0 is the top card, so row position p shows participant p - 1; for example, position
     * 2 shows participant 1.
     */
    private void bindChallengeDoneNotUpdated(UpdateViewHolder viewHolder, final int position) {

        final int actualPosition = position - 1;


        bindHeader(viewHolder, position, challenge.getChallengeUsers().get(actualPosition).getUser(), challenge.getChallengeUsers().get(actualPosition).getSummaryDays());
        viewHolder.questionTextView.setTextColor(challenge.getCategory().getColorInt());

        // The edit container and the not-updated text use opposite conditions, so exactly one is
        // visible. Edit shows when the index-30 entry exists and is editable, and the text shows
        // otherwise.
        viewHolder.editRelatilayout.setVisibility(challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30) != null && challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getIsEditable() ? View.VISIBLE : View.GONE);
        viewHolder.textNotUpdatedTextView.setVisibility(challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30) == null || !challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getIsEditable() ? View.VISIBLE : View.GONE);
        // The listener is set even when the container is hidden, and opens the editor for this
        // row's participant.
        viewHolder.editRelatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openEditTextFragment(actualPosition);
            }
        });


        updateChallengeballs(viewHolder, challenge.getChallengeUsers().get(actualPosition));
    }

    /**
     * Reached only when getItemViewType found comment content on the participant's index-30 entry,
     * which is why that entry and its text comment are read below without a null check.
     */
    private void bindChallengeDoneUpdated(UpdatedViewHolder viewHolder, final int position) {

        final int actualPosition = position - 1;

        ChallengeUserModel cum = challenge.getChallengeUsers().get(actualPosition);

        bindHeader(viewHolder, position, challenge.getChallengeUsers().get(actualPosition).getUser(), cum.getSummaryDays());

        viewHolder.editRelatilayout.setVisibility(challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30) != null && challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getIsEditable() ? View.VISIBLE : View.GONE);


        updateChallengeballs(viewHolder, cum);
        viewHolder.questionTextView.setTextColor(challenge.getCategory().getColorInt());

        if (cum.getChallengeUserDays().get(30).getTextComment() != null) {
            viewHolder.doneCommentTextView.setVisibility(View.VISIBLE);
            viewHolder.doneCommentTextView.setText(cum.getChallengeUserDays().get(30).getTextComment().getContent());
        } else {
            viewHolder.doneCommentTextView.setVisibility(View.GONE);
        }


        // A non-null video path shows the frame, loads the thumbnail parsed from the thumbnail
        // path and wires a click that plays the video. Otherwise the frame is hidden, so a
        // recycled row does not keep an earlier video.
        if (cum.getVideoPath() != null) {
            viewHolder.videoFrame.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(cum.getVideoThumbPath());
            viewHolder.videoThumb.setImageURI(uri);
            addOnClickListenerToVideoFrame(viewHolder.videoFrame, cum.getVideoPath(), challenge.getName());

        } else {
            viewHolder.videoFrame.setVisibility(View.GONE);
        }

        // The listener is attached whatever visibility was computed above, so a hidden container
        // still carries it.
        viewHolder.editRelatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditTextFragment(actualPosition);
            }
        });
    }



    /**
     * Sets a click listener on v that starts VideoPlayerActivity from ctx, with the video path as
     * param1 and the challenge name as param2. Any earlier click listener on v is replaced.
     */
    public void addOnClickListenerToVideoFrame(View v, final String videoPath, final String challengeName) {

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, VideoPlayerActivity.class);
                i.putExtra("param1", videoPath);
                i.putExtra("param2", challengeName);
                ctx.startActivity(i);

            }
        });


    }

    /**
     * Counts the participant's summary days by value: -1 is not done, 0 is not updated, 1 is done,
     * and any other value is skipped. For example, [1, 1, 0, -1, 1] shows 3 done, 1 not done and 1
     * not updated. A null element throws NullPointerException when the switch unboxes it.
     */
    public void updateChallengeballs(HeaderTopViewHolder viewHolder, ChallengeUserModel cum) {

        int done = 0;
        int notDone = 0;
        int notUpdated = 0;

        Integer[] summarDays = cum.getSummaryDays();
        for (int i = 0; i < summarDays.length; i++) {
            switch (summarDays[i]) {
                case -1:
                    notDone++;
                    break;
                case 0:
                    notUpdated++;
                    break;
                case 1:
                    done++;
                    break;
            }

        }


        viewHolder.daysDoneTextview.setText(String.valueOf(done));
        viewHolder.daysNotDoneTextview.setText(String.valueOf(notDone));
        // The write goes through the HeaderTopViewHolder-typed parameter, so for an
        // UpdatedViewHolder it reaches the inherited, bound field rather than the hiding one.
        viewHolder.daysNotupdatedDoneTextview.setText(String.valueOf(notUpdated));


    }


    /**
     * Only position 0 arrives here, so actualPosition is 0 and participant 0 supplies the header.
     */
    private void bindChallengeDoneTop(final TopViewHolder viewHolder, int position) {


        final int actualPosition = position;

        bindHeader(viewHolder, position, challenge.getChallengeUsers().get(actualPosition).getUser(), challenge.getChallengeUsers().get(actualPosition).getSummaryDays());

        // For a group, the top card hides the single-participant container and the video;
        // bindHeader has already put the group icon and title in the header.
        if (isChallengeGroup) {
            viewHolder.aloneContainer.setVisibility(View.GONE);
            viewHolder.videoFrame.setVisibility(View.GONE);
        } else {
            viewHolder.aloneContainer.setVisibility(View.VISIBLE);
            viewHolder.questionTextView.setTextColor(challenge.getCategory().getColorInt());

            // Comment text and not-updated text are exclusive. The comment is shown, with links in
            // the category colour, only when the index-30 entry, its text comment and its content
            // are all non-null.
            if (challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30) != null && challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getTextComment() != null && challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getTextComment().getContent() != null) {
                viewHolder.commentTextView.setVisibility(View.VISIBLE);
                viewHolder.commentTextView.setTextWithLinkAndColor(challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getTextComment().getContent(), challenge.getCategory().getColorInt());
                viewHolder.notUpdatedTextView.setVisibility(View.GONE);

            } else {
                viewHolder.commentTextView.setVisibility(View.GONE);
                viewHolder.notUpdatedTextView.setVisibility(View.VISIBLE);

            }

            // Unlike the participant rows, the edit listener here is attached only when the
            // container is shown.
            if (challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30) == null || !challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getIsEditable()) {
                viewHolder.editRelatilayout.setVisibility(View.GONE);
            } else {
                viewHolder.editRelatilayout.setVisibility(View.VISIBLE);


                viewHolder.editRelatilayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEditTextFragment(actualPosition);
                    }
                });
            }


            // The day counters come from participant 0, the same participant as actualPosition on
            // this card.
            updateChallengeballs(viewHolder, challenge.getChallengeUsers().get(0));

            if (challenge.getChallengeUsers().get(actualPosition).getVideoPath() != null) {
                viewHolder.videoFrame.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(challenge.getChallengeUsers().get(actualPosition).getVideoThumbPath());
                viewHolder.videoThumb.setImageURI(uri);
                addOnClickListenerToVideoFrame(viewHolder.videoFrame, challenge.getChallengeUsers().get(actualPosition).getVideoPath(), challenge.getName());
            } else {
                viewHolder.videoFrame.setVisibility(View.GONE);
            }
        }


        // The description is shown for single and group challenges alike whenever the model has
        // one.
        if (challenge.getDescription() != null) {
            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
            viewHolder.descriptionTextView.setTextWithLinkAndColor(challenge.getDescription().getContent(), challenge.getCategory().getColorInt());
        } else {
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }

        // The hero image is the fixed challenge-end drawable, addressed by a res-scheme URI whose
        // path is its resource id.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.background_challenge_end))
                .build();
        viewHolder.heroImageSimpleDraweeView.setImageURI(uri);


    }

    /**
     * Starts the lessons-learned editor through the listener, which also receives the participant
     * index. The existing text and the param3 flag go in only when a text comment exists; the
     * challenge id and the category colour are always sent.
     */
    public void openEditTextFragment(int actualPosition) {
        Intent intent = new Intent(ctx, UpdateLessonsLearnedActivity.class);
        if (challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30) != null && challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getTextComment() != null) {
            intent.putExtra("param1", challenge.getChallengeUsers().get(actualPosition).getChallengeUserDays().get(30).getTextComment().getContent());
            intent.putExtra("param3", true);
        }
        intent.putExtra("param4", challenge.getCategory().getColorInt());
        intent.putExtra("param2", challenge.getId());
        mListerner.openEditLessonLearned(intent, actualPosition);
    }

    /**
     * Implemented by the host fragment. The adapter builds each intent and hands it over instead
     * of starting the activity itself; for lesson edits it also passes the participant index.
     */
    public interface OnChallengeDoneAdapterListener {

        void openCommentActivityforResult(Intent intent);
        void openEditLessonLearned(Intent intent, int position);

    }


    /**
     * The common holder type, so one adapter type parameter covers all four holder classes.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {


        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class BottomViewHolder extends MainViewHolder {
        public BottomViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);

            // The doubt toggle is disabled, so it only shows the checked state set by
            // bindBottomViewHolder. Each count switcher is tagged with its action so
            // onTextViewClick can tell which list to open.
            doubtToggleButton.setEnabled(false);
            rethirtyCountTextView.setTag(Enuns.PostActionsEnum.RETHIRTY);
            doubtCountTextView.setTag(Enuns.PostActionsEnum.DOUBT);
            likeCountTextView.setTag(Enuns.PostActionsEnum.LIKE);
        }

        /**
         * Opens the user list for the tapped count. The action comes from the tag set in the
         * constructor, and the challenge id, post type and category colour complete the request.
         */
        @OnClick({R.id.feed_card_like_count_textview, R.id.feed_card_doubt_count_textview, R.id.feed_card_rethirty_count_textview})
        public void onTextViewClick(View v) {
            Intent intent = new Intent(v.getContext(), UserListCompactActivity.class);
            intent.putExtra("param4", -1);
            intent.putExtra("param2", (Enuns.PostActionsEnum) v.getTag() );
            intent.putExtra("param1", Enuns.PostTypesEnum.CHALLENGE_DONE);
            intent.putExtra("param3", challenge.getId());
            intent.putExtra("param5", challenge.getCategory().getColorInt());
            ctx.startActivity(intent);
        }

        /**
         * The comment screen receives the commented post as a Gson JSON string. For a group, the
         * author is a placeholder user named after the challenge, with the group drawable
         * addressed as an android.resource URI built from its package, type and entry names. For a
         * single challenge, the author is participant 0.
         */
        @OnClick({R.id.feed_card_add_comment_button, R.id.feed_card_comment_count_textview})
        public void onCommentClick(View v) {
            Intent intent = new Intent(v.getContext(), CommentActivity.class);
            //para adicionar o user q postou e o texto que foi postado
            CommentUserModel commentUserModel = new CommentUserModel();
            UserModel user;
            if (isChallengeGroup) {
                user = new UserModel();
                user.setName(challenge.getName());
                user.setImagePath(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + ctx.getResources().getResourcePackageName(R.drawable.ic_group_challenge)
                        + '/' + ctx.getResources().getResourceTypeName(R.drawable.ic_group_challenge)
                        + '/' + ctx.getResources().getResourceEntryName(R.drawable.ic_group_challenge)).toString());
            } else {
                user = challenge.getChallengeUsers().get(0).getUser();
            }
            commentUserModel.setUser(user);
            // Content, mentions and type are copied only when the challenge has a description;
            // otherwise the model carries just the user.
            if (challenge.getDescription() != null) {
                commentUserModel.setContent(challenge.getDescription().getContent());
                commentUserModel.setMentions(challenge.getDescription().getMentions());
                commentUserModel.setType(challenge.getDescription().getType());
            }
            intent.putExtra("param1", new Gson().toJson(commentUserModel));
            // The comment count comes from the day metadata at index 31, the same entry the bottom
            // card displays.
            intent.putExtra("param2", challenge.getChallengeDaysMetadata().get(31).getCommentCount());
            intent.putExtra("param3", Enuns.PostTypesEnum.CHALLENGE_DONE);
            intent.putExtra("param5", challenge.getId());
            intent.putExtra("param7", chosenColor);
            intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_CHALLENGE);
            // The screen position of the tapped view is sent as param6.
            int[] startingLocation = new int[2];
            v.getLocationOnScreen(startingLocation);
            intent.putExtra("param6", startingLocation);
            // The intent goes to the fragment instead of being started from ctx.
            mListerner.openCommentActivityforResult(intent);
        }

        @Bind(R.id.feed_card_add_comment_button)
        ImageButton commentButton;
        @Bind(R.id.feed_card_add_like_togglebutton)
        ToggleButton likeToggleButton;
        @Bind(R.id.feed_card_doubt_togglebutton)
        ToggleButton doubtToggleButton;
        @Bind(R.id.feed_card_rethirty_button)
        ImageButton rethirtyButton;
        @Bind(R.id.feed_card_like_count_textview)
        TextSwitcher likeCountTextView;
        @Bind(R.id.feed_card_comment_count_textview)
        TextSwitcher commentCountTextView;
        @Bind(R.id.feed_card_doubt_count_textview)
        TextSwitcher doubtCountTextView;
        @Bind(R.id.feed_card_rethirty_count_textview)
        TextSwitcher rethirtyCountTextView;
        @Bind(R.id.bottom_comments_comment_textview)
        TextView dividerCommentTextView;
        @Bind(R.id.bottom_comments_content_linearlayout)
        LinearLayout commentsLinearLayout;
        @Bind(R.id.bottom_comments_no_comment_textview)
        TextView noCommentTextView;

        /**
         * A ToggleButton flips its state before the click is delivered, so isChecked is already
         * the new state. Checked sends a like plus an analytics event, and unchecked deletes the
         * like.
         */
        @OnClick(R.id.feed_card_add_like_togglebutton)
        public void onLikeToggleClick(ToggleButton like) {
            if (like.isChecked()) {
                FeedController.addChallengeDoneLike(challenge.getId());
                AnalyticsIncentivesEvents.sendEventLikeOnChallenge();
            } else {
                FeedController.deleteChallengeDoneLike(challenge.getId());
            }

            // The local count and liked flag follow the toggle state, and the click animation
            // plays only when liking.
            if (like.isChecked()) {
                updateLikeCount(challenge.getChallengeDaysMetadata().get(31), 1);
                UiUtils.animateButtonClickFeedback(like);
            } else {
                updateLikeCount(challenge.getChallengeDaysMetadata().get(31), -1);
            }
        }

        @OnClick(R.id.feed_card_rethirty_button)
        public void onRethirtyClick(View v) {
            AnalyticsIncentivesEvents.sendEventRethirtyOnChallengeDone();
            OpenActivities.openCreateChallenge(ctx, challenge.getId(), null, null, null);
        }

        /**
         * Adds valueToAdd to the like count in the model and sets the liked flag from its sign.
         * For example, a count of 4 with +1 becomes 5 and liked, and with -1 becomes 3 and not
         * liked. setText animates the switcher, unlike the setCurrentText used when binding, and
         * the plural form follows the new total.
         */
        public void updateLikeCount(ChallengeDayModel challengeDayInfo, int valueToAdd) {
            int totalLike = challengeDayInfo.getLikeCount() + valueToAdd;
            challengeDayInfo.setLikeCount(totalLike);
            challengeDayInfo.setIsLiked(valueToAdd > 0);
            likeCountTextView.setText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, totalLike), UiUtils.getStringLabelByNumber(totalLike)));
        }

        /**
         * The like and doubt toggles use setBackgroundDrawable on every API level, while the
         * comment and rethirty buttons switch to setBackground from API 16, where it exists.
         */
        public void changeLikeButtonColor(int color) {
            likeToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, color, R.drawable.ic_like_pressed, R.drawable.ic_like));
        }

        public void changeCommentButtonColor(int color) {
            if (android.os.Build.VERSION.SDK_INT < 16) {
                commentButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_comment));
            } else {
                commentButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_comment));
            }
        }

        public void changeRethirtyButtonColor(int color) {
            if (android.os.Build.VERSION.SDK_INT < 16) {
                rethirtyButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
            } else {
                rethirtyButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
            }
        }

        public void changeDoubtButtonColor(int color) {
            doubtToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, color, R.drawable.ic_doubt_pressed, R.drawable.ic_doubt));
        }
    }

    /**
     * Like state, like and comment counts and the comment list come from the day metadata at index
     * 31, while the rethirty and doubt counts come from the challenge itself.
     */
    private void bindBottomViewHolder(BottomViewHolder holder) {
        ChallengeDayModel challengeDayMetaData = challenge.getChallengeDaysMetadata().get(31);
        holder.changeLikeButtonColor(chosenColor);
        holder.changeRethirtyButtonColor(chosenColor);
        holder.changeCommentButtonColor(chosenColor);
        holder.changeDoubtButtonColor(chosenColor);
        holder.dividerCommentTextView.setTextColor(chosenColor);
        holder.likeToggleButton.setChecked(challengeDayMetaData.isLiked());
        // setCurrentText replaces the text without the switcher animation, so rebinding a row does
        // not replay it.
        holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, challengeDayMetaData.getLikeCount()), challengeDayMetaData.getLikeCountLabel()));
        holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, challengeDayMetaData.getCommentCount()), challengeDayMetaData.getCommentCountLabel()));
        holder.rethirtyCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_rethirty, challenge.getRethirtyCount()), challenge.getRethirtyCountLabel()));
        holder.doubtCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_doubt, challenge.getDoubtCount()), challenge.getDoubtCountLabel()));
        holder.doubtToggleButton.setChecked(challenge.isDoubted());
        // Fills the compact comment list in the chosen colour and hands over noCommentTextView for
        // the case with no comments.
        UiUtils.addCommentsCompactList(ctx, holder.commentsLinearLayout, challengeDayMetaData.getComments(), chosenColor, holder.noCommentTextView);
    }


    /**
     * A group has a top card, one row per participant and a bottom card, so 3 participants give 5
     * rows. A single challenge has only top and bottom, so 1 participant gives 2 rows and no
     * participant row is created.
     */
    @Override
    public int getItemCount() {
        return isChallengeGroup ? challenge.getChallengeUsers().size() + 2 : challenge.getChallengeUsers().size() + 1;
    }

    /**
     * Position 0 is TOP and the last position is BOTTOM. Any other position p is UPDATED when
     * participant p - 1 has non-null comment content at day index 30, and NOT_UPDATED otherwise.
     * With 3 participants, positions 1 to 3 map to participants 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPES.TOP :
                (position == getItemCount() - 1 ? VIEW_TYPES.BOTTOM :
                        (challenge.getChallengeUsers().get(position - 1).getChallengeUserDays().get(30) != null && challenge.getChallengeUsers().get(position - 1).getChallengeUserDays().get(30).getTextComment() != null && challenge.getChallengeUsers().get(position - 1).getChallengeUserDays().get(30).getTextComment().getContent() != null ?
                                VIEW_TYPES.UPDATED : VIEW_TYPES.NOT_UPDATED));
    }


    /**
     * Adds commentQtt directly to the metadata comment count, so 3 plus 2 gives 5. It appends the
     * new comments, creating the list first if it is null, and skips the append when no list is
     * given. Only the last row, the bottom card, is rebound.
     */
    public void updateCommentCountonFeedPost(int commentQtt, List<CommentUserModel> userCommentsMadeList) {
        this.challenge.challengeDaysMetadata.get(31).commentCount += commentQtt;
        if (userCommentsMadeList != null) {
            if (challenge.challengeDaysMetadata.get(31).getComments() == null) {
                challenge.challengeDaysMetadata.get(31).setComments(new ArrayList<CommentUserModel>());
            }
            challenge.challengeDaysMetadata.get(31).getComments().addAll(userCommentsMadeList);
        }
        notifyItemChanged(getItemCount() - 1);
    }
    /**
     * Fills the header that every participant holder shares. Position 0 of a group shows the group
     * icon and title; every other case shows the given user's photo and name.
     */
    public void bindHeader(HeaderTopViewHolder viewHolder, int position, final UserModel postUser, Integer[] summaryDay) {

        if (isChallengeGroup && position == 0) {
            PicassoTrustAll.getInstance(ctx).load(R.drawable.ic_group_challenge).noFade().fit().into(viewHolder.userPhotoCircleView);
            viewHolder.topbarTextView.setText(ctx.getString(R.string.group_challenge));
        } else {
            PicassoTrustAll.getInstance(ctx).load(postUser.getImagePath()).noFade()
                    .placeholder(R.drawable.ic_user_image_placeholder).fit().into(viewHolder.userPhotoCircleView);
            viewHolder.topbarTextView.setText(postUser.getName());
        }

        // The options button appears only on the top card, and the rows below it show the
        // connector view instead.
        if (position > 0) {
            viewHolder.conectPostView.setVisibility(View.VISIBLE);
            viewHolder.optionButton.setVisibility(View.GONE);
        } else {
            viewHolder.optionButton.setVisibility(View.VISIBLE);
            viewHolder.conectPostView.setVisibility(View.GONE);

        }
        // INVISIBLE, unlike GONE, hides the name and days-since fields but keeps their space in
        // the layout.
        viewHolder.userNameTextView.setVisibility(View.INVISIBLE);
        viewHolder.daysSinceTextView.setVisibility(View.INVISIBLE);
        viewHolder.userPhotoCircleView.setFillColor(chosenColor);
        viewHolder.userPhotoCircleView.setBorderColor(chosenColor);
        PicassoTrustAll.getInstance(ctx).load(challenge.getCategory().getImagePath()).noFade().fit().into(viewHolder.categoryCircleView);
        viewHolder.topBarRectangleRelativeLayout.setBackgroundColor(chosenColor);
        viewHolder.circleBackgroundDayNumberTextView.setVisibility(View.GONE);
        viewHolder.topDayNumberTextView.setVisibility(View.GONE);


        // Runs only when the inflated layout includes the optional circle-days strip.
        if (viewHolder.challengeDaysLinearLayout != null) {
            UiUtils.populateCircleDaysList(ctx, challenge.getStartDate(), -1, summaryDay, viewHolder.challengeDaysLinearLayout);
        }

        // The condition is true exactly when the header shows a real user, meaning every case
        // except the group card at position 0. The click opens the profile with the user id and
        // the user serialized by Gson, and it casts ctx to Activity.
        if (!isChallengeGroup || (isChallengeGroup && position != 0)) {
            viewHolder.userPhotoCircleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                    intent.putExtra("PROFILE_ID", postUser.getId());
                    Gson gson = new Gson();
                    String userModelJson = gson.toJson(postUser);
                    intent.putExtra("PROFILE_MODEL_STRING", userModelJson);
                    ((Activity) ctx).startActivity(intent);
                }
            });
        }
    }


}
