/*
 * Static helpers for building and posting status-bar notifications with the support
 * NotificationCompat.Builder. A NotificationEntity is copied into a builder by getBuilder or
 * updateBuilder. The click and delete helpers then attach PendingIntents, where a type constant
 * decides how the target activity's back stack is built. The notify overloads post through one
 * NotificationManager that is fetched lazily and shared by every call. The progress helpers change
 * only the builder, so a notify with the same id is needed to show the change.
 */
package com.rallerel.frame.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.entity.NotificationEntity;

import java.util.Random;

/**
 * 通知栏工具类
 */
 public class NotificationUtils {
	/**
	 * Any type other than TYPE_QUEUE or TYPE_FINISH takes the plain getActivity branch in
	 * getPendingIntent.
	 */
	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_QUEUE = 2;
	public static final int TYPE_FINISH = 3;
	/**
	 * Obtained from the application context on the first notify call and reused for all later
	 * ones.
	 */
	private static NotificationManager notificationManager;

	private static void init() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
		}
	}

	/** 获取builder */
	public static Builder getBuilder(Context context, NotificationEntity entity) {
		Builder builder = new Builder(context);
		updateBuilder(builder, entity);
		return builder;
	}

	/** 更新builder */
	public static void updateBuilder(Builder builder, NotificationEntity entity) {
		if (builder != null) {
			// Title, text and icon are always written. The number is applied only when positive,
			// the time only when positive, the ticker only when non-empty and the priority only
			// when non-zero, so a zero or empty field keeps whatever the builder already had. A
			// null builder makes the method do nothing.
			builder.setContentTitle(entity.title).setContentText(entity.text).setSmallIcon(entity.icon);
			if (entity.num > 0) {
				builder.setNumber(entity.num);
			}
			if (entity.time > 0) {
				builder.setWhen(entity.time);
			}
			builder.setAutoCancel(entity.isClickCancel);
			// The ongoing flag is the inverse of canSlideCancel, so an entity that cannot be
			// swiped away becomes ongoing.
			builder.setOngoing(!entity.canSlideCancel);

			if (!TextUtils.isEmpty(entity.ticker)) {
				builder.setTicker(entity.ticker);
			}
			if (entity.priority != 0) {
				builder.setPriority(entity.priority);
			}
		}
	}

	/** 获取通知id */
	public static int getNotifyId() {
		// Seeds a new Random with the current time and returns its first int, so the id can be any
		// int, including negative values.
		return new Random(System.currentTimeMillis()).nextInt();
	}

	/** 设置点击跳转 */
	public static void setClickIntent(Context context, Builder builder, int type, Class<?> clz) {
		builder.setContentIntent(getPendingIntent(context, type, clz, false));
	}

	/** 设置删除跳转 */
	public static void setDeleteIntentActivity(Context context, Builder builder, int type, Class<?> clz) {
		builder.setDeleteIntent(getPendingIntent(context, type, clz, false));
	}

	/** 设置删除跳转 */
	public static void setDeleteIntentService(Context context, Builder builder, Class<?> clz) {
		// The isService branch in getPendingIntent is checked before type, so the TYPE_DEFAULT
		// passed here has no effect.
		builder.setDeleteIntent(getPendingIntent(context, TYPE_DEFAULT, clz, true));
	}

	/** 根据通知id和builder显示通知 */
	public static void notify(int id, Builder builder) {
		init();
		notificationManager.notify(id, builder.build());
	}

	/** 根据通知id和notification对象显示通知 */
	public static void notify(int id, Notification notification) {
		init();
		notificationManager.notify(id, notification);
	}

	/** 显示进度条 */
	public static void showProgressbar(Builder builder, int max, int current) {
		// Shows a determinate bar, for example max 100 and current 40 draws it 40% full.
		builder.setProgress(max, current, false);
	}

	/** 隐藏进度条 */
	public static void hideProgressbar(Builder builder) {
		// With max 0 and determinate mode the builder drops the progress bar.
		builder.setProgress(0, 0, false);
	}

	/** 显示系統進度 */
	public static void showDashLineProgressbar(Builder builder) {
		builder.setProgress(0, 0, true);
	}

	/**
	 * A new random id is used on each call, so this notification cannot later be updated or
	 * cancelled by id through this class.
	 */
	public static void notify(Builder builder) {
		init();
		notificationManager.notify(getNotifyId(), builder.build());
	}

	private static PendingIntent getPendingIntent(Context context, int type, Class<?> clz, boolean isService) {
		Intent notifyIntent = new Intent(context, clz);
		// The request code comes from uptime milliseconds cast to int, so PendingIntents made at
		// different moments differ instead of FLAG_UPDATE_CURRENT rewriting one shared instance.
		int requestCode = (int) SystemClock.uptimeMillis();
		PendingIntent pendingIntent;
		if (isService) {
			pendingIntent = PendingIntent.getService(context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else if (type == TYPE_QUEUE) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// addParentStack reads the parent activities declared for clz in the manifest, so Back
			// from the target walks up that chain.
			stackBuilder.addParentStack(clz);
			stackBuilder.addNextIntent(notifyIntent);
			pendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
		} else if (type == TYPE_FINISH) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntent(notifyIntent);
			pendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return pendingIntent;
	}
}
