// Stand-in for IntelliJ IDEA, the host that loads the plugin and that no registry here serves: it loads
// the plugin jar, does what its META-INF/plugin.xml registers and opens one project folder in a window
// with a Tools menu, a tab per file, a run content area and a status bar.
package standin;

import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate;
import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ex.AnActionListener;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.event.EditorMouseMotionListener;
import com.intellij.openapi.fileEditor.FileEditorManagerEvent;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.openapi.wm.CustomStatusBarWidget;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.StatusBarWidget;
import com.intellij.openapi.wm.StatusBarWidgetFactory;
import com.intellij.psi.PsiFile;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.Topic;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInIde {
    private static final MessageBus bus = ApplicationManager.getApplication().getMessageBus();
    private static final AnActionListener actionListeners = bus.syncPublisher(AnActionListener.TOPIC);
    private static final DataContext context = new DataContext() {
    };
    private static final PsiFile psiFile = new PsiFile() {
    };
    private static ClassLoader loader;
    private static org.w3c.dom.Document xml;
    private static Project project;
    private static List<TypedHandlerDelegate> typedHandlers;
    private static List<EnterHandlerDelegate> enterHandlers;
    private static List<DocumentListener> documentListeners;
    private static List<EditorMouseMotionListener> mouseListeners;

    /** Arguments: the plugin jar and the project folder. */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Path root = Paths.get(args[1]).toAbsolutePath();
        loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, StandInIde.class.getClassLoader());
        xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(loader.getResource("META-INF/plugin.xml").toString());
        PluginManagerCore.register(text(xml.getDocumentElement(), "id"), text(xml.getDocumentElement(), "version"), jar);
        for (Executor executor : StandInIde.<Executor>extensions("executor")) {
            ExecutorRegistry.getInstance().register(executor);
        }
        List<AnAction> actions = new ArrayList<>();
        // Every action goes into the Tools menu in file order; the add-to-group placement that
        // IntelliJ applies from plugin.xml is not read here.
        for (Element element : elements("action")) {
            AnAction action = (AnAction) create(element.getAttribute("class"));
            action.getTemplatePresentation().setText(element.getAttribute("text"));
            ActionManager.getInstance().registerAction(element.getAttribute("id"), action);
            actions.add(action);
        }
        for (Element element : elements("listener")) {
            // Listeners under projectListeners also join the application bus here, whereas
            // IntelliJ connects them to each project's own bus.
            Class<Object> topic = (Class<Object>) loader.loadClass(element.getAttribute("topic"));
            bus.connect().subscribe(new Topic<>(topic.getName(), topic), create(element.getAttribute("class")));
        }
        List<ApplicationComponent> applicationComponents = components("application-components");
        applicationComponents.forEach(ApplicationComponent::initComponent);

        JTabbedPane runContent = new JTabbedPane();
        project = new Project() {
            @Override
            public <T> T getService(Class<T> serviceClass) {
                // Any requested class gets this run content manager cast to it, so asking for
                // another service throws ClassCastException; IntelliJ returns the service
                // registered for that class.
                return serviceClass.cast((RunContentManager) (executor, descriptor) -> {
                    runContent.addTab(executor.getToolWindowId() + ": " + descriptor.getDisplayName(), new JScrollPane(descriptor.getComponent()));
                    runContent.setSelectedIndex(runContent.getTabCount() - 1);
                });
            }
        };
        List<ProjectComponent> projectComponents = components("project-components");
        for (ProjectComponent component : projectComponents) {
            // Each component is initialized and then opened before the next one is initialized;
            // IntelliJ initializes all project components before calling projectOpened on any.
            component.initComponent();
            component.projectOpened();
        }

        JMenu tools = new JMenu("Tools");
        for (AnAction action : actions) {
            Presentation presentation = new Presentation(action.getTemplateText());
            AnActionEvent event = new AnActionEvent(project, presentation);
            JMenuItem item = tools.add(presentation.getText());
            tools.addChangeListener(e -> {
                if (tools.isSelected()) {
                    action.update(event);
                    // Only the updated text is shown; IntelliJ also hides or disables the item
                    // according to the presentation.
                    item.setText(presentation.getText());
                }
            });
            item.addActionListener(e -> {
                action.update(event);
                actionListeners.beforeActionPerformed(action, context, event);
                action.actionPerformed(event);
                actionListeners.afterActionPerformed(action, context, event);
            });
        }

        typedHandlers = extensions("typedHandler");
        enterHandlers = extensions("enterHandlerDelegate");
        documentListeners = extensions("editorFactoryDocumentListener");
        mouseListeners = extensions("editorFactoryMouseMotionListener");
        JTabbedPane editors = new JTabbedPane();
        WatchService watcher = FileSystems.getDefault().newWatchService();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
                if (Files.isDirectory(path)) {
                    path.register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
                } else {
                    editors.addTab(root.relativize(path).toString(), new JScrollPane(editor(path)));
                }
            }
        }
        // Only selectionChanged is published here, with an empty event; IntelliJ also publishes
        // fileOpened and fileClosed as editors open and close.
        editors.addChangeListener(e -> bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).selectionChanged(new FileEditorManagerEvent()));
        Thread watch = new Thread(() -> {
            BulkFileListener vfs = bus.syncPublisher(VirtualFileManager.VFS_CHANGES);
            while (true) {
                WatchKey key;
                try {
                    key = watcher.take();
                } catch (InterruptedException e) {
                    return;
                }
                List<VFileEvent> events = new ArrayList<>();
                for (WatchEvent<?> event : key.pollEvents()) {
                    events.add(new VFileEvent(((Path) key.watchable()).resolve((Path) event.context()).toString()));
                }
                key.reset();
                // Both calls run on this watcher thread after the change is on disk; IntelliJ
                // calls before() ahead of applying a change and delivers VFS events on the event
                // dispatch thread.
                vfs.before(events);
                vfs.after(events);
            }
        });
        watch.setDaemon(true);
        watch.start();

        JPanel statusBarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        StatusBar statusBar = new StatusBar() {
        };
        Map<StatusBarWidgetFactory, StatusBarWidget> widgets = new LinkedHashMap<>();
        for (StatusBarWidgetFactory factory : StandInIde.<StatusBarWidgetFactory>extensions("statusBarWidgetFactory")) {
            if (factory.isAvailable(project) && factory.isEnabledByDefault() && factory.canBeEnabledOn(statusBar)) {
                StatusBarWidget widget = factory.createWidget(project);
                widget.install(statusBar);
                widgets.put(factory, widget);
                statusBarPanel.add(((CustomStatusBarWidget) widget).getComponent());
            }
        }

        JFrame frame = new JFrame(root.getFileName() + " - stand-in IDE");
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(tools);
        frame.setJMenuBar(menuBar);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editors, runContent);
        split.setResizeWeight(0.7);
        frame.add(split, BorderLayout.CENTER);
        frame.add(statusBarPanel, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                projectComponents.forEach(ProjectComponent::projectClosed);
                widgets.forEach(StatusBarWidgetFactory::disposeWidget);
                projectComponents.forEach(ProjectComponent::disposeComponent);
                applicationComponents.forEach(ApplicationComponent::disposeComponent);
                System.exit(0);
            }
        });
        frame.setSize(900, 600);
        frame.setVisible(true);
    }

    /** A text editor on one file: typing, Enter, edits and drags go to the plugin's handlers; Ctrl+S saves. */
    private static JTextArea editor(Path file) throws IOException {
        JTextArea area = new JTextArea(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        TextEditor editor = new TextEditor(area);
        area.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ENTER) {
                    return;
                }
                for (EnterHandlerDelegate handler : enterHandlers) {
                    // Changes a handler makes to these refs are not read back, while IntelliJ
                    // moves the caret to the offset a handler sets.
                    Ref<Integer> caretOffset = new Ref<>(area.getCaretPosition());
                    // The original handler argument is null here; IntelliJ passes the Enter
                    // action's handler.
                    if (handler.preprocessEnter(psiFile, editor, caretOffset, new Ref<>(0), context, null) == EnterHandlerDelegate.Result.Stop) {
                        e.consume();
                        return;
                    }
                }
                SwingUtilities.invokeLater(() -> enterHandlers.forEach(handler -> handler.postProcessEnter(psiFile, editor, context)));
            }

            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (c < ' ' || c == KeyEvent.VK_DELETE) {
                    return;
                }
                actionListeners.beforeEditorTyping(c, context);
                SwingUtilities.invokeLater(() -> {
                    for (TypedHandlerDelegate handler : typedHandlers) {
                        if (handler.charTyped(c, project, editor, psiFile) == TypedHandlerDelegate.Result.STOP) {
                            break;
                        }
                    }
                });
            }
        });
        ((AbstractDocument) area.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // One empty event serves both calls; IntelliJ's event carries the offset and the
                // old and new text.
                DocumentEvent event = new DocumentEvent();
                documentListeners.forEach(listener -> listener.beforeDocumentChange(event));
                super.replace(fb, offset, length, text, attrs);
                documentListeners.forEach(listener -> listener.documentChanged(event));
            }

            @Override
            public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
                replace(fb, offset, length, "", null);
            }
        });
        area.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                mouseListeners.forEach(listener -> listener.mouseMoved(new EditorMouseEvent()));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseListeners.forEach(listener -> listener.mouseDragged(new EditorMouseEvent()));
            }
        });
        area.getInputMap().put(KeyStroke.getKeyStroke("ctrl S"), "save");
        area.getActionMap().put("save", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Files.write(file, area.getText().getBytes(StandardCharsets.UTF_8));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
        return area;
    }

    /** An instance of a plugin class, constructed with the project when its constructor takes one. */
    private static Object create(String className) {
        try {
            Constructor<?> constructor = loader.loadClass(className).getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            return constructor.getParameterCount() == 0 ? constructor.newInstance() : constructor.newInstance(project);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> extensions(String tag) {
        List<T> list = new ArrayList<>();
        // Any element with this tag anywhere in plugin.xml counts; IntelliJ reads extensions only
        // inside an extensions block of the matching namespace.
        for (Element element : elements(tag)) {
            list.add((T) create(element.getAttribute("implementation")));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> components(String section) {
        List<T> list = new ArrayList<>();
        for (Element element : elements("component")) {
            if (element.getParentNode().getNodeName().equals(section)) {
                list.add((T) create(text(element, "implementation-class")));
            }
        }
        return list;
    }

    private static List<Element> elements(String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = xml.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
