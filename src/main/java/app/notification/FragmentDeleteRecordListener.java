/*
 * Dialog confirm handler that asks RecordingService to delete a recording. It keeps the
 * RecorderFragment it was built with. On a click it builds an explicit Intent for RecordingService
 * that carries only the delete action, then starts the service through the fragment's activity.
 */
package app.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener xử lý khi người dùng xác nhận xóa bản ghi trong RecorderFragment
 * Khởi tạo với tham chiếu đến Fragment để có thể gọi các phương thức cần thiết
 */
public final class FragmentDeleteRecordListener implements DialogInterface.OnClickListener {

    /** Tham chiếu đến RecorderFragment */
    public final RecorderFragment fragment;

    /**
     * Khởi tạo listener với Fragment
     * 
     * @param fragment RecorderFragment để thực hiện hành động xóa
     */
    public FragmentDeleteRecordListener(RecorderFragment fragment) {
        // Only the reference is kept, so the fragment's host at click time, not at construction,
        // supplies the context.
        this.fragment = fragment;
    }

    /**
     * Xử lý khi người dùng nhấn OK trong dialog xác nhận xóa
     * Gửi Intent để service xử lý việc xóa bản ghi
     * 
     * @param d Dialog gọi phương thức này
     * @param which Nút được nhấn
     */
    @Override
    public void onClick(DialogInterface d, int which) {
        // which is ignored, so any dialog button wired to this listener starts the delete.
        Fragment fragment = this.fragment;
        // Throws if the listener was built with a null fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        
        // Gửi Intent để xóa bản ghi
        Intent intent = new Intent(fragment.getContext(), RecordingService.class);
        // Only the action is sent; RecordingService decides which recording to delete.
        intent.setAction("com.sharkstudio.voicechanger.action_delete_record");
        Context context = fragment.getActivity();
        // With no context from getActivity(), the delete request is dropped without any message.
        if (context != null) {
            // The Intent names RecordingService by class, so only that service receives the delete
            // action.
            context.startService(intent);
        }
    }
}
