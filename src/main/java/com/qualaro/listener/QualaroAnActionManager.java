package com.qualaro.listener;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.AnActionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Only prints to stdout: the template text of each finished action and each character before
 * typing.
 */
public class QualaroAnActionManager implements AnActionListener {
	@Override
	public void beforeActionPerformed(@NotNull AnAction action, @NotNull DataContext dataContext, @NotNull AnActionEvent event) {

	}

	@Override
	public void afterActionPerformed(@NotNull AnAction action, @NotNull DataContext dataContext, @NotNull AnActionEvent event) {
		System.out.println(action.getTemplateText());

	}

	@Override
	public void beforeEditorTyping(char c, @NotNull DataContext dataContext) {
		System.out.println("beforeEditorTyping   "+c);
	}
}
