/*
 * Runs the system ping command as a child process and turns its text output into a PingEntity
 * holding the loss percentage, the whole-millisecond average delay and an error text. ping builds
 * the command and reads standard output to its end, then standard error, passing each line to an
 * optional listener. stop, called from another thread, sets a flag that ping checks after each
 * output line; once set, it stays set for this instance. The readers and the process are instance
 * fields that every ping call on the same object reuses.
 */
package com.rallerel.frame.utils;

import com.rallerel.frame.entity.PingEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingFactory {

    /**
     * Volatile, so a write made by stop on one thread is seen by the loop in ping on another.
     */
    private volatile boolean isStop;
    /**
     * Constant false, so log prints nothing.
     */
    private static final boolean ISSHOWLOG = false;
    private BufferedReader successReader = null;
    private BufferedReader errorReader = null;
    private Process process = null;

    /**
     * Receives each raw output line and each caught exception message.
     */
    interface OnLogListener {
        void log(String str);
    }

    public static PingFactory newInstant() {
        return new PingFactory();
    }

    /**
     * For example, ping(4, 1.0f, "example.com", null) runs "ping -c 4  -i 1.0  -s 1 example.com",
     * sending 4 packets of 1 data byte, 1.0 seconds apart; it returns null only when stopped, and
     * otherwise returns the entity, with error set on failure.
     */
    public PingEntity ping(int count, float time, String url, OnLogListener listener) {
        String pcount = " -c " + count + " ";
        String packetSize = " -s 1 ";
        String sleep = " -i " + time + " ";
        String command = "ping" + pcount + sleep + packetSize + url;
        log(command);

        PingEntity pingEntity = new PingEntity();

        String line;
        try {
            // exec(String) splits the command on whitespace, so the doubled spaces are harmless,
            // but a url containing spaces becomes extra arguments.
            process = Runtime.getRuntime().exec(command);
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = successReader.readLine()) != null) {
                if (listener != null) {
                    listener.log(line);
                }
                log("成功接收:" + line);
                if (line.contains("packet loss")) {
                    int end = line.indexOf("%");
                    int start = line.lastIndexOf(" ", end);
                    // Takes the number just before "%", so "4 received, 25% packet loss" and
                    // "0 received, +4 errors, 100% packet loss" yield "25" and "100".
                    String rate = line.substring(start + 1, end);
                    pingEntity.loss = (int) Float.parseFloat(rate);
                }
                if (line.contains("avg")) {
                    //取avg后面第一个"/"的位置
                    int start = line.indexOf("/", 20);
                    //取avg后面第一个"."位置
                    int end = line.indexOf(".", start);
                    String avgMs = line.substring(start + 1, end);
                    // With "rtt min/avg/max/mdev = 12.345/23.456/34.567/1.234 ms", index 20 falls
                    // just after "mdev", so start is the slash after "12.345", end is the next
                    // dot, and delay becomes 23.
                    pingEntity.delay = Integer.parseInt(avgMs);
                }
                // stopped by the caller: no result is reported
                if (isStop) {
                    return null;
                }
            }
            // Each error line overwrites the last, so only the final standard error line is kept.
            while ((line = errorReader.readLine()) != null) {
                log("失败接收：" + line);
                if (listener != null) {
                    listener.log(line);
                }
                pingEntity.error = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
            pingEntity.error = e.getMessage();
            if (listener != null) {
                listener.log(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            pingEntity.error = e.getMessage();
            if (listener != null) {
                listener.log(e.getMessage());
            }
        } finally {
            try {
                if (successReader != null) {
                    successReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.log(e.getMessage());
                }
                pingEntity.error = e.getMessage();
            }
            // exitValue throws while the child is still running, for example after stop cut the
            // read short, and only then is the process destroyed.
            if (process != null) {
                try {
                    if (process != null) {
                        process.exitValue();
                    }
                } catch (Exception e) {
                    try {
                        process.destroy();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return pingEntity;
    }

    /**
     * ping notices this only after its next output line arrives, then returns null.
     */
    public void stop() {
        isStop = true;
    }

    private void log(String log) {
        if (ISSHOWLOG)
            LogUtils.e(log);
    }

}
