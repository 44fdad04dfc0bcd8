/*
 * Status-bar widget, drawn as a borderless button, that shows one of two icons and tooltips
 * depending on ComponentService.hasLogin(). While the button is on screen it stays registered with
 * LoginTipManager, which can then call update() to repaint it after the login state changes. Each
 * paint checks the login state again, so the icon and tooltip always match the state at paint
 * time. The layout size is fixed at 75x13 by the preferred, minimum and maximum size overrides.
 */
package com.qualaro.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.wm.CustomStatusBarWidget;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.StatusBarWidget;
import com.intellij.ui.Gray;
import com.intellij.ui.JreHiDpiUtil;
import com.intellij.ui.scale.JBUIScale;
import com.intellij.util.ui.ImageUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.update.Activatable;
import com.intellij.util.ui.update.UiNotifyConnector;
import com.qualaro.icons.SdkIcons;
import com.qualaro.service.ComponentService;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class LoginTipPanel extends JButton implements CustomStatusBarWidget {


    /**
     * Sets the tooltip, then calls updateUI, which puts back the empty border and label font, so
     * the tooltip is the change that remains.
     */
    public void resetTile(String tile) {
        setToolTipText(tile);
        setBorder(StatusBarWidget.WidgetBorder.INSTANCE);
        updateUI();
    }

    public LoginTipPanel(Project project) {
        myProject = project;
        setOpaque(false);
        setFocusable(false);
        setToolTipText("计时功能已开启");
        setContentAreaFilled(false);
        setBorder(StatusBarWidget.WidgetBorder.INSTANCE);
        updateUI();

        // Ties registration to on-screen visibility: LoginTipManager only holds panels that are
        // currently shown, and those are the ones its update reaches.
        new UiNotifyConnector(this, new Activatable() {

            @Override
            public void showNotify() {
                LoginTipManager.register(LoginTipPanel.this);
            }

            @Override
            public void hideNotify() {
                LoginTipManager.unregister(LoginTipPanel.this);
            }
        });
    }


    /**
     * Unregisters here as well as in hideNotify, so a disposed panel is dropped from
     * LoginTipManager.
     */
    @Override
    public void dispose() {
        myProject = null;
        LoginTipManager.unregister(this);
    }

    /**
     * Nothing is needed from the status bar; the panel is handed over as its own component through
     * getComponent.
     */
    @Override
    public void install(@NotNull StatusBar statusBar) {

    }

    @NotNull
    @Override
    public String ID() {
        return "LoginTipPanelID";
    }

    @Override
    public void setShowing(boolean show) {
        // Relayout happens only when visibility actually changes, so repeated calls with the same
        // value are no-ops.
        if (show != isVisible()) {
            setVisible(show);
            revalidate();
        }
    }


    @Override
    public void updateUI() {
        // updateUI also runs from the constructor, after the widget border is set, so the empty
        // border and 11-point label font set here are what the panel ends up with.
        setSize(100, 13);
        super.updateUI();
        setFont(getWidgetFont());
        setBorder(BorderFactory.createEmptyBorder());
    }


    @Override
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
                               int h) {
        return super.imageUpdate(img, infoflags, x, y, w, h);
    }


    /**
     * Written on every paint from the chosen icon's image; volatile because update() can paint
     * outside the normal Swing repaint path.
     */
    private volatile Image bufferedImage;
    private Project myProject;


    private static Font getWidgetFont() {
        return JBUI.Fonts.label(11);
    }


    @Override
    public JComponent getComponent() {
        return this;
    }


    @Override
    public void paintComponent(Graphics g) {
        Dimension size = getSize();
        // A negative size would make image creation fail, so painting is skipped in that case.
        if (size.width < 0 || size.height < 0) return;
        // Created once, at the component's size, on the first paint; the login branch below then
        // replaces it with the icon image.
        if (bufferedImage == null) {
            bufferedImage = ImageUtil.createImage(g, size.width, size.height,
                    BufferedImage.TYPE_4BYTE_ABGR);
        }

        //登录判断
        Image image;
        // Picking the icon on every paint means a login or logout shows up on the next repaint
        // without extra wiring.
        if (ComponentService.hasLogin()) {
            image = IconLoader.toImage(SdkIcons.logo);
            bufferedImage = ImageUtil.toBufferedImage(image);
            setIcon(SdkIcons.logo);
        } else {
            image = IconLoader.toImage(SdkIcons.out);
            bufferedImage = ImageUtil.toBufferedImage(image);
            setIcon(SdkIcons.out);
        }

        //提示文字处理
        if (ComponentService.hasLogin()) {
            setToolTipText("计时功能已开启");
        } else {
            setToolTipText("计时功能未开启");
        }

        // The superclass draws the button using the icon just set, so this call must come after
        // the icon choice.
        super.paintComponent(g);
    }

    /**
     * On a HiDPI JRE outside Darcula it draws a one-device-pixel top line by scaling down by the
     * system scale; e.g. with scale 2 and width 75, the line runs to x=150 in the scaled space.
     * Otherwise it only refreshes the icon from the login state.
     */
    private synchronized void draw(Graphics g, Image bufferedImage) {
        UIUtil.drawImage(g, bufferedImage, 0, 0, null);
        if (JreHiDpiUtil.isJreHiDPI((Graphics2D) g) && !UIUtil.isUnderDarcula()) {
            final Graphics2D g2d = (Graphics2D) g.create(0, 0, getWidth(), getHeight());
            float s = JBUIScale.sysScale(g2d);
            g2d.scale(1f / s, 1f / s);
            g2d.setColor(UIUtil.isUnderIntelliJLaF() ? Gray.xC9 : Gray.x91);
            g2d.drawLine(0, 0, (int) (s * getWidth()), 0);
            g2d.scale(1, 1);
            g2d.dispose();
        } else {
            if (ComponentService.hasLogin()) {
                setIcon(SdkIcons.logo);
            } else {
                setIcon(SdkIcons.out);
            }
        }

    }

    @Override
    public Dimension getPreferredSize() {
        // Preferred, minimum and maximum sizes are all 75x13, so the status bar cannot stretch or
        // shrink the widget.
        return new Dimension(75, 13);
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Paints synchronously with the component's own Graphics and disposes it afterwards; returns
     * false when the panel is not showing or has no Graphics yet.
     */
    public boolean update() {
        boolean painted = false;
        if (!isShowing()) {
            return painted;
        }
        Graphics graphics = getGraphics();
        if (graphics != null) {
            paintComponent(graphics);
            graphics.dispose();
            painted = true;
        }
        return painted;
    }
}
