package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevo.thirty.R;
import com.brinevo.thirty.myUtils.UiUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link com.brinevo.thirty.fragments.UpdateDayTextFragment.OnUpdateDayTextListener} interface
 * to handle interaction events.
 * Use {@link #newInstance} to create an instance of this fragment.
 */
public class UpdateDayTextFragment extends Fragment {
    // the fragment initialization parameters
    public static final String ARG_PREVIEW_DAY_TEXT = "param1";
    /**
     * Both keys are written in newInstance and read back in onCreate, so the two places must use
     * the same names.
     */
    public static final String ARG_CATEGORY_COLOR = "param2";

    @Bind(R.id.challenge_challenge_completed_subtitle_textview)
    TextView title;

    @Bind(R.id.update_day_text_edittext)
    EditText textEditText;
    @Bind(R.id.update_day_text_ok_imagebutton)
    Button okButton;

    /**
     * Both values come from the arguments. categoryColor is 0 if no color was supplied.
     */
    private String previewText;
    private int categoryColor;

    private OnUpdateDayTextListener mListener;

    public UpdateDayTextFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param previewText Parameter 1.
     * @param categoryColor Parameter 2.
     * @return A new instance of fragment UpdateDayTextFragment.
     */
    public static UpdateDayTextFragment newInstance(String previewText, int categoryColor) {
        UpdateDayTextFragment fragment = new UpdateDayTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PREVIEW_DAY_TEXT, previewText);
        args.putInt(ARG_CATEGORY_COLOR, categoryColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            previewText = getArguments().getString(ARG_PREVIEW_DAY_TEXT);
            categoryColor = getArguments().getInt(ARG_CATEGORY_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_update_day_text, container, false);
        ButterKnife.bind(this,v);
        // The field is prefilled only when a preview was given; otherwise it stays empty for new
        // text.
        if(previewText != null) {
            textEditText.setText(previewText);
        }
        // The keyboard is forced open only if the text field actually took focus.
        if(textEditText.requestFocus()){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Must run after binding, because it colors the bound button and title.
        changeViewColors();

        return v;
    }

    @OnClick(R.id.update_day_text_ok_imagebutton)
    public void onOkClicked(View v){
        // The current text is sent as is, possibly empty. mListener is non-null only between
        // onAttach and onDetach.
        mListener.onTextWrote(textEditText.getText().toString());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnUpdateDayTextListener, or attaching fails here.
        try {
            mListener = (OnUpdateDayTextListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public void changeViewColors(){
        // The button gets a stroke-only background in the category color, and its text and the
        // title use the same color.
        UiUtils.setBackgroundCompat(okButton, UiUtils.changePostButtonColorStrokeOnly(getActivity(), categoryColor, null));
        okButton.setTextColor(categoryColor);
        title.setTextColor(categoryColor);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnUpdateDayTextListener {
        void onTextWrote(String text);
    }
    public interface OnFragmentInteractionListener {
        void onOkClicked(String text);
    }
}
