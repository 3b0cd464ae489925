/*
 * Puts the application icon in the system tray and opens pages in the browser through
 * LiteCommonUtils.openHtml. The static setters record how the application was launched and must be
 * called before systemTray, which reads those flags once. At startup it opens the home page only
 * when none of the three launch flags is set. When the double-click flag is set, it instead opens
 * a library browse page with the URL-encoded library path appended. A double-click on the tray
 * icon opens the home page at any time.
 */
package com.huawei.support.icslite.tray;

import com.huawei.support.icscbb.log.common.service.CodeCCUtils;
import com.huawei.support.icscbb.log.lite.adapter.CommonLogger;
import com.huawei.support.icscbb.log.lite.adapter.CommonLoggerFactory;
import com.huawei.support.icslite.common.resources.utils.LiteCommonUtils;
import com.huawei.support.icslite.tray.component.IcsLiteTray;
import com.huawei.support.icslite.tray.constant.IcsLiteFrameConstants;
import com.huawei.wsf.core.HWEncoder;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.apache.commons.lang3.StringUtils;
import org.owasp.esapi.errors.EncodingException;

/**
 * main menu for ics lite
 * 
 */
public class IcsLiteMainFrame extends JFrame {
    private static final CommonLogger LOG = CommonLoggerFactory.getLogger( IcsLiteMainFrame.class );

    private static final int MOUSE_EVENT_DOUBLE_CLICK = 2;

    private static final String ICS_LITE_TRAY_TITLE = "ICS Lite";

    /**
     * "%3F" is the URL-encoded form of this "?". After encoding, it is swapped for
     * DOUBLE_CLICK_SPECIAL_CHAR_ENCODE.
     */
    private static final String DOUBLE_CLICK_SPECIAL_CHAR = "?";

    /**
     * Replaces "%3F" in the encoded library path whenever the raw path contains "?".
     */
    private static final String DOUBLE_CLICK_SPECIAL_CHAR_ENCODE = "%C2%A0";

    private static final String DOUBLE_CLICK_NEED_REPLACE_CHAR = "%3F";

    private static final long serialVersionUID = 5863630698515854762L;

    /**
     * Resolved once from the class loader in the static block; it is null if the icon resource is
     * not on the classpath.
     */
    private static URL picPath;

    private static boolean isAutoStart = false;

    private static boolean isDlStart = false;

    private static boolean isDoubleClickStart = false;

    /**
     * Appended, after URL encoding, to the browse page address; it is read only when the
     * double-click flag is set.
     */
    private static String doubleClickLibPath;
    
    static {
        ClassLoader classLoader = IcsLiteMainFrame.class.getClassLoader();
        picPath = classLoader.getResource( IcsLiteFrameConstants.TRAY_MAIN_ICON );
        
    }

    public static void setIsAutoStart( boolean isAuto ) {
        isAutoStart = isAuto;
    }

    public static void setIsDoubleClickStart( boolean isDoubleClickStart ) {
        IcsLiteMainFrame.isDoubleClickStart = isDoubleClickStart;
    }

    public static void setDoubleClickLibPath( String doubleClickLibPath ) {
        IcsLiteMainFrame.doubleClickLibPath = doubleClickLibPath;
    }
    
    public static void setIsDlStart( boolean isDlStart ) {
        IcsLiteMainFrame.isDlStart = isDlStart;
    }
    
    /**
     * system tray
     */
    public static void systemTray() {

        // On an unsupported platform no icon is added and no page is opened, even if launch flags
        // are set.
        if ( !SystemTray.isSupported() ) {
            CodeCCUtils.INSTANCE.errorLog( LOG, "The system tray is not supported in the current system." );
            return;
        }
        ImageIcon icon = new ImageIcon( Toolkit.getDefaultToolkit().getImage( picPath ) );
        IcsLiteTray trayIcon = new IcsLiteTray( icon.getImage(), ICS_LITE_TRAY_TITLE );
        SystemTray sysTray = SystemTray.getSystemTray();
        // add mouse click
        trayIcon.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked( MouseEvent mouseEvent ) {
                // Only a click count of exactly 2 opens the home page; single or triple clicks are
                // ignored.
                if ( mouseEvent.getClickCount() == MOUSE_EVENT_DOUBLE_CLICK ) {
                    openIcsLiteHomepage();
                }
            }
        } );
        try {
            // If adding the icon fails, the error is logged and the method still goes on to open
            // the startup pages.
            sysTray.add( trayIcon );
        } catch ( AWTException ex ) {
            CodeCCUtils.INSTANCE.errorLog( LOG, "AWTException error", ex );
        }
        trayIcon.setImageAutoSize( true );

        // isOpenHomepage is false whenever isDoubleClickStart is true, so startup opens at most
        // one of the two pages.
        if ( isOpenHomepage() ) {
            openIcsLiteHomepage();
        }
        if ( isDoubleClickStart ) {
            openIcsLiteDoubleClickBrowsePage();
            
        }
        
    }

    private static void openIcsLiteHomepage() {
        LiteCommonUtils.openHtml( IcsMenuHandler.getInstance().getHomePage() );
        
    }
    
    private static void openIcsLiteDoubleClickBrowsePage() {
        String doubleClickBrowseUrl = IcsMenuHandler.getInstance().getDoubleClickBrowsePage() + doubleClickUrlEncode(); 
        CodeCCUtils.INSTANCE.infoLog( LOG, "start open doubleClickLib doubleClickLibPath: {0}", doubleClickBrowseUrl );
        LiteCommonUtils.openHtml( doubleClickBrowseUrl );
    }

    // double click library url encode
    private static String doubleClickUrlEncode() {
        // Remains empty if encoding throws, and replace then returns "", so the browse page opens
        // with no path appended.
        String encodeUrl = "";
        try {
            encodeUrl = HWEncoder.encodeForURL( doubleClickLibPath );
            // Without "?" the encoded value is returned unchanged; with it, for example "a?b"
            // encodes to "a%3Fb" and is returned as "a%C2%A0b".
            if ( StringUtils.containsNone( doubleClickLibPath, DOUBLE_CLICK_SPECIAL_CHAR ) ) {
                return encodeUrl;
            }
            
        } catch ( EncodingException e ) {
            CodeCCUtils.INSTANCE.errorLog( LOG, "doubleClickUrlEncode EncodingException" );
        }
        //if the path includes "?" we replace "%3F" with "%C2%A0".  
        return StringUtils.replace( encodeUrl, DOUBLE_CLICK_NEED_REPLACE_CHAR, DOUBLE_CLICK_SPECIAL_CHAR_ENCODE );
    }
    
    private static boolean isOpenHomepage() {
        // Auto-start, download start and double-click start each suppress the home page at launch.
        return !isAutoStart && !isDoubleClickStart && !isDlStart ;
    }
}
