/*
 * Keeps a static set of LoginTipPanel instances so update() refreshes every registered panel at
 * once; the copy-on-write set lets panels register or unregister during that loop.
 */
package com.qualaro.actions;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 状态栏中显示的LoginTipPanel，登录状态变化时立即刷新
 **/
public class LoginTipManager {
    private static final Set<LoginTipPanel> panels = new CopyOnWriteArraySet<>();

    public static void register(LoginTipPanel panel) {
        panels.add(panel);
    }

    public static void unregister(LoginTipPanel panel) {
        panels.remove(panel);
    }

    public static void update() {
        panels.forEach(LoginTipPanel::update);
    }
}
