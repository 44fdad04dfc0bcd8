package com.qualaro.listener;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;

import org.jetbrains.annotations.NotNull;

/**
 * Every callback is empty, so registering this listener changes nothing when documents are edited.
 */
public class QualaroDocumentListener implements DocumentListener {
	@Override
	public void beforeDocumentChange(@NotNull DocumentEvent event) {

	}

	@Override
	public void documentChanged(@NotNull DocumentEvent event) {

	}

	@Override
	public void bulkUpdateStarting(@NotNull Document document) {

	}

	@Override
	public void bulkUpdateFinished(@NotNull Document document) {

	}
}
