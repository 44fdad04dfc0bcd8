package com.qualaro.actions.log;

import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;
import com.qualaro.icons.SdkIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Executor registered under the id "LOG_ID"; getRunExecutorInstance looks it up by that same
 * literal, so both must change together.
 */
public class CustomRunExecutor extends Executor {

    public static final String TOOL_WINDOW_ID = "蓝桥插件";

    public String getToolWindowId() {
        return TOOL_WINDOW_ID;
    }

    public Icon getToolWindowIcon() {
        return SdkIcons.logo;
    }

    public @NotNull
    Icon getIcon() {
        return SdkIcons.logo;
    }

    public Icon getDisabledIcon() {
        return SdkIcons.logo;
    }

    public String getDescription() {
        return "蓝桥插件";
    }

    public @NotNull
    String getActionName() {
        return "蓝桥插件";
    }

    public @NotNull
    String getId() {
        return "LOG_ID";
    }

    public @NotNull
    String getStartActionText() {
        return "蓝桥插件";
    }

    public String getContextActionId() {
        return "custom context action id";
    }

    public String getHelpId() {
        return "蓝桥插件";
    }

    /**
     * Returns the registered instance rather than a new one, and matches only while getId() stays
     * "LOG_ID".
     */
    public static Executor getRunExecutorInstance() {
        return ExecutorRegistry.getInstance().getExecutorById("LOG_ID");
    }

}
