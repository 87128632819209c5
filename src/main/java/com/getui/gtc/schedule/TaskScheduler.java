/*
 * Holds a pipe-escaping string helper, a one-time start of four scheduled tasks and a status
 * check.
 */
package com.getui.gtc.schedule;

import android.text.TextUtils;

import com.getui.gtc.base.util.ScheduleQueue;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskScheduler {

    /**
     * Null or empty input returns ""; each '|' becomes '$', so "a|b|c" returns "a$b$c".
     */
    public static String escapePipes(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else if (string.contains("|")) {
            return string.replace("|", "$");
        } else {
            return string;
        }
    }

    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void start() {
        // getAndSet lets only the first call, even across threads, queue the four tasks, each with
        // the value 10_000L.
        if (started.getAndSet(true)) return;
        ScheduledTask[] tasks = new ScheduledTask[] {
                new FirstTask(),
                new SecondTask(),
                new ThirdTask(),
                new FourthTask()
        };
        for (ScheduledTask t : tasks) {
            ScheduleQueue.getInstance().addSchedule(t, 10_000L);
        }
    }

    public static void handleCode(int status) {
        // Any other status does nothing.
        if (status == 256) {
            CommandHandler.execute();
        }
    }
}
