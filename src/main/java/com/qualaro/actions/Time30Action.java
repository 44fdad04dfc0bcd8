/*
 * Passes its own class name so it gets the out icon and the other timing actions get the logo.
 */
package com.qualaro.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;

@Deprecated
public class Time30Action extends TimeAction {
    @Override
    public void actionPerformed(AnActionEvent e) {
        super.changStatus(e, this.getClass().getSimpleName());
    }



}
