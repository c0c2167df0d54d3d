/*
 * Dispatches Android Message objects to two abstract callbacks. handleUiMessage runs on the looper
 * of the thread that calls oncreate, and handleBackgroundMessage runs on a dedicated
 * HandlerThread. oncreate must run before any send or obtain method, because it starts the worker
 * thread and creates both handlers; until then the handler fields are null. The send overloads
 * take a pooled message, fill in what and obj, and post it immediately or after a delay. Both
 * inner handlers reference the manager weakly, so a message that arrives after the manager is
 * collected is dropped, and onDestroy stops the worker looper.
 */
package com.rallerel.frame.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.rallerel.frame.inter.IHandler;

import java.lang.ref.WeakReference;

public abstract class HandlerManager implements IHandler {
	/**
	 * Null until oncreate runs; it is bound to mHandlerThread's looper, so its messages are
	 * handled off the calling thread.
	 */
	private BackgroundHandler mBackgroundHandler;
	/**
	 * Built with Handler's no-argument constructor, so it uses the looper of whichever thread
	 * called oncreate, and that thread must already have a looper.
	 */
	private Handler mUiHandler;
	private HandlerThread mHandlerThread;

	@Override
	public void sendUiMessage(Message message) {
		mUiHandler.sendMessage(message);
	}

	@Override
	public void sendUiMessage(int what, Object object) {
		// The message is obtained from the UI handler's pool, so its target is already that
		// handler before sendMessage enqueues it.
		Message message = obtainUiMessage();
		message.what = what;
		message.obj = object;
		sendUiMessage(message);
	}

	@Override
	public void sendUiMessage(int what) {
		mUiHandler.sendEmptyMessage(what);
	}

	@Override
	public void sendUiMessage(int what, long delay) {
		// The delay is in milliseconds counted from now, so 500 means the message is handled about
		// half a second later.
		mUiHandler.sendEmptyMessageDelayed(what, delay);
	}

	@Override
	public void sendUiMessage(int what, Object obj, long delay) {
		Message message = obtainUiMessage();
		message.what = what;
		message.obj = obj;
		sendUiMessage(message, delay);
	}

	@Override
	public void sendUiMessage(Message message, long delay) {
		mUiHandler.sendMessageDelayed(message, delay);
	}

	@Override
	public void sendBackgroundMessage(Message message, long delay) {
		mBackgroundHandler.sendMessageDelayed(message, delay);
	}

	@Override
	public void sendBackgroundMessage(int what, Object object,
			long delay) {
		Message message = obtainBackgroundMessage();
		message.what = what;
		message.obj = object;
		sendBackgroundMessage(message, delay);
	}

	@Override
	public Message obtainUiMessage() {
		return mUiHandler.obtainMessage();
	}

	@Override
	public void sendBackgroundMessage(Message message) {
		mBackgroundHandler.sendMessage(message);
	}

	@Override
	public void sendBackgroundMessage(int what, Object object) {
		Message message = obtainBackgroundMessage();
		message.what = what;
		message.obj = object;
		sendBackgroundMessage(message);
	}

	@Override
	public void sendBackgroundMessage(int what) {
		mBackgroundHandler.sendEmptyMessage(what);
	}

	@Override
	public void sendBackgroundMessage(int what, long delay) {
		mBackgroundHandler.sendEmptyMessageDelayed(what, delay);
	}

	@Override
	public Message obtainBackgroundMessage() {
		return mBackgroundHandler.obtainMessage();
	}

	public void oncreate() {
		// The thread name carries the subclass name, so a subclass called Foo gets a worker named
		// "activity worker:Foo".
		mHandlerThread = new HandlerThread("activity worker:"
				+ getClass().getSimpleName());
		mHandlerThread.start();
		// The thread is started first because HandlerThread.getLooper waits for a running thread
		// to prepare its looper and gives null if the thread is not alive.
		mBackgroundHandler = new BackgroundHandler(this,
		mHandlerThread.getLooper());
		mUiHandler = new UiHandler(this);
	}

	/**
	 * Static nested class holding only a WeakReference, so queued messages do not keep the manager
	 * reachable.
	 */
	private static class UiHandler extends Handler {
		private final WeakReference<HandlerManager> mManagerReference;

		public UiHandler(HandlerManager manager) {
			mManagerReference = new WeakReference<HandlerManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message is forwarded only while the manager is still reachable; otherwise it is
			// silently discarded.
			if (mManagerReference.get() != null) {
				mManagerReference.get().handleUiMessage(msg);
			}
		}
	}

	private static class BackgroundHandler extends Handler {
		private final WeakReference<HandlerManager> mManagerReference;

		BackgroundHandler(HandlerManager manager, Looper looper) {
			super(looper);
			mManagerReference = new WeakReference<HandlerManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mManagerReference.get() != null) {
				mManagerReference.get().handleBackgroundMessage(msg);
			}
		}
	}

	/**
	 * Looper.quit drops pending background messages without handling them, and later background
	 * sends are not processed. The UI handler is left alone, so UI messages still queued can
	 * arrive after this call.
	 */
	public void onDestroy() {
		if (mBackgroundHandler != null && mBackgroundHandler.getLooper() != null) {
			mBackgroundHandler.getLooper().quit();
		}
	}

	/**
	 * Called on the worker thread for every message routed through the sendBackgroundMessage
	 * overloads.
	 */
	public abstract void handleBackgroundMessage(Message msg);

	public abstract void handleUiMessage(Message msg);
}
