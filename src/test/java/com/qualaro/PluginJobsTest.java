/*
 * Runs the plugin's jobs end to end through its own components, actions, listeners and dialogs.
 * Each test starts from reset static ComponentService state with System.out captured, so printed
 * Event Log and balloon messages can be asserted. Tests also check the db and log files,
 * ComponentService fields, or dialog fields read by reflection. The helpers start the application
 * component while closing and naming its dialogs, fill in and submit a LoginDialog, and seed a
 * remembered login.
 */
package com.qualaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate;
import com.intellij.execution.ExecutorRegistry;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditorManagerEvent;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.util.messages.MessageBus;
import com.qualaro.actions.LoginTipManager;
import com.qualaro.actions.LoginTipPanel;
import com.qualaro.actions.MyLoginAction;
import com.qualaro.actions.StatusWidgetFactory;
import com.qualaro.actions.SwitchAction;
import com.qualaro.actions.Time15Action;
import com.qualaro.actions.Time30Action;
import com.qualaro.actions.Time45Action;
import com.qualaro.actions.log.CustomRunExecutor;
import com.qualaro.actions.log.LogPanel;
import com.qualaro.app.QualaroApplicationComponent;
import com.qualaro.app.QualaroProjectComponent;
import com.qualaro.listener.QualaroLineHander;
import com.qualaro.login.LoginDialog;
import com.qualaro.service.ComponentService;
import com.qualaro.task.PluginTimer;
import com.qualaro.tool.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.PlatformServer;
import standin.TextEditor;

/** The jobs, through the plugin's own classes as plugin.xml joins them, on the IntelliJ stand-in. */
public class PluginJobsTest {
    /**
     * syncPublisher calls the plugin's subscribed listeners before returning, so assertions can
     * follow a publish directly.
     */
    private static final MessageBus bus = ApplicationManager.getApplication().getMessageBus();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    /**
     * Set only by start(), so tearDown disposes a component only when a test made one.
     */
    private QualaroApplicationComponent component;
    /**
     * Stopped in tearDown; loginFailuresShowInDialog needs no server listening for its
     * network-failure case.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // firstStartCreatesDbAndAsksForLogin expects this same 1.0 as the db's version entry.
        PluginManagerCore.register("com.qualaro.LanQiaoiLearning.id", "1.0", new File(folder.getRoot(), "qualaro-idea-plugin.jar"));
        // ComponentService fields are static and outlive each test, so every test starts logged
        // out, with the timer display on and no coding time.
        ComponentService.lqtoken = null;
        ComponentService.openTimer = true;
        ComponentService.hasCoded = false;
        ComponentService.todayTime = 0;
        ComponentService.allCodeTime = 0;
        // Autoflush and UTF-8 keep the Chinese messages intact and visible in out as soon as they
        // are printed.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        ComponentService.lqtoken = null;
        // Clears the password stored by rememberedDb or by a login, so the next LoginDialog does
        // not find it.
        PasswordSafe.getInstance().setPassword(ComponentService.pwdAttributes, null);
        if (component != null) {
            component.disposeComponent();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void firstStartCreatesDbAndAsksForLogin() {
        // A first start opens exactly one dialog, titled 星河学堂, and writes a db with an empty token
        // and autoLogin 0; a sentTime of 180000 ms is three minutes.
        assertEquals(List.of("星河学堂"), start());
        assertEquals("http://127.0.0.1:8888/api/v1/login/", ComponentService.loginUrl);
        assertEquals(180000, ComponentService.sentTime);
        assertTrue(out.toString().contains("[Event Log] init base data"));
        Map<String, String> db = db();
        assertEquals("", db.get("lqtoken"));
        assertEquals("0", db.get("autoLogin"));
        assertEquals("1.0", db.get("version"));
    }

    @Test
    public void rememberedLoginStartsWithoutDialog() throws Exception {
        // Token t1 with autoLogin 1 means no dialog opens; the token and the 42 minutes of
        // allCodeTime are read from the file.
        rememberedDb();
        assertEquals(List.of(), start());
        assertEquals("t1", ComponentService.lqtoken);
        assertEquals(42, ComponentService.allCodeTime);
        // The db's pwd entry is empty, so the secret in the password field can only come from
        // PasswordSafe.
        LoginDialog dialog = new LoginDialog();
        assertEquals("learner", this.<JTextField>field(dialog, "userText").getText());
        assertEquals("secret", this.<JTextField>field(dialog, "pwdText").getText());
        assertTrue(this.<JCheckBox>field(dialog, "autoLogin").isSelected());
    }

    @Test
    public void logoutThroughMenu() throws Exception {
        rememberedDb();
        ComponentService.lqtoken = "t1";
        ComponentService.allCodeTime = 125;
        MyLoginAction action = new MyLoginAction();
        AnActionEvent event = new AnActionEvent(null, new Presentation());
        action.update(event);
        assertEquals("退出登录", event.getPresentation().getText());

        // update is not called again, so actionPerformed itself relabels the item; the 125-minute
        // total is saved and shown as 2小时5分钟, which is how ComUtils.miniteToStrTime formats it.
        action.actionPerformed(event);
        assertNull(ComponentService.lqtoken);
        assertFalse(ComponentService.openTimer);
        assertEquals("登录蓝桥云课IDE插件", event.getPresentation().getText());
        Map<String, String> db = db();
        assertEquals("", db.get("lqtoken"));
        assertEquals("0", db.get("autoLogin"));
        assertEquals("125", db.get("allCodeTime"));
        assertTrue(out.toString().contains("[Event Log] 您退出蓝桥云课IDE插件,今日已编写代码0分钟,累计编写代码2小时5分钟"));
    }

    @Test
    public void switchShowsTimeOnlyWhenLoggedIn() {
        SwitchAction action = new SwitchAction();
        AnActionEvent event = new AnActionEvent(null, new Presentation());
        action.update(event);
        // Logged out, the action only shows a balloon asking to log in first and leaves openTimer
        // unchanged.
        action.actionPerformed(event);
        assertTrue(out.toString().contains("[Event Log, balloon] 请先登录蓝桥云课IDE插件"));
        assertTrue(ComponentService.openTimer);

        ComponentService.lqtoken = "t1";
        // Logged in, each press flips openTimer and relabels the item itself; two presses restore
        // the starting state.
        action.update(event);
        assertEquals("取消显示编码计时", event.getPresentation().getText());
        action.actionPerformed(event);
        assertFalse(ComponentService.openTimer);
        assertEquals("在Event Log显示编码时长", event.getPresentation().getText());
        action.actionPerformed(event);
        assertTrue(ComponentService.openTimer);
    }

    @Test
    public void statusWidgetFollowsLogin() throws Exception {
        LoginTipPanel panel = (LoginTipPanel) new StatusWidgetFactory().createWidget(null);
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
        // 窗口显示后的重绘结束，之后只有LoginTipManager.update会刷新状态栏
        Thread.sleep(300);
        // An empty invokeAndWait returns only after all events queued before it, so pending
        // repaints are done.
        SwingUtilities.invokeAndWait(() -> {
        });
        ComponentService.lqtoken = "t1";
        // The tooltip follows lqtoken both ways, with update run on the event dispatch thread.
        SwingUtilities.invokeAndWait(LoginTipManager::update);
        assertEquals("计时功能已开启", panel.getToolTipText());
        ComponentService.lqtoken = null;
        SwingUtilities.invokeAndWait(LoginTipManager::update);
        assertEquals("计时功能未开启", panel.getToolTipText());
        frame.dispose();
    }

    @Test
    public void typingAndTabSwitchCountCodingTime() throws Exception {
        // The handler is built through its declared no-argument constructor, made accessible;
        // charTyped answers CONTINUE so typing goes on, and it raises hasCoded for the next
        // recordCodeTime.
        Constructor<?> constructor = Class.forName("com.qualaro.listener.QualaroTypedHandler").getDeclaredConstructor();
        TypedHandlerDelegate typed = (TypedHandlerDelegate) accessible(constructor).newInstance();
        assertEquals(TypedHandlerDelegate.Result.CONTINUE, typed.charTyped('a', null, new TextEditor(new JTextArea()), null));
        // Backdating the mark three minutes adds round(180000 / 60000) = 3 to todayTime (0 to 3)
        // and to allCodeTime (10 to 13); lqtoken is null, so nothing is posted.
        ComponentService.lastComputedEditTime = System.currentTimeMillis() - 3 * 60000;
        ComponentService.allCodeTime = 10;
        PluginTimer.recordCodeTime();
        assertEquals(3, ComponentService.todayTime);
        assertEquals(13, ComponentService.allCodeTime);
        assertFalse(ComponentService.hasCoded);

        // 没有编写代码的时段不计时
        ComponentService.lastComputedEditTime = System.currentTimeMillis() - 3 * 60000;
        PluginTimer.recordCodeTime();
        assertEquals(3, ComponentService.todayTime);

        // Built without a project, it subscribes on initComponent; a tab switch then counts as
        // coding.
        QualaroProjectComponent project = new QualaroProjectComponent(null);
        project.initComponent();
        bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).selectionChanged(new FileEditorManagerEvent());
        assertTrue(ComponentService.hasCoded);

        // 项目关闭后不再监听
        project.disposeComponent();
        ComponentService.hasCoded = false;
        bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).selectionChanged(new FileEditorManagerEvent());
        assertFalse(ComponentService.hasCoded);
    }

    @Test
    public void timerShowsCodingTimeWhenLoggedIn() throws Exception {
        // These are set before init, which reads both periods when scheduling: the one-hour
        // sentTime keeps recordCodeTime out of the 300 ms wait, while the 50 ms tip fires within
        // it.
        ComponentService.sentTime = 3600000;
        ComponentService.tipEditTime = 50;
        ComponentService.lqtoken = "t1";
        ComponentService.todayTime = 5;
        PluginTimer.init();
        Thread.sleep(300);
        assertTrue(out.toString().contains("[Event Log] 今日已编写代码5分钟,累计编写代码0分钟"));
    }

    @Test
    public void pluginXmlRegistersEveryJobsClass() throws Exception {
        String xml = new String(getClass().getResourceAsStream("/META-INF/plugin.xml").readAllBytes(), StandardCharsets.UTF_8);
        // Takes each dotted name after class=", implementation=" or an opening tag ending in
        // -class>, so <implementation-class>com.qualaro.app.QualaroApplicationComponent< yields
        // com.qualaro.app.QualaroApplicationComponent.
        Matcher matcher = Pattern.compile("(?:class=\"|implementation=\"|-class>)([\\w.]+)").matcher(xml);
        List<String> registered = new ArrayList<>();
        while (matcher.find()) {
            // A registered name that doesn't load fails the test; simple names are compared, and
            // containsAll allows extra registrations.
            registered.add(Class.forName(matcher.group(1)).getSimpleName());
        }
        assertTrue(registered.containsAll(List.of("QualaroApplicationComponent", "QualaroProjectManager", "QualaroProjectComponent",
                "MyLoginAction", "SwitchAction", "LogPanel", "StatusWidgetFactory", "QualaroTypedHandler", "QualaroLineHander",
                "CustomRunExecutor", "QualaroAnActionManager", "QualaroMouseManager", "QualaroDocumentListener")));
    }

    @Test
    public void enterShowsLineLeftOfCaret() {
        TextEditor editor = new TextEditor(new JTextArea("class A {\n    int a = 1;\n}"));
        // The second line starts at offset 10, so offset 19 leaves "    int a" to the left, which
        // is printed trimmed as int a; answering Continue lets Enter still insert the line break.
        assertEquals(EnterHandlerDelegate.Result.Continue, new QualaroLineHander().preprocessEnter(null, editor, new Ref<>(19), new Ref<>(0), null, null));
        assertTrue(out.toString().contains("[Event Log] int a\n"));
        // 空行不显示
        new QualaroLineHander().preprocessEnter(null, editor, new Ref<>(10), new Ref<>(0), null, null);
        assertFalse(out.toString().contains("[Event Log] \n"));
    }

    @Test
    public void timeActionMarksTheOthersWithoutInvokingThem() {
        List.of(new Time15Action(), new Time30Action(), new Time45Action())
                .forEach(action -> ActionManager.getInstance().registerAction(action.getClass().getSimpleName(), action));
        new Time15Action().actionPerformed(new AnActionEvent(null, new Presentation()));
        // The whole output is just the other two names in order, so neither of those actions
        // printed anything while Time15Action ran.
        assertEquals("Time30Action\nTime45Action\n", out.toString());
    }

    @Test
    public void projectOpenAndClose() {
        QualaroProjectComponent project = new QualaroProjectComponent(null);
        // Logged out, opening a project prints no Event Log line; logged in, it reports the timer
        // as on, with today's 0 minutes.
        project.projectOpened();
        assertFalse(out.toString().contains("[Event Log]"));
        ComponentService.lqtoken = "t1";
        project.projectOpened();
        assertTrue(out.toString().contains("[Event Log] 您已登录蓝桥本地IDE插件,计时功能已开启,今日已编写代码0分钟"));
        project.projectClosed();
        // Closing writes exactly one line, the projectClosed marker, to the log file.
        assertEquals(List.of("projectClosed---------------------------------------"), FileUtil.readLog(ComponentService.getLogPath()));
    }

    @Test
    public void fileChangesAreLogged() throws Exception {
        rememberedDb();
        // Starting from the remembered db sets up the listener that the VFS_CHANGES publish
        // reaches.
        start();
        // Two events in one batch give two log lines in event order, each ending in two spaces,
        // six = signs, three spaces and the path.
        bus.syncPublisher(VirtualFileManager.VFS_CHANGES).after(List.of(new VFileEvent("/p/A.java"), new VFileEvent("/p/B.java")));
        List<String> log = FileUtil.readLog(ComponentService.getLogPath());
        assertEquals(2, log.size());
        assertTrue(log.get(0).endsWith("  ======   /p/A.java"));
        assertTrue(log.get(1).endsWith("  ======   /p/B.java"));
        // The same two lines are also the newest entries of the in-memory ComponentService.logs.
        assertEquals(log, ComponentService.logs.subList(ComponentService.logs.size() - 2, ComponentService.logs.size()));
    }

    @Test
    public void logPanelShowsLogAsRunContent() throws Exception {
        Files.write(Paths.get(ComponentService.getLogPath()), List.of("line one", "line two"));
        ExecutorRegistry.getInstance().register(new CustomRunExecutor());
        List<Object> shown = new ArrayList<>();
        // getService answers with a recording RunContentManager, so showRunContent only stores the
        // tool window id and the shown component.
        Project project = new Project() {
            @Override
            public <T> T getService(Class<T> serviceClass) {
                return serviceClass.cast((RunContentManager) (executor, descriptor) -> {
                    shown.add(executor.getToolWindowId());
                    shown.add(descriptor.getComponent());
                });
            }
        };
        new LogPanel().actionPerformed(new AnActionEvent(project, new Presentation()));
        assertEquals("蓝桥插件", shown.get(0));
        // The component is the console's JTextArea, holding each file line followed by a newline,
        // as CustomExecutor.run prints them.
        assertEquals("line one\nline two\n", ((JTextArea) shown.get(1)).getText());
    }

    @Test
    public void loginRecordsAndFetchesStudyTime() throws Exception {
        // The server accepts learner/secret; initLoginDB(null) prepares the db that the login then
        // updates.
        server = PlatformServer.start("learner", "secret");
        ComponentService.initLoginDB(null);
        // An empty err label means success; with savePwd ticked, the token and autoLogin 1 go to
        // the db, while pwd stays empty and the password goes to PasswordSafe.
        assertEquals("", login("learner", "secret", true));
        Map<String, String> db = db();
        assertEquals(ComponentService.lqtoken, db.get("lqtoken"));
        assertEquals("1", db.get("autoLogin"));
        assertEquals("", db.get("pwd"));
        assertEquals("secret", PasswordSafe.getInstance().getPassword(ComponentService.pwdAttributes));
        assertTrue(out.toString().contains("[Event Log, balloon] 您已登录"));

        // Three coded minutes are posted as study_time 3 while logged in; with allCodeTime zeroed,
        // the next login restores 3, so login reads the total back.
        ComponentService.hasCoded = true;
        ComponentService.lastComputedEditTime = System.currentTimeMillis() - 3 * 60000;
        PluginTimer.recordCodeTime();
        ComponentService.allCodeTime = 0;
        login("learner", "secret", true);
        assertEquals(3, ComponentService.allCodeTime);
    }

    @Test
    public void loginFailuresShowInDialog() throws Exception {
        // Each call fails a different check; a single space counts as no user name, because blanks
        // are judged after trimming.
        assertEquals("请输入用户名", login(" ", "secret", true));
        assertEquals("请输入密码", login("learner", "", true));
        assertEquals("请您阅读协议，并同意开始使用星河学堂助手", login("learner", "secret", false));
        // Valid input with no server running yields HttpClientUtil's fallback network-failure
        // message.
        assertEquals("网络请求失败，请稍后重试", login("learner", "secret", true));
        server = PlatformServer.start("learner", "secret");
        assertEquals("用户名或密码错误", login("learner", "wrong", true));
        assertNull(ComponentService.lqtoken);
    }

    /** Fills in the login dialog with 保存密码 and 自动登录 ticked, presses 登录 and answers the dialog's message. */
    private String login(String name, String password, boolean agree) throws Exception {
        LoginDialog dialog = new LoginDialog();
        this.<JTextField>field(dialog, "userText").setText(name);
        this.<JTextField>field(dialog, "pwdText").setText(password);
        this.<JToggleButton>field(dialog, "agreeButton").setSelected(agree);
        this.<JToggleButton>field(dialog, "savePwd").setSelected(true);
        this.<JToggleButton>field(dialog, "autoLogin").setSelected(true);
        // doOKAction is invoked reflectively, as the dialog's OK button would invoke it.
        accessible(LoginDialog.class.getDeclaredMethod("doOKAction")).invoke(dialog);
        return this.<JLabel>field(dialog, "err").getText();
    }

    /** initComponent, closing and naming each dialog that it shows. */
    private List<String> start() {
        List<String> dialogs = new ArrayList<>();
        // Every 100 ms on the event dispatch thread, records the title of each showing dialog and
        // disposes it, while initComponent runs on the test thread.
        javax.swing.Timer closer = new javax.swing.Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    dialogs.add(((JDialog) window).getTitle());
                    window.dispose();
                }
            }
        });
        closer.start();
        component = new QualaroApplicationComponent();
        component.initComponent();
        closer.stop();
        return dialogs;
    }

    private static void rememberedDb() throws Exception {
        // The db of a user who saved credentials with autoLogin on; its pwd is empty because the
        // password lives in PasswordSafe.
        Files.write(Paths.get(ComponentService.getDbPath()), List.of("userName=learner", "pwd=", "lqtoken=t1",
                "allCodeTime=42", "autoLogin=1", "saveAccountAndPwd=1", "version=1.0"));
        PasswordSafe.getInstance().setPassword(ComponentService.pwdAttributes, "secret");
    }

    private static Map<String, String> db() {
        return FileUtil.getDB(ComponentService.getDbPath());
    }

    @SuppressWarnings("unchecked")
    private <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        return (T) accessible(field).get(owner);
    }

    private static <A extends AccessibleObject> A accessible(A member) {
        member.setAccessible(true);
        return member;
    }
}
