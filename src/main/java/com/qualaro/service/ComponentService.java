/*
 * Keeps the plugin's login state, coding-time counters and service addresses in static fields
 * shared with the login dialog, and persists part of them in a key=value db file next to the
 * plugin jar. init must run before that state is read: it records the start times, then either
 * loads the db file or writes a fresh one with default values. When the installed plugin version
 * differs from the recorded one, the file is rewritten. The saved password is kept only in the IDE
 * password store, under pwdAttributes. The remaining helpers build file paths from the plugin
 * location, read and write a log file, and show balloon tips or Event Log messages.
 */
package com.qualaro.service;

import com.intellij.credentialStore.CredentialAttributes;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.Notifications;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageType;
import com.qualaro.tool.ComUtils;
import com.qualaro.tool.FileUtil;
import com.qualaro.tool.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 使用静态变量保存内存记录
 **/
public class ComponentService {
    /** 计时功能是否可用**/
    public static boolean openTimer=true;
    /** 插件启动时间**/
    public static long initTime=0;
    /** 本地编写代码时间**/
    public static long todayTime=0;
    /** 上次计算时间**/
    public static long lastComputedEditTime=0;
    /** 是否编写过代码**/
    public static boolean hasCoded=false;
    /** 时长阈值：3分钟**/
    public static long sentTime=1000*60*3;
    /** 提示编写代码时间**/
    public static long  tipEditTime=1000*60*6;
    /** 累计编写代码时长**/
    public static long allCodeTime=0;

    /** 登录相关设置**/
    public static int autoLogin=0;
    /**
     * Set to 1 or 0 from the db file or by the dialog's saveData; a value of 1 makes the dialog
     * prefill the user name and password.
     */
    public static int saveAccountAndPwd=0;
    public static String userName=null;
    public static String pwd=null;
    /** 保存的密码在IDE密码库中的键**/
    public static final CredentialAttributes pwdAttributes=new CredentialAttributes("com.qualaro.LanQiaoiLearning.id");
    /**
     * hasLogin treats a held token as being logged in; init reloads it from the db file, where it
     * persists only when auto-login was chosen.
     */
    public static String lqtoken=null;
    /**
     * The plugin version recorded in the db file; updateVersion compares it with the installed
     * version.
     */
    public static String version=null;
    /** 日志**/
    public static ArrayList<String> logs=new ArrayList<>();

    /** 用户协议**/
    public static final String agree = "https://passport.example/user-terms";
    /** 远程服务地址**/
    // 登录远程服务
    public static String loginUrl = "https://auth.example/api/v1/login/";
    // 本地地址
    public static String sentTimeUrl = "http://127.0.0.1:8888/api/v2/ide-plugin/record/";
    /**
     * Read by the dialog's getAllCodeTime, which sends lqtoken with the request.
     */
    public static String getTimeUrl = "http://127.0.0.1:8888/api/v2/ide-plugin/local-study-time/";

    public static void init(){
        // 系统启动登录之前是为了计算时间
        initTime=System.currentTimeMillis();
        // Both timestamps start at the same moment, so time measured before any login is counted
        // from plugin start.
        lastComputedEditTime=System.currentTimeMillis();


        /**
         * 读取本地db文件
         * **/
        String path = getDbPath();
        File f = new File(path);
        showMsg("init base data");
        if(f.exists()){ // 本地文件存在，直接读取内容
            Map staticParam = FileUtil.getDB(path);
            userName = staticParam.get("userName").toString();
            // The password is read from PasswordSafe and not from the db file, whose pwd line
            // saveData always writes empty.
            pwd = PasswordSafe.getInstance().getPassword(pwdAttributes);
            lqtoken = staticParam.get("lqtoken").toString();
            version = staticParam.get("version").toString();
            allCodeTime = NullUtil.getLong(staticParam.get("allCodeTime"));
            saveAccountAndPwd = NullUtil.getInt(staticParam.get("saveAccountAndPwd"));
            autoLogin = NullUtil.getInt(staticParam.get("autoLogin"));
            // Runs after version has been loaded, so a version mismatch rewrites the file with the
            // values just read plus the new version.
            updateVersion(staticParam);

        }else{ // 文件不存在重新写文件
            initLoginDB(null);
        }
    }

    /**
     * Clears the file, then writes one key=value line per entry. With null it writes seven default
     * lines, with zero counters and the current plugin version. Otherwise it writes the given map,
     * which is how updateVersion keeps the existing values.
     */
    public static void initLoginDB(Map staticParam) {
        String path = getDbPath();
        FileUtil.clearFile(path);
        List<String> list = new ArrayList<>();
        if(NullUtil.isNull(staticParam)) {
            list.add("userName=");
            list.add("pwd=");
            list.add("lqtoken=");
            list.add("allCodeTime="+0);
            list.add("autoLogin="+0);
            list.add("saveAccountAndPwd="+0);
            list.add("version="+getPluginVersion());
            list.forEach(item -> {
                FileUtil.writeLog(path, item);
            });
        }else{
            staticParam.forEach((k,v)->{
                System.out.println(k+"=======");
                FileUtil.writeLog(path, k+"="+v);
            });
        }
    }

    public static boolean hasLogin() {
        return NullUtil.isNotNull(lqtoken);
    }

    public static boolean sendFile(String path) {
        return false;
    }

    public static boolean sendOneLineCodeText(String codeText) {
        Map<String,String> p=new TreeMap<>();
        p.put("code_text",codeText);
        p.put("lqtoken",lqtoken);

        return true;
    }

    /** 把错误结果写入日志，用于分析日志**/
    public static void writeOptLog(String msg){
        String path = getLogPath();
        FileUtil.writeLog(path,msg);
    }

    /** 展示日志内容**/
    public static ArrayList<String> showLog() {
        // Reads the log file's lines, prints each one to standard output, and returns the same
        // list.
        String path = getLogPath();
        ArrayList<String> list = FileUtil.readLog(path);
        list.forEach(item->{
            System.out.println(item);
        });
        return list;
    }

    /**
     * Does nothing when the installed version equals the one loaded by init; otherwise it stores
     * the new version in the map and rewrites the whole db file from it.
     */
    public static void updateVersion(Map staticParam) {
        String newVersion = getPluginVersion();
        if(newVersion.equals(version)){
            return;
        }
        // 初始化db文件，记下新版本
        staticParam.put("version",newVersion);
        initLoginDB(staticParam);
    }

    /** 读取插件版本**/
    public static String getPluginVersion() {
        // The same id string is used as the password-store key in pwdAttributes.
        PluginId pluginId = PluginId.getId("com.qualaro.LanQiaoiLearning.id");
        IdeaPluginDescriptor plugin = PluginManagerCore.getPlugin(pluginId);
        return plugin.getVersion();
    }

    /** 获取插件所在目录**/
    public static String getProjAbsolutePath(){
        PluginId pluginId = PluginId.getId("com.qualaro.LanQiaoiLearning.id");
        IdeaPluginDescriptor plugin = PluginManagerCore.getPlugin(pluginId);
        File path = plugin.getPath();
        String pluginPath = path.getAbsolutePath();
        System.out.println(pluginPath);
        // When the plugin path points at the jar itself, the jar name is cut off so a directory is
        // returned, e.g. plugins/qualaro-idea-plugin.jar becomes plugins/; getDbPath and
        // getLogPath then append a separator and a file name.
        if(pluginPath.contains("qualaro-idea-plugin.jar")){
            pluginPath=pluginPath.replace("qualaro-idea-plugin.jar","");
        }
        return pluginPath;
    }
    // 获取本地db文件路径
    public static String getDbPath() {
        return getProjAbsolutePath() + File.separator + "qualaro_db";
    }
    public static String getLogPath() {
        return getProjAbsolutePath() + File.separator + "qualaro_log";
    }



    public static String hasCodedTip(){
        // X is replaced by the formatted todayTime and Y by the formatted allCodeTime in the
        // message template.
        return MassegeStatic.CODE_TIP
                .replace("X",ComUtils.miniteToStrTime(todayTime))
                .replace("Y",ComUtils.miniteToStrTime(allCodeTime));
    }

    // 左下角提示信息
    public static void showTip(String msg){
        // A BALLOON group pops the message up, while showMsg below uses NONE, so its messages
        // appear only in the Event Log.
        NotificationGroup note = new NotificationGroup("LanQiaoiLearning_tip", NotificationDisplayType.BALLOON, true);
        Notification nf = note.createNotification(msg, MessageType.INFO);
        Notifications.Bus.notify(nf);
    }
    // 在Event Log 显示日志消息
    public static void showMsg(String msg) {
        NotificationGroup note = new NotificationGroup("LanQiaoiLearning_id", NotificationDisplayType.NONE, true);
        Notification nf = note.createNotification(msg, MessageType.INFO);
        Notifications.Bus.notify(nf);
    }

    public static void showWindow() {
        NotificationGroup debugger_messages = NotificationGroup.toolWindowGroup("Debugger messages", "Debug", false);
        Notification notification = debugger_messages.createNotification(
                "", MessageType.INFO
        );
    }
}
