/*
 * Drives a three-page wizard that builds a challenge from the user's input and then either creates
 * it on the server or updates an existing one. onCreate reads the launch extras, wires pager,
 * swipe and button navigation, and prepares the server callbacks. The step fragments call back
 * into it as OnCreateChallengeListener when a category is chosen or loaded, and onCategoryLoaded
 * then fills the steps for edit, rethirty or suggestion mode. On the last page finishCreate
 * gathers the fragments' fields into a CreateChallengeModel and sends it. The success callbacks
 * store the result, schedule or clear the reminder alarm, report back to the caller and close with
 * a circular hide animation. When the server reports missing social credentials, a Facebook or
 * Twitter sign-in starts and, on success, retries finishCreate.
 */
package com.brinevo.thirty.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.CreateChallengePagerAdapter;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.controller.ChallengeController;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.controller.LoginController;
import com.brinevo.thirty.fragments.CreateChallengeStep0Fragment;
import com.brinevo.thirty.fragments.CreateChallengeStep1Fragment;
import com.brinevo.thirty.fragments.CreateChallengeStep2Fragment;
import com.brinevo.thirty.googleanalytics.AnalyticsCreateChallengeEvents;
import com.brinevo.thirty.interfaces.FacebookLogin;
import com.brinevo.thirty.listeners.OnCreateChallengeListener;
import com.brinevo.thirty.model.CategoryDetailModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CreateChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.OnSwipeTouchListener;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.NativeFacebookLogin;

import java.util.Date;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * 
 * Creates or edits a challenge. Uses swipeable fragment steps to collect
 * and update the challenge info.
 * 
 */

public class CreateChallengeActivity extends BaseActivity implements
		OnCreateChallengeListener {

	/**
	 * Number of wizard pages; it is also the pager's offscreen limit, so every step stays
	 * instantiated.
	 */
	static final int NUM_PAGES = 3;
	/**
	 * Extra holding the on-screen point the circular reveal and hide animations start from.
	 */
	public static final String ARG_DRAWING_START_LOCATION_ARRAY = "clickLocation";

	/**
	 * These extras carry JSON ChallengeModels, or a plain id for a rethirty; onCreate turns them
	 * into the mode fields below.
	 */
	public static final String ARG_CHALLENGE_SUGGESTION_MODEL = "callengeSuggestionrModel";
	public static final String ARG_CHALLENGE_EDIT_MODEL = "challengeModel";
	public static final String ARG_CHALLENGE_ID = "challengeId";

	/**
	 * Result extra key for the created ChallengeUserModel as JSON; only the create path sets it,
	 * not the update path.
	 */
	public static final String RETURN_CREATE_CHALLENGE_USER_MODEL = "callengeUserModel";

	@Bind(R.id.create_challenge_view_pager)
	public ViewPager viewPager;
	@Bind(R.id.create_challenge_circles_linerlayout)
	LinearLayout circlesLinerLayout;
	@Bind(R.id.create_challenge_top_coordinator)
	CoordinatorLayout parent;
	@Bind(R.id.create_challenge_category_top_image)
	ImageView topImage;
	@Bind(R.id.create_challenge_top_painel)
	RelativeLayout topPainelRelativeLayout;
	@Bind(R.id.create_challenge_cicle_logo_view)
	View circleBackLogo;
	@Bind(R.id.create_challenge_finish_floatingbutton)
	FloatingActionButton finishFloatingButton;
	/**
	 * Step fragments are filled lazily by setFragments and stay null until it first runs.
	 */
	CreateChallengeStep0Fragment fragment0;
	CreateChallengeStep1Fragment fragment1;
	CreateChallengeStep2Fragment fragment2;
	/**
	 * Mirrors the pager's selected page, 0 to 2, for the button and swipe handlers; it is updated
	 * in onPageSelected.
	 */
	int currentViewPagePosition = 0;
	/**
	 * Assigned near the end of onCreate; the listeners and server callbacks read it only when they
	 * fire.
	 */
	public Context ctx;
	/**
	 * Category last reported by step 0; validarCampos rejects the form while it is null.
	 */
	CategoryDetailModel categorySelected;
	/**
	 * Id of the challenge being redone. Non-null selects the rethirty path, the rethirty analytics
	 * event and the extra ids sent in finishCreate.
	 */
	String rethirtyChallengeId;
	private ChallengeModel challengeModelEdit;
	private ChallengeModel challengeSuggestionModel;
	int[] drawingPositionArray;

	FutureCallback<ResponseMessage<ChallengeUserModel>> updateChallengeCallback;
	FutureCallback<ResponseMessage<ChallengeUserModel>> createChallengeCallback;
	FutureCallback<ResponseMessage<ChallengeModel>> challengeInfoCallback;
	/**
	 * First challenge id of the rethirty chain; challengeInfoCallback fills it, and finishCreate
	 * sends it with the new challenge.
	 */
	private String firstChallengeId;
	/**
	 * True only when an edit model came in the intent; finishCreate then sends an update instead
	 * of a create.
	 */
	public boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_challenge);
		// Binding must come before any bound field is used below.
		ButterKnife.bind(this);

		viewPager.setAdapter(new CreateChallengePagerAdapter(
				getSupportFragmentManager()));
		// A limit of 3 keeps all three pages alive, so finishCreate can read every step's views
		// whatever page is shown.
		viewPager.setOffscreenPageLimit(NUM_PAGES);

		Gson gson = new Gson();
		// Gson returns null for a null string, so each mode field stays null unless the caller
		// supplied that extra.
		rethirtyChallengeId = getIntent().getStringExtra(ARG_CHALLENGE_ID);
		challengeModelEdit = gson.fromJson(
				getIntent().getStringExtra(ARG_CHALLENGE_EDIT_MODEL),
				ChallengeModel.class);
		if (challengeModelEdit != null) {
			isEdit = true;
		}
		challengeSuggestionModel = gson.fromJson(getIntent().getStringExtra(
				ARG_CHALLENGE_SUGGESTION_MODEL), ChallengeModel.class);
		// Both callback builders run before any step can submit or report its category loaded,
		// because those paths pass the fields set here.
		setCallbackFinish();
		setupToolbarWithText(getString(R.string.challenge));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		loadChallengeInfosCallback();
		// Builds one indicator circle per page; this needs circlesLinerLayout, which was bound
		// above.
		buildCircles();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
				currentViewPagePosition = position;
				// Pages 0 and 1 show the next arrow and page 2 the check mark, matching what
				// onFloatButtonClick does on that page.
				if (position == 0 || position == 1) {
					finishFloatingButton.setImageDrawable(ContextCompat
							.getDrawable(ctx, R.drawable.ic_next));
					UiUtils.hideSoftKeyboard(ctx);

				} else {
					finishFloatingButton.setImageDrawable(ContextCompat
							.getDrawable(ctx, R.drawable.ic_check));
					UiUtils.hideSoftKeyboard(ctx);

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Swipes on the outer layout also move the pager; the guards keep it within pages 0 to 2.
		parent.setOnTouchListener(new OnSwipeTouchListener(this) {
			@Override
			public void onSwipeLeft() {
				if (currentViewPagePosition != 2) {
					moveViewPager(1);
				}
			}

			@Override
			public void onSwipeRight() {
				if (currentViewPagePosition != 0) {
					moveViewPager(-1);
				}

			}

		});
		ctx = this;
		UiUtils.setupParentToHideKeyBoard(topPainelRelativeLayout);
		drawingPositionArray = getIntent().getIntArrayExtra(
				ARG_DRAWING_START_LOCATION_ARRAY);

		// Runs once, at the first layout when parent has its size, to play the circular reveal
		// from drawingPositionArray. Removing the listener first keeps later layouts from
		// replaying the reveal.
		parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onLayoutChange(View v, int left, int top,
					int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);

				UiUtils.circularRevealActivity(drawingPositionArray,
						parent, null);

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a screen view with the analytics tracker each time the activity comes to the
		// front.
		ThirtyApp.tracker
				.setScreenName(getString(R.string.activity_name_create_challenge));
		ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Reports a finished create to analytics. The flags come from the saved challenge and step 2's
	 * share toggles. Private and group are exclusive: group needs a non-private challenge with at
	 * least one invited friend. rethirtyChallengeId chooses the rethirty event over the plain
	 * create event.
	 */
	public void sendGAnalytics(ChallengeUserModel challengeUserModel) {
		boolean alertActive = false;
		boolean groupChallenge = false;
		boolean useTags = false;
		boolean isPrivate = false;
		if (challengeUserModel.alertTime != null) {
			alertActive = true;
		}
		if (challengeUserModel.getChallenge().getHashtags() != null) {
			useTags = true;
		}
		if (challengeUserModel.getChallenge().isPrivate()) {
			isPrivate = true;
		} else if (fragment2.addFriendUserId != null
				&& fragment2.addFriendUserId.size() > 0) {
			groupChallenge = true;
		}
		if (rethirtyChallengeId != null) {
			AnalyticsCreateChallengeEvents.sendEventChallengeRethirty(useTags,
					groupChallenge, alertActive, isPrivate,
					fragment2.facebookShareToggleButton.isChecked(),
					fragment2.twitterShareToggleButton.isChecked(),
					challengeUserModel.getChallenge().getCategory().getId());
		} else {
			AnalyticsCreateChallengeEvents.sendEventChallengeCreate(useTags,
					groupChallenge, alertActive, isPrivate,
					fragment2.facebookShareToggleButton.isChecked(),
					fragment2.twitterShareToggleButton.isChecked(),
					challengeUserModel.getChallenge().getCategory().getId());
		}
	}

	/**
	 * Builds the two server callbacks that finishCreate chooses between. Each hides the progress
	 * view first, then either closes the activity on success or shows the server's message.
	 */
	public void setCallbackFinish() {
		createChallengeCallback = new FutureCallback<ResponseMessage<ChallengeUserModel>>() {

			@Override
			public void onFailure(Throwable e) {
				Log.e("ERROR", e.toString());

				AppMsg.makeText((Activity) ctx,
						getString(R.string.error_generic), AppMsg.STYLE_ALERT)
						.show();

				showProgress(false);
			}

			@Override
			public void onSuccess(ResponseMessage<ChallengeUserModel> result) {
				showProgress(false);

				// On success it marks the challenge lists for resync, schedules the reminder if
				// one was set, stores the challenge user locally and returns it as JSON to the
				// caller.
				if (result.getStatus().currentState == ResponseStatus.code.Success) {
					ResponseMessage<ChallengeUserModel> responseMessage = MyUtils
							.constructResponseMessage(result,
									ChallengeUserModel.class);
					ThirtyApp.setTrueSyncFastAccessChallengesList();
					if (responseMessage.getObject().getAlertTime() != null) {
						MyUtils.startAlarm(ctx, responseMessage.getObject()
								.getAlertTimeCalendar(), responseMessage
								.getObject());
					}
					MySharedPreferences prefs = new MySharedPreferences();
					prefs.addChallengeUser(responseMessage.getObject());
					Intent intent = new Intent();
					intent.putExtra(RETURN_CREATE_CHALLENGE_USER_MODEL,
							MyUtils.gson.toJson(responseMessage.getObject()));
					setResult(Activity.RESULT_OK, intent);
					ThirtyApp.setTrueSyncChallengesList();
					// When circularHideActivity returns false, the activity finishes here with a
					// fade; otherwise it finishes from the listener once the hide animation ends.
					// The analytics call below runs in both cases.
					if (!UiUtils.circularHideActivity(drawingPositionArray,
							parent, new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									parent.setVisibility(View.GONE);
									finish();
									overridePendingTransition(0,
											R.anim.fade_out);
								}
							})) {
						finish();
						overridePendingTransition(0, R.anim.fade_out);
					}
					sendGAnalytics(responseMessage.getObject());

				} else {
					Log.e("ERROR", result.getStatus().message);

					AppMsg.makeText((Activity) ctx,
							result.getStatus().message, AppMsg.STYLE_ALERT)
							.show();
					// A missing Facebook credential chains a sign-in and then a share-permission
					// request before retrying. A missing share permission asks only for that. A
					// missing Twitter credential goes through the mobile-service login in
					// authenticate.
					if (result.getStatus().currentState == ResponseStatus.code.NoCredentialFacebook) {
						requestFacebookCredentials();
					} else if (result.getStatus().currentState == ResponseStatus.code.NoShareCredentialFacebook) {
						requestFacebookPermision();
					} else if (result.getStatus().currentState == ResponseStatus.code.NoCredentialTwitter) {
						authenticate(MobileServiceAuthenticationProvider.Twitter);
					}
				}
			}
		};

		updateChallengeCallback = new FutureCallback<ResponseMessage<ChallengeUserModel>>() {

			@Override
			public void onFailure(Throwable e) {
				Log.e("ERROR", e.toString());

				AppMsg.makeText((Activity) ctx,
						getString(R.string.error_generic), AppMsg.STYLE_ALERT)
						.show();

				showProgress(false);
			}

			@Override
			public void onSuccess(ResponseMessage<ChallengeUserModel> result) {
				showProgress(false);

				if (result.getStatus().currentState == ResponseStatus.code.Success) {
					ResponseMessage<ChallengeUserModel> responseMessage = MyUtils
							.constructResponseMessage(result,
									ChallengeUserModel.class);
					ThirtyApp.setTrueSyncChallengesList();
					// The old alarm for this challenge is removed in both branches and is
					// rescheduled only when the updated challenge still has an alert time.
					if (responseMessage.getObject().getAlertTimeDate() != null) {
						MyUtils.removeAlarm(ctx, responseMessage.getObject()
								.getChallenge().getId());
						MyUtils.startAlarm(ctx, responseMessage.getObject()
								.getAlertTimeCalendar(), responseMessage
								.getObject());
					} else {
						MyUtils.removeAlarm(ctx, responseMessage.getObject()
								.getChallenge().getId());
					}
					MySharedPreferences prefs = new MySharedPreferences();
					// Removing and then adding swaps the stored copy for the updated one.
					prefs.removeChallengeUser(responseMessage.getObject());
					prefs.addChallengeUser(responseMessage.getObject());
					Intent intent = new Intent();
					// The result carries no extra, so the caller learns only that the edit
					// succeeded.
					setResult(Activity.RESULT_OK, intent);
					if (!UiUtils.circularHideActivity(drawingPositionArray,
							parent, new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									parent.setVisibility(View.GONE);
									finish();
									overridePendingTransition(0,
											R.anim.fade_out);
								}
							})) {
						finish();
						overridePendingTransition(0, R.anim.fade_out);
					}
				} else {
					Log.e("ERROR", result.getStatus().message);

					AppMsg.makeText((Activity) ctx,
							result.getStatus().message, AppMsg.STYLE_ALERT)
							.show();
					// Unlike the create path, a missing Facebook credential here uses the
					// mobile-service login rather than the native Facebook flow.
					if (result.getStatus().currentState == ResponseStatus.code.NoCredentialFacebook) {
						authenticate(MobileServiceAuthenticationProvider.Facebook);
					} else if (result.getStatus().currentState == ResponseStatus.code.NoCredentialTwitter) {
						authenticate(MobileServiceAuthenticationProvider.Twitter);
					}
				}
			}
		};

	}

	/**
	 * The same button advances one page on steps 0 and 1 and submits on step 2.
	 */
	@OnClick(R.id.create_challenge_finish_floatingbutton)
	public void onFloatButtonClick() {
		if (currentViewPagePosition == 0 || currentViewPagePosition == 1) {
			UiUtils.hideSoftKeyboard(this);
			moveViewPager(1);
		} else {
			finishCreate();
		}

	}

	@Override
	public void finishCreate() {
		UiUtils.hideSoftKeyboard(this);
		showProgress(true);
		// The fragment fields must be filled before their views are read below.
		setFragments();
		EditText nameEditText = (EditText) fragment1.getView().findViewById(
				R.id.create_challenge_name_edittext);
		nameEditText.clearFocus();
		EditText descriptionEditText = (EditText) fragment1.getView()
				.findViewById(R.id.create_challenge_description_edittext);
		descriptionEditText.clearFocus();
		CheckBox isPrivate = (CheckBox) fragment2.getView().findViewById(
				R.id.create_challenge_isprivate_checkbox);

		if (validarCampos(nameEditText, categorySelected,
				fragment2.myCalendar.getTime())) {
			CreateChallengeModel model = new CreateChallengeModel();
			model.setCategoryId(categorySelected.getId());
			// Only a rethirty links the new challenge to its source and to the chain's first
			// challenge, which challengeInfoCallback fetched earlier.
			if (rethirtyChallengeId != null) {
				model.setSparkChallengeId(rethirtyChallengeId);
				model.setFirstChallengeId(firstChallengeId);
			}
			model.setName(nameEditText.getText().toString().trim());
			model.setDescription(descriptionEditText.getText().toString()
					.trim());
			model.setIsPrivate(isPrivate.isChecked());
			model.setStartDate(fragment2.myCalendar.getTime());
			// For example, a selection of run and fit is sent as "run fit"; with no list, the
			// field is left unset.
			if (fragment1.hashtagsSelected != null) {
				model.setHashTags(TextUtils.join(" ", fragment1.hashtagsSelected)); // create string of hashtags from list
			}
			// Friend ids are sent only when at least one friend was added; otherwise the field
			// stays unset.
			if (fragment2.addFriendUserId.size() > 0) {
				model.setFriendIds(fragment2.addFriendUserId
						.toArray(new String[fragment2.addFriendUserId.size()]));
			}
			// The alert time is sent only while the alarm checkbox is ticked, so unticking it
			// drops a previously chosen time.
			if (fragment2.alarmTimeCheckBox.isChecked()) {
				model.setAlertTime(fragment2.alertTimeDate);
			}
			model.setIsShareOnFacebook(fragment2.facebookShareToggleButton
					.isChecked());
			model.setIsShareOnTwittter(fragment2.twitterShareToggleButton
					.isChecked());
			// Edit mode reuses the same model with the existing challenge's id and goes through
			// the update callback.
			if (isEdit) {
				model.setId(challengeModelEdit.getId());
				ChallengeController.updateChallenge(updateChallengeCallback,
						model);
			} else {
				ChallengeController.createChallenge(createChallengeCallback,
						model);
			}
		} else {
			showProgress(false);
		}

	}

	@Override
	public void moveViewPager(int amount) {
		// Moves by a relative number of pages with smooth scrolling, starting from the pager's
		// current page.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + amount, true);
	}

	/**
	 * Checks, in order, the name length, the category and the start date, shows one alert for the
	 * first failure and returns false. The name must be 3 to 50 characters inclusive: "Run"
	 * passes, while a 51-character name fails and takes the focus back.
	 */
	public boolean validarCampos(EditText nameEditText,
			CategoryDetailModel category, Date startDate) {

		if (nameEditText.getText().length() >= 3
				&& nameEditText.getText().length() <= 50) {

			if (category == null) {

				AppMsg.makeText((Activity) ctx,
						getString(R.string.error_challenge_category_not_selected),
						AppMsg.STYLE_ALERT).show();
				return false;
			}

			if (startDate == null) {

				AppMsg.makeText((Activity) ctx,
						getString(R.string.error_challenge_start_not_defined),
						AppMsg.STYLE_ALERT).show();
				return false;
			}

		} else {
			AppMsg.makeText((Activity) ctx,
					getString(R.string.error_challenge_name_size),
					AppMsg.STYLE_ALERT).show();
			nameEditText.requestFocus();
			return false;
		}
		return true;

	}

	/**
	 * Finds the step fragments among the first three entries of the fragment manager's list by
	 * looking for Step0, Step1 or Step2 in each fragment's toString. Each is cached only the first
	 * time it is found. The method needs at least three fragments in that list.
	 */
	public void setFragments() {
		for (int i = 0; i < 3; i++) {
			if (getSupportFragmentManager().getFragments().get(i).toString()
					.contains("Step0")) {
				if (fragment0 == null) {
					fragment0 = (CreateChallengeStep0Fragment) getSupportFragmentManager()
							.getFragments().get(i);
				}
			} else if (getSupportFragmentManager().getFragments().get(i)
					.toString().contains("Step1")) {
				if (fragment1 == null) {
					fragment1 = (CreateChallengeStep1Fragment) getSupportFragmentManager()
							.getFragments().get(i);
				}
			} else if (getSupportFragmentManager().getFragments().get(i)
					.toString().contains("Step2")) {
				if (fragment2 == null) {
					fragment2 = (CreateChallengeStep2Fragment) getSupportFragmentManager()
							.getFragments().get(i);
				}
			}
		}
	}

	@Override
	public void onCategorySelected(CategoryDetailModel category) {
		setFragments();
		categorySelected = category;
		int currentColor = categorySelected.getColorInt();
		PicassoTrustAll.getInstance(this);
		Picasso.with(this)
				.load(String.valueOf(category.getHeroImagePath())).fit()
				.centerCrop().into(topImage);
		setToolbarText(category.getName());
		fragment2.setTextColor(currentColor);
		fragment1.setTextColor(currentColor);
		animateColorChange(toolbar, currentColor);
		animateColorChange(topPainelRelativeLayout,
				currentColor);
		finishFloatingButton.setBackgroundTintList(ColorStateList
				.valueOf(currentColor));
		// The status bar colour can only be set from API 21 onward.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(
					MyUtils.darker(categorySelected.getColorInt(), 0.8f));

		}

	}

	/**
	 * Called when all category info is loaded
	 */
	@Override
	public void onCategoryLoaded() {
		setFragments();
		if (isEdit) {
			updateViews(challengeModelEdit);
			showProgress(false);

		} else if (rethirtyChallengeId != null) {
			// The rethirty path keeps the progress view up; challengeInfoCallback hides it after
			// the fetch.
			CreateChallengeController.getRethirtyChallengeInfo(
					challengeInfoCallback, rethirtyChallengeId);
		} else if (challengeSuggestionModel != null) {
			updateViews(challengeSuggestionModel);
			showProgress(false);

		} else {
			showProgress(false);
		}

	}

	/**
	 * Animates the background color of a view to the given color in 500 ms
	 */
	public void animateColorChange(View v, int colorTo) {

		// The start colour is read from the view's current background, which must be a
		// ColorDrawable or the cast fails. ArgbEvaluator blends each colour channel separately,
		// whereas plain int interpolation would pass through unrelated colours.
		ObjectAnimator animator = ObjectAnimator
				.ofInt(v,
						"backgroundColor",
						((ColorDrawable) v.getBackground()).getColor(), colorTo)
				.setDuration(500);
		animator.setEvaluator(new ArgbEvaluator());
		animator.start();

	}

	@Override
	public void onBackPressed() {
		// On the first page, back closes the activity with the circular hide, or falls back to the
		// default back plus a fade when circularHideActivity returns false.
		if (viewPager.getCurrentItem() == 0) {
			if (!UiUtils.circularHideActivity(drawingPositionArray, parent,
					new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							parent.setVisibility(View.GONE);
							finish();
							overridePendingTransition(0, R.anim.fade_out);
						}
					})) {
				super.onBackPressed();

				overridePendingTransition(0, R.anim.fade_out);
			}
		} else {
			// On later pages, back steps one page back, but only while the progress view is gone,
			// so the pages do not move during a pending request.
			if (mProgressView.getVisibility() == View.GONE) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

			}
		}
	}

	/**
	 * Create the indicator circles
	 */

	private void buildCircles() {
		// Sizes are given in dp and converted to pixels. At density 2.0 the padding is 5 px and
		// the minimum size is 10 px; at 1.5 the casts truncate them to 3 and 7.
		float scale = getResources().getDisplayMetrics().density;
		int padding = (int) (2.5 * scale);
		int sizeHW = (int) (5 * scale);

		for (int i = 0; i < 3; i++) {

			ImageView circles = new ImageView(this);
			circles.setImageResource(R.drawable.circle_selector_not_selected);
			circles.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			circles.setMinimumWidth(sizeHW);
			circles.setMinimumHeight(sizeHW);
			circles.setAdjustViewBounds(true);
			circles.setPadding(padding, padding, padding, padding);
			circlesLinerLayout.addView(circles);
		}

		// Marks page 0 as current, matching the pager's starting page.
		setIndicator(0);

	}

	/**
	 * Set the indicator circles according current page
	 */

	private void setIndicator(int current) {

		// Values of 3 or more leave the circles unchanged; otherwise exactly one circle, the one
		// at index current, gets the selected drawable.
		if (current < 3) {
			for (int i = 0; i < 3; i++) {
				ImageView circles = (ImageView) circlesLinerLayout
						.getChildAt(i);
				if (i == current) {
					circles.setImageResource(R.drawable.circle_selector_selected);
				} else {
					circles.setImageResource(R.drawable.circle_selector_not_selected);
				}
			}

		}
	}

	/**
	 * Get the required Challenge info
	 */

	public void loadChallengeInfosCallback() {
		// Fetch result for rethirty mode: it remembers the chain's first challenge id, shows a
		// hint naming the source challenge and fills the steps from it.
		challengeInfoCallback = new FutureCallback<ResponseMessage<ChallengeModel>>() {

			@Override
			public void onFailure(Throwable e) {
				Log.e("ERROR", e.toString());

				AppMsg.makeText((Activity) ctx,
						getString(R.string.error_generic), AppMsg.STYLE_ALERT)
						.show();

				showProgress(false);
			}

			@Override
			public void onSuccess(ResponseMessage<ChallengeModel> result) {
				showProgress(true);
				if (result.getStatus().currentState == ResponseStatus.code.Success) {

					ResponseMessage<ChallengeModel> responseMessage = MyUtils
							.constructResponseMessage(result,
									ChallengeModel.class);
					// Kept for finishCreate, which sends it along with the rethirty.
					firstChallengeId = responseMessage.getObject()
							.getFirstChallengeId();
					ChallengeModel challengeModel = responseMessage.getObject();
					// A one-time hint over the back logo. The singleUse key includes the signed-in
					// user's id, so each user sees it once.
					new MaterialShowcaseView.Builder((Activity) ctx)
							.setTarget(circleBackLogo).setDismissOnTouch(true)
							.setMaskColour(ContextCompat
									.getColor(ctx,
											R.color.style_color_primary_opacity))
							.setContentText(
									String.format(
											getString(R.string.tutorial_challenge_rethirty),
											challengeModel.getName()))
							.setDelay(100)
							.singleUse(
									"tutorial_create_rethirty"
											+ ThirtyApp.azureMobileClient
													.getCurrentUser()
													.getUserId()).show();
					updateViews(challengeModel);
				} else {
					Log.e("ERROR", result.getStatus().message);

					AppMsg.makeText((Activity) ctx,
							result.getStatus().message, AppMsg.STYLE_ALERT)
							.show();
				}
				showProgress(false);
			}
		};
	}

	/**
	 * Fills the steps from a model: step 1's texts and step 0's category always, and step 2's
	 * options only in edit mode.
	 */
	public void updateViews(ChallengeModel challengeModel) {
		setFragments();

		fragment1.updateViewInfo(challengeModel, isEdit);
		fragment0.selectCategory(challengeModel, isEdit);
		if (isEdit) {
			fragment2.updateView(challengeModel, isEdit, 0);
		}
	}

	/**
	 * The user who was signed in before authenticate ran; it is put back after the social login.
	 */
	MobileServiceUser correctSavedMobileUser;
	FutureCallback<ResponseMessage<UserModel>> loadSocialUserCallBack;

	/**
	 * Logs in with the given provider to get its token, keeps the current
	 * user and sends the token to save the social user
	 */
	private void authenticate(
			MobileServiceAuthenticationProvider authProvider) {

		// The client gets the activity as context for the login screen, then the application
		// context back right after the login future is created.
		correctSavedMobileUser = ThirtyApp.azureMobileClient.getCurrentUser();
		ThirtyApp.azureMobileClient.setContext(ctx);
		ListenableFuture<MobileServiceUser> mLogin = ThirtyApp.azureMobileClient
				.login(authProvider);
		// Restore the application context
		ThirtyApp.azureMobileClient
				.setContext(ThirtyApp.get(ctx));
		loadSocialUserCallBack = new FutureCallback<ResponseMessage<UserModel>>() {
			@Override
			public void onFailure(Throwable e) {
				showProgress(false);

				Log.e("ERROR", e.toString());
				Toast.makeText(ctx,
						getString(R.string.error_generic), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseMessage<UserModel> result) {
				showProgress(false);

				if (result.getStatus().currentState == ResponseStatus.code.Success) {
					// Once the social account is saved, the challenge is submitted again.
					finishCreate();

				} else {
					Log.e("ERROR", result.getStatus().message);

					AppMsg.makeText((Activity) ctx,
							result.getStatus().message, AppMsg.STYLE_ALERT)
							.show();

				}
			}
		};
		// The callback below resumes the flow once the social login finishes; the progress view
		// shown after it stays up until a callback hides it.
		Futures.addCallback(mLogin, new FutureCallback<MobileServiceUser>() {
			@Override
			public void onFailure(Throwable error) {
				showProgress(false);
				Log.d("LOGIN", "ERROR_ USER_LOGGED" + error.getMessage());
			}

			@Override
			public void onSuccess(MobileServiceUser mUser) {
				// The login result becomes the current user only long enough to read its token.
				// The saved user is then restored, and the token is sent to be stored as the
				// social account.
				ThirtyApp.azureMobileClient.setCurrentUser(mUser);
				String token = ThirtyApp.azureMobileClient.getCurrentUser()
						.getAuthenticationToken();
				ThirtyApp.azureMobileClient
						.setCurrentUser(correctSavedMobileUser);
				LoginController.putSocialUser(loadSocialUserCallBack, token);

			}
		});
		showProgress(true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Facebook callback manager, when one exists, so the login and
		// permission flows below receive their answers.
		if (NativeFacebookLogin.facebookCallbackManager != null) {
			NativeFacebookLogin.facebookCallbackManager.onActivityResult(
					requestCode, resultCode, data);

		}

	}

	/**
	 * Asks for Facebook share permission. On success the submission is retried; on cancel or
	 * error, Facebook sharing is switched off, so a later submit goes out without it.
	 */
	public void requestFacebookPermision() {
		NativeFacebookLogin.requestFacebookPermision(this, null,
				new FacebookLogin() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						finishCreate();

					}

					@Override
					public void onCanceled() {
						fragment2.facebookShareToggleButton.setChecked(false);
					}

					@Override
					public void onError() {
						fragment2.facebookShareToggleButton.setChecked(false);
					}

				});
	}

	/**
	 * Signs in to Facebook first and, on success, continues with the share-permission request. On
	 * cancel or error, Facebook sharing is switched off.
	 */
	public void requestFacebookCredentials() {
		NativeFacebookLogin.requestFacebookCredentials(this, null,
				new FacebookLogin() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						requestFacebookPermision();

					}

					@Override
					public void onCanceled() {
						fragment2.facebookShareToggleButton.setChecked(false);
					}

					@Override
					public void onError() {
						fragment2.facebookShareToggleButton.setChecked(false);
					}

				}, false);
	}

}
