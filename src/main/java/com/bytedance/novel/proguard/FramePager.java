package com.bytedance.novel.proguard;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dragon.reader.lib.ReaderLibConstants;
import com.dragon.reader.lib.model.LoadType;

import app.dialog.ReaderClient;

/**
 * The reader's page area. It shows the page views that the client's frame controller hands over
 * (previous, current and next; only the current one is visible) and turns pages: a tap on the
 * right third or a fling to the left (upwards in scroll mode) goes to the next page, a tap on the
 * left third or the opposite fling to the previous one, a tap in the middle asks for the reader
 * menu. A long press starts text selection.
 * The page listeners hear of a drag (flip state 1 while it lasts, then 0) and of each page turned
 * to; a turn before the first page or past the last one goes to the first/last chapter listener.
 */
public class FramePager extends ReaderPager {
    /** What the pager asks of the view that holds it. */
    public interface Listener {
        void onMenuRequested(Selection selection);

        void onPageTurned(boolean forward);
    }

    private ReaderClient client;
    private final GestureDetector detector;
    private ThemeColors.Callback selectionListener;
    private Listener listener;
    private boolean dragging;

    public FramePager(Context context) {
        this(context, null);
    }

    public FramePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragging) {
                    dragging = true;
                    dispatchPageStateChanged(1);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean scroll = client != null && client.getReaderConfig().isVertical();
                float velocity = scroll ? velocityY : velocityX;
                float other = scroll ? velocityX : velocityY;
                if (Math.abs(velocity) < Math.abs(other)) {
                    return false;
                }
                turn(velocity < 0);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (selectionListener != null && client != null) {
                    Page page = client.getFrameController().getCurrentPage();
                    if (page != null && !selectionListener.shouldIntercept(page)) {
                        selectionListener.onStart();
                    }
                }
            }
        });
    }

    /** Shows the client's page views here from now on. */
    public void bindClient(ReaderClient client) {
        this.client = client;
        FrameController controller = client.getFrameController();
        removeAllViews();
        for (View view : new View[]{controller.getPreviousView(), controller.getCurrentView(), controller.getNextView()}) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showCurrentView();
        if (getWidth() > 0 && getHeight() > 0) {
            client.getLayoutCallback().onSizeChanged(getWidth(), getHeight());
        }
    }

    /** Only the controller's current page view is visible. */
    private void showCurrentView() {
        View current = client.getFrameController().getCurrentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == current ? VISIBLE : INVISIBLE);
        }
    }

    public ReaderClient getClient() {
        return client;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectionListener(ThemeColors.Callback selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** The chapter title above the text is cut to this width. */
    public void setMaxTitleWidth(int width) {
        if (client != null) {
            client.getPageDrawHelper().setMaxTitleWidth(width);
            client.getFrameController().getCurrentView().invalidate();
        }
    }

    /** Lays the pages out again with the current settings and size, near the same page. */
    public void refresh() {
        if (client == null) {
            return;
        }
        client.getLayoutCallback().update();
        FrameController controller = client.getFrameController();
        controller.clearCache(new ClearArgs());
        controller.setCurrentData(controller.getCurrentData(), new LoadType(ReaderLibConstants.ChangeType.TYPE_REFRESH));
    }

    public boolean nextPage() {
        return turn(true);
    }

    public boolean previousPage() {
        return turn(false);
    }

    private boolean turn(boolean forward) {
        if (client == null) {
            return false;
        }
        FrameController controller = client.getFrameController();
        boolean turned = forward ? controller.hasNext() : controller.hasPrevious();
        if (turned) {
            if (forward) {
                controller.turnNext();
            } else {
                controller.turnPrevious();
            }
            showCurrentView();
            dispatchPageSelected((PageView) controller.getCurrentView(), controller.getCurrentPage().getIndex());
        } else if (controller.getCurrentPage() != null) {
            // At either end of the book: the first/last chapter listener shows its tip.
            if (forward) {
                notifyLastChapter();
            } else {
                notifyFirstChapter();
            }
        }
        if (turned && listener != null) {
            listener.onPageTurned(forward);
        }
        return turned;
    }

    private void onTap(float x, float y) {
        if (client == null) {
            return;
        }
        int width = getWidth();
        if (x < width / 3f) {
            turn(false);
        } else if (x > width * 2f / 3f) {
            turn(true);
        } else if (listener != null) {
            Selection selection = new Selection(this);
            selection.setPoint(new PointF(x, y));
            listener.onMenuRequested(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            dispatchPageStateChanged(0);
        }
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (client != null && client.getLayoutCallback().onSizeChanged(w, h)
                && client.getFrameController().getCurrentPage() != null) {
            // The pages were laid out for another size.
            refresh();
        }
    }
}
