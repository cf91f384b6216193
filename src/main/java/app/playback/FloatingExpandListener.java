/*
 * Handles touches on the collapsed bubble of a floating window: a short touch expands it and a
 * longer one drags it. Gesture state is the controller's moveCount, which each move raises and
 * each release resets to 0. The window follows the finger only from the fifth move on, so small
 * jitters during a tap do not move it. Positions are written into the controller's layout params
 * and applied through its window manager. During a drag, the close target is shown and
 * highlighted. Null controller fields raise UninitializedPropertyAccessException through
 * Intrinsics.
 */
package app.playback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.internal.Intrinsics;

public final class FloatingExpandListener implements View.OnTouchListener {

 public final FloatingWindowController controller;

 public FloatingExpandListener(FloatingWindowController floatingWindowController) {
  this.controller = floatingWindowController;
 }

 @Override
 public final boolean onTouch(View view, MotionEvent motionEvent) {
  FloatingWindowController floatingWindowController = this.controller;
  Intrinsics.checkNotNullParameter(floatingWindowController, "this$0");
  // Actions 0, 1 and 2 are down, up and move, and other actions are not consumed. moveCount counts
  // the move events of the current gesture.
  int action = motionEvent.getAction();
  // Down only requires the layout params to exist. moveCount is left to the reset done on release.
  if (action == MotionEvent.ACTION_DOWN) {
   if (floatingWindowController.paramsFloatingView == null) {
    Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
    throw null;
   }
   motionEvent.getRawX();
   motionEvent.getRawY();
  } else {
   if (action == MotionEvent.ACTION_UP) {
    // A short touch (few move events) is a tap that expands the window; otherwise it ends a drag
    if (floatingWindowController.moveCount <= 4) {
     // Expanding shows layoutContent and makes both expand buttons INVISIBLE, which, unlike GONE,
     // keeps their space in the layout. The window position is unchanged.
     View view2 = floatingWindowController.floatingVoiceMessenger;
     if (view2 != null) {
      ((FrameLayout) view2.findViewById(R.id.layoutContent)).setVisibility(View.VISIBLE);
      View view3 = floatingWindowController.floatingVoiceMessenger;
      if (view3 != null) {
       ((FrameLayout) view3.findViewById(R.id.btnExpandRight)).setVisibility(View.INVISIBLE);
       View view4 = floatingWindowController.floatingVoiceMessenger;
       if (view4 != null) {
        ((FrameLayout) view4.findViewById(R.id.btnExpandLeft)).setVisibility(View.INVISIBLE);
       } else {
        Intrinsics.throwUninitializedPropertyAccessException("floatingVoiceMessenger");
        throw null;
       }
      } else {
       Intrinsics.throwUninitializedPropertyAccessException("floatingVoiceMessenger");
       throw null;
      }
     } else {
      Intrinsics.throwUninitializedPropertyAccessException("floatingVoiceMessenger");
      throw null;
     }
    } else {
     WindowManager.LayoutParams layoutParams = floatingWindowController.paramsFloatingView;
     if (layoutParams == null) {
      Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
      throw null;
     }
     // A drag released where isBubbleOverCloseIcon is true stops the service.
     if (floatingWindowController.isBubbleOverCloseIcon(layoutParams.x, layoutParams.y)) {
      floatingWindowController.service.stopSelf();
     }
     WindowManager.LayoutParams layoutParams2 = floatingWindowController.paramsFloatingView;
     if (layoutParams2 != null) {
      // After a drag, the controller settles the window through updatePosition, which is given
      // only the release y.
      floatingWindowController.updatePosition(layoutParams2.y);
      floatingWindowController.setCloseVisible(false);
     } else {
      Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
      throw null;
     }
    }
    // Reset after both taps and drags, so the next gesture counts from zero.
    floatingWindowController.moveCount = 0;
   } else if (action != MotionEvent.ACTION_MOVE) {
    return false;
   } else {
    // Pre-increment: moves 1 to 4 are only counted, so a tap that wobbles slightly still expands
    // the bubble instead of moving it.
    if (++floatingWindowController.moveCount > 4) {
     WindowManager.LayoutParams layoutParams3 = floatingWindowController.paramsFloatingView;
     if (layoutParams3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
      throw null;
     }
     int rawX = (int) motionEvent.getRawX();
     View view5 = floatingWindowController.btnExpandRight;
     if (view5 != null) {
      // x and y are the raw touch point less btnExpandRight's width and height. For example, rawX
      // 400 and rawY 900 with a 50 by 50 button give x 350 and y 850.
      layoutParams3.x = rawX - view5.getWidth();
      WindowManager.LayoutParams layoutParams4 = floatingWindowController.paramsFloatingView;
      if (layoutParams4 == null) {
       Intrinsics.throwUninitializedPropertyAccessException("paramsFloatingView");
       throw null;
      }
      int rawY = (int) motionEvent.getRawY();
      View view6 = floatingWindowController.btnExpandRight;
      if (view6 != null) {
       layoutParams4.y = rawY - view6.getHeight();
       ViewManager windowManager = floatingWindowController.windowManager;
       View view7 = floatingWindowController.floatingVoiceMessenger;
       if (view7 != null) {
        WindowManager.LayoutParams layoutParams5 = floatingWindowController.paramsFloatingView;
        if (layoutParams5 != null) {
         // Applies the new params, then shows the close target and highlights its bgActivate only
         // while isBubbleOverCloseIcon holds for the new position.
         windowManager.updateViewLayout(view7, layoutParams5);
         floatingWindowController.setCloseVisible(true);
         WindowManager.LayoutParams layoutParams6 = floatingWindowController.paramsFloatingView;
         if (layoutParams6 != null) {
          if (floatingWindowController.isBubbleOverCloseIcon(layoutParams6.x, layoutParams6.y)) {
           View view8 = floatingWindowController.closeFloatingView;
           if (view8 != null) {
            view8.findViewById(R.id.bgActivate).setVisibility(View.VISIBLE);
           } else {
            Intrinsics.throwUninitializedPropertyAccessException("closeFloatingView");
            throw null;
           }
          } else {
           View view9 = floatingWindowController.closeFloatingView;
           if (view9 != null) {
            view9.findViewById(R.id.bgActivate).setVisibility(View.GONE);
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
       Intrinsics.throwUninitializedPropertyAccessException("btnExpandRight");
       throw null;
      }
     } else {
      Intrinsics.throwUninitializedPropertyAccessException("btnExpandRight");
      throw null;
     }
    }
   }
  }
  return true;
 }
}
