/*
 * Shows the first account form, and the same class serves three modes: a new account, editing an
 * existing profile, or completing a social sign-in. onCreate reads an optional ProfileModel JSON
 * from the arguments, and its presence and id pick the mode. onCreateView then pre-fills and hides
 * views to match that mode. The host activity must implement OnCreateAccountListener, which
 * onAttach checks. isFormValid is public so the form can be checked from outside. In update mode
 * the change-password button opens a confirmation dialog that asks MainController to send a
 * password change for the profile's email.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.listeners.OnCreateAccountListener;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.myUtils.Validator;

public class CreateAccountStep0Fragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private OnCreateAccountListener mListener;
    private static final String HAS_NEXT_PAGE = "hasNextPage";
    /**
     * Step 1 uses the same key string, so both fragments can take the same profile JSON.
     */
    private static final String PROFILE_MODEL_STRING = "param2";
    /**
     * Read from the arguments in onCreate.
     */
    private boolean hasNextPage;

    /**
     * These fields are package-private so the ViewBinder in this package can assign them. They are
     * null before onCreateView and after unbinding.
     */
    @Bind(R.id.create_account_confirm_password_edittext)
    EditText confimPasswordEditText;
    @Bind(R.id.create_account_email_edittext)
    EditText emailEditText;
    @Bind(R.id.create_account_password_edittext)
    EditText passwordEditText;
    @Bind(R.id.create_account_username_edittext)
    EditText userNameEditText;
    @Bind(R.id.create_account_name_edittext)
    EditText nameEditText;
    @Bind(R.id.create_account_change_password_button)
    Button changePasswordButton;
    @Bind(R.id.create_account_password_textview)
    TextView passwordTextView;
    @Bind(R.id.create_account_confirm_password_textview)
    TextView confirmPasswordTextView;

    /**
     * At most one of these two flags is set. Both false means a new account with password entry.
     */
    private boolean isUpdate = false;
    private boolean isSocialUser = false;

    private String profileModelString;
    private ProfileModel profileModel;

    /**
     * Stores the values as fragment arguments rather than fields, so they are still there when the
     * framework re-creates the fragment.
     */
    public static CreateAccountStep0Fragment newInstance(boolean hasNextPage, String profileModel) {
        CreateAccountStep0Fragment fragment = new CreateAccountStep0Fragment();
        Bundle args = new Bundle();
        args.putBoolean(HAS_NEXT_PAGE, hasNextPage);
        args.putString(PROFILE_MODEL_STRING, profileModel);
        fragment.setArguments(args);
        return fragment;
    }

    public CreateAccountStep0Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hasNextPage = getArguments().getBoolean(HAS_NEXT_PAGE);
            profileModelString = getArguments().getString(PROFILE_MODEL_STRING);
            // A null or empty string skips parsing and leaves the fragment in new-account mode.
            if (profileModelString != null && !profileModelString.isEmpty()) {
                Gson gson = new Gson();
                profileModel = gson.fromJson(profileModelString, ProfileModel.class);
                // Gson may return null. In that case both flags stay false.
                if (profileModel != null) {
                    // A profile with an id is an existing account; one without an id, for example
                    // {"name":"Ann"}, is treated as a social user.
                    if (profileModel.getId() != null) {
                        isUpdate = true;
                    } else {
                        isSocialUser = true;
                    }
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_create_account_step0, container, false);
        // Must run before setUpUpdatesViews and the visibility changes below, because they use the
        // bound fields.
        ButterKnife.bind(this, v);
        if (isUpdate || isSocialUser) {
            setUpUpdatesViews();
        }

        // Social users never enter a password, so every password input and label is hidden.
        if (isSocialUser) {
            passwordEditText.setVisibility(View.GONE);
            passwordTextView.setVisibility(View.GONE);
            confimPasswordEditText.setVisibility(View.GONE);
            confirmPasswordTextView.setVisibility(View.GONE);
        }
        UiUtils.setupParentToHideKeyBoard(v);
        return v;
    }

    /**
     * Called only when isUpdate or isSocialUser is set, and both flags imply profileModel is
     * non-null. It pre-fills name, username and email and hides the password rows.
     */
    private void setUpUpdatesViews() {
        nameEditText.setText(profileModel.getName());
        if(profileModel.getUserName() != null) {
            // Strips every "@", so "@ann" shows as "ann".
            userNameEditText.setText(profileModel.getUserName().replace("@", ""));
        }
        passwordEditText.setVisibility(View.GONE);
        confimPasswordEditText.setVisibility(View.GONE);
        passwordTextView.setVisibility(View.GONE);
        confirmPasswordTextView.setVisibility(View.GONE);
        emailEditText.setText(profileModel.getEmail());
        // Only existing (non-social) accounts are offered a password change.
        if (!isSocialUser) {
            changePasswordButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that doesn't implement the listener fails here as soon as the
            // fragment is attached.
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


    /**
     * Checks fields in order: name, username, email, then passwords for a new account only. It
     * stops at the first failure, shows the error on that field and focuses it. Returns true only
     * when every check passes.
     */
    public boolean isFormValid() {
        // Each failing branch leaves this false. Only the final else sets it to true.
        boolean valid = false;
        String text = MyUtils.getEditTextString(nameEditText);
        if (!Validator.isNameValid(text)) {
            nameEditText.setError(getString(R.string.error_account_name));
            nameEditText.requestFocus();
        } else if (!Validator.isUserNameValid(MyUtils.getEditTextString(userNameEditText))) {
            userNameEditText.setError(getString(R.string.error_account_userName));
            userNameEditText.requestFocus();
        } else if (!Validator.isEmailValid(MyUtils.getEditTextString(emailEditText))) {
            emailEditText.setError(getString(R.string.error_account_email));
            emailEditText.requestFocus();
        } else {
            // Password rules apply only to new accounts, because the other modes hide these
            // fields.
            if (!isSocialUser && !isUpdate) {
                if (!Validator.isPasswordValid(MyUtils.getEditTextString(passwordEditText))) {
                    passwordEditText.setError(getString(R.string.password));
                    passwordEditText.requestFocus();
                    return valid;
                } else if (!MyUtils.getEditTextString(passwordEditText).equals(MyUtils.getEditTextString(confimPasswordEditText))) {
                    confimPasswordEditText.setError(getString(R.string.password_confirm));
                    confimPasswordEditText.requestFocus();
                    return valid;
                }
            }
            valid = true;

        }
        return valid;
    }

    /**
     * The ViewBinder wires this method to a debounced listener on the button.
     */
    @OnClick(R.id.create_account_change_password_button)
    public void onChangePasswordClick(View v) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.change_password)
                .content(R.string.change_password_text_dialog)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .negativeColorRes(android.R.color.holo_red_light)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The button is made visible only in update mode, where profileModel was
                        // parsed with an id and an email source.
                        MainController.changePassword(profileModel.getEmail());
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Cancel just closes the dialog without any request.
                        dialog.cancel();
                    }
                })
                .show();
    }


}
