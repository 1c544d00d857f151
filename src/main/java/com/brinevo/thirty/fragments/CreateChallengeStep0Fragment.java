/*
 * Shows challenge categories as a four-column grid, and the user taps one to choose it as the
 * first step of creating a challenge. onCreateView binds the views, installs an empty adapter and
 * then starts an asynchronous category request. When that request succeeds, its callback fills the
 * adapter and tells the host activity the categories are loaded on the grid's first layout after
 * that. A tapped category comes back through onCategorySelected, which forwards it to the host,
 * moves the pager and recolours the heading. The host, held in mListener from onAttach to
 * onDetach, is the state the callbacks check or use.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.CategoryListCreateChallengeAdapter;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.listeners.OnCreateChallengeListener;
import com.brinevo.thirty.model.CategoryDetailModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateChallengeStep0Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateChallengeStep0Fragment extends Fragment implements CategoryListCreateChallengeAdapter.onCategoryListCreateChallengeAdapter {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Created empty in setCategoriesRecyclerViewAdapter and filled when the category request
     * succeeds; selectCategory looks positions up in it.
     */
    CategoryListCreateChallengeAdapter categoryCircleAdapter;
    @Bind(R.id.create_challenge_category_RecyclerView) RecyclerView categoriesRecyclerView;
    @Bind(R.id.create_challenge_category_textview) TextView selectCategoryTextView;
    private OnCreateChallengeListener mListener;
    ArrayAdapter<CategoryDetailModel> spinnerCategoryAdapter;
    /**
     * Starts false and becomes true after the first layout change that follows a successful load;
     * it is never reset, so onCategoryLoaded fires at most once per fragment instance.
     */
    public boolean categoryIsSelected = false;
    public CategoryDetailModel categorySelected;
    /**
     * Holds the category list from the latest successful response, the same list that was added to
     * the adapter.
     */
    List<CategoryDetailModel> categorias;
    public CreateChallengeStep0Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreateChallengeStep0Fragment.
     */
    public static CreateChallengeStep0Fragment newInstance() {
        CreateChallengeStep0Fragment fragment = new CreateChallengeStep0Fragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_create_challenge_step0, container, false);
        // Binding must come before the two calls below, which both use categoriesRecyclerView.
        ButterKnife.bind(this, v);
        // The adapter is installed before loading starts, so the asynchronous callback always has
        // an adapter to add to.
        setCategoriesRecyclerViewAdapter();
        loadCategories();
        return v;
    }




    public void setCategoriesRecyclerViewAdapter() {
        // Four cells per row: with 10 categories, for example, the grid lays out rows of 4, 4 and
        // 2.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        categoryCircleAdapter = new CategoryListCreateChallengeAdapter(new ArrayList<CategoryDetailModel>(), getActivity(), this);
        categoriesRecyclerView.setAdapter(categoryCircleAdapter);
        categoriesRecyclerView.setLayoutManager(mLayoutManager);
        // Pads every cell by the really_small dimension on all sides; see ItemOffsetDecoration.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.really_small);
        categoriesRecyclerView.addItemDecoration(itemDecoration);
        categoriesRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void loadCategories() {
        final FutureCallback<ResponseMessage<List<CategoryDetailModel>>> categoriesCallback = new FutureCallback<ResponseMessage<List<CategoryDetailModel>>>() {
            @Override
            public void onFailure(Throwable t) {
                // The fragment may have been detached before the request finished; with no host,
                // there is no progress indicator to hide.
                if (mListener == null) return;
                Log.e("ERROR", t.toString());
                mListener.showProgress(false);
            }

            @Override
            public void onSuccess(ResponseMessage<List<CategoryDetailModel>> result) {
                if (mListener == null) return;
                // Only a Success status is treated as data; any other status shows the server's
                // message as an alert and hides progress.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // Rebuilds the response so that its payload is a typed list of
                    // CategoryDetailModel before it is stored and added.
                    ResponseMessage<List<CategoryDetailModel>> categorias = MyUtils.constructReponseMessageWithList(result, CategoryDetailModel.class);
                    CreateChallengeStep0Fragment.this.categorias = categorias.getObject();
                    categoryCircleAdapter.addAll(CreateChallengeStep0Fragment.this.categorias);
                    // Grid cells exist only after the grid has laid out the new items, so the host
                    // hears that categories are loaded on the first layout change, not right here;
                    // selectCategory depends on those laid-out cells.
                    categoriesRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // The flag makes the notification one-shot, because layout changes can
                            // happen again for the same grid.
                            if (!categoryIsSelected) {
                                if (v.getId() == R.id.create_challenge_category_RecyclerView) {
                                    mListener.onCategoryLoaded();
                                    categoryIsSelected = true;
                                }
                            }
                        }
                    });
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                    mListener.showProgress(false);
                }

            }
        };
        // The request is asynchronous; the callback above runs when it completes.
        CreateChallengeController.getAllCategories(categoriesCallback);
    }

    /**
     * Selects the challenge's category by simulating a tap on its grid cell, which runs whatever
     * click handling the adapter attached to that cell. findViewHolderForAdapterPosition returns
     * null when that cell is not laid out. Any resulting exception is only logged to Crashlytics
     * and leaves nothing selected. In edit mode the grid is then disabled and the adapter is told,
     * but only after the click has run.
     */
    public void selectCategory(ChallengeModel challengeModel, boolean isEdit) {
        try {
            categoriesRecyclerView.findViewHolderForAdapterPosition(categoryCircleAdapter.getCategoryPositionbyCategoryId(challengeModel.getCategory().getId())).itemView.performClick();
            if (isEdit) {
                categoriesRecyclerView.setEnabled(false);
                categoryCircleAdapter.isEdit(isEdit);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void itemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        categorySelected = spinnerCategoryAdapter.getItem(position);
        mListener.onCategorySelected(categorySelected);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCreateChallengeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host here is what the null checks in the load callbacks detect.
        mListener = null;
    }


    @Override
    public void onCategorySelected(CategoryDetailModel categorySelected) {
        Log.d("COLOR", categorySelected.getColor());
        mListener.onCategorySelected(categorySelected);
        mListener.moveViewPager(1);
        selectCategoryTextView.setTextColor(Color.parseColor(categorySelected.getColor()));
    }

    /**
     * Gives every grid cell the same margin on all four sides, so neighbouring cells sit twice the
     * offset apart and outer cells one offset from the edge; an offset of 4 px gives 8 px gaps
     * between cells and 4 px at the edges.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Converts a dimension resource to whole pixels for the current screen density, then hands
         * it to the pixel constructor.
         */
        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever the superclass set, so the offset is the same for every position.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
