/*
 * Moves a floating window while its drag handle is touched, and stops the owning service when the
 * window is dropped on a close target. All state lives on the shared FloatingWindowController: its
 * layout params, window manager, content and handle views, and close view. A move repositions the
 * window, shows the close target and highlights it while the window is over it. Lifting the finger
 * stops the service if the window is over the target, then hides the target. Any controller field
 * that is still null raises UninitializedPropertyAccessException through Intrinsics.
 */
package app.playback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.internal.Intrinsics;

public final class FloatingDragListener implements View.OnTouchListener {

 public final FloatingWindowController controller;

 public FloatingDragListener(FloatingWindowController floatingWindowController) {
  this.controller = floatingWindowController;
 }

 @Override
 public final boolean onTouch(View view, MotionEvent motionEvent) {
  FloatingWindowController floatingWindowController = this.controller;
  Intrinsics.checkNotNullParameter(floatingWindowController, "this$0");
  int action = motionEvent.getAction();
  // Down only requires the layout params to exist and keeps no start position, because moves use
  // absolute screen coordinates.
  if (action == MotionEvent.ACTION_DOWN) {
   if (floatingWindowController.paramsFloatingView == null) {
    Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
    throw null;
   }
   motionEvent.getRawX();
   motionEvent.getRawY();
  } else if (action == MotionEvent.ACTION_UP) {
   WindowManager.LayoutParams layoutParams = floatingWindowController.paramsFloatingView;
   if (layoutParams != null) {
    // Uses the params left by the last move, so a release with no move in between tests the
    // window's current position.
    if (floatingWindowController.isOverCloseIcon(layoutParams.x, layoutParams.y)) {
     floatingWindowController.service.stopSelf();
    }
    // The close target is hidden whether or not the service was stopped.
    floatingWindowController.setCloseVisible(false);
   } else {
    Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
    throw null;
   }
  } else if (action != MotionEvent.ACTION_MOVE) {
   return false;
  } else {
   WindowManager.LayoutParams layoutParams2 = floatingWindowController.paramsFloatingView;
   if (layoutParams2 == null) {
    Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
    throw null;
   }
   int rawX = (int) motionEvent.getRawX();
   View view2 = floatingWindowController.layoutContent;
   if (view2 != null) {
    int width = rawX - view2.getWidth();
    View view3 = floatingWindowController.btnDrag;
    if (view3 != null) {
     // x is the raw touch x less the content's width plus half the handle's width. For example,
     // rawX 500, content width 300 and handle width 60 give 500 - 300 + 30 = 230.
     layoutParams2.x = (view3.getWidth() / 2) + width;
     WindowManager.LayoutParams layoutParams3 = floatingWindowController.paramsFloatingView;
     if (layoutParams3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
      throw null;
     }
     int rawY = (int) motionEvent.getRawY();
     View view4 = floatingWindowController.layoutContent;
     if (view4 != null) {
      int height = rawY - view4.getHeight();
      View view5 = floatingWindowController.btnDrag;
      if (view5 != null) {
       // y subtracts both the content's height and half the handle's height. For example, rawY
       // 800, content height 200 and handle height 60 give 800 - 200 - 30 = 570.
       layoutParams3.y = height - (view5.getHeight() / 2);
       ViewManager windowManager = floatingWindowController.windowManager;
       View view6 = floatingWindowController.floatingVoiceMessenger;
       if (view6 != null) {
        WindowManager.LayoutParams layoutParams4 = floatingWindowController.paramsFloatingView;
        if (layoutParams4 != null) {
         // The new params take effect only once the window manager re-lays out the floating view.
         windowManager.updateViewLayout(view6, layoutParams4);
         floatingWindowController.setCloseVisible(true);
         WindowManager.LayoutParams layoutParams5 = floatingWindowController.paramsFloatingView;
         if (layoutParams5 != null) {
          // bgActivate on the close view is shown only while the new position counts as over the
          // close icon, and is hidden otherwise.
          if (floatingWindowController.isOverCloseIcon(layoutParams5.x, layoutParams5.y)) {
           View view7 = floatingWindowController.closeFloatingView;
           if (view7 != null) {
            view7.findViewById(R.id.bgActivate).setVisibility(View.VISIBLE);
           } else {
            Intrinsics.throwUninitializedPropertyAccessException("closeFloatingView");
            throw null;
           }
          } else {
           View view8 = floatingWindowController.closeFloatingView;
           if (view8 != null) {
            view8.findViewById(R.id.bgActivate).setVisibility(View.GONE);
           } else {
            Intrinsics.throwUninitializedPropertyAccessException("closeFloatingView");
            throw null;
           }
          }
         } else {
          Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
          throw null;
         }
        } else {
         Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
         throw null;
        }
       } else {
        Intrinsics.throwUninitializedPropertyAccessException("floatingVoiceMessenger");
        throw null;
       }
      } else {
       Intrinsics.throwUninitializedPropertyAccessException("btnDrag");
       throw null;
      }
     } else {
      Intrinsics.throwUninitializedPropertyAccessException("layoutContent");
      throw null;
     }
    } else {
     Intrinsics.throwUninitializedPropertyAccessException("btnDrag");
     throw null;
    }
   } else {
    Intrinsics.throwUninitializedPropertyAccessException("layoutContent");
    throw null;
   }
  }
  return true;
 }
}
