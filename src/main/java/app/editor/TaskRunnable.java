/*
 * Kind 0 finishes a save on the editor screen in two stages. A guarded stage prepares the output
 * track, sets the saved-path label, plays the done animation and shows a styled toast. An
 * unguarded stage then swaps the result panel from its progress widgets to the path text, shows
 * the cut button only for long tracks, and cancels the processing dialog. Target and payload are
 * untyped and are cast according to kind.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import ui.image.AnimatableTarget;
import app.model.Track;
import app.util.StoragePaths;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Runs the task chosen by kind. A kind of 0 finishes a save on the editor screen: the track is
 * prepared for preview and the result panel leaves its processing state.
 */
public final class TaskRunnable implements Runnable{
	public final int kind;
	public final Object target;
	public final Object payload;
	
	@Override
	public final void run(){
		// Any kind other than 0 does nothing.
		switch(kind){
			case 0:
				final MusicEditorActivity musicEditorActivity=(MusicEditorActivity) target;
				final  Track outputTrack= (Track) payload;
				// A failure anywhere in this block is swallowed, so a missing view or a failed
				// preparation still lets the panel cleanup and dialog cancel below run.
				try{
					musicEditorActivity.prepareSong(outputTrack);
					AppCompatTextView tvPath= (AppCompatTextView) musicEditorActivity._$_findCachedViewById(R.id.tv_path);
					if(tvPath!=null){
						tvPath.setText(musicEditorActivity.getString(R.string.msg_saved_to,StoragePaths.effectsPathWithSlash));
					}
					RequestBuilder<Drawable> load=Glide.with(musicEditorActivity).load("file:///android_asset/done.gif");
					AppCompatImageView appCompatImageView=(AppCompatImageView) musicEditorActivity._$_findCachedViewById(R.id.iv_state);
					load.into(new AnimatableTarget(appCompatImageView));
					String savedMessage=musicEditorActivity.getString(R.string.saved_file_msg)+": "+outputTrack.url;
					Toast toast=Toast.makeText(musicEditorActivity,(CharSequence) savedMessage,Toast.LENGTH_LONG);
					// The toast's view is checked for null before the custom background and text
					// colour are applied to it.
					View view=toast.getView();
					if(view!=null){
						view.setBackgroundResource(R.drawable.bg_toast);
					}
					View view2=toast.getView();
					if (view2 != null) {
						TextView message = (TextView) view2.findViewById(android.R.id.message);
						if (message != null) {
							// -1 is the colour int for opaque white.
							message.setTextColor(-1);
						}
					}

					toast.show();
				}
				catch(Exception ignored){}
				View blockShare=musicEditorActivity._$_findCachedViewById(R.id.block_share);
				if(blockShare!=null){
					blockShare.setVisibility(View.GONE);
				}
				AppCompatTextView progressText= (AppCompatTextView) musicEditorActivity._$_findCachedViewById(R.id.tv_progress);
				if(progressText!=null){
					progressText.setVisibility(View.GONE);
				}
				ProgressBar progressHorizontal=(ProgressBar) musicEditorActivity._$_findCachedViewById(R.id.progress_horizontal);
				if(progressHorizontal!=null){
					progressHorizontal.setVisibility(View.GONE);
				}
				AppCompatTextView tvPath2= (AppCompatTextView) musicEditorActivity._$_findCachedViewById(R.id.tv_path);
				if(tvPath2!=null){
					tvPath2.setVisibility(View.VISIBLE);
				}
				long duration=outputTrack.duration;
				FrameLayout blockCut=(FrameLayout) musicEditorActivity._$_findCachedViewById(R.id.btn_cut);
				// Durations above 3000 show the cut button, while 3000 or less, such as 2500, hide
				// it.
				if(duration>3000){
					blockCut.setVisibility(View.VISIBLE);
				}else{
					blockCut.setVisibility(View.GONE);
				}
				// The dialog is cancelled whether or not the guarded stage succeeded.
				Dialog processingDialog = musicEditorActivity.processingDialog;
				if (processingDialog != null) {
					processingDialog.cancel();
				}
				return;

		}
	}
	public TaskRunnable(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}
}
