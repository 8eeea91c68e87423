/*
 * Turns touches on a RecyclerView's rows into item click and long-click callbacks. The constructor
 * builds a GestureDetector whose long-press handler finds the row under the finger.
 * onInterceptTouchEvent feeds each touch that lands on a row to that detector and fires
 * onItemClick when the detector reports a tap. Both callbacks receive the row view and its adapter
 * position.
 */
package com.pelsania.sharewifi;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

  /**
   * Used by both the long-press callback and onInterceptTouchEvent. It only receives events that
   * land on a row while a listener is set.
   */
  GestureDetector gestureDetector;
  private OnItemClickListener listener;

  public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
  }

  public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
    this.listener = listener;
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      // report every tap so that onInterceptTouchEvent can treat it as a click
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null) {
          // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is not
          // bound yet, and that value is passed on unchanged.
          listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
      }
    });
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

    View childView = view.findChildViewUnder(e.getX(), e.getY());

    // The conditions are checked left to right, so the detector never sees events outside a row or
    // when the listener is null. Returning true routes the rest of the gesture to the empty
    // onTouchEvent below.
    if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
      listener.onItemClick(childView, view.getChildAdapterPosition(childView));
      return true;
    }

    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }
}
