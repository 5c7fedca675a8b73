package app.register;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sytelor.app.soorin.activity.ListingActivity;

import ir.jozveban.market.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** Multi-choice of the reply's categories; OK hands the chosen slugs and titles to ListingActivity. */
public class FilterDialog extends DialogFragment {

    public static FilterDialog newInstance(JSONArray options, ArrayList<String> slugs) {
        Bundle args = new Bundle();
        args.putString("options", options == null ? "[]" : options.toString());
        args.putStringArrayList("slugs", slugs);
        FilterDialog dialog = new FilterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        JSONArray options;
        try {
            options = new JSONArray(requireArguments().getString("options"));
        } catch (JSONException e) {
            options = new JSONArray();
        }
        ArrayList<String> given = requireArguments().getStringArrayList("slugs");
        String[] slugs = new String[options.length()], titles = new String[options.length()];
        boolean[] checked = new boolean[options.length()];
        for (int i = 0; i < options.length(); i++) {
            slugs[i] = options.optJSONObject(i).optString("slug");
            titles[i] = options.optJSONObject(i).optString("title");
            checked[i] = given != null && given.contains(slugs[i]);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.listing_categories)
                .setMultiChoiceItems(titles, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    ArrayList<String> chosen = new ArrayList<>(), names = new ArrayList<>();
                    for (int i = 0; i < slugs.length; i++) {
                        if (checked[i]) {
                            chosen.add(slugs[i]);
                            names.add(titles[i]);
                        }
                    }
                    ((ListingActivity) getActivity()).setCategories(chosen, TextUtils.join("، ", names));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
