package app.editor;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.search.SearchField;

/**
 * One listener class serves two targets picked by kind: 0 the trim dialog, any other value a
 * SearchField.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TrimMusicDialogFragment dialogFragment = (TrimMusicDialogFragment) target;
                dialogFragment.dismiss();
                return;
            }
            default: {
                SearchField searchField = (SearchField) target;
                EditText editText = searchField.editText;
                // Without an edit text, nothing is cleared and resetState is skipped as well.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    searchField.resetState();
                }
                return;
            }
        }
    }
}
