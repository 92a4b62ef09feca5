/*
 * FeedbackSubmitListener puts selectedProblemType in front of the feedback text, so this listener
 * decides the label the server receives.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.yy.only.base.R;

/**
 * Keeps the activity's selectedProblemType in step with the spinner's current choice.
 */
class FeedbackSpinnerListener implements AdapterView.OnItemSelectedListener {
    final FeedbackActivity activity;
    final ArrayAdapter adapter;

    FeedbackSpinnerListener(FeedbackActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing position 2, for example, stores the adapter's third item; that item must be a
        // String, or the cast throws.
        activity.selectedProblemType = (String) adapter.getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection, the type falls back to the R.string.others text.
        activity.selectedProblemType = activity.getString(R.string.others);
    }
}
