package com.sytelor.app.soorin.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Applies the chosen {label, sort} option and reloads from page 1. Choosing the sort already in use
 * (also the spinner's own first selection) loads nothing.
 */
class SortSelectionListener implements AdapterView.OnItemSelectedListener {

    final ArchiveActivity activity;
    final List<String[]> options;

    SortSelectionListener(ArchiveActivity archiveActivity, List<String[]> options) {
        activity = archiveActivity;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String[] option = options.get(position);
        if (option[1].equals(activity.sortOrder))
            return;
        activity.sortSelection = option[0];
        activity.sortOrder = option[1];
        activity.resetPagination();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
