/*
 * Shows HTML text in a scrolling alert dialog with an OK button. The Builder writes the resource
 * id and the content into the fragment arguments and hands the fragment manager to the dialog.
 * show() then uses that manager, and onCreateDialog reads the arguments back. A resource id that
 * is not 0 takes priority over the content.
 */
package kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;

/**
 * A dialog that shows an HTML text: the raw resource given by its id, or the given content when
 * the id is 0.
 */
public class HtmlDialog extends DialogFragment {

    private static final String TAG = "HtmlDialog";
    private static final String HTML_RES_ID = "htmlResId";
    private static final String CONTENT = "content";

    /**
     * Set only by Builder.build and not stored in the arguments, so show() works only on an
     * instance made by the Builder.
     */
    private FragmentManager fragmentManager;

    public void show() {
        // The fixed tag lets the fragment manager find this dialog again by name.
        show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, so a missing id falls back to the content.
        int htmlResId = requireArguments().getInt(HTML_RES_ID);
        String html = htmlResId != 0 ? SingletonApplication.loadJsonFromFile(htmlResId) : requireArguments().getString(CONTENT, "");
        TextView textView = new TextView(getActivity());
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(Html.fromHtml(html));
        // The ScrollView lets a text longer than the screen scroll inside the dialog.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(textView);
        // The OK button has a null listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int htmlResId;
        /**
         * Defaults to empty, so a builder with neither setter called gives an empty dialog.
         */
        private String content = "";

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setHtmlResId(int htmlResId) {
            this.htmlResId = htmlResId;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public HtmlDialog build() {
            HtmlDialog dialog = new HtmlDialog();
            Bundle arguments = new Bundle();
            arguments.putInt(HTML_RES_ID, htmlResId);
            arguments.putString(CONTENT, content);
            dialog.setArguments(arguments);
            // The manager cannot go into a Bundle, so it is handed over as a field.
            dialog.fragmentManager = fragmentManager;
            return dialog;
        }
    }
}
