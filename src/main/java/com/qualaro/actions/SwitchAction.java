/*
 * Menu action that turns the coding-time display on or off by flipping ComponentService.openTimer,
 * and only while logged in. Its label shows the action the next click will perform, and each
 * toggle repaints the status-bar widgets.
 */
package com.qualaro.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.qualaro.service.ComponentService;

public class SwitchAction extends AnAction {
    private int i = 90;

    @Override
    public void actionPerformed(AnActionEvent e) {


        // When logged out it shows a tip and leaves openTimer and the label unchanged.
        if (!ComponentService.hasLogin()) {
            ComponentService.showTip("请先登录蓝桥云课IDE插件");
            return;
        }

        // The current label stands for the current state; the enable label means the timer is off,
        // so a click turns it on.
        if (e.getPresentation().getText().equals("在Event Log显示编码时长")) {
            e.getPresentation().setText("取消显示编码计时");
            ComponentService.openTimer = true;
        } else {
            e.getPresentation().setText("在Event Log显示编码时长");
            ComponentService.openTimer = false;
        }
        // Repaints the registered status-bar panels after the flag changes.
        LoginTipManager.update();

    }


    /**
     * Keeps the label in step with openTimer when the flag is changed elsewhere; when logged out
     * it always shows the enable label.
     */
    @Override
    public void update(AnActionEvent e) {
        if (ComponentService.hasLogin()) {
            if (ComponentService.openTimer) {
                e.getPresentation().setText("取消显示编码计时");
            } else {
                e.getPresentation().setText("在Event Log显示编码时长");
            }
        } else {
            e.getPresentation().setText("在Event Log显示编码时长");

        }
    }
}
