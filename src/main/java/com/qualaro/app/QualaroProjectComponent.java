package com.qualaro.app;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.MessageBusConnection;
import com.qualaro.listener.QualaroFileEditorManagerListener;
import com.qualaro.service.ComponentService;

/**
 * Per-project component that shows the login and timing notice on open and watches editor tab
 * changes.
 */
public class QualaroProjectComponent implements QualaroProjectManager {


    private Project project;

    private final MessageBusConnection connection;


    public QualaroProjectComponent(Project project) {
        this.project = project;
        // Application bus connection; it is only subscribed later, in initComponent.
        this.connection = ApplicationManager.getApplication().getMessageBus().connect();
    }

    public void constructor() {
    }

    @Override
    public void projectOpened() {
        System.out.println("projectOpened---------------------------------------");
        // The notice appears only when already logged in, and it appends hasCodedTip().
        if (ComponentService.hasLogin()) {
            ComponentService.showMsg("您已登录蓝桥本地IDE插件,计时功能已开启," + ComponentService.hasCodedTip());
        }

    }

    @Override
    public void projectClosed() {
        ComponentService.writeOptLog("projectClosed---------------------------------------");
    }

    @Override
    public void initComponent() {
        //文件编辑监控
        // From here on, editor selection changes set ComponentService.hasCoded.
        connection.subscribe(FileEditorManagerListener.FILE_EDITOR_MANAGER, new QualaroFileEditorManagerListener(project));
    }

    @Override
    public void disposeComponent() {
        connection.disconnect();
    }
}
