/*
 * Shows the second account step: a country spinner plus a terms text, which is hidden when
 * editing. onCreate marks edit mode when the optional profile JSON has an id. onCreateView binds
 * the views, starts loading the countries and sets up the terms links. When the countries load,
 * the spinner is filled and set to the device's country. In edit mode it also asks MainController
 * for the current user and reselects that user's country. The host must implement
 * OnCreateAccountListener, which receives progress, load-complete and finish calls.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.controller.CreateAccountController;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.listeners.OnCreateAccountListener;
import com.brinevo.thirty.model.CountryModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CreateAccountStep1Fragment extends Fragment {

    private OnCreateAccountListener mListener;
    private static final String PROFILE_MODEL_STRING = "param2";
    private ProfileModel profileModel;
    @Bind(R.id.create_account_country_spinner)
    Spinner countrySpinner;
    @Bind(R.id.create_account_terms_textview)
    TextView termsTextView;
    /**
     * Null until the country request succeeds. getUser's callback indexes into it, and getUser is
     * only started after it is assigned.
     */
    List<CountryModel> countryList;
    /**
     * True only when the parsed profile has an id.
     */
    private boolean isEdit = false;


    public static CreateAccountStep1Fragment newInstance(String profileModel) {
        CreateAccountStep1Fragment fragment = new CreateAccountStep1Fragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_MODEL_STRING, profileModel);
        fragment.setArguments(args);
        return fragment;
    }

    public CreateAccountStep1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only null is rejected here, unlike step 0, which also skips an empty string.
        if (getArguments() != null && getArguments().getString(PROFILE_MODEL_STRING) != null) {
            Gson gson = new Gson();
            profileModel = gson.fromJson(getArguments().getString(PROFILE_MODEL_STRING), ProfileModel.class);
            if(profileModel != null){
                if(profileModel.getId() != null) {
                    isEdit = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_create_account_step1, container, false);
        ButterKnife.bind(this, v);
        UiUtils.setupParentToHideKeyBoard(v);
        // The request's callbacks use countrySpinner, which is bound on the line above.
        getCountryList();
        if(isEdit){
            termsTextView.setVisibility(View.GONE);
        }else {
            termsTextView.setText(getString(R.string.terms_html));
            // The resource text is compiled as a regular expression, so any regex metacharacters
            // in it are interpreted, not matched literally.
            Pattern privacyPattern = Pattern.compile(getString(R.string.privacy_policy));
            String privacyURL = "https://www.app.example/about/privacy";
            // Linkify turns each match of the pattern into a link whose URL is the given string
            // with the matched text appended.
            Linkify.addLinks(termsTextView, privacyPattern, privacyURL);
            Pattern termsPattern = Pattern.compile(getString(R.string.terms_of_use));
            String termsURL = "https://www.app.example/about/terms-of-use";
            Linkify.addLinks(termsTextView, termsPattern, termsURL);
        }
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCreateAccountListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu, so only this step's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_create_account_step, menu);
        MenuItem menuItem = menu.findItem(R.id.create_account_menuitem_step1);
        // Swaps the item's icon to a check mark, marking this as the step that finishes creation.
        menuItem.setIcon(R.drawable.ic_check);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Hands completion to the host activity.
                mListener.finishCreate();
                return true;
            }
        });

    }

    /**
     * Requests the countries for the device language and fills the spinner from the asynchronous
     * callback.
     */
    public void getCountryList() {
        FutureCallback<ResponseMessage<List<CountryModel>>> countriesCallback = new FutureCallback<ResponseMessage<List<CountryModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                // Failures are logged, the progress is hidden and an error is shown; the spinner
                // stays empty and countryListLoaded is never called.
                Log.e("ERROR", exc.toString());
                // Skips UI work once the fragment is detached, because mListener is null then.
                if (mListener != null) {
                    mListener.showProgress(false);
                    AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                }


            }

            @Override
            public void onSuccess(ResponseMessage<List<CountryModel>> result) {
                // Skips everything once the fragment is detached, because getActivity and the
                // views may be gone.
                if (mListener == null) {
                    return;
                }
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // Converts the raw response into a list of CountryModel objects; the cast is
                    // unchecked.
                    ResponseMessage message = MyUtils.constructReponseMessageWithList(result, CountryModel.class);
                    countryList = (List<CountryModel>) message.getObject();
                    // ArrayAdapter shows each entry through its toString.
                    ArrayAdapter<CountryModel> spinner_adapter = new ArrayAdapter<CountryModel>(getActivity(), android.R.layout.simple_spinner_item, countryList);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    countrySpinner.setAdapter(spinner_adapter);
                    if(isEdit){
                        // Starts the user lookup that may later override the default selection
                        // made below.
                        getUser();
                    }
                    // Builds a CountryModel from the device country code (for example "US") and
                    // finds it through CountryModel.equals. A result of -1 falls back to the first
                    // country.
                    int position = countryList.indexOf(new CountryModel(Locale.getDefault().getCountry()));
                    if (position == -1) {
                        position = 0;
                    }
                    countrySpinner.setSelection(position);
                    // Tells the host the list is ready; this happens only on a successful
                    // response.
                    mListener.countryListLoaded();
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    // Shows the server's message to the user.
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };

        // Passes the language code, for example "en", so the countries come back for the device
        // language.
        CreateAccountController.getCountries(countriesCallback, Locale.getDefault().getLanguage());

    }
    /**
     * Reads the signed-in user and selects that user's country. It needs countryList to be loaded
     * first.
     */
    public void getUser(){
        FutureCallback<ResponseMessage<UserModel>> userCallBack = new FutureCallback<ResponseMessage<UserModel>>() {
            @Override
            public void onFailure(Throwable exc) {
                // On failure the locale-based selection stays in place.
                Log.e("ERROR", exc.toString());


            }

            @Override
            public void onSuccess(ResponseMessage<UserModel> result) {
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<UserModel> message = MyUtils.constructResponseMessage(result, UserModel.class);
                    // Matches the user's country id the same way. An id with no match selects the
                    // first country instead of keeping the locale default.
                    int position = countryList.indexOf(new CountryModel(message.getObject().getCountryId()));
                    if (position == -1) {
                        position = 0;
                    }
                    countrySpinner.setSelection(position);
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
        MainController.getMe(userCallBack);
    }

}
