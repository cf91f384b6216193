package app.notification;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.R;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

import events.QualitySettingChangedEvent;
import app.listeners.OptionClickListener;
import app.util.StoragePaths;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog cho phép người dùng chọn chất lượng bitrate cho bản ghi âm
 */
public final class QualityDialog extends DialogFragment implements View.OnClickListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Maps a boxed view ID to the view found for it. findCachedView fills it lazily, and onDestroyView()
     * clears it.
     */
    public LinkedHashMap viewCache;

    public QualityDialog() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View v = inflater.inflate(R.layout.dialog_quality, container, false);
        Intrinsics.checkNotNullExpressionValue(v, "inflater.inflate(R.layou\u2026uality, container, false)");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(v, "view");
        // With no activity from getActivity(), no listeners are attached and the current selection is not
        // drawn.
        if (getActivity() == null) {
            return;
        }
        
        View okView = v.findViewById(R.id.ok);
        Intrinsics.checkNotNullExpressionValue(okView, "view.findViewById(R.id.ok)");
        TextView okButton = (TextView) okView;
        
        // The saved selection is drawn before the option listeners are attached.
        refreshBitrateSelection();
        
        // Đăng ký lắng nghe sự kiện click vào từng tùy chọn bitrate
        ((FrameLayout) findCachedView(R.id.btn_kps32)).setOnClickListener(this);
        ((FrameLayout) findCachedView(R.id.btn_kps96)).setOnClickListener(this);
        ((FrameLayout) findCachedView(R.id.btn_kps128)).setOnClickListener(this);
        ((FrameLayout) findCachedView(R.id.btn_kps192)).setOnClickListener(this);
        ((FrameLayout) findCachedView(R.id.btn_kps256)).setOnClickListener(this);
        ((FrameLayout) findCachedView(R.id.btn_kps320)).setOnClickListener(this);
        
        // OK uses its own listener; the six bitrate options are routed to onClick below.
        okButton.setOnClickListener(new OptionClickListener(2, this));
    }

    /**
     * Hàm xử lý khi click vào các tùy chọn bitrate
     * 
     * @param v View được click
     */
    @Override
    public void onClick(View v) {
        // A null view is ignored and nothing is saved.
        if (v == null) {
            return;
        }
        
        // Xác định giá trị bitrate dựa trên id được click
        int selectedQuality = 2;
        // The value stored is an option index, not kbps. For example, btn_kps192 stores 3. An
        // unrecognised ID keeps index 2, the same as the 128 option.
        switch (v.getId()) {
            case R.id.btn_kps32:
                selectedQuality = 0;
                break;
            case R.id.btn_kps96:
                selectedQuality = 1;
                break;
            case R.id.btn_kps128:
                selectedQuality = 2;
                break;
            case R.id.btn_kps192:
                selectedQuality = 3;
                break;
            case R.id.btn_kps256:
                selectedQuality = 4;
                break;
            case R.id.btn_kps320:
                selectedQuality = 5;
                break;
        }
        
        // Lưu giá trị bitrate đã chọn vào SharedPreferences
        FragmentActivity activity = getActivity();
        // Throws if the fragment has lost its activity by the time of the click.
        Intrinsics.checkNotNull(activity);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "getDefaultSharedPreferences(context).edit()");
        // apply() writes to disk later, but the in-memory preferences change at once. That is why
        // refreshBitrateSelection below already reads the new index.
        editor.putInt("key_bitrate_value", selectedQuality).apply();
        
        // Gửi sự kiện để cập nhật cài đặt chất lượng
        EventBus.getDefault().post(new QualitySettingChangedEvent());
        
        // Cập nhật hiển thị
        refreshBitrateSelection();
    }

    /**
     * Cập nhật giao diện người dùng hiển thị bitrate hiện tại được chọn
     */
    private void refreshBitrateSelection() {
        // Đọc giá trị bitrate từ SharedPreferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(context)");
        // Index 0 to 5 in the order 32, 96, 128, 192, 256, 320; StoragePaths.defaultQualityIndex
        // applies when nothing is saved yet.
        int bitrateValue = preferences.getInt("key_bitrate_value", StoragePaths.defaultQualityIndex);

        // Reset tất cả các tùy chọn về màu mặc định
        ((CardView) findCachedView(R.id.layout_kps32)).setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.md_purple_400));
        ((CardView) findCachedView(R.id.layout_kps96)).setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.md_purple_400));
        ((CardView) findCachedView(R.id.layout_kps128)).setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.md_purple_400));
        ((CardView) findCachedView(R.id.layout_kps192)).setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.md_purple_400));
        ((CardView) findCachedView(R.id.layout_kps256)).setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.md_purple_400));
        ((CardView) findCachedView(R.id.layout_kps320)).setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.md_purple_400));

        // Ẩn tất cả các icon tick
        ((AppCompatImageView) findCachedView(R.id.ic_tick1)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) findCachedView(R.id.ic_tick2)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) findCachedView(R.id.ic_tick3)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) findCachedView(R.id.ic_tick4)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) findCachedView(R.id.ic_tick5)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) findCachedView(R.id.ic_tick6)).setVisibility(View.INVISIBLE);

        // Hiển thị tick và màu đặc biệt cho tùy chọn đang được chọn
        AppCompatImageView tickIcon;
        // All cards are reset and all ticks hidden first, so at most one option is highlighted. An
        // index outside 0 to 5 leaves none highlighted.
        switch (bitrateValue) {
            case 0:
                ((CardView) findCachedView(R.id.layout_kps32)).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.md_purple_800));
                tickIcon = (AppCompatImageView) findCachedView(R.id.ic_tick1);
                break;
            case 1:
                ((CardView) findCachedView(R.id.layout_kps96)).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.md_purple_800));
                tickIcon = (AppCompatImageView) findCachedView(R.id.ic_tick2);
                break;
            case 2:
                ((CardView) findCachedView(R.id.layout_kps128)).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.md_purple_800));
                tickIcon = (AppCompatImageView) findCachedView(R.id.ic_tick3);
                break;
            case 3:
                ((CardView) findCachedView(R.id.layout_kps192)).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.md_purple_800));
                tickIcon = (AppCompatImageView) findCachedView(R.id.ic_tick4);
                break;
            case 4:
                ((CardView) findCachedView(R.id.layout_kps256)).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.md_purple_800));
                tickIcon = (AppCompatImageView) findCachedView(R.id.ic_tick5);
                break;
            case 5:
                ((CardView) findCachedView(R.id.layout_kps320)).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.md_purple_800));
                tickIcon = (AppCompatImageView) findCachedView(R.id.ic_tick6);
                break;
            default:
                return;
        }
        tickIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Tìm view đã được cache hoặc tìm trong view gốc của fragment
     */
    public final View findCachedView(int viewId) {
        // On a miss, the ID is looked up under getView(). Only non-null results are cached, so a missing
        // view is searched again on every call.
        View result = (View) this.viewCache.get(viewId);
        if (result == null) {
            View rootView = getView();
            if (rootView != null) {
                result = rootView.findViewById(viewId);
                if (result != null) {
                    this.viewCache.put(viewId, result);
                    return result;
                }
            }
            // When getView() is null or the ID is not found, null is returned. Callers cast and
            // dereference the result, so they must run only while the view exists.
            result = null;
        }
        return result;
    }
}
