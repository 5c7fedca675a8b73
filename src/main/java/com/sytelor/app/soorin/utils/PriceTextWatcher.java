package com.sytelor.app.soorin.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of a price in threes with commas while it is typed, e.g. 1250000 -> 1,250,000.
 */
public class PriceTextWatcher implements TextWatcher {

    final EditText field;

    public PriceTextWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = TextUtil.normalizeDigits(s.toString()).replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder(digits);
        for (int i = digits.length() - 3; i > 0; i -= 3)
            grouped.insert(i, ',');
        if (!grouped.toString().equals(s.toString())) {
            field.removeTextChangedListener(this);
            field.setText(grouped);
            field.setSelection(grouped.length());
            field.addTextChangedListener(this);
        }
    }
}
