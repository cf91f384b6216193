package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

import androidx.core.app.NotificationCompat;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lớp quản lý thông báo trong quá trình ghi âm
 * Hiển thị trạng thái ghi âm và cho phép người dùng dừng/tạm dừng ghi âm
 */
public final class RecordingNotification extends ForegroundNotifier {

    /** Builder cho thông báo */
    public final NotificationCompat.Builder builder;

    /**
     * Khởi tạo đối tượng thông báo ghi âm
     *
     * @param service Dịch vụ ghi âm
     */
    public RecordingNotification(RecordingService service) {
        super(service);
        // Channel ID svc_notification; on Android 8.0 and later, a notification posted to a
        // channel that does not exist is not shown.
        this.builder = new NotificationCompat.Builder(service, "svc_notification");
        // A notification without a small icon is rejected by startForeground.
        this.builder.setSmallIcon(R.drawable.ic_noti);
    }

    /**
     * Chuẩn bị foreground notification cho dịch vụ
     */
    public final void startForegroundNotification() {
        // Uses notificationId as the notification ID; updateNotification posts under the same ID, so its
        // notifications replace this one.
        service.startForeground(notificationId, builder.build());
    }

    /**
     * Cập nhật thông báo với thông tin mới
     * Hiển thị trạng thái ghi âm và các nút điều khiển
     */
    public final void updateNotification() {
        // Tạo chuỗi trạng thái dựa vào việc đang ghi hay tạm dừng
        String status = service.getString(RecordingService.isPaused ? R.string.paused : R.string.recording) + ' ';
        
        // Định dạng thời gian ghi âm thành dạng HH:MM:SS
        Object[] timeArgs = {Integer.valueOf(RecordingService.recordedMillis / 3600000), Integer.valueOf((RecordingService.recordedMillis / 60000) % 60), Integer.valueOf((RecordingService.recordedMillis / 1000) % 60)};
        // recordedMillis is split into hours, minutes and seconds. For example, 3,725,000 ms gives
        // 01:02:05. Hours do not wrap at 24, and 100 hours prints as 100.
        String format = String.format("%02d:%02d:%02d", Arrays.copyOf(timeArgs, 3));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        status += format;

        // Intent để mở lại Activity khi người dùng nhấn vào notification
        RecordingService service = this.service;
        Intent openIntent = new Intent(service, RecordingActivity.class);
        // setFlags replaces any flags already on the intent instead of adding to them.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and an equal intent on every update, so each call refers to the same
        // pending activity intent. The flag value depends on whether the API level is 31 or later.
        PendingIntent openIntentPI = PendingIntent.getActivity(this.service, 0, openIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);

        // Xác định icon và trạng thái của nút tạm dừng/tiếp tục
        int icon = RecordingService.isPaused ? R.drawable.baseline_mic_24 : R.drawable.baseline_pause_circle_outline_24;
        int pauseTitle = RecordingService.isPaused ? R.string.paused : R.string.recording;
        
        /* Intent để toggle (tạm dừng/tiếp tục) ghi âm */
        ComponentName serviceComponent = new ComponentName(this.service, RecordingService.class);
        // Both actions target RecordingService by explicit component. Only the action string tells
        // toggle from stop.
        PendingIntent togglePI = createServicePendingIntent(this.service, "com.sharkstudio.voicechanger.action_toggle_record", serviceComponent);

        /* Intent để dừng ghi âm */
        PendingIntent stopPI = createServicePendingIntent(this.service, "com.sharkstudio.voicechanger.action_stop_record", serviceComponent);

        // Xây dựng notification với các nút và thông tin
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, "svc_notification");
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setContentTitle(RecordingService.fileName);
        builder.setContentText(status);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setContentIntent(openIntentPI);

        // Thêm nút tạm dừng/tiếp tục
        String string = this.service.getString(pauseTitle);
        builder.addAction(new NotificationCompat.Action(icon, string, togglePI));
        
        // Thêm nút dừng
        String string2 = this.service.getString(R.string.stop);
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_stop_circle_24, string2, stopPI));
        
        // Xây dựng thông báo
        Notification build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(service, NOTIFIC\u2026e())\n            .build()");
        // FLAG_AUTO_CANCEL is OR-ed in, keeping every flag the builder already set.
        build.flags |= Notification.FLAG_AUTO_CANCEL;
        
        // Gửi notification nếu chưa bắt đầu foreground service
        if (!stopped) {
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                manager.notify(notificationId, build);
            }
        }
    }
}
