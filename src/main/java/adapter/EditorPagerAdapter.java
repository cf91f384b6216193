/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2: the page count is the list's size,
 * and page i is the fragment at index i. The list is held rather than copied, so later changes to
 * it reach the adapter.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/** Pages of the editor's ViewPager2: one given fragment per page, in list order. */
public class EditorPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;

    public EditorPagerAdapter(@NonNull FragmentActivity activity, @NonNull ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
