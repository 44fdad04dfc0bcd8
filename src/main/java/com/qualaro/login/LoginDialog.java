/*
 * Shows a modal login form for the IDE plugin and, once the user name, password and agreement
 * choice pass, posts the credentials to ComponentService.loginUrl. A reply whose code is 200 and
 * which carries an lqtoken is stored as the session, together with the user's save-password and
 * auto-login choices. createCenterPanel builds an absolutely positioned panel and prefills it from
 * ComponentService's static fields, which ComponentService.init loads from the local db file and
 * the IDE password store. doOKAction runs, in order, validation, the request, saveData, the
 * status-bar update and the study-time fetch, and only then closes the dialog. Any failure is
 * shown in the red err label and leaves the dialog open.
 */
package com.qualaro.login;

import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.qualaro.actions.LoginTipManager;
import com.qualaro.service.ComponentService;
import com.qualaro.service.MassegeStatic;
import com.qualaro.tool.FileUtil;
import com.qualaro.tool.HttpClientUtil;
import com.qualaro.tool.NullUtil;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jetbrains.annotations.Nullable;

public class  LoginDialog extends DialogWrapper {
    private JLabel userLabel=new JLabel("用户名：");
    private JTextField userText=new JTextField();
    private JLabel pwdLabel=new JLabel("密 码：");
    private JLabel err=new JLabel("");
    private JLabel aLink=new JLabel("同意《星河学堂协议》");
    private JRadioButton agreeButton=new JRadioButton();
    private JCheckBox savePwd=new JCheckBox("保存密码");
    private JCheckBox autoLogin=new JCheckBox("自动登录");
    private JPanel jp=new JPanel();
    private JPasswordField pwdText=new JPasswordField();
    private int width=550;//窗口宽度
    private int height=350;//窗口高度
    /**
     * Compared against the screen height in pixels by the no-argument constructor.
     */
    private int defaultHeight=1080;//窗口默认高度

    /**
     * Only passes the project to the base class; unlike the no-argument constructor, it sets no
     * title, size or button text and does not call init.
     */
    protected LoginDialog(@Nullable Project project){
        super(project);
    };
    public  LoginDialog(){
        // 基类
        super(true);
        // On a screen taller than 1080 pixels, the 350-pixel height becomes 455 (350 × 1.3,
        // truncated) before setSize uses it.
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        if(screenHeight>defaultHeight){
            height= (int) (height*1.3);
        }

        setTitle("星河学堂");
        setSize(width,height);
        setOKButtonText("登录");
        setCancelButtonText("取消");
        // 不自动调整大小
        setAutoAdjustable(false);
        // 初始化控件
        init();
        /** 初始化控件结束**/
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        /**
         * 布局解析
         * LayOut
         * UserLabel(用户名标签) UserText(用户名输入框）
         * pwdLabel(密码框)     pwdText(密码输入框）
         * savePwd(保存密码)    autoLogin(自动登录)
         * err（提示信息）
         **/
         // 设置布局
         jp.setLayout(null);
         // 显示用户标签
         jp.add(userLabel);
         // With a null layout nothing is placed automatically, so every control below needs
         // explicit bounds in panel pixels.
         userLabel.setBounds(50,50,100,20);
         Font font = new Font("Serif",Font.PLAIN,18);
         userLabel.setFont(font);

         // 显示用户输入框
        jp.add(userText);
        userText.setColumns(50); // 设置输入框宽度为50列
        userText.setSize(250,26);
        // setBounds replaces the size set just above, so the field ends up 250×26 at (120,50); the
        // same happens for err, savePwd and autoLogin.
        userText.setBounds(120,50,250,26);
        // Each text field gets its own TextHandle, so typing in either field clears an old error
        // message.
        userText.getDocument().addDocumentListener(new TextHandle()); // 添加输入监听事件

        // 显示密码输入控件
        jp.add(pwdLabel);
        pwdLabel.setBounds(50,88,100,20);
        pwdLabel.setFont(font);

        // 密码输入框
        jp.add(pwdText);
        pwdText.setBounds(120,88,250,26);
        pwdText.setColumns(50); // 设置输入框宽度为50列
        pwdText.getDocument().addDocumentListener(new TextHandle()); // 添加输入监听事件

        // 提示框
        jp.add(err);
        err.setSize(400,50);
        err.setBounds(120,120,400,20);
        err.setForeground(Color.red); // 给字体设置颜色

        // 保存密码
        jp.add(savePwd);
        savePwd.setSize(100,50);
        savePwd.setBounds(120,145,100,20);
        savePwd.addActionListener(new SavePwdAction());

        // 自动登录
        jp.add(autoLogin);
        autoLogin.setSize(200,50);
        autoLogin.setBounds(260,145,200,20);
        autoLogin.addActionListener(new AutoLoginAction());

        // 同意协议
        jp.add(agreeButton);
        agreeButton.setBounds(120,185,100,20);
        // Called after setBounds, this keeps the position (120,185) but shrinks the button to
        // 20×20; on aLink the later setSize widens the label to 200 pixels.
        agreeButton.setSize(20,20);
        agreeButton.addActionListener(new AgreeButtonSelected());

        // 展示链接
        jp.add(aLink);
        aLink.setBounds(145,185,100,20);
        aLink.setSize(200,20);
        aLink.setForeground(Color.blue); // 给字体设置颜色
        aLink.addMouseListener(new Agree());// 添加鼠标点击事件

        // Prefill only happens when the saved flag is 1; the password comes from
        // ComponentService.pwd, which init reads from PasswordSafe and saveData refreshes.
        if(ComponentService.saveAccountAndPwd==1){
            savePwd.setSelected(true);
            userText.setText(ComponentService.userName);
            pwdText.setText(ComponentService.pwd);
        }
        // 恢复自动登录选项
        if(ComponentService.autoLogin==1){
            autoLogin.setSelected(true);
        }
        return jp;
    }



    // 点击登录按钮后的处理
    @Override
    protected void doOKAction() {
        String userName=userText.getText().trim();
        /** ---------------------数据校验--------------------------*/
        String pwd=pwdText.getText().trim();
        // Checks run in the order user name, password, agreement; the first one that fails shows
        // its message and returns without closing the dialog.
        if(NullUtil.isNull(userName)){
            err.setText("请输入用户名");
            return;
        }
        if(NullUtil.isNull(pwd)){
            err.setText("请输入密码");
            return;
        }
        if(!agreeButton.isSelected()){
            err.setText("请您阅读协议，并同意开始使用星河学堂助手");
            return;
        }
        /** ---------------------数据校验结束--------------------------*/

        // 调用登陆方法（post请求）
        TreeMap param=new TreeMap<>();
        param.put("login_str",userName);
        param.put("password",pwd);
        Map<String, Object> result = HttpClientUtil.httpClientPostLoginMethod(param, ComponentService.loginUrl, null, null,null);
        // 登录失败
        if(result.get("code")==null || !result.get("code").toString().equals("200")){
            err.setText(result.get("message").toString());
            return;
        }
        String lqtoken = null;
        // 登录异常（没有lqtoken字段）
        if(result.get("lqtoken")==null){
            err.setText("账号登录异常，无法获取token");
            return;
        }
        lqtoken = result.get("lqtoken").toString();

        // saveData must run before getAllCodeTime, because that request reads the token from
        // ComponentService.lqtoken, which saveData sets.
        saveData(lqtoken);
        ComponentService.openTimer=true;// 开启数据统计

        // 更新左下角状态栏显示
        LoginTipManager.update();
        getAllCodeTime();
        ComponentService.showTip(MassegeStatic.LOGINED);
        /** ---------------------登录远程网络请求结束--------------------------*/

        // 初始化成功销毁dialog
        super.doOKAction();
    }

    private void getAllCodeTime() {
        Map result;
        // Asks the time service for the user's total study time, authenticating with the token
        // saved by saveData.
        result = HttpClientUtil.httpGetMethod(ComponentService.getTimeUrl, ComponentService.lqtoken);
        // Here only a code equal to the string "200" passes; any other reply returns early and
        // leaves allCodeTime at its old value.
        if(!"200".equals(result.get("code"))){
            return;
        }
        // The value is converted by type: a Double is truncated (12.9 becomes 12), a String
        // containing a dot goes through getLong4E, and anything else goes through getLong.
        Object time = result.get("total_study_time");
        if(NullUtil.isNotNull(time) && time instanceof  Double){
            ComponentService.allCodeTime=((Double) time).longValue();
        }else if(time instanceof  String && ((String) time).contains(".")){
            ComponentService.allCodeTime=NullUtil.getLong4E(time.toString());
        }else {
            ComponentService.allCodeTime=NullUtil.getLong(time);
        }
    }

    /** 登录成功保存用户数据**/
    private void saveData(String lqtoken) {
        // The in-memory token is set on every successful login; the checkboxes only decide what is
        // written to the db file.
        ComponentService.lqtoken=lqtoken;
        // 保存到本地
        if(autoLogin.isSelected()){
            ComponentService.autoLogin=1;
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"lqtoken",lqtoken,false);
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"autoLogin","1",false);
        }else{
            ComponentService.autoLogin=0;
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"lqtoken","",false);
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"autoLogin","0",false);
        }
        // The checkbox state is read only here, after a successful login. In both branches the db
        // file's pwd line is written empty; the password itself goes to PasswordSafe under
        // pwdAttributes, and passing null removes it when saving is turned off.
        if(savePwd.isSelected()){
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"saveAccountAndPwd","1",false);
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"userName",userText.getText().trim(),false);
            // 密码存入IDE的密码库，不写入本地db文件
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"pwd","",false);
            PasswordSafe.getInstance().setPassword(ComponentService.pwdAttributes,pwdText.getText().trim());
            ComponentService.saveAccountAndPwd=1;
            // These static fields feed the prefill in createCenterPanel the next time the dialog
            // opens in this session.
            ComponentService.userName=userText.getText().trim();
            ComponentService.pwd=pwdText.getText().trim();
        }else{
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"saveAccountAndPwd","0",false);
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"userName","",false);
            FileUtil.modifyFileContextOneLine(ComponentService.getDbPath(),"pwd","",false);
            PasswordSafe.getInstance().setPassword(ComponentService.pwdAttributes,null);
            ComponentService.saveAccountAndPwd=0;
            ComponentService.userName=null;
            ComponentService.pwd=null;
        }
    }

    public static void initDialog(){
        // The dialog is shown only when no token is held.
        if(!ComponentService.hasLogin()){
            LoginDialog loginDialog=new LoginDialog();
            loginDialog.show();
        }else{
            Map<String,Object> p=new TreeMap<>();
            p.put("record_type",1);
        }
    }
    @Override
    public void doCancelAction(){
        super.doCancelAction();
    }


    /**
     * No inline validation is added; every check lives in doOKAction and is reported through err.
     */
    @Nullable
    @Override
    protected ValidationInfo doValidate() {
        return super.doValidate();
    }

    /** 输入框内容变化时清空提示**/
    class TextHandle implements DocumentListener {
        @Override
        public void changedUpdate(DocumentEvent e) {
            err.setText("");
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            err.setText("");
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            err.setText("");
        }
    }

    /** 密码框内容变化时清空提示**/
    class PwdHandle implements DocumentListener {
        @Override
        public void changedUpdate(DocumentEvent e) {
            err.setText("");
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            err.setText("");
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            err.setText("");
        }
    }

//    保存密码点击事件
    private class SavePwdAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

        }
    }

    // 自动登录操作
    private class AutoLoginAction  implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {

        }

    }

    class AgreeButtonSelected implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    // 协议链接点击事件
    class Agree implements MouseListener{

        @Override
        public void mouseClicked(MouseEvent e) {
            // Opens the agreement page in the system browser. A malformed address
            // (MalformedURLException is an IOException) or a browse failure is only printed, and
            // the dialog stays as it was.
            try {
                Desktop.getDesktop().browse(new URL(ComponentService.agree).toURI());
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } catch (URISyntaxException uriSyntaxException) {
                uriSyntaxException.printStackTrace();
            }
        }
        @Override
        public void mousePressed(MouseEvent e) {}
        @Override
        public void mouseReleased(MouseEvent e) {}
        @Override
        public void mouseEntered(MouseEvent e) {}
        @Override
        public void mouseExited(MouseEvent e) {}
    }

}
