/*
 * Menu action that logs in or out. update labels it by the current login state, and
 * actionPerformed uses that label to decide between opening the login dialog and logging out.
 */
package com.qualaro.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.qualaro.login.LoginDialog;
import com.qualaro.service.ComponentService;
import com.qualaro.tool.FileUtil;

import org.jetbrains.annotations.NotNull;

public class MyLoginAction extends AnAction {

    @Override
    public void actionPerformed(AnActionEvent e) {


        // The branch depends on the exact label text set by update, so both strings must stay
        // identical.
        if ("登录蓝桥云课IDE插件".equals(e.getPresentation().getText())) {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.show();
        } else {
            quit(e);
            // The label is reset at once, so the menu offers login again without waiting for the
            // next update.
            e.getPresentation().setText("登录蓝桥云课IDE插件");

        }

    }

    @Override
    public void update(@NotNull AnActionEvent e) {
        if (ComponentService.hasLogin()) {
            e.getPresentation().setText("退出登录");
        } else {
            e.getPresentation().setText("登录蓝桥云课IDE插件");
        }
    }

    /**
     * In-memory state is cleared first so that LoginTipManager.update repaints the logged-out
     * icon. The stored file then gets an empty token, autoLogin set to 0 and the current
     * allCodeTime, before the logout message is shown.
     */
    private void quit(AnActionEvent e) {
        ComponentService.lqtoken = null;
        ComponentService.openTimer = false;
        FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(), "lqtoken", "", false);
        FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(), "autoLogin", "0", false);
        FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(), "allCodeTime", ComponentService.allCodeTime + "", false);
        LoginTipManager.update();
        ComponentService.showMsg("您退出蓝桥云课IDE插件,"+ComponentService.hasCodedTip());

    }

}
