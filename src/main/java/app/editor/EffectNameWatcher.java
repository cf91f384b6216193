/*
 * Watches a name field as the user types and keeps the latest text in a shared reference, removing
 * reserved file-name characters as they appear. When one is found, it shows a toast listing the
 * offending characters, rewrites the field without them and moves the cursor to the end. The
 * shared reference is written only when the current text contains no reserved character.
 */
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
        String text = s.toString();
        Intrinsics.checkNotNullParameter(text, "<this>");

        String name = text;
        Pattern reservedPattern = Pattern.compile("[/\n\r\t`?*\\\\<>|\":'^~]");
        Intrinsics.checkNotNullExpressionValue(reservedPattern, "compile(pattern)");
        if (reservedPattern.matcher(name).find()) {
            Context context = editor;
            // The text is trimmed first, so a leading or trailing tab or newline is left out of
            // the toast's list, though it is still removed from the field below.
            String trimmed = s.toString().trim();
            // This negated class deletes every allowed character, leaving only the reserved ones
            // to show; for example, typing a/b? leaves /? for the toast.
            Pattern allowedPattern = Pattern.compile("[^/\n\r\t`?*\\\\<>|\":'^~]");
            Intrinsics.checkNotNullExpressionValue(allowedPattern, "compile(pattern)");
            Intrinsics.checkNotNullParameter(trimmed, "input");
            String illegalChars = allowedPattern.matcher(trimmed).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(illegalChars, "nativePattern.matcher(in\u2026).replaceAll(replacement)");

            Toast.makeText(context, context.getString(R.string.illegal_text, illegalChars), Toast.LENGTH_SHORT).show();
            // Sanitizing works on the untrimmed text, so leading and trailing spaces stay in the
            // field, and setSelection at the new length puts the cursor after the last character.
            String sanitized = reservedPattern.matcher(s.toString()).replaceAll("");
            nameField.setText(sanitized);
            nameField.setSelection(sanitized.length());
            return;
        }
        // Reached only on text with no reserved characters, so the reference never holds a name
        // containing one.
        nameRef.element = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
