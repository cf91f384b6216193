/*
 * Built by the adapter for each row with that row's genre. When the row is clicked, it swaps a
 * SubTrackFragment into the activity's content container.
 */
package app.ui.genre;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talviria.musicrecorder.voicechanger.R;

import app.model.Genre;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

public final class GenreClickListener implements View.OnClickListener {
    public final GenreAdapter adapter;
    public final Genre genre;

    public GenreClickListener(GenreAdapter genreAdapter, Genre genre) {
        this.adapter = genreAdapter;
        this.genre = genre;
    }

    // Opens the genre's track list in place of the current content.
    @Override
    public final void onClick(View view) {
        GenreAdapter genreAdapter = this.adapter;
        Genre genre = this.genre;
        FragmentActivity genreActivity = genreAdapter.activity;
        FragmentManager supportFragmentManager = genreActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        String genreName = genre.name;
        Fragment subTrackFragment = new SubTrackFragment();
        Bundle bundle = new Bundle();
        // Only the genre's name is passed, under the key extra_genre; the arguments are set before
        // the transaction commits.
        bundle.putString("extra_genre", genreName);
        subTrackFragment.setArguments(bundle);
        transaction.replace(R.id.content, subTrackFragment);
        // Adding the transaction to the back stack lets Back pop the track list and show the genre
        // list again.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
