package com.qualaro.listener;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerEvent;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.qualaro.service.ComponentService;

import org.jetbrains.annotations.NotNull;

/**
 * Watches editor tabs for one project; only selection changes do anything.
 */
public class QualaroFileEditorManagerListener implements FileEditorManagerListener {


	private Project project;


	public QualaroFileEditorManagerListener(Project project) {
		this.project = project;
	}

	@Override
	public void fileOpenedSync(@NotNull FileEditorManager source, @NotNull VirtualFile file, @NotNull Pair<FileEditor[], FileEditorProvider[]> editors) {

	}

	//打开文件
	@Override
	public void fileOpened(@NotNull FileEditorManager source, @NotNull VirtualFile file) {

	}
	//关闭文件
	@Override
	public void fileClosed(@NotNull FileEditorManager source, @NotNull VirtualFile file) {

	}

	@Override
	public void selectionChanged(@NotNull FileEditorManagerEvent event) {
		// Any tab switch counts as coding, even without typing. This listener only ever sets the
		// flag to true.
		ComponentService.hasCoded=true;
	}
}
