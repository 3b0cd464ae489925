/*
 * Shows HTML text, links included, in a read-only editor pane styled from a fresh JLabel so it
 * matches ordinary labels. Clicking a link opens it through LiteCommonUtils.
 */
package com.huawei.support.icslite.common.resources.messages;

import com.huawei.support.icslite.common.resources.utils.LiteCommonUtils;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;

/**
 * 可包含链接的提示内容，外观与标签一致
 */
public class MessageWithLink extends JEditorPane {
    private static final long serialVersionUID = -2651838432781953226L;

    /**
     * 构造器
     *
     * @param content 提示内容，可含HTML链接
     */
    public MessageWithLink(String content) {
        super("text/html", content);
        JLabel label = new JLabel();
        // Without this property the HTML kit ignores setFont and uses its own default font.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        setFont(label.getFont());
        setBackground(label.getBackground());
        setBorder(null);
        // Hyperlink events fire only while the pane is not editable.
        setEditable(false);
        // 点击链接在浏览器中打开
        addHyperlinkListener(event -> {
            if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                // getDescription gives the href as written, even when it would not form a valid
                // URL.
                LiteCommonUtils.openHtml(event.getDescription());
            }
        });
    }
}
