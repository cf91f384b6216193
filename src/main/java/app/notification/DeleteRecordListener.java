package app.notification;

import android.content.DialogInterface;
import android.content.Intent;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener xử lý khi người dùng xác nhận xóa bản ghi trong RecordingActivity
 * Khởi tạo với tham chiếu đến Activity để có thể gọi các phương thức cần thiết
 */
public final class DeleteRecordListener implements DialogInterface.OnClickListener {

    /** Tham chiếu đến RecordingActivity */
    public final RecordingActivity activity;

    /**
     * Khởi tạo listener với Activity
     * 
     * @param activity RecordingActivity để thực hiện hành động xóa
     */
    public DeleteRecordListener(RecordingActivity activity) {
        this.activity = activity;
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
        RecordingActivity recordingActivity = this.activity;
        // Throws if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(recordingActivity, "this$0");
        Intent intent = new Intent(recordingActivity, RecordingService.class);
        // The intent carries only the action, with no file name or ID. RecordingService decides
        // which recording to delete.
        intent.setAction("com.sharkstudio.voicechanger.action_delete_record");
        // which is ignored, so any dialog button wired to this listener starts the delete.
        recordingActivity.startService(intent);
    }
}
