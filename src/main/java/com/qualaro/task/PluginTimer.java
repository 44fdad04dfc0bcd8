/*
 * Accounts for coding time on a background timer: init schedules recordCodeTime every
 * ComponentService.sentTime ms, and a tip every tipEditTime ms while logged in with openTimer on.
 * recordCodeTime consumes the shared hasCoded flag and lastComputedEditTime mark, adding each
 * coded interval to todayTime and allCodeTime.
 */
package com.qualaro.task;

import com.qualaro.service.ComponentService;
import com.qualaro.tool.HttpClientUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 编码计时：每sentTime毫秒统计一次编码时长并上报，每tipEditTime毫秒在Event Log提示
 **/
public class PluginTimer {

    public static void init() {
        // One daemon thread runs both tasks, so they never overlap each other and don't keep the
        // JVM alive.
        Timer timer = new Timer("qualaro-timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordCodeTime();
            }
        }, ComponentService.sentTime, ComponentService.sentTime);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ComponentService.hasLogin() && ComponentService.openTimer) {
                    ComponentService.showMsg(ComponentService.hasCodedTip());
                }
            }
        }, ComponentService.tipEditTime, ComponentService.tipEditTime);
    }

    /** 上次统计以来编写过代码时，这段时间（分钟）计入今日和累计时长，已登录时上报学习时长 **/
    public static void recordCodeTime() {
        long now = System.currentTimeMillis();
        // 180000 ms rounds to 3 minutes, 89000 ms to 1 and 90000 ms to 2; the mark moves to now
        // even when nothing was coded, so idle time is dropped.
        long minutes = Math.round((now - ComponentService.lastComputedEditTime) / 60000.0);
        ComponentService.lastComputedEditTime = now;
        if (!ComponentService.hasCoded) {
            return;
        }
        ComponentService.hasCoded = false;
        ComponentService.todayTime += minutes;
        ComponentService.allCodeTime += minutes;
        if (ComponentService.hasLogin()) {
            Map<String, Object> param = new TreeMap<>();
            param.put("study_time", minutes);
            HttpClientUtil.httpClientPostLoginMethod(param, ComponentService.sentTimeUrl, ComponentService.lqtoken, null, null);
        }
    }
}
