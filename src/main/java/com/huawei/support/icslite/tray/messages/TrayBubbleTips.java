/*
 * Shows modal Swing dialogs for the tray: a confirm-only dialog with an optional clickable link
 * that opens the mail client or browser, a yes/no exit confirmation, and a warning message. Each
 * public dialog method first calls initFrame, which applies the system look and feel and replaces
 * the static frame with a new hidden, always-on-top JFrame that owns the dialog. The frame is
 * disposed once the dialog returns. The static button is set by isJumpWindowsEvent, and
 * windowsClosedEvent and disposeWindow act on it, so they are meant to run after that assignment.
 */
package com.huawei.support.icslite.tray.messages;

import static com.huawei.support.icslite.tray.constant.TrayDescripConstants.EXIT_APP_TIP_TITLE;
import static com.huawei.support.icslite.tray.constant.TrayDescripConstants.TRAY_GUI_CONFIRM;
import static com.huawei.support.icslite.tray.constant.TrayDescripConstants.TRAY_GUI_END;
import static com.huawei.support.icslite.tray.constant.TrayDescripConstants.TRAY_GUI_TITLE;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.common.resources.messages.MessageWithLink;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.constant.TrayConstants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.commons.lang3.StringUtils;

/**
 * 托盘气泡框工具类
 */
public class TrayBubbleTips {
    private static final CommonLogger LOGGER = CommonLoggerFactory.getLogger(TrayBubbleTips.class);

    /**
     * The single confirm button from the latest jump dialog. disposeWindow uses it to find the
     * dialog window that contains it.
     */
    private static JButton button;

    /**
     * Replaced on each dialog call; used only as the hidden owner of the option pane, and
     * disposed when the dialog returns.
     */
    private static JFrame frame;
    /**
     * 跳转提示框
     *
     * @param content     内容
     * @param jumpUrl     跳转链接
     * @param jumpType    跳转的类型
     * @param linkContent 点击的链接
     * @return 对话框被直接关闭时返回true
     */
    public static boolean isJumpWindowsEvent(String content, String jumpUrl, String jumpType, String linkContent) {
        initFrame();
        button = new JButton(I18nResources.INSTANCE.getValueByKey(TRAY_GUI_CONFIRM));
        JButton[] buttons = {button};
        // The listener is attached before showOptionDialog blocks, so clicking the button disposes
        // the dialog and lets the call return.
        windowsClosedEvent();
        JPanel labelPanel = initPanel(content);
        // The link label is added only for non-blank linkContent. Otherwise jumpUrl and jumpType
        // are never used.
        if (StringUtils.isNotBlank(linkContent)) {
            JLabel jumpLabel = new JLabel(linkContent);
            jumpLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            jumpByType(jumpLabel, jumpUrl, jumpType);
            // The layout reads left to right as content (WEST), link (CENTER) and end text (EAST).
            labelPanel.add(jumpLabel, BorderLayout.CENTER);
        }
        // Because an explicit options array is passed, its one button replaces the YES_NO buttons.
        // ERROR_MESSAGE only selects the icon.
        int operateButton = JOptionPane.showOptionDialog(frame, labelPanel,
                I18nResources.INSTANCE.getValueByKey(TRAY_GUI_TITLE), JOptionPane.YES_NO_OPTION
                , JOptionPane.ERROR_MESSAGE, null, buttons, buttons[0]);
        // Dispose the hidden owner frame after the modal dialog has returned.
        frame.dispose();
        return operateButton == JOptionPane.CLOSED_OPTION;
    }

    // 退出提示框
    public static boolean systemWindowsEvent(String content) {
        initFrame();
        String title = I18nResources.INSTANCE.getValueByKey(EXIT_APP_TIP_TITLE);
        int operateButton = JOptionPane.showConfirmDialog(frame, content, title, JOptionPane.YES_NO_OPTION);
        frame.dispose();
        // Only YES gives false. NO or closing the window gives true, so true means the user did
        // not confirm.
        return operateButton == JOptionPane.NO_OPTION
                || operateButton == JOptionPane.CLOSED_OPTION;
    }

    // 系统提示框，无跳转
    public static void systemWindowsMessageTip(String content) {
        initFrame();
        String title = I18nResources.INSTANCE.getValueByKey(EXIT_APP_TIP_TITLE);
        // Uses the same title key as the exit dialog, with a warning icon.
        JOptionPane.showMessageDialog(frame, new MessageWithLink(content), title, JOptionPane.WARNING_MESSAGE);
        frame.dispose();
    }

    private static JPanel initPanel(String content) {
        JLabel feedbackLabelContent = new JLabel(content);
        JLabel feedbackLabelEnd = new JLabel(I18nResources.INSTANCE.getValueByKey(TRAY_GUI_END));
        JPanel feedbackLabelPanel = new JPanel();
        feedbackLabelPanel.setLayout(new BorderLayout());
        feedbackLabelPanel.add(feedbackLabelContent, BorderLayout.WEST);
        feedbackLabelPanel.add(feedbackLabelEnd, BorderLayout.EAST);
        return feedbackLabelPanel;
    }

    private static void initFrame() {
        // The look and feel is set before any component is created, so the new frame and dialog
        // use it.
        setWindowsUiStyle();
        frame = new JFrame();
        // Windows owned by an always-on-top window inherit that state, so the dialog stays above
        // other windows.
        frame.setAlwaysOnTop(true);
        frame.setVisible(false);
    }

    /**
     * Each call adds another listener to the current button. isJumpWindowsEvent calls it once per
     * new button.
     */
    public static void windowsClosedEvent() {
        // 给确定跳转按钮增加监听事件
        button.addActionListener(event -> disposeWindow());
    }

    private static void jumpByType(JLabel feedbackLink, String jumpUrl, String jumpType) {
        feedbackLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                try {
                    // StringUtils.equals is null-safe, so a null jumpType falls through to the
                    // error log.
                    if (StringUtils.equals(jumpType, TrayConstants.JUMP_TYPE_FEEDBACK)) {
                        Desktop.getDesktop().mail(new URI(jumpUrl));
                    } else if (StringUtils.equals(jumpType, TrayConstants.JUMP_TYPE_BROWSE)) {
                        Desktop.getDesktop().browse(new URI(jumpUrl));
                    } else {
                        CodeCCUtils.INSTANCE.errorLog(LOGGER, "Error jump type in tray!");
                    }
                    // Reached after a successful mail or browse, or after an unknown type. On an
                    // exception the dialog stays open.
                    disposeWindow();
                } catch (IOException | URISyntaxException exception) {
                    CodeCCUtils.INSTANCE.errorLog(LOGGER, "JumpByType has exception", exception);
                }
            }
        });
    }

    /**
     * 设置系统界面风格
     *
     */
    public static void setWindowsUiStyle() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            // On failure, the current look and feel stays in effect.
            CodeCCUtils.INSTANCE.errorLog(LOGGER, "set UI style error.", e);
        }
    }

    public static void disposeWindow() {
        // This finds the option dialog holding the button, or returns null if the button is not in
        // any window.
        Window win = SwingUtilities.getWindowAncestor(button);
        if (win != null) {
            win.dispose();
        }
        // frame is null only if no dialog method has run yet.
        if (frame != null) {
            frame.dispose();
        }
    }
}
