/*
 * Shows one artwork's title, image and artist above a list of visitor feedback for it, and lets
 * the visitor send a new interpretation from a dialog inside the same screen. The artwork must be
 * handed in through setArtwork before onCreate, because onCreate starts a background fetch that
 * reads its id, and onCreateLoader builds its query from it. Each time a fetch or submission ends,
 * fetchArtworkFeedbacks starts or restarts loader 4. The loader's cursor holds that artwork's
 * feedback rows, newest first, and onLoadFinished wraps it in a new adapter for the list. The
 * database helper taken in onCreate is released in onDestroy, after the loader is destroyed.
 */
package com.braletra.ekeberg.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.adapters.ArtworkFeedbacksAdapter;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;
import com.braletra.ekeberg.models.ArtworkFeedback;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.support.extras.OrmliteCursorLoader;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.webimageloader.ext.ImageHelper;

public class ArtworkInterpretationFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Kept as a field so that onLoadFinished can attach a new adapter each time the loader
     * delivers a cursor.
     */
    private ListView listView;
    /**
     * Helper reference counted for this fragment's whole lifetime; onCreateLoader reads the
     * feedback DAO from it, and onDestroy releases it.
     */
    private EkebergDatabaseHelper ekebergDatabaseHelper;
    /**
     * Artwork whose feedback is shown; when it is null, the header stays empty and onCreateLoader
     * returns no loader.
     */
    private Artwork item;

    /**
     * Call this before the fragment is created: the fetch started in onCreate reads the artwork's
     * id, and with no artwork it throws, the error is only logged, and nothing is fetched.
     */
    public void setArtwork(Artwork artwork) {
        item = artwork;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ekebergDatabaseHelper = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
        // Runs on every create, so a recreated fragment fetches fresh feedback from the webservice
        // before its loader re-queries.
        retrieveArtworkFeedback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is the activity's; it goes with this fragment, before the helper it reads.
        getActivity().getSupportLoaderManager().destroyLoader(4);
        OpenHelperManager.releaseHelper();
    }

    private void retrieveArtworkFeedback() {
        // The network fetch runs off the main thread; onPostExecute runs back on the main thread,
        // where the loader calls in fetchArtworkFeedbacks are made.
        AsyncTask<Void, Integer, Void> asyncTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The background task takes its own helper reference and releases it at once,
                    // also when the fetch fails, keeping the fragment's reference count balanced.
                    EkebergDatabaseHelper db = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
                    try {
                        EkebergWebservice.fetchArtworkFeedback(db, item.getId());
                    } finally {
                        OpenHelperManager.releaseHelper();
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing artwork or a network error, is only logged;
                    // onPostExecute still runs and re-queries whatever rows are already stored.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                fetchArtworkFeedbacks();
            }
        };
        asyncTask.execute();
    }

    /**
     * Restarts the loader if it exists, so it re-queries after new rows are written; otherwise it
     * creates it. Id 4 is shared with the activity's loader manager, so no other screen may use
     * it. Once the fragment has left its activity, a finished task has nothing to show.
     */
    private void fetchArtworkFeedbacks() {
        if (getActivity() == null) {
            return;
        }
        // getLoader returns null until loader 4 has been created, and that null decides between
        // restart and init.
        Loader loader = getActivity().getSupportLoaderManager().getLoader(4);

        if (loader != null) {
            // Restarting drops the old loader and calls onCreateLoader again, so rows written by
            // the latest fetch are picked up.
            getActivity().getSupportLoaderManager().restartLoader(4, null, this);
        } else {
            // First use creates the loader through onCreateLoader; initLoader on an existing id
            // would keep the old loader and its old data.
            getActivity().getSupportLoaderManager().initLoader(4, null, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artwork_interpretation, container, false);
        ImageButton buttonBack = (ImageButton) view.findViewById(R.id.Button_Back);
        TextView textViewFragmentHeader = (TextView) view.findViewById(R.id.TextView_FragmentHeader);
        ImageView imageViewArtworkImage = (ImageView) view.findViewById(R.id.ImageView_ArtworkImage);
        TextView textViewHeader = (TextView) view.findViewById(R.id.TextView_Header);
        TextView textViewHeaderSub = (TextView) view.findViewById(R.id.TextView_HeaderSub);
        TextView textViewInterpret = (TextView) view.findViewById(R.id.TextView_Interpret);
        listView = (ListView) view.findViewById(R.id.ListView_ArtworkFeedback);

        RelativeLayout relativeLayoutDialog = (RelativeLayout) view.findViewById(R.id.RelativeLayout_Dialog);
        EditText editTextName = (EditText) view.findViewById(R.id.EditText_Name);
        EditText editTextAge = (EditText) view.findViewById(R.id.EditText_Age);
        EditText editTextDescription = (EditText) view.findViewById(R.id.EditText_Description);
        TextView textViewCancel = (TextView) view.findViewById(R.id.TextView_Cancel);
        TextView textViewSubmit = (TextView) view.findViewById(R.id.TextView_Submit);

        Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

        textViewFragmentHeader.setTypeface(brandonMedium);
        textViewHeader.setTypeface(brandonMedium);
        textViewHeaderSub.setTypeface(plantinItalic);
        textViewInterpret.setTypeface(brandonMedium);
        editTextName.setTypeface(plantinItalic);
        editTextAge.setTypeface(plantinItalic);
        editTextDescription.setTypeface(plantinItalic);
        textViewCancel.setTypeface(brandonMedium);
        textViewSubmit.setTypeface(brandonMedium);

        // Captured as a final local so the anonymous listeners and the submit task can load
        // animations and show the toast with it.
        final Context context = getActivity().getBaseContext();

        if(item != null) {
            // The name is upper-cased when present, otherwise the header is blanked; getNameLocale
            // is called once to test the value and once to use it.
            textViewHeader.setText(item.getNameLocale(context) != null ? item.getNameLocale(context).toUpperCase() : "");
            if(item.getArtworkImageFrontURL() != null) {
                // The image loads asynchronously with a fade-in; with no front URL the view keeps
                // its layout default.
                new ImageHelper(getActivity(), EkebergWebservice.getImageLoader()).setFadeIn(true).load(imageViewArtworkImage, item.getArtworkImageFrontURL());
            }
            if(item.getArtist() != null) {
                textViewHeaderSub.setText(item.getArtist().getNameLocale(context));
            }
        }

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        textViewInterpret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lies over the list; the fade-in is started as it becomes visible, so
                // the animation plays while it appears.
                relativeLayoutDialog.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                relativeLayoutDialog.setVisibility(View.VISIBLE);
            }
        });

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first so it does not stay on screen once the dialog
                // is gone.
                dismissKeyboard(v);
                relativeLayoutDialog.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                relativeLayoutDialog.setVisibility(View.GONE);
            }
        });

        textViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stay disabled until onPostExecute, so a second tap cannot send a
                // duplicate submission or close the dialog while it is sending.
                textViewCancel.setEnabled(false);
                textViewSubmit.setEnabled(false);
                dismissKeyboard(v);

                AsyncTask<Void, Integer, Boolean> asyncTask = new AsyncTask<Void, Integer, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // Stays false when the submission call throws, and onPostExecute reads
                        // false as not sent.
                        boolean submitted = false;
                        try {
                            // Submission and refetch share one try block; if the submission
                            // throws, the refetch is skipped and the submission counts as failed.
                            submitted = EkebergWebservice.submitArtworkFeedback(
                                item.getId().toString(),
                                editTextName.getText().toString(),
                                editTextAge.getText().toString(),
                                editTextDescription.getText().toString()
                            );

                            // The refetch runs whatever the submission returned, so a rejected
                            // submission still refreshes the stored feedback.
                            EkebergDatabaseHelper db = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
                            try {
                                EkebergWebservice.fetchArtworkFeedback(db, item.getId());
                            } finally {
                                OpenHelperManager.releaseHelper();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return submitted;
                    }

                    @Override
                    protected void onPostExecute(Boolean submitted) {
                        // A failed submission keeps the dialog open with the typed text and says
                        // so; a sent one closes it and clears the fields.
                        if (submitted) {
                            relativeLayoutDialog.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                            relativeLayoutDialog.setVisibility(View.GONE);
                            editTextName.setText(null);
                            editTextAge.setText(null);
                            editTextDescription.setText(null);
                        } else {
                            Toast.makeText(context, R.string.fragment_artwork_interpretation_not_sent, Toast.LENGTH_LONG).show();
                        }
                        // The buttons are re-enabled on both branches, so after a failure the
                        // visitor can retry or cancel.
                        textViewCancel.setEnabled(true);
                        textViewSubmit.setEnabled(true);
                        // Re-queries the local rows so that feedback fetched after the submission
                        // appears in the list.
                        fetchArtworkFeedbacks();
                    }
                };
                asyncTask.execute();
            }
        });

        // Starts or restarts the loader for the new view; listView must already be assigned here,
        // because onLoadFinished sets its adapter.
        fetchArtworkFeedbacks();

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        OrmliteCursorLoader loader = null;

        try {
            if(item == null) {
                loader = null;
            } else {
                // Selects feedback rows whose artwork_id equals the artwork's id, ordered by
                // createdAt with ascending set to false, so the newest row comes first.
                PreparedQuery<ArtworkFeedback> preparedQuery = ekebergDatabaseHelper.getArtworkFeedbackDao().queryBuilder().orderBy("createdAt", false).where().eq("artwork_id", item.getId()).prepare();
                // The DAO is cast to the raw BaseDaoImpl type that the loader's constructor takes;
                // the same prepared query is later read back through getQuery.
                loader = new OrmliteCursorLoader<ArtworkFeedback>(getActivity(), (BaseDaoImpl) ekebergDatabaseHelper.getArtworkFeedbackDao(), preparedQuery);
            }
        } catch (Exception e) {
            // If building the query fails, the error is logged and null is returned, and the list
            // gets no data.
            e.printStackTrace();
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A new adapter is built for each delivered cursor instead of swapping the cursor into the
        // old adapter; the loader's query is passed along with the cursor.
        ArtworkFeedbacksAdapter adapter = new ArtworkFeedbacksAdapter(getActivity(), data, ((OrmliteCursorLoader) loader).getQuery());
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    /**
     * Hides the soft keyboard for the window that holds v; cancel and submit call it before the
     * dialog changes.
     */
    private void dismissKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
