package com.qualaro.listener;

import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.event.EditorMouseMotionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Only drags react, by printing to stdout; mouse moves are ignored.
 */
public class QualaroMouseManager implements EditorMouseMotionListener {


	@Override
	public void mouseMoved(@NotNull EditorMouseEvent e) {

	}

	@Override
	public void mouseDragged(@NotNull EditorMouseEvent e) {
		System.out.println("888888888888888844444444444444");
	}
}
