package com.qualaro.app;

import com.intellij.openapi.components.ProjectComponent;

/**
 * Marker type for the project component; it adds nothing to ProjectComponent.
 */
public interface QualaroProjectManager extends ProjectComponent {
}
