/*
 * Watches the touches that reach a RecyclerView. When the gesture detector reports a single tap
 * over an item, it passes that item's view and adapter position to the listener. It never claims
 * the touch stream.
 */
package app.makeup.tools;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Reports a single tap on a RecyclerView item.
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector detector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true is what makes detector.onTouchEvent return true for a tap's
        // UP event. Other events return false.
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The child is looked up again on every event, so the item reported is the one under the
        // finger where it lifts.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (detector.onTouchEvent(e) && child != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // An item being removed or rebound can report NO_POSITION, and such taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false lets the list scroll and its items handle events as usual, so
        // onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
