package app.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import java.util.regex.Pattern;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps nameRef in step with the name field and rejects names holding any character from the
 * reserved set below.
 */
public final class EffectNameWatcher implements TextWatcher {
    public final EditText nameField;
    public final Ref.ObjectRef<String> nameRef;
    public final MusicEditorActivity editor;

    public EffectNameWatcher(MusicEditorActivity activity, AppCompatEditText nameField, Ref.ObjectRef nameRef) {
        editor = activity;
        this.nameField = nameField;
        this.nameRef = nameRef;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        String obj = s.toString();
        Intrinsics.checkNotNullParameter(obj, "<this>");

        String obj2 = obj;
        // Reserved characters: slash, backslash, line breaks, tab, backtick, question mark,
        // asterisk, angle brackets, pipe, quotes, colon, caret and tilde.
        Pattern compile = Pattern.compile("[/\n\r\t`?*\\\\<>|\":'^~]");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        if (compile.matcher(obj2).find()) {
            Context context = editor;
            String trimEnd = s.toString().trim();
            // The negated class strips every allowed character, leaving only the offending ones
            // for the toast, so "a/b?" shows "/?".
            Pattern compile2 = Pattern.compile("[^/\n\r\t`?*\\\\<>|\":'^~]");
            Intrinsics.checkNotNullExpressionValue(compile2, "compile(pattern)");
            Intrinsics.checkNotNullParameter(trimEnd, "input");
            String replaceAll = compile2.matcher(trimEnd).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");

            Toast.makeText(context, context.getString(R.string.illegal_text, replaceAll), 0).show();
            String sanitize = compile.matcher(s.toString()).replaceAll("");
            // setText re-enters this watcher with the sanitized text; nameRef changes only when
            // the text has no reserved character.
            nameField.setText(sanitize);
            // setText resets the cursor, so it is moved back to the end of the new text.
            nameField.setSelection(sanitize.length());
            return;
        }
        nameRef.element = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
