/*
 * Holds the fixed user-facing texts for the plugin's menu entries and its login and timer notices,
 * as string constants.
 */
package com.qualaro.service;

public class MassegeStatic {
    // 登录菜单名称
    public static final String LOGIN_NAME="登录星河学堂IDE插件";
    // 未登录提示
    public static final String LOGIN_TIP="请先登录星河学堂IDE插件";
    // 退出登录
    public static final String LOGIN_OUT="退出登录";
    // 退出登录提示
    public static final String LOGIN_OUT_TIP="您退出星河学堂IDE插件,";
    // 计时功能开启
    public static final String OPEN_TIMER="计时功能已开启";
    // 计时功能关闭
    public static final String CLOSE_TIMER="计时功能未开启";
    // 告知显示Event Log
    public static final String SHOW_TIMER="在Event Log显示编码时长";
    // 关闭Event Log
    public static final String HIDEN_TIMER="取消显示编码计时";

    public static final String LOGINED="您已登录星河本地IDE插件,计时功能已开启";
    /**
     * X and Y are placeholders that hasCodedTip fills with today's coding time and the total
     * coding time.
     */
    public static final String CODE_TIP="今日已编写代码X,累计编写代码Y";

}
