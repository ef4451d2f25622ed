/*
 * Reports the scroll position to one OnScrollListener, both during touch and while the view keeps
 * moving after the finger lifts. Each touch event reports the current position. On release the
 * handler samples the position 20 ms later, then every 6 ms while it keeps changing, reporting
 * each sample. It stops when two samples match: 300, 340, 360, 360 reports all four.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 
 * 描述：实现添加浮动布局的对象
 */
public class HoveringScrollview extends ScrollView {

	private OnScrollListener onScrollListener;
	private int lastScrollY;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public HoveringScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollListener {
		/**
		 * 滚动时回调函数
		 * 
		 * @param scrollY
		 */
		void onScroll(int scrollY);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int scrollY = HoveringScrollview.this.getScrollY();
			// 此时的距离和记录下的距离不相等，在隔6毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 6);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}

		};
	};

	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// Saving the position here gives the handler its first value to compare against after
			// release.
			lastScrollY = HoveringScrollview.this.getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// The short delay lets a fling start before the first sample is taken.
			handler.sendMessageDelayed(handler.obtainMessage(), 20);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
