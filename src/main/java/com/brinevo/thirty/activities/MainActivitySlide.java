/*
 * Hosts the main screen: a four-page ViewPager (feed, profile, featured, search) driven both by
 * swipes and by four tab buttons. A floating button opens a sheet that lists fast-access
 * challenges and a create-challenge entry. onCreate binds views, builds the pager and sheet,
 * registers for push notifications, flags the challenge lists for syncing and prepares the
 * fast-access callback, which onResume then uses to fill the sheet. Page changes pass through
 * positionChanged, which sets the toolbar and highlights the matching tab icon. Returning from the
 * create screen switches to the feed and updates the feed and profile fragments, and hashtag
 * clicks hand their text to the search page.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.MainActivitySlidingAdapter;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.fragments.FeedFragment;
import com.brinevo.thirty.fragments.ProfileFragment;
import com.brinevo.thirty.googleanalytics.AnalyticsButtons;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.BaseChallengeModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Fab;
import com.brinevo.thirty.outros.OpenActivities;
import com.brinevo.thirty.outros.RateMeMaybe;
import com.brinevo.thirty.outros.ScrollAwareFABBehavior;
import com.brinevo.thirty.services.MyPushNotificationHandler;

import java.util.Calendar;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MainActivitySlide extends BaseActivity implements OnMainActivitySlideListener {

    /**
     * Page indexes in the pager. The switches in positionChanged and changeTabActivatedColor, and
     * the tab handlers, rely on these exact values 0 to 3.
     */
    public static final int FEED_POSITION = 0, PROFILE_POSITION = 1, FEATURE_POSITION = 2,SEARCH_POSITION=3;
    /**
     * Request code passed when opening the create screen; onActivityResult acts only on a result
     * carrying this code with RESULT_OK.
     */
    public static final int REQUEST_CODE_CHALLENGE_CREATED = 455;
    /**
     * Written only by onPageSelected; the logo click reads it to decide whether to scroll the
     * feed.
     */
    public int currentPagerPosition = 0;

    @Bind(R.id.btnCreate)
    public Fab fabButton;//fab button on bottom

    @Bind(R.id.tab_1_icon)
    ImageView tab1;
    @Bind(R.id.tab_2_icon)
    ImageView tab2;
    @Bind(R.id.tab_3_icon)
    ImageView tab3;
    @Bind(R.id.tab_4_icon)
    ImageView tab4;

    /**
     * Plain icons for inactive tabs, filled by initTabDrawable, which must run before
     * changeTabActivatedColor.
     */
    Drawable tab1_off, tab2_off, tab3_off, tab4_off;
    /**
     * The same icons tinted with the primary color, used for the selected tab.
     */
    Drawable tab1_on, tab2_on, tab3_on, tab4_on;

    public static final String PARAM_SHOW_SPLASH = "showSplash";
    public static final String PARAM_IS_NEW_USER = "newuser";
    @Bind(R.id.main_view_pager)
    public ViewPager pager;

    @Bind(R.id.fab_items_linear_layout)
    LinearLayout fabItensLinearLayout;

    /**
     * Built in setCallback and passed to MainController in onResume; on success it rebuilds the
     * sheet's challenge rows.
     */
    FutureCallback<ResponseMessage<List<BaseChallengeModel>>> loadFastAccessCallback;

    GoogleCloudMessaging gcm;

    /**
     * Status bar color saved when the sheet opens and restored when it closes.
     */
    private int statusBarColor;

    private MainActivitySlidingAdapter adapter;

    private MaterialSheetFab materialSheetFab;

    FutureCallback<JsonObject> teste;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Create a view based on the xml file in layout directory
        setContentView(R.layout.activity_main_slide);

        //Inject the views
        ButterKnife.bind(this);
        // ctx is set before setCallback runs, because the fast-access callback inflates rows,
        // loads images and reads the logged user through it.
        ctx = this;
        // initView needs the bound pager and fab, so it follows ButterKnife.bind. It also creates
        // materialSheetFab, which onBackPressed and onChallengeCreateClick use.
        initView();

        registerNotification();

        // Both lists are flagged for sync. The fast-access flag is what makes the first onResume
        // ask MainController for the sheet contents.
        ThirtyApp.setTrueSyncChallengesList();
        ThirtyApp.setTrueSyncFastAccessChallengesList();
        // onCreate always runs before onResume, so loadFastAccessCallback exists by the time
        // onResume passes it to MainController.
        setCallback();

        // topLogotipo comes from BaseActivity. Tapping it while the feed page is showing scrolls
        // the feed list to the top, and any exception from finding or casting the fragment is
        // caught and ignored.
        if (topLogotipo != null) {
            topLogotipo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //pager
                    if (currentPagerPosition == FEED_POSITION)
                        try {
                            ((FeedFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "FeedFragment")).scrollListToTop();
                        } catch (Exception e) {
                        }
                }
            });
        }
        // The drawables are loaded before the first highlight, so the feed tab starts in its
        // selected state.
        initTabDrawable();
        changeTabActivatedColor(FEED_POSITION);
        showRate();
    }

    public void showRate() {
        // This instantiates Rate Me Maybe and sets the prompt conditions to be met
        RateMeMaybe rmm = new RateMeMaybe(this);
        // When the current app version is not recorded as notification-registered, the rate
        // prompt's stored data is reset before its conditions are set.
        if (!MySharedPreferences.isNotificationRegisteredOnCurrentAppVersion()) {
            RateMeMaybe.resetData(this);
        }
        rmm.setPromptMinimums(6, 1, 30, 20);
        rmm.setDialogMessage(getString(R.string.rate_message));
        rmm.setDialogTitle(getString(R.string.rate_title));

        // This checks if the activity is ready to launch the prompt
        rmm.run();
    }

    public void initTabDrawable() {
        tab1_off = ContextCompat.getDrawable(this, R.drawable.ic_tab_feed);
        tab2_off = ContextCompat.getDrawable(this, R.drawable.ic_tab_profile);
        tab3_off = ContextCompat.getDrawable(this, R.drawable.ic_tab_feature);
        tab4_off = ContextCompat.getDrawable(this, R.drawable.ic_tab_search_lens);

        tab1_on = UiUtils.paintDrawable(this, R.drawable.ic_tab_feed, ContextCompat.getColor(this, R.color.style_color_primary));
        tab2_on = UiUtils.paintDrawable(this, R.drawable.ic_tab_profile, ContextCompat.getColor(this, R.color.style_color_primary));
        tab3_on = UiUtils.paintDrawable(this, R.drawable.ic_tab_feature, ContextCompat.getColor(this, R.color.style_color_primary));
        tab4_on = UiUtils.paintDrawable(this, R.drawable.ic_tab_search_lens, ContextCompat.getColor(this, R.color.style_color_primary));
    }

    public void showTutorial() {


        MaterialShowcaseView.Builder tut = new MaterialShowcaseView.Builder(this);


        // The showcase points at the create button, appears after 500 ms and closes on any touch;
        // its listener callbacks do nothing. Because the single-use key ends with the current user
        // id, each user gets the tutorial once.
        MaterialShowcaseView v = tut
                .setTarget(fabButton)
                .setDismissOnTouch(true)
                .setMaskColour(ContextCompat.getColor(this, R.color.style_color_primary_opacity))
                .setContentText(getString(R.string.tutorial_challenge_create))
                .setDelay(500)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {

                    }
                })
                .singleUse("tutorial_create_challenge" + ThirtyApp.azureMobileClient.getCurrentUser().getUserId()); // provide a unique ID used to ensure it is only shown once
        v.show();
    }

    public void initView() {
        // The adapter receives the current user's id. getCurrentUser() is dereferenced here and in
        // showTutorial, so a signed-in user must exist before this activity is created.
        adapter = new MainActivitySlidingAdapter(getSupportFragmentManager(), this, ThirtyApp.azureMobileClient.getCurrentUser().getUserId());


        pager.setAdapter(adapter);


        // Converts 4 dp to pixels for the gap between pages; on a screen with density 2.0 this
        // gives 8 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        pager.setPageMargin(pageMargin);
        // With four pages and a limit of 4, the pager destroys no page's fragment while another
        // page is showing.
        pager.setOffscreenPageLimit(4);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On every page change the create button is animated back in. The position is then
                // stored, and the toolbar and tab icons are updated.
                ScrollAwareFABBehavior scrollAwareFABBehavior = new ScrollAwareFABBehavior();
                scrollAwareFABBehavior.animateIn(fabButton);
                currentPagerPosition=position;
                positionChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The toolbar starts in the feed style because the pager opens on position 0. setupFab
        // runs last and creates materialSheetFab.
        setToolbarLogotipoVisible();
        showTutorial();
        setupFab();

    }

    public void moveViewPager(int topage) {
        // Used by the tabs, back handling, the create result and hashtag clicks. Selecting a
        // different page fires onPageSelected, which updates the toolbar and tabs.
        pager.setCurrentItem(topage);
    }

    @Override
    @OnClick(R.id.challenge_list_item_floating_menu_create_challenge_container)
    public void onChallengeCreateClick(View v) {
        // The sheet is closed first. The button's on-screen position is then taken as the start
        // point handed to the create screen, whose result returns through onActivityResult with
        // REQUEST_CODE_CHALLENGE_CREATED.
        materialSheetFab.hideSheet();
        AnalyticsButtons.sendEventCreateChallengeFastAccess();
        int[] startingLocation = new int[2];
        fabButton.getLocationOnScreen(startingLocation);
        OpenActivities.openCreateChallenge(this, null, startingLocation, null, REQUEST_CODE_CHALLENGE_CREATED);
    }

    public void registerNotification() {
        //registers again if this app version isn't registered yet or the last registration is too old
        if (!MySharedPreferences.isNotificationRegisteredOnCurrentAppVersion() || MySharedPreferences.getDifLastTimeNotificationRegistered(this) > getResources().getInteger(R.integer.time_frame_in_days_refresh_notification_register)) {

            MySharedPreferences.saveAppVersionName(this);
            MyUtils.registerWithNotificationHubs();
        }

        //Register an event to proccess the handling of the push notification arrive on the client
        NotificationsManager.handleNotifications(this, "YOUR_GCM_SENDER_ID", MyPushNotificationHandler.class);
    }

    @Override
    //After the create challenge screen returns, refreshes the feed and puts on the profile screen the just created challenge
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing happens for other request codes or when the create screen is cancelled.
        if (requestCode == REQUEST_CODE_CHALLENGE_CREATED && resultCode == RESULT_OK) {
            moveViewPager(FEED_POSITION);
            // The extra callengeUserModel holds the new challenge as JSON, which Gson parses into
            // a ChallengeUserModel for the profile page. Any exception from the fragment lookups,
            // casts or parsing is caught, leaving the pager on the feed.
            try {
            ((FeedFragment)MyUtils.getFragmentByName(getSupportFragmentManager(),"FeedFragment")).refreshFeed();
            ChallengeUserModel challengeUserModel = new Gson().fromJson(data.getStringExtra("callengeUserModel"), ChallengeUserModel.class);
            ((ProfileFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "ProfileFragment")).newChallengeCreated(challengeUserModel);
            }catch (Exception e){}

        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open sheet. Otherwise it steps one page left, for example from
        // search (3) to featured (2), and it leaves the activity only from the feed page.
        if (materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();
        } else {
            if (pager.getCurrentItem() == FEED_POSITION) {
                super.onBackPressed();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }

    }

    /**
     * Its called everytime the activity is broughtBack to the foreground
     */
    @Override
    protected void onResume() {
        super.onResume();

        //reload the fast access challenges list when a sync is needed
        if (ThirtyApp.getSyncFastAccessChallengesList()) {
            // The response is delivered to loadFastAccessCallback, which replaces the sheet rows.
            MainController.getFastAccessChallenge(loadFastAccessCallback);
        }


    }

    private void setupFab() {
        Fab fab = fabButton;
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        // The sheet and overlay are found by id rather than bound. The two colors are handed to
        // MaterialSheetFab, one for the sheet and one for the button.
        int sheetColor = getResources().getColor(R.color.background_achievement_gray);
        int fabColor = getResources().getColor(R.color.material_blue_grey_800);
        // Create material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay,
                sheetColor, fabColor);

        // Set material sheet event listener
        materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override
            public void onShowSheet() {
                // Save current status bar color
                statusBarColor = getStatusBarColor();
                // Set the primary color on the status bar
                setStatusBarColor(getResources().getColor(R.color.style_color_primary));
                // Each opening of the sheet is recorded as a screen view.
                GAnalyticsBase.sendScreenView(getString(R.string.pop_up_fast_access));

            }


            @Override
            public void onHideSheet() {
                // Restore status bar color
                setStatusBarColor(statusBarColor);
            }
        });
    }

    private int getStatusBarColor() {
        // Before Lollipop there is no status bar color API, so 0 is returned. setStatusBarColor
        // does nothing on those versions, so that 0 is never applied.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getWindow().getStatusBarColor() : 0;
    }

    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void setCallback() {
        teste = new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                ResponseMessage teste = MyUtils.gson.fromJson(result, ResponseMessage.class);
                MyUtils.constructReponseMessageWithList(teste, FeedModel.class);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        };

        loadFastAccessCallback = new FutureCallback<ResponseMessage<List<BaseChallengeModel>>>() {

            @Override
            public void onFailure(Throwable exc) {
                Log.e("ERROR", exc.toString());
            }

            @Override
            public void onSuccess(ResponseMessage<List<BaseChallengeModel>> result) {
                // Rows are rebuilt only on a Success status. Any other state logs the status
                // message and shows it as an alert.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage teste = MyUtils.constructReponseMessageWithList(result, BaseChallengeModel.class);
                    final List<BaseChallengeModel> challengeModels = (List<BaseChallengeModel>) teste.getObject();
                    // Old rows are removed first so that repeated loads from onResume do not stack
                    // duplicates.
                    fabItensLinearLayout.removeAllViews();


                    // A null list leaves the container empty.
                    if (challengeModels != null) {

                        for (int i = 0; i < challengeModels.size(); i++) {
                            final int pos;
                            // pos is a final copy of i, so each row's click listener reads its own
                            // challenge.
                            pos = i;
                            // Inflated without a parent, so the layout params on the row's XML
                            // root are not applied.
                            RelativeLayout challengeFloating = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.challenge_item_floating_menu, null);
                            CircleImageView categoryCircleImageView = (CircleImageView) challengeFloating.findViewById(R.id.challenge_list_item_floating_menu_category_icon_circleimageview);
                            TextView challengeTextView = (TextView) challengeFloating.findViewById(R.id.challenge_list_item_floating_menu_challenge_name_textview);
                            // The circle is filled with the category color, and the same color
                            // serves as the placeholder while Picasso loads the category image.
                            categoryCircleImageView.setFillColor(challengeModels.get(i).getCategory().getColorInt());

                            PicassoTrustAll.getInstance(ctx)
                                    .load(challengeModels.get(i).getCategory().getImagePath())
                                    .placeholder(new ColorDrawable(challengeModels.get(i).getCategory().getColorInt()))
                                    .noFade()
                                    .into(categoryCircleImageView);

                            challengeTextView.setText(challengeModels.get(i).getName());
                            // Each row is inserted at index 0, so the list shows in reverse:
                            // challenges A, B, C end up ordered C, B, A from the top.
                            fabItensLinearLayout.addView(challengeFloating, 0);
                            challengeFloating.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The challenge screen gets the challenge id and name, the
                                    // logged user's id and name, and the category color.
                                    Intent i = new Intent(v.getContext(), ChallengeActivity.class);
                                    i.putExtra("challenge", challengeModels.get(pos).getId());
                                    i.putExtra("userid", ThirtyApp.getUserLoggedProfile(ctx).getId());
                                    i.putExtra("username", ThirtyApp.getUserLoggedProfile(ctx).getName());
                                    i.putExtra("challengeName", challengeModels.get(pos).getName());
                                    i.putExtra("color", challengeModels.get(pos).getCategory().getColorInt());
                                    // The day number counts the start day as day 1: a challenge
                                    // started 5 days ago gives 5 + 1 = 6. Values below 0 become 0
                                    // and values above 30 become 31, so the extra stays within 0
                                    // to 31.
                                    int days = (int) MyUtils.getDifferenceDays(challengeModels.get(pos).getStartDate(), Calendar.getInstance().getTime()) + 1;
                                    if (days < 0) {
                                        days = 0;
                                    } else if (days > 30) {
                                        days = 31;
                                    }
                                    i.putExtra("challengeDay", days);
                                    startActivity(i);
                                    // The sheet closes after the challenge screen is started.
                                    materialSheetFab.hideSheet();
                                }
                            });
                        }
                    }


                } else {
                    Log.e("ERROR", result.getStatus().message);
                    // ctx is this activity, cast to Activity for AppMsg.
                    AppMsg.makeText((Activity) ctx, result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }


        };
    }

    public void positionChanged(int position)
    {
        // Profile has no case, so moving to it leaves the toolbar as the previous page set it. The
        // tab highlight is updated for every position.
        switch (position) {
            case FEED_POSITION:
                setToolbarLogotipoVisible();
                break;
            case FEATURE_POSITION:
                setupToolbarWithTextAndLogo(getString(R.string.title_tab_featured));
                break;

            case SEARCH_POSITION:
                setupToolbarWithTextAndLogo(getString(R.string.title_tab_search));
                break;

        }
        changeTabActivatedColor(position);
    }

    public void changeTabActivatedColor(int pos) {
        // All four icons are reset before one gets its tinted version. Exactly one tab is
        // highlighted for positions 0 to 3, and none for any other value.
        UiUtils.setBackgroundCompat(tab1, tab1_off);
        UiUtils.setBackgroundCompat(tab2, tab2_off);
        UiUtils.setBackgroundCompat(tab3, tab3_off);
        UiUtils.setBackgroundCompat(tab4, tab4_off);

        switch (pos) {
            case FEED_POSITION:
                UiUtils.setBackgroundCompat(tab1, tab1_on);
                break;
            case PROFILE_POSITION:
                UiUtils.setBackgroundCompat(tab2, tab2_on);
                break;
            case FEATURE_POSITION:
                UiUtils.setBackgroundCompat(tab3, tab3_on);
                break;
            case SEARCH_POSITION:
                UiUtils.setBackgroundCompat(tab4, tab4_on);
                break;
        }

    }

    @OnClick(R.id.tab_4)
    public void onTab4Click() {
        // The highlight is applied directly here, as well as by onPageSelected when the page
        // actually changes.
        moveViewPager(SEARCH_POSITION);
        changeTabActivatedColor(SEARCH_POSITION);
    }

    @OnClick(R.id.tab_3)
    public void onTab3Click() {
        moveViewPager(FEATURE_POSITION);
        changeTabActivatedColor(FEATURE_POSITION);
    }

    @OnClick(R.id.tab_2)
    public void onTab2Click() {
        moveViewPager(PROFILE_POSITION);
        changeTabActivatedColor(PROFILE_POSITION);
    }

    @OnClick(R.id.tab_1)
    public void onTab1Click() {
        // Tapping the feed tab while the feed is already showing scrolls the list to the top
        // instead of switching pages.
        if (pager.getCurrentItem() == FEED_POSITION) {
            ((FeedFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "FeedFragment")).scrollListToTop();
        } else {
            moveViewPager(FEED_POSITION);
            changeTabActivatedColor(FEED_POSITION);
        }
    }

    @Override
    public int getTabPosition() {
        return 0;
    }

    /**
     * Holds a hashtag from onHashtagClicked until the search page reads it.
     */
    private String searchText=null;

    @Override
    public void onHashtagClicked(String hashtagText) {
        // The text is stored before switching to search, so it is waiting when the search page
        // asks for it.
        searchText=hashtagText;
        moveViewPager(SEARCH_POSITION);
    }

    @Override
    public String getHashtagToSearch() {
        // Reading clears the value, so each hashtag is handed over once. Later calls return null
        // until another hashtag is clicked.
        String searchtextnow=searchText;
        searchText=null;
        return searchtextnow;
    }


}
