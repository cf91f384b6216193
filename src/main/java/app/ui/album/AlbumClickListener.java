/*
 * Opens an AlbumFragment for one album when its tile is clicked, replacing what is shown in the
 * R.id.content container of the adapter's activity. Each listener holds the adapter, to reach that
 * activity, and the album it was bound with.
 */
package app.ui.album;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talviria.musicrecorder.voicechanger.R;

import app.model.Album;

public final class AlbumClickListener implements View.OnClickListener
{
    public final AlbumAdapter adapter;

    public final Album album;

    public AlbumClickListener(AlbumAdapter adapter, Album album)
    {
        super();
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public final void onClick(View view)
    {
        AlbumAdapter adapter = this.adapter;
        Album album = this.album;
        FragmentActivity activity = adapter.activity;
        // The support manager is the one that holds R.id.content for this activity.
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The album is passed as the "album" argument, so Album must stay Serializable.
        Fragment fragment = new AlbumFragment();
        Bundle bd = new Bundle();
        bd.putSerializable("album", album);
        fragment.setArguments(bd);
        transaction.replace(R.id.content, fragment);
        // Because the replace is on the back stack, pressing Back removes the album fragment and
        // restores the previous content.
        transaction.addToBackStack(null);
        // commit only schedules the transaction; it runs later on the main thread.
        transaction.commit();
    }
}
