// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.util.messages.Topic;

public interface AnActionListener {
    Topic<AnActionListener> TOPIC = new Topic<>("action listener", AnActionListener.class);

    /**
     * Abstract here; IntelliJ's listener methods have default empty bodies.
     */
    void beforeActionPerformed(AnAction action, DataContext dataContext, AnActionEvent event);

    void afterActionPerformed(AnAction action, DataContext dataContext, AnActionEvent event);

    void beforeEditorTyping(char c, DataContext dataContext);
}
