/*
 * A TextView that handles text longer than three lines at the known width in two states.
 * Collapsed, it shows a shortened copy ending in "..." and a coloured expand hint; expanded, it
 * shows the full text with a coloured collapse hint. updateForRecyclerView stores the text, width
 * and state, then calls buildText. If no width is known yet, the full text shows until
 * onSizeChanged rebuilds once a width appears. buildText records where the hint lies, and touch
 * handling uses that range to choose between toggle, which flips mState, rebuilds and notifies the
 * listener, and the wbclick listener.
 */
package com.symevex.x.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可展开/收起的文字:超过 MAX_LINES 行时收起显示并在末尾加"展开",展开后末尾加"收起";
 * 点提示切换状态并通知 OnExpandListener,点其余文字执行 setWbclick 给的点击
 * 列表中使用:updateForRecyclerView 传入文字、宽度与该位置记下的状态
 */
public class MyExpandableTextView extends AppCompatTextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String HINT_EXPAND = " 展开";
    private static final String HINT_SHRINK = " 收起";
    private static final int HINT_COLOR = 0xFF4A90E2;

    private CharSequence mOrigText = "";
    private int mState = STATE_SHRINK;
    private int mFutureWidth = 0;
    /**
     * The character range of the hint in the shown text. It is -1 when no hint is shown, which
     * turns toggling off.
     */
    private int mHintStart = -1;
    private int mHintEnd = -1;
    private OnExpandListener mListener;
    private View.OnClickListener wbclick;
    private boolean mTouchHandled;
    /**
     * Set when updateForRecyclerView ran before any width was known.
     */
    private boolean mWaitWidth;

    public MyExpandableTextView(Context context) {
        super(context);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnExpandListener {
        void onExpand(MyExpandableTextView view);

        void onShrink(MyExpandableTextView view);
    }

    public void setExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    /**
     * 点击文字(提示以外)时执行
     */
    public void setWbclick(View.OnClickListener wbclick) {
        this.wbclick = wbclick;
    }

    public int getExpandState() {
        return mState;
    }

    /**
     * @param text        文字
     * @param futureWidth 文字区宽度(0 时用当前宽度;宽度仍未知时整段显示)
     * @param expandState STATE_SHRINK 或 STATE_EXPAND
     */
    public void updateForRecyclerView(CharSequence text, int futureWidth, int expandState) {
        mOrigText = text == null ? "" : text;
        mFutureWidth = futureWidth;
        mState = expandState;
        // A width of zero or less means the full text is shown for now, for example futureWidth 0
        // on a view not yet laid out.
        mWaitWidth = textWidth() <= 0;
        setText(buildText());
    }

    /**
     * 传入宽度为0且还没有宽度时先整段显示,量出宽度后再按行数收起
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mWaitWidth && textWidth() > 0) {
            mWaitWidth = false;
            // The rebuild is posted, so setText runs later from the message queue instead of
            // inside the size change.
            post(new Runnable() {
                @Override
                public void run() {
                    setText(buildText());
                }
            });
        }
    }

    private int textWidth() {
        int width = mFutureWidth > 0 ? mFutureWidth : getWidth();
        // Padding is removed so the width matches the area StaticLayout wraps in. For example,
        // futureWidth 720 with 24 on each side gives 672.
        return width - getPaddingLeft() - getPaddingRight();
    }

    private CharSequence buildText() {
        mHintStart = -1;
        mHintEnd = -1;
        int width = textWidth();
        if (width <= 0 || TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }
        // The layout uses the view's own paint and spacing, so its line breaks match what the
        // TextView will draw.
        Layout layout = new StaticLayout(mOrigText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Text of three lines or fewer is shown as is, with no hint, so taps never toggle it.
        if (layout.getLineCount() <= MAX_LINES) {
            return mOrigText;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String hint;
        if (mState == STATE_EXPAND) {
            sb.append(mOrigText);
            hint = HINT_SHRINK;
        } else {
            // 收起:保留到第 MAX_LINES 行末,留出"...展开"的位置
            int end = layout.getLineEnd(MAX_LINES - 1);
            float tailWidth = getPaint().measureText(ELLIPSIS + HINT_EXPAND);
            float lastLineWidth = layout.getLineWidth(MAX_LINES - 1);
            int lineStart = layout.getLineStart(MAX_LINES - 1);
            // Characters are removed from the third line until it and the "..." plus hint tail
            // fit. With width 300, a tail of 40 and a line of 290, characters go until the line
            // measures 260 or less.
            while (end > lineStart && lastLineWidth + tailWidth > width) {
                end--;
                lastLineWidth = getPaint().measureText(mOrigText, lineStart, end);
            }
            // Trailing newlines are dropped so the ellipsis stays on the third line instead of
            // starting a new one.
            while (end > lineStart && (mOrigText.charAt(end - 1) == '\n')) {
                end--;
            }
            sb.append(mOrigText.subSequence(0, end)).append(ELLIPSIS);
            hint = HINT_EXPAND;
        }
        // The start and end are taken around the appended hint, so they mark exactly its
        // characters.
        mHintStart = sb.length();
        sb.append(hint);
        mHintEnd = sb.length();
        sb.setSpan(new ForegroundColorSpan(HINT_COLOR), mHintStart, mHintEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void toggle() {
        if (mState == STATE_EXPAND) {
            mState = STATE_SHRINK;
            // The text is rebuilt before the listener runs, so the listener sees the new state
            // through getExpandState.
            setText(buildText());
            if (mListener != null) mListener.onShrink(this);
        } else {
            mState = STATE_EXPAND;
            setText(buildText());
            if (mListener != null) mListener.onExpand(this);
        }
    }

    private boolean isOnHint(MotionEvent event) {
        Layout layout = getLayout();
        if (mHintStart < 0 || layout == null) {
            return false;
        }
        // Touch coordinates are moved into layout space by removing the total padding and adding
        // the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // The end is inclusive, so an offset just past the last hint character still counts.
        return offset >= mHintStart && offset <= mHintEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按在提示上,或设置了 wbclick 时由本控件处理这次点击,否则照常交给 TextView
            mTouchHandled = isOnHint(event) || wbclick != null;
        }
        // The choice made on ACTION_DOWN holds for the whole gesture, so later events follow it
        // even if the finger moves.
        if (!mTouchHandled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An up on the hint toggles, wherever the down was. Any other up runs wbclick when it
            // is set.
            if (isOnHint(event)) {
                toggle();
            } else if (wbclick != null) {
                wbclick.onClick(this);
            }
        }
        // Returning true for every event of a handled gesture keeps TextView from seeing it.
        return true;
    }
}
