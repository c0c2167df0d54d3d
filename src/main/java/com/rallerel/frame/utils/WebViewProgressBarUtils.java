/*
 * Animates a progress bar smoothly by keeping the page's real progress apart from a displayed
 * value that a timer advances. Progress from 0 to 100 is scaled into a range of 0 to 100000. Every
 * 50 ms a TimerTask moves the displayed value toward the real one, creeps on in smaller steps, and
 * fades the bar out at the maximum. release stops the timer for good.
 */
package com.rallerel.frame.utils;

import android.widget.ProgressBar;

import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自己实现一个平滑的进度条效果
 */
public class WebViewProgressBarUtils {

    private static final int MAX_PROGRESS = 100000;//精确度太低会导致进度不平滑
    /**
     * Also the scale factor for update: page progress 45 becomes 45000.
     */
    private static final int DEFAULT_SPEED = 1000;//默认匀速速度
    private static final long PERIOD = 50;

    private ProgressBar progressBar;
    private int realProgress;
    /**
     * Displayed value, advanced only by the timer task; realProgress holds the scaled value
     * reported by update.
     */
    private int tempProgress;
    private TimerTask timerTask;
    /**
     * A single Timer per instance; reset replaces its task, and only release cancels the Timer
     * itself.
     */
    private Timer timer;

    /**
     * 获取WebViewProgressBarUtils新的对象
     */
    public static WebViewProgressBarUtils newInstant(ProgressBar progressBar) {
        return new WebViewProgressBarUtils(progressBar);
    }

    private WebViewProgressBarUtils(ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setMax(MAX_PROGRESS);
        this.progressBar.setProgress(1);
        this.timer = new Timer();
        reset();
    }

    /**
     * 更新进度条
     */
    public void update(final int progress, String url) {
        // A value lower than the previous one restarts the displayed value from zero with a fresh
        // task.
        int newProgress = progress * DEFAULT_SPEED;
        //返回到上一个页面时会出现这种问题
        if (newProgress < realProgress) {
            reset();
        }
        realProgress = newProgress;
    }

    /**
     * 重置，用于加载新页面时
     */
    private void reset() {
        // The old task is cancelled before a new one is scheduled, so only one task advances the
        // bar; an exception in handle cancels that task.
        realProgress = 0;
        tempProgress = 0;
        showProgressbar();
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {

                try {
                    handle();
                } catch (Exception e) {
                    e.printStackTrace();
                    cancel();
                }
            }
        };
        //现实的进度界面匀速增加（最大等于真实进度）
        timer.schedule(timerTask, 0, PERIOD);
    }

    /**
     * Once past real progress, steps shrink from 100 to 50 to 10 as the value nears the maximum;
     * reaching it stops the task and fades the bar over 600 ms.
     */
    private void handle() {
        //任务结束
        if (tempProgress >= MAX_PROGRESS) {
            timerTask.cancel();
            //进度条消失动画
            hideProgressbar(false);
        } else if (tempProgress <= realProgress) {
            //现实的进度界面匀速增加（最大等于真实进度）
            tempProgress += getSpeed();
            progressBar.setProgress(tempProgress);
        } else if (tempProgress <= (MAX_PROGRESS - 20000)) {
            //进度界面伪匀速增加
            tempProgress += 100;
            progressBar.setProgress(tempProgress);
        } else if (tempProgress > (MAX_PROGRESS - 20000) && tempProgress <= (MAX_PROGRESS - 10000)) {
            //进度界面伪匀速增加
            tempProgress += 50;
            progressBar.setProgress(tempProgress);
        } else {
            //进度界面伪匀速增加
            tempProgress += 10;
            progressBar.setProgress(tempProgress);
        }
    }

    /**
     * hide the progressbar
     */
    public void hideProgressbar(boolean immediately) {
        if (immediately) {
            ViewPropertyAnimator.animate(progressBar).alpha(0).setDuration(10);
        } else {
            ViewPropertyAnimator.animate(progressBar).alpha(0).setDuration(600);
        }
    }

    /**
     * show the progressbar
     */
    public void showProgressbar() {
        ViewPropertyAnimator.animate(progressBar).alpha(1).setDuration(10);
    }

    /**
     * 获取到匀速的速度
     */
    private int getSpeed() {
        if (tempProgress >= realProgress) {
            return 1;//缓慢到不会超过真实进度
        }
        // Example: real 45000 and shown 12000 give 33; 33 % 5 = 3, and (3 + 1) * 1000 = 4000 per
        // tick, so steps range from 1000 to 5000.
        int speed = (realProgress - tempProgress) / 1000;
        speed = ((speed % 5) + 1) * DEFAULT_SPEED;//以1000为基数
        return speed;
    }

    /**
     * 释放资源，用于will destroy时
     */
    public void release() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }


}
