package com.qualaro.icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * Loaded once from resources; logo supplies every CustomRunExecutor icon.
 */
public class SdkIcons {
    public static final Icon out = IconLoader.getIcon("/img/logout.svg", SdkIcons.class);
    public static final Icon logo = IconLoader.getIcon("/img/login.svg", SdkIcons.class);
}
