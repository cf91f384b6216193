package app.ui.genre;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.v_2;

import com.talviria.musicrecorder.voicechanger.R;

import app.model.Playlist;

public final class GenreClickListener implements View.OnClickListener {
    public final GenreAdapter adapter;
    public final Playlist genre;

    public GenreClickListener(GenreAdapter genreAdapter, Playlist playlist) {
        this.adapter = genreAdapter;
        this.genre = playlist;
    }

    // Opens the genre's track list in place of the current content.
    @Override
    public final void onClick(View view) {
        GenreAdapter genreAdapter = this.adapter;
        Playlist playlist = this.genre;
        v_2 genreActivity = genreAdapter.activity;
        j0_2 supportFragmentManager = genreActivity.getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
        int defaultIndex = SubTrackFragment.DEFAULT_INDEX;
        String genreName = playlist.name;
        Fragment subTrackFragment = new SubTrackFragment();
        Bundle bundle = new Bundle();
        // The genre travels only as its name under the key extra_genre.
        bundle.putString("extra_genre", genreName);
        // The arguments are attached before the fragment joins the transaction.
        subTrackFragment.d0(bundle);
        // R.id.content is the container the new fragment is placed in.
        transaction.e(R.id.content, subTrackFragment);
        transaction.c();
        transaction.g();
    }
}
