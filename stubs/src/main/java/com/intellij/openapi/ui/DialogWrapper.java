// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** A modal Swing dialog: the center panel above OK and Cancel; show() returns when it closes. */
public abstract class DialogWrapper {
    private final JDialog dialog = new JDialog((Frame) null, true);
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    protected DialogWrapper(Project project) {
        this(true);
    }

    protected DialogWrapper(boolean canBeParent) {
        okButton.addActionListener(e -> doOKAction());
        cancelButton.addActionListener(e -> doCancelAction());
    }

    protected abstract JComponent createCenterPanel();

    protected void init() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.add(createCenterPanel(), BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(okButton);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setSize(int width, int height) {
        dialog.setSize(width, height);
    }

    protected void setOKButtonText(String text) {
        okButton.setText(text);
    }

    protected void setCancelButtonText(String text) {
        cancelButton.setText(text);
    }

    /** The dialog keeps the size it is given: it is never packed to its content. */
    protected void setAutoAdjustable(boolean autoAdjustable) {
    }

    protected void doOKAction() {
        dialog.dispose();
    }

    public void doCancelAction() {
        dialog.dispose();
    }

    protected ValidationInfo doValidate() {
        return null;
    }

    public void show() {
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
