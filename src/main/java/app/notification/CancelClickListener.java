package app.notification;

import android.content.DialogInterface;

/**
 * Listener xử lý khi người dùng hủy hành động trong dialog
 * Chỉ cần đóng dialog khi nhấn Hủy
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * Xử lý khi người dùng nhấn Hủy trong dialog
     * 
     * @param d Dialog gọi phương thức này
     * @param which Nút được nhấn
     */
    @Override
    public void onClick(DialogInterface d, int which) {
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        d.cancel();
    }
}
