/*
 * Shows a confirmation dialog whose layout comes from DialogLayoutSupplier, passed to the base
 * class through createConfig. When views are set up, onViewReady attaches click listeners to the
 * agree button, the close button and the root layout, and each listener is given this fragment.
 * Views are fetched through findCachedView. Its map lasts as long as the view hierarchy and is
 * emptied in onDestroyView.
 */
package app.playback;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.click.PermissionClickListener;
import app.click.PremiumClickListener;
import app.click.MultiScreenClickListener;
import app.ui.base.AlwaysFalseProvider;
import app.ui.base.BaseDialogFragment;
import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function0;

public final class ConfirmDialogFragment extends BaseDialogFragment {
 public static final int DEFAULT_FLAG = 0;
 /**
  * Maps boxed view ids to views found under getView(). It is filled only by findCachedView and
  * emptied by clearCache.
  */
 public LinkedHashMap viewCache = new LinkedHashMap();

 /**
  * Returns the view with this id and caches each hit. Returns null when getView() is null or has no such
  * view. Misses are not cached, so a later lookup tries again.
  */
 public final View findCachedView(int i) {
  LinkedHashMap linkedHashMap = this.viewCache;
  View view = (View) linkedHashMap.get(i);
  if (view == null) {
   View view2 = getView();
   if (view2 != null && (view = view2.findViewById(i)) != null) {
    linkedHashMap.put(i, view);
    return view;
   }
   return null;
  }
  return view;
 }

 @Override
 public final void onDestroyView() {
  super.onDestroyView();
  // Cleared after the view is destroyed, so a later view hierarchy never gets views from the old
  // one.
  clearCache();
 }

 @Override
 public final void onResumeHook() {
 }

 @Override
 public final void setupViews() {
  onViewReady();
 }

 /**
  * Needs the view to exist. If an id is missing from the layout, findCachedView returns null and
  * the cast-and-call line throws NullPointerException.
  */
 public final void onViewReady() {
  ((CardView) findCachedView(R.id.btnAgree)).setOnClickListener(new PermissionClickListener(2, this));
  ((CardView) findCachedView(R.id.btnClose)).setOnClickListener(new MultiScreenClickListener(5, this));
  ((ConstraintLayout) findCachedView(R.id.rootView)).setOnClickListener(new PremiumClickListener(6, this));
 }

 @Override
 public final void clearCache() {
  this.viewCache.clear();
 }

 @Override
 public final FragmentConfig createConfig() {
  return new FragmentConfig(DialogLayoutSupplier.INSTANCE, AlwaysFalseProvider.INSTANCE);
 }

 public static final class DialogLayoutSupplier extends Lambda implements Function0 {
  public static final DialogLayoutSupplier INSTANCE = new DialogLayoutSupplier();

  public DialogLayoutSupplier() {
   super(0);
  }

  @Override
  public final Object invoke() {
   return R.layout.dialog_des_over_window;
  }
 }
}
