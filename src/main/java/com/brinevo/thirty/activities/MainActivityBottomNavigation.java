/*
 * Main screen that holds four tabs (feed, profile, featured, search) in a pager that cannot be
 * swiped, driven by a bottom bar. A floating button opens a sheet listing fast-access challenges.
 * onCreate binds the views, builds the pager, FAB sheet and bottom bar in initView, registers for
 * push notifications, and creates the callbacks that onResume then uses to load the sheet.
 * Bottom-bar taps call moveViewPager, and the pager's onPageSelected listener updates
 * currentPagerPosition and the toolbar. onActivityResult receives the result of challenge creation
 * and refreshes the feed and profile fragments. Hashtag clicks from other fragments pass their
 * text through searchText to the search tab.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.common.util.concurrent.FutureCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.fragments.FeatureTabFragment;
import com.brinevo.thirty.fragments.FeedFragment;
import com.brinevo.thirty.fragments.ProfileFragment;
import com.brinevo.thirty.fragments.SearchTabFragment;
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
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Fab;
import com.brinevo.thirty.outros.NonSwipeableViewPager;
import com.brinevo.thirty.outros.OpenActivities;
import com.brinevo.thirty.outros.RateMeMaybe;
import com.brinevo.thirty.outros.ScrollAwareFABBehavior;
import com.brinevo.thirty.services.MyPushNotificationHandler;

import java.util.Calendar;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MainActivityBottomNavigation extends BaseActivity implements OnMainActivitySlideListener, SearchTabFragment.OnSearchTabInteraction {

    /**
     * Pager positions are fixed by NewMainActivitySlidingAdapter.getItem: 0 is the feed, 1 the
     * profile, 2 the featured tab and 3 search. The switches in positionChanged and the
     * onTabNClick methods depend on this order.
     */
    @Bind(R.id.main_view_pager)
    public NonSwipeableViewPager pager;

    @Bind(R.id.btnCreate)
    public Fab fabButton;

    @Bind(R.id.fab_items_linear_layout)
    LinearLayout fabItensLinearLayout;

    /**
     * Request code for the create-challenge screen. onActivityResult acts only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_CHALLENGE_CREATED = 455;

    private NewMainActivitySlidingAdapter adapter;
    /**
     * Created in setupFab. onBackPressed and the click handlers call it, so they need initView to
     * have run first.
     */
    private MaterialSheetFab materialSheetFab;
    /**
     * Status bar colour saved by onShowSheet and put back by onHideSheet. It is 0 below Lollipop,
     * or when the sheet is hidden before it was ever shown.
     */
    private int statusBarColor;

    ScrollAwareFABBehavior scrollAwareFABBehavior;

    GoogleCloudMessaging gcm;

    FutureCallback<JsonObject> teste;

    FirebaseAnalytics mFirebaseAnalytics;

    public static final String PARAM_IS_NEW_USER = "newuser";
    public static final String PARAM_SHOW_SPLASH = "showSplash";

    Context ctx;

    Fragment profileFragment;
    Fragment featureFragment;
    Fragment searchFragment;
    Fragment feedFragment;

    BottomBar bottomBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_bottom);
        // The binder needs the content view to be set first; it throws if the pager, the FAB or
        // the item container is missing from activity_main_bottom.
        ButterKnife.bind(this);

        ctx = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);

        // initView needs the views bound above and a logged-in Azure user, because it reads
        // getCurrentUser().getUserId().
        initView();

        //Register for notifications on the hub when needed
        registerNotification();

        //Mark the challenge lists to be synced
        ThirtyApp.setTrueSyncChallengesList();
        ThirtyApp.setTrueSyncFastAccessChallengesList();

        // Must run before onResume, which hands loadFastAccessCallback to MainController. The
        // lifecycle calls onResume after onCreate, so the field is already set by then.
        setCallback();

        if (topLogotipo != null) {

            topLogotipo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the logo scrolls the feed to the top only while the feed page is
                    // shown. If the lookup or the cast fails, the exception is caught and the tap
                    // has no effect.
                    if(currentPagerPosition == 0){
                        try {
                            FeedFragment feedFragment = ((FeedFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "FeedFragment"));
                            feedFragment.scrollListToTop();
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }

        showRate();
    }

    private void initBottomBar(){
        // The four tab ids are mapped to onTab1Click through onTab4Click. Selecting a tab from
        // code, as onHashtagClicked does, goes through the same listener.
        bottomBar = (BottomBar) findViewById(R.id.main_tabs_bottom_bar);
        bottomBar.setTabTitleTextAppearance(4);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_feed:
                        try {
                            // The feed tab acts only once the fragment manager holds fragments.
                            // Any exception from the feed lookup inside onTab1Click is caught
                            // here.
                            if (getSupportFragmentManager().getFragments() != null) {
                                onTab1Click();
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case R.id.tab_profile:
                        onTab2Click();
                        break;
                    case R.id.tab_feature:
                        onTab3Click();
                        break;
                    case R.id.tab_search:
                        onTab4Click();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds and runs the rating prompt each time the activity is created. RateMeMaybe decides
     * from its stored data whether to show it.
     */
    public void showRate() {

        RateMeMaybe rmm = new RateMeMaybe(this);

        //Verify if the app version has been updated
        if (!MySharedPreferences.isNotificationRegisteredOnCurrentAppVersion()) {
            //Force reset of the rating data
            RateMeMaybe.resetData(this);
        }

        rmm.setPromptMinimums(3, 0, 20, 7);

        rmm.setDialogMessage(getString(R.string.rate_message));
        rmm.setDialogTitle(getString(R.string.rate_title));

        rmm.run();
    }

    public void showTutorial() {
        new MaterialShowcaseView.Builder(this)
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
                .singleUse("tutorial_create_challenge" + ThirtyApp.azureMobileClient.getCurrentUser().getUserId()) // provide a unique ID used to ensure it is only shown once
                .show();
    }

    public void initView() {

        adapter = new NewMainActivitySlidingAdapter(
                getSupportFragmentManager(), this, ThirtyApp.azureMobileClient.getCurrentUser().getUserId());

        pager.setAdapter(adapter);

        // Converts 4 dp into pixels for the current screen. For example, at a density of 2.0 the
        // page margin is 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin); //Margin between fragments

        // With 4 pages and a limit of 4, no page is ever destroyed after it is created. getItem
        // therefore runs at most once per position while the adapter lives.
        pager.setOffscreenPageLimit(4); //How many pages to keep in the memory - have total of 4 tabs

        scrollAwareFABBehavior = new ScrollAwareFABBehavior();

        // Change element visibility when scrolling page
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //Update the toolbar visibility by animating
                scrollAwareFABBehavior.animateIn(fabButton);
                scrollAwareFABBehavior.animateIn(toolbar);

                // currentPagerPosition is changed only here. It therefore follows the pages the
                // user actually reaches, including jumps made by moveViewPager.
                currentPagerPosition = position;
                positionChanged(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The first page is the feed, so the toolbar starts in the same state that
        // positionChanged(0) would set.
        setToolbarLogotipoVisible();

        //Check if it is the first time the user has access this screen, if so, show tutorial
        showTutorial();

        setupFab();

        initBottomBar();

    }

    /**
     * Jumps without animation. onPageSelected fires only if the target differs from the current
     * page.
     */
    public void moveViewPager(int topage) {

        pager.setCurrentItem(topage, false);
    }

    @OnClick(R.id.challenge_list_item_floating_menu_create_challenge_container)
    @Override
    public void onChallengeCreateClick(View v) {
        // Hides the sheet before leaving, then passes the FAB's on-screen coordinates to the
        // create-challenge screen. Its result comes back to onActivityResult with
        // REQUEST_CODE_CHALLENGE_CREATED.
        materialSheetFab.hideSheet();
        AnalyticsButtons.sendEventCreateChallengeFastAccess();

        //Get the current button location
        int[] startingLocation = new int[2];
        fabButton.getLocationOnScreen(startingLocation);

        OpenActivities.openCreateChallenge(this, null, startingLocation, null, REQUEST_CODE_CHALLENGE_CREATED);
    }

    /**
     * Create a registration with the Notification Hub
     */
    public void registerNotification() {
        //Verify if the app version has been updated so we update the notification
        if (!MySharedPreferences.isNotificationRegisteredOnCurrentAppVersion() //Always register notification on change of app versionName
                || MySharedPreferences.getDifLastTimeNotificationRegistered(this)
                > getResources().getInteger(R.integer.time_frame_in_days_refresh_notification_register)//Register notification at certain period of time
                ) {

            //First Save the current App Version on preferences because if the user has the same app version, even if the notification needs to be registered again, he will not do infinite calls to the notification register
            MySharedPreferences.saveAppVersionName(this);
            //Register the device with Azure Notification Hubs
            MyUtils.registerWithNotificationHubs();
        }

        // Runs on every call, whether or not the hub registration above happened, so the
        // notification handler is set up each time the activity is created.
        NotificationsManager.handleNotifications(this, "YOUR_GCM_SENDER_ID", MyPushNotificationHandler.class);
    }

    /**
     * Method to update UI after a challenge is created and success reply got from Server
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHALLENGE_CREATED && resultCode == RESULT_OK) {

            //Change the bottom menu to feed
            moveViewPager(0);

            //Refresh the feed
            try {
                // All the steps share one try block. If any lookup, cast or parse fails, the
                // remaining steps are skipped. Because the feed refresh comes first, it still
                // happens when the profile update fails.
                FeedFragment feedFragment = ((FeedFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "FeedFragment"));
                feedFragment.refreshFeed();

                // The created challenge comes back as a JSON string in the "callengeUserModel"
                // extra. A null data intent throws here and is caught below.
                ChallengeUserModel challengeUserModel = new Gson().fromJson(data.getStringExtra("callengeUserModel"), ChallengeUserModel.class);
                //Inserts the challenge to the profile fragment
                ProfileFragment profileFragment = ((ProfileFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "ProfileFragment"));
                profileFragment.newChallengeCreated(challengeUserModel);

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sheet. With the sheet closed, only the feed page lets the
        // activity finish; on the other pages the press is consumed and nothing happens.
        if (materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();
        } else if(pager.getCurrentItem() == 0){
            super.onBackPressed();
        }
    }

    /**
     * Inner class, so getItem can store each fragment it creates in the activity's fragment
     * fields. FragmentPagerAdapter calls getItem only for positions that have no fragment in the
     * manager yet.
     */
    public class NewMainActivitySlidingAdapter extends FragmentPagerAdapter {

        Context ctx;

        private String[] TITLES;

        /**
         * getCount returns the length of this array, so it fixes the page count at 4. TITLES must
         * have at least as many entries, or getPageTitle fails.
         */
        private final int[] ICONS = {R.drawable.ic_tab_profile, R.drawable.ic_tab_feed, R.drawable.ic_tab_feature_fin, R.drawable.ic_tab_search_lens};
        String loggedserId;

        public NewMainActivitySlidingAdapter(FragmentManager fm, Context ctx, String loggedserId) {
            super(fm);
            this.ctx = ctx;
            this.loggedserId = loggedserId;

            TITLES = new String[] {ctx.getString(R.string.title_tab_feed),ctx.getString(R.string.title_tab_profile), ctx.getString(R.string.title_tab_featured), ctx.getString(R.string.title_tab_search)};
        }

        @Override
        public int getCount() {
            return ICONS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Only positions 0 to 3 are mapped. Any other position returns null.
            Fragment fragment = null;

            if (position == 0) { //Feed fragment - challenges

                feedFragment = FeedFragment.newInstance(null, null);
                fragment = feedFragment;

            } else if (position == 2) { //Featured list of challenges

                featureFragment = FeatureTabFragment.newInstance();
                fragment = featureFragment;

            } else if (position == 1) { //Profile of the logged user

                profileFragment = ProfileFragment.newInstance(loggedserId, null, null);
                fragment = profileFragment;

            } else if (position == 3) { //Search tab

                searchFragment = SearchTabFragment.newInstance();
                fragment = searchFragment;
            }

            return fragment;
        }

    }

    /**
     * Method to be used to show/hide fast access menu
     */
    private void setupFab() {

        Fab fab = fabButton;
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        // Colours are read with the plain getColor overload, which ignores the theme.
        int sheetColor = getResources().getColor(R.color.background_achievement_gray);
        int fabColor = getResources().getColor(R.color.material_blue_grey_800);

        // Create material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, fabColor);

        // Listen for material sheet FAB events
        materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override
            public void onShowSheet() {
                // Save current status bar color
                statusBarColor = MainActivityBottomNavigation.this.getStatusBarColor();
                // Set darker sheet status bar color
                MainActivityBottomNavigation.this.setStatusBarColor(ContextCompat
                        .getColor(ctx, R.color.style_color_primary));

                //Send screenViewGAnalytics
                GAnalyticsBase.sendScreenView(getString(R.string.pop_up_fast_access));

            }

            @Override
            public void onHideSheet() {
                // Restore status bar color
                MainActivityBottomNavigation.this.setStatusBarColor(statusBarColor);
            }
        });
    }

    private int getStatusBarColor() {
        // Below Lollipop the window has no status bar colour API, so 0 is returned. The matching
        // setter does nothing on those versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getWindow().getStatusBarColor() : 0;
    }

    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Null until setCallback runs in onCreate.
     */
    FutureCallback<ResponseMessage<List<BaseChallengeModel>>> loadFastAccessCallback;

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate sets the sync flag to true, so the first resume always loads the fast-access
        // list. Later resumes reload only while the flag stays set.
        if (ThirtyApp.getSyncFastAccessChallengesList()) {
            MainController.getFastAccessChallenge(loadFastAccessCallback);
        }
    }

    public void setCallback() {
        teste = new FutureCallback<JsonObject>() {
            @Override
            public void onFailure(Throwable t) {
                //todo: handle failure
            }

            @Override
            public void onSuccess(JsonObject result) {
                ResponseMessage teste = MyUtils.gson.fromJson(result, ResponseMessage.class);
                MyUtils.constructReponseMessageWithList(teste, FeedModel.class);

            }
        };

        loadFastAccessCallback = new FutureCallback<ResponseMessage<List<BaseChallengeModel>>>() {
            @Override
            public void onFailure(Throwable exc) {

                Log.e("ERROR", exc.toString());
            }

            @Override
            public void onSuccess(ResponseMessage<List<BaseChallengeModel>> result) {

                // Non-success replies skip the rebuild and show the status message as an alert, so
                // the sheet keeps its previous items.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {

                    final List<BaseChallengeModel> challengeModels = (List<BaseChallengeModel>) MyUtils.constructReponseMessageWithList(result, BaseChallengeModel.class).getObject();

                    //Clean items added
                    fabItensLinearLayout.removeAllViews();

                    if (challengeModels != null) {

                        for (int i = 0; i < challengeModels.size(); i++) {
                            // pos is a final copy of the index, so each click listener opens the
                            // challenge at its own position.
                            final int pos = i;
                            final RelativeLayout challengeFloating = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.challenge_item_floating_menu, null);
                            final CircleImageView categoryCircleImageView = (CircleImageView) challengeFloating.findViewById(R.id.challenge_list_item_floating_menu_category_icon_circleimageview);
                            final TextView challengeTextView = (TextView) challengeFloating.findViewById(R.id.challenge_list_item_floating_menu_challenge_name_textview);

                            // The category colour fills the circle and also serves as the
                            // placeholder until Picasso loads the category image.
                            categoryCircleImageView.setFillColor(challengeModels.get(i).getCategory().getColorInt());

                            PicassoTrustAll
                                    .getInstance(ctx)
                                    .load(challengeModels.get(i).getCategory().getImagePath())
                                    .placeholder(new ColorDrawable(challengeModels.get(i).getCategory().getColorInt()))
                                    .noFade()
                                    .into(categoryCircleImageView);

                            challengeTextView.setText(challengeModels.get(i).getName());

                            // Each item is inserted at index 0, which reverses the order. For
                            // models A, B, C the sheet shows C, then B, then A.
                            fabItensLinearLayout.addView(challengeFloating, 0);

                            challengeFloating.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent i = new Intent(v.getContext(),
                                            ChallengeActivity.class);

                                    i.putExtra("challenge", challengeModels.get(pos).getId());
                                    i.putExtra("userid", ThirtyApp.getUserLoggedProfile(ctx).getId());
                                    i.putExtra("username", ThirtyApp.getUserLoggedProfile(ctx).getName());
                                    i.putExtra("challengeName", challengeModels.get(pos).getName());
                                    i.putExtra("color", challengeModels.get(pos).getCategory().getColorInt());
                                    // Adds 1 to the day difference from the start date and clamps
                                    // the result. For example, a difference of 4 gives day 5. A
                                    // result below 0 becomes 0, and anything above 30 becomes 31;
                                    // a difference of 40 gives 41, which becomes 31.
                                    int days = (int) MyUtils.getDifferenceDays(challengeModels.get(pos).getStartDate(), Calendar.getInstance().getTime()) + 1;
                                    if (days < 0) {
                                        days = 0;
                                    } else if (days > 30) {
                                        days = 31;
                                    }

                                    i.putExtra("challengeDay", days);

                                    startActivity(i);
                                    // The sheet is hidden after the challenge screen is started,
                                    // so the status bar colour is restored through onHideSheet.
                                    materialSheetFab.hideSheet();
                                }
                            });
                        }
                    }

                } else {

                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText((Activity) ctx, result.getStatus().message, AppMsg.STYLE_ALERT).show();

                }
            }
        };

    }

    /**
     * Current position of the view pager
     */
    public int currentPagerPosition = 0;

    public void positionChanged(int position) {

        // Position 1, the profile, falls to default and leaves the toolbar as the previous page
        // set it.
        switch (position) {
            case 0: //Feed
                setToolbarLogotipoVisible();
                break;
            case 2: //Featured - Challenge users
                setupToolbarWithTextAndLogo(getString(R.string.title_tab_featured));
                break;
            case 3: //Search activity
                setupToolbarWithTextAndLogo(getString(R.string.title_tab_search));
                break;
            default:
                break;
        }

    }

    public void onTab4Click() {
        moveViewPager(3);
        // The featured and search tabs use elevation 0, while feed and profile use 4.
        // ActionBar.setElevation takes pixels, so 4 is 4 px and not 4 dp.
        updateElevationAppBar(0);

    }

    public void onTab3Click() {
        moveViewPager(2);
        updateElevationAppBar(0);
    }

    public void onTab2Click() {
        moveViewPager(1);
        updateElevationAppBar(4);
    }

    public void onTab1Click() {
        // A second tap on the feed tab while the feed is showing scrolls the list to the top
        // instead of switching pages. If the fragment is not found, the tap does nothing.
        if (pager.getCurrentItem() == 0) {
            if (((FeedFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "FeedFragment")) != null) {
                ((FeedFragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "FeedFragment")).scrollListToTop();
            }
        } else {
            moveViewPager(0);
        }
        updateElevationAppBar(4);
    }

    public void updateElevationAppBar(int elevation) {

        // Action bar elevation exists only from Lollipop on, and some themes have no support
        // action bar, so both are checked before use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(elevation);
        }

    }

    private String searchText = null;

    @Override
    public void onHashtagClicked(String hashtagText) {
        // The text is stored before the tab is selected. This makes it available as soon as the
        // search tab is reached through the tab listener and onTab4Click.
        searchText = hashtagText;
        bottomBar.selectTabWithId(R.id.tab_search);
    }

    @Override
    public String getHashtagToSearch() {
        // Reading the hashtag also clears it, so each hashtag is returned once. Later calls return
        // null until onHashtagClicked stores a new one.
        String textToReturn = searchText;
        searchText = null;
        return textToReturn;
    }

    @Override
    public int getTabPosition() {
        return currentPagerPosition;
    }

    @Override
    public void onSearchTabVisible() {
        // Unlike updateElevationAppBar, this calls the action bar without a version or null check.
        getSupportActionBar().setElevation(0);
    }

}
