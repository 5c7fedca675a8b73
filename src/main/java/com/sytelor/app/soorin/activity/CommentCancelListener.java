package com.sytelor.app.soorin.activity;

import android.app.Dialog;
import android.view.View;

/** Closes the comment dialog. */
class CommentCancelListener implements View.OnClickListener {

    final Dialog dialog;

    CommentCancelListener(CommentDialogOpener owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
