package com.qualaro.app;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.util.messages.MessageBusConnection;
import com.qualaro.login.LoginDialog;
import com.qualaro.service.ComponentService;
import com.qualaro.task.PluginTimer;
import com.qualaro.tool.NullUtil;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Application-wide component that loads endpoint settings from the "prod" bundle at startup and
 * logs every file-system change.
 */
public class QualaroApplicationComponent implements ApplicationComponent, BulkFileListener {


    private final MessageBusConnection connection = ApplicationManager.getApplication().getMessageBus().connect();


    @Override
    public void initComponent() {
        // getBundle throws if "prod" is absent, and getString throws for any missing key, so
        // initComponent stops before subscribing.
        ResourceBundle res = ResourceBundle.getBundle("prod");
        if (res != null) {
            ComponentService.loginUrl = res.getString("loginUrl");
            ComponentService.sentTimeUrl = res.getString("sentTimeUrl");
            ComponentService.getTimeUrl = res.getString("getTimeUrl");
            ComponentService.sentTime = NullUtil.getLong(res.getString("sentTime"));
            ComponentService.tipEditTime = NullUtil.getLong(res.getString("tipEditTime"));
            System.out.println(ComponentService.getTimeUrl);
        }

        // Called only after the bundle values have been assigned to ComponentService.
        ComponentService.init();
        LoginDialog.initDialog();
        PluginTimer.init();

        //文件监控
        connection.subscribe(VirtualFileManager.VFS_CHANGES, this);
    }

    @Override
    public void disposeComponent() {
        connection.disconnect();
    }

    @Override
    public void before(List<? extends VFileEvent> events) {
    }

    @Override
    public void after(List<? extends VFileEvent> events) {
        Date date;
        // One entry per event, stamped when it is handled, kept in memory and written to the log.
        for (VFileEvent event : events) {
            date = new Date();
            String msg = date.toString() + "  ======   " + event.getPath();
            ComponentService.logs.add(msg);
            ComponentService.writeOptLog(msg);
        }
    }
}
