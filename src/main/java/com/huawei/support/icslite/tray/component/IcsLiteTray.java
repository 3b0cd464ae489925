/*
 * Puts a system tray icon in place whose right-click opens an undecorated, always-on-top JDialog
 * that acts as a popup menu. The menu rows come from TrayPanelEnum in declaration order, and each
 * row gets hover styling plus one click action. The feedback row opens a mail client, the exit row
 * confirms and then shuts the application down, and every other row opens its URL. The same dialog
 * instance is built once, is shown next to the cursor on right-click, and is hidden on left-click
 * or when it loses focus.
 */
package com.huawei.support.icslite.tray.component;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.common.service.OperationLogUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.common.resources.utils.LiteCommonUtils;
import com.huawei.support.icslite.common.service.impl.IcsCommonServiceHandler;
import com.huawei.support.icslite.i18n.init.I18nResources;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;
import com.huawei.support.icslite.tray.constant.TrayDescripConstants;
import com.huawei.support.icslite.tray.utils.TrayUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 系统托盘
 */
public class IcsLiteTray extends TrayIcon {

    private static final CommonLogger LOG = CommonLoggerFactory.getLogger(IcsLiteTray.class);
    /**
     * Row count for the menu grid, equal to the ten TrayPanelEnum constants. GridLayout with a
     * fixed row count derives the column count from the number of components, so an eleventh entry
     * would add a second column.
     */
    private static final int ICSLITE_TRAY_MENU_COUNT = 10;
    /**
     * 放置菜单对话框
     */
    private final JDialog dialog = new JDialog();

    /**
     * 构造器
     *
     * @param image image图标
     * @param tooltip 文本提示语
     */
    public IcsLiteTray(Image image, String tooltip) {
        super(image, tooltip);

        // No title bar and always on top, so the dialog looks like a context menu above other
        // windows.
        dialog.setUndecorated(true);
        dialog.setAlwaysOnTop(true);

        // Fixed 190x450 size; the positioning logic in the mouse listener flips the popup using
        // these dimensions.
        dialog.setSize(190, 450);

        // The menu is filled before the listeners are attached, so the first right-click already
        // shows every row.
        menuLayout();

        setImageAutoSize(true);// 自动调整图像大小。
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent event) {
                // 左键 点击托盘弹起事件
                if (event.getButton() == MouseEvent.BUTTON1) {
                    // A left click only hides the menu; the following check then returns, because
                    // the button is not BUTTON3.
                    dialog.setVisible(false);
                }
                // 如果不是右键，直接返回
                if (event.getButton() != MouseEvent.BUTTON3) {
                    return;
                }
                // For TrayIcon mouse events, getX and getY are screen coordinates.
                int dialogHorizontal = event.getX();
                int dialogVertical = event.getY();
                // Opens the menu upward when there is room above. For example, a click at y=1050
                // with height 450 puts the top at 599, so the bottom edge sits just above the
                // cursor. A click at y=300 opens the menu downward instead.
                if (dialogVertical > dialog.getHeight()) {
                    dialogVertical = dialogVertical - dialog.getHeight() - 1;
                }
                // Flips the menu to the left of the cursor only when too little screen remains on
                // the right. With a screen width of 1920 and x=1800, the remaining 120 is less
                // than 190, so x becomes 1609. At x=1000 the remaining 920 leaves x unchanged.
                if (dialogHorizontal > dialog.getWidth()) {
                    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                    double screenWidth = screenSize.getWidth();
                    BigDecimal width = BigDecimal.valueOf(screenWidth);
                    BigDecimal dialogWidth = new BigDecimal(dialogHorizontal);
                    double remainWidth = width.subtract(dialogWidth).doubleValue();
                    if (remainWidth < dialog.getWidth()) {
                        dialogHorizontal = dialogHorizontal - dialog.getWidth() - 1;
                    }
                }
                dialog.setLocation(dialogHorizontal, dialogVertical);
                dialog.setVisible(true);
            }
        });
        // Hiding on focus loss closes the menu when the user clicks anywhere else.
        dialog.addWindowFocusListener(new WindowFocusListener() {
            @Override
            public void windowGainedFocus(WindowEvent windowEvent) {

            }

            @Override
            public void windowLostFocus(WindowEvent windowEvent) {
                dialog.setVisible(false);
            }
        });
    }

    /**
     * 布局
     */
    private void menuLayout() {
        dialog.add(getTrayPanel());
    }

    /**
     * 托盘父容器面板
     *
     * @return JPanel
     */
    private JPanel getTrayPanel() {
        // One column of rows with grey left and right borders. Each row draws its own top line,
        // and the last row also draws a bottom line, which completes the outline.
        JPanel innerPanel = new JPanel();// 面板布局
        innerPanel.setLayout(new GridLayout(ICSLITE_TRAY_MENU_COUNT, 1));
        innerPanel.setBorder(new MatteBorder(0, 1, 0, 1, new Color(204, 204, 204)));
        // values() returns constants in declaration order, so the enum order is the menu order.
        for (TrayPanelEnum trayPanelParams : TrayPanelEnum.values()) {// 循环添加多个子面板
            // 子面板
            JPanel pagePanel = getButtonPanel(trayPanelParams.getText(), trayPanelParams.getDefaultIcon(), trayPanelParams.getHoverIcon(), trayPanelParams.isLast());
            // 添加子面板到托盘父容器面板
            innerPanel.add(pagePanel, BorderLayout.CENTER);

            // 添加鼠标事件 打开页面展示对应功能页面
            if (StringUtils.equals(trayPanelParams.getText(),
                    I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_FEEDBACK))) {
                // The action is chosen by comparing each entry's localized text with the feedback
                // and exit resource strings, not by the enum constant. Every other entry gets a
                // URL listener, and the feedback and exit entries have null URLs that they never
                // use.
                new OpenFeedBack().openFeedBack(pagePanel);
            } else if (StringUtils.equals(trayPanelParams.getText(),
                    I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.TRAY_TIP_EXIT))) {
                exitEvent(pagePanel);
            } else {
                openPages(pagePanel, trayPanelParams.getOpenUrl());
            }
        }

        return innerPanel;
    }

    /**
     * Only attaches FeedBackAdapter to the given panel.
     */
    static class OpenFeedBack {
        public void openFeedBack(JPanel feedBackPanel) {
            feedBackPanel.addMouseListener(new FeedBackAdapter());
        }
    }

    /**
     * 反馈适配器
     */
    static class FeedBackAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent mouseEvent) {
            try {
                // Desktop.mail opens the default mail client with the URI from
                // TrayUtils.getFeedbackPage. Failures are only logged, and the IOException itself
                // is not passed to the log.
                Desktop.getDesktop().mail(new URI(TrayUtils.getFeedbackPage()));
            } catch (IOException exception) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "feedback page open failed.");
            } catch (URISyntaxException exception) {
                CodeCCUtils.INSTANCE.errorLog(LOG, "feedback page open URISyntaxException.", exception);
            }
        }
    }

    /**
     * Each panel gets its own adapter holding the URL taken from its enum entry.
     */
    private void openPages(JPanel mainPagePanel, String openUrl) {
        mainPagePanel.addMouseListener(new OpenMouseAdapter(openUrl));
    }

    /**
     * 托盘菜单退出事件
     *
     * @param exitPanel 父面板
     */
    private void exitEvent(JPanel exitPanel) {
        // After the user confirms, the order is: remove the tray icon, log the operation, delete
        // the lock file, request the service exit, and finally terminate the JVM, so every step
        // before System.exit must finish first.
        exitPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                // The confirmation dialog blocks until the user answers; if the answer is not Yes,
                // the tray state is left unchanged.
                boolean isExit = exitApp();

                SystemTray systemTray = SystemTray.getSystemTray();
                TrayIcon[] trayIcons = systemTray.getTrayIcons();

                if (!isExit) {
                    return;
                }
                if (trayIcons != null) {
                    // Removes only the first icon the system tray reports.
                    systemTray.remove(trayIcons[0]);
                }
                OperationLogUtils.INSTANCE.successOperationLog(IcsLiteFrameConstants.MODULE_ICSLITE_TRAY, "EXIT",
                        "The icslite tray exiting soon .");

                // 清除应用锁文件
                String appPath = System.getProperty(IcsLiteFrameConstants.JAVA_IO_TMPDIR)
                        + IcsLiteFrameConstants.APP_LOCK_PATH;
                // The path is the value of the java.io.tmpdir property concatenated directly with
                // APP_LOCK_PATH. A failed delete is only logged at debug level and does not stop
                // the exit.
                File flagFile = FileUtils.getFile(appPath);
                if (flagFile.exists()) {
                    boolean isDel = flagFile.delete();
                    CodeCCUtils.INSTANCE.debugLog(LOG, String.format(Locale.ENGLISH, "The lite app lock delete status:%b", isDel));
                }

                // 发送退出服务请求
                IcsCommonServiceHandler.getInstance().exitApp();

                // 退出托盘
                System.exit(0);
            }
        });
    }

    /**
     * 获取一个按钮面板容器
     *
     * @param text        内容
     * @param defaultIcon 默认icon
     * @param hoverIcon   指针覆盖icon
     * @param isLast      是否是【退出】按钮，如果是则需要线框最下边框
     * @return 返回容器面板组件
     */
    private JPanel getButtonPanel(String text, String defaultIcon, String hoverIcon, boolean isLast) {
        // Builds one menu row: a 14-point label with an icon, on a white background, with a hand
        // cursor.
        JPanel panel = new JPanel();
        JLabel label = new JLabel(text, TrayUtils.createImageIcon(defaultIcon), SwingConstants.CENTER);
        label.setFont(new Font(TrayDescripConstants.MENU_FONT_STYLE, Font.PLAIN, 14));
        label.setBorder(new EmptyBorder(12, 10, 0, 0));
        panel.add(label, BorderLayout.CENTER);
        panel.setBackground(Color.WHITE);
        // Only the last row adds a bottom line, because the other rows rely on the next row's top
        // line.
        if (isLast) {
            panel.setBorder(new MatteBorder(1, 0, 1, 0, new Color(204, 204, 204)));
        } else {
            panel.setBorder(new MatteBorder(1, 0, 0, 0, new Color(204, 204, 204)));
        }
        // Swaps the colors and the icon on hover and restores them on exit.
        panel.addMouseListener(new PanelMouseAdapter(panel, label, defaultIcon, hoverIcon));

        //设置按钮布局为流式左对齐布局
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        // Zero gaps together with the label's EmptyBorder of 12 px top and 10 px left set the text
        // position inside the row.
        flowLayout.setVgap(0);
        flowLayout.setHgap(0);

        panel.setLayout(flowLayout);
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return panel;
    }

    /**
     * 退出确认对话框
     *
     * @return 返回退出状态 true：退出  false：不退出
     */
    private boolean exitApp() {
        // A null parent centers the dialog on the screen. Closing it or choosing No both leave
        // isExit false.
        boolean isExit = false;

        String title = I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.EXIT_APP_TIP_TITLE);
        String content = I18nResources.INSTANCE.getValueByKey(TrayDescripConstants.EXIT_APP_TIP_CONTENT);

        int operateButton = JOptionPane.showConfirmDialog(null, content, title, JOptionPane.YES_NO_OPTION);

        if (operateButton == JOptionPane.YES_OPTION) {
            isExit = true;
        }
        return isExit;
    }

    /**
     * 面板鼠标事件适配器：鼠标悬浮、移除事件适配
     */
    static class PanelMouseAdapter extends MouseAdapter {
        /**
         * References to the row being restyled and the icon paths it switches between; the icon is
         * reloaded through TrayUtils.createImageIcon on every hover change.
         */
        JPanel panel;
        JLabel label;
        String defaultIcon;
        String hoverIcon;

        PanelMouseAdapter(JPanel panel, JLabel label, String defaultIcon, String hoverIcon) {
            this.panel = panel;
            this.label = label;
            this.defaultIcon = defaultIcon;
            this.hoverIcon = hoverIcon;
        }

        @Override
        public void mouseEntered(MouseEvent mouseEvent) {
            // Hover style: light blue background, hover icon, and blue text. mouseExited restores
            // white, the default icon, and black.
            panel.setBackground(new Color(243, 249, 255));
            label.setIcon(TrayUtils.createImageIcon(hoverIcon));
            label.setForeground(new Color(0, 153, 204));
        }

        @Override
        public void mouseExited(MouseEvent mouseEvent) {
            panel.setBackground(Color.WHITE);
            label.setIcon(TrayUtils.createImageIcon(defaultIcon));
            label.setForeground(Color.BLACK);
        }
    }

    /**
     * 打开浏览器事件
     */
    static class OpenMouseAdapter extends MouseAdapter {
        /**
         * URL captured at construction from TrayPanelEnum.getOpenUrl.
         */
        String openUrl;

        OpenMouseAdapter(String openUrl) {
            this.openUrl = openUrl;
        }

        @Override
        public void mouseClicked(MouseEvent mouseEvent) {
            // Every click delegates to LiteCommonUtils.openHtml with the same URL.
            LiteCommonUtils.openHtml(openUrl);
        }
    }

}
