/*
 * Base for three timing actions that behave like a radio group through their icons. The
 * constructor lists their action IDs, and changStatus marks the caller with the out icon and the
 * rest with the logo.
 */
package com.qualaro.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.qualaro.icons.SdkIcons;

import java.util.ArrayList;

@Deprecated
public class TimeAction extends AnAction {

    /**
     * Each name here must equal both a registered action ID and a subclass's simple class name,
     * because changStatus compares it with getSimpleName and looks it up with getAction.
     */
    ArrayList<String> actions = null;

    TimeAction() {

        actions = new ArrayList<>();
        actions.add("Time30Action");
        actions.add("Time15Action");
        actions.add("Time45Action");
    }

    @Override
    public void actionPerformed(AnActionEvent e) {


    }

    /**
     * Gives the caller the out icon and each other action the logo icon.
     */
    public void changStatus(AnActionEvent e, String className) {
        e.getPresentation().setIcon(SdkIcons.out);

        for (String name : actions) {
            if (!name.equals(className)) {
                // Changing the template presentation alters how that action is shown by default;
                // the returned action is used without a null check.
                AnAction action = e.getActionManager().getAction(name);
                action.getTemplatePresentation().setIcon(SdkIcons.logo);
                System.out.println(name);

            }
        }
    }
}
