package ralvirix;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

class PrintPreviewDialog extends JDialog {

  Frame owner;
  Pageable pageable;
  J2Printer printer;
  static PrintPreviewDialog instance;

  private static boolean osPropertyMatches = System.getProperties().get(decodeString(decodeChars(""))) instanceof String value && value.startsWith(decodeString(decodeChars(""))) || System.getProperties().get(decodeString(decodeChars(""))) instanceof String other && other.startsWith(decodeString(decodeChars("")));

  private static JToolBar toolBar = null;
  static JPanel toolBarPanel = null;

  static JButton printButton, pageSetupButton,
      firstPageButton, previousPageButton, nextPageButton, lastPageButton,
      zoomOutButton, zoomInButton, twoPageButton, singlePageButton, closeButton;

  static String previousText, nextText, firstText, lastText, zoomOutText,
      zoomInText, singlePageText, twoPageText, dialogTitle, printText,
      pageSetupText, closeText, pageLabelText, ofLabelText, spareText;

  static JTextField pageNumberField, zoomField;
  static JLabel pageLabel, ofLabel, pageCountLabel;
  static JSeparator separator1, separator2, separator3, separator4, separator5;

  PagePreviewPanel pagePreview;
  PreviewScrollPane scrollPane;

  BufferedImage firstPageImage, secondPageImage;

  static Locale locale = null;

  int pageCount, spareIndex, spareCount;

  static boolean twoPageView;
  static double zoomScale;
  static int pageNumber;

  static Image iconImage = null;

  private static boolean crossPlatformDialogs;
  private static boolean applyLookAndFeel = true;

  ActionListener printListener, pageSetupListener, closeListener,
      firstPageListener,  previousPageListener,  nextPageListener,
      lastPageListener,  zoomOutListener,  zoomInListener,  gotoPageListener,
      twoPageListener,  singlePageListener,  zoomFieldListener;

  private Dimension screenSize = null;
  private int taskbarHeight = 32;

  static int[] zoomLevels;
  
  static Class resourceClass, imageClass;

  private static String[] labels = {
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars(""))
  };

  static {
    locale = Locale.getDefault();
    applyLocale(locale);
    zoomLevels = new int[]
       {
         10, 25, 50, 75, 100, 125, 150, 200, 300, 400
       };
  }

  static double getZoomScale() {
    return zoomScale;
  }

  static int getPageNumber() {
    return pageNumber;
  }

  static boolean isTwoPageView() {
    return twoPageView;
  }

  PrintPreviewDialog(Frame owner, J2Printer printer, Pageable pageable) {
    super(owner, labels[8], true);
    this.printer = printer;
    this.pageable = pageable;
    this.owner = owner;
    this.instance = this;

    initDialog();
  }

  private static void applyLocale(Locale loc) {
    try {
      ResourceBundle j2Bundle = ResourceBundle.getBundle(labels[18], loc);
      printText = stripQuotes(j2Bundle.getString(labels[23]));
      previousText = stripQuotes(j2Bundle.getString(labels[28]));
      nextText = stripQuotes(j2Bundle.getString(labels[15]));
      pageSetupText = stripQuotes(j2Bundle.getString(labels[5]));
      closeText = stripQuotes(j2Bundle.getString(labels[10]));

      pageLabelText = stripQuotes(j2Bundle.getString(labels[26]));
      ofLabelText = stripQuotes(j2Bundle.getString(labels[1]));
      firstText = stripQuotes(j2Bundle.getString(labels[3]));
      lastText = stripQuotes(j2Bundle.getString(labels[11]));
      zoomOutText = stripQuotes(j2Bundle.getString(labels[0]));
      zoomInText = stripQuotes(j2Bundle.getString(labels[20]));
      singlePageText = stripQuotes(j2Bundle.getString(labels[24]));
      twoPageText = stripQuotes(j2Bundle.getString(labels[27]));
      dialogTitle = stripQuotes(j2Bundle.getString(labels[21]));

    } catch (Exception missingResourceException) {
      printText = labels[7];
      previousText = labels[16];
      nextText = labels[25];
      pageSetupText = labels[22];
      closeText = labels[12];

      pageLabelText = labels[4];
      ofLabelText = labels[9];
      firstText = labels[19];
      lastText = labels[17];
      zoomOutText = labels[14];
      zoomInText = labels[2];
      singlePageText = labels[13];
      twoPageText = labels[6];
      dialogTitle = labels[8];
    }
  }

  private static String stripQuotes(String str) {

    String result = str;

    if ((str.startsWith("")) && (str.endsWith("")))
      result = str.substring(1, str.length() - 1);

    return result;

  }

  static void setLookAndFeelEnabled(boolean enabled) {
    applyLookAndFeel = enabled;
  }

  private static void buildToolBar() {
    Component comp;

    LookAndFeel laf = UIManager.getLookAndFeel();

    if (applyLookAndFeel) {
      try {
        if (crossPlatformDialogs) {
          UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
          if (J2Pageable.debugMode != 0) {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
          }
        } else {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
      } catch (Exception ignore) {}
    }

    Object uilaf = UIManager.getLookAndFeel();

    boolean isWindowsUI = uilaf instanceof WindowsLookAndFeel;

    boolean lafNameMatches = UIManager.getLookAndFeel().toString().indexOf(labels[69]) >= 0;

    toolBar = new JToolBar();
    toolBar.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

    if (crossPlatformDialogs) {
      comp = new JButton();
      Color backg = new Color(comp.getBackground().getRGB());
      toolBar.setBackground(backg);
    }

    printButton = new JButton();
    pageSetupButton = new JButton();

    firstPageButton = new JButton();
    previousPageButton = new JButton();
    pageLabel = new JLabel(labels[4]);
    pageNumberField = new JTextField(labels[61]);
    ofLabel = new JLabel(labels[9]);
    pageCountLabel = new JLabel(labels[64]);
    nextPageButton = new JButton();
    lastPageButton = new JButton();

    zoomOutButton = new JButton();
    zoomField = new JTextField(labels[63]);
    zoomInButton = new JButton();

    twoPageButton = new JButton();
    singlePageButton = new JButton();

    closeButton = new JButton();

    ImageIcon printIcon = null, pageSetupIcon = null, firstPageIcon = null, previousPageIcon = null, nextPageIcon = null,
        lastPageIcon = null, zoomOutIcon = null, zoomInIcon = null, twoPageIcon = null, singlePageIcon = null;
    try {
      printIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[58]));
      pageSetupIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[67]));

      firstPageIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[71]));
      previousPageIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[66]));

      nextPageIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[65]));
      lastPageIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[72]));

      zoomOutIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[70]));
      zoomInIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[62]));

      twoPageIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[60]));
      singlePageIcon = new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(labels[68])) : resourceClass).getResource(labels[57]));
    } catch (NoClassDefFoundError iconClassNotFound) {}

    printButton.setIcon(printIcon);
    printButton.setText(printText);
    printButton.setToolTipText(printText);
    pageSetupButton.setIcon(pageSetupIcon);
    pageSetupButton.setText(pageSetupText);
    pageSetupButton.setToolTipText(pageSetupText);

    firstPageButton.setIcon(firstPageIcon);
    firstPageButton.setToolTipText(firstText);
    previousPageButton.setIcon(previousPageIcon);
    previousPageButton.setToolTipText(previousText);

    nextPageButton.setIcon(nextPageIcon);
    nextPageButton.setToolTipText(nextText);
    lastPageButton.setIcon(lastPageIcon);
    lastPageButton.setToolTipText(lastText);

    zoomOutButton.setIcon(zoomOutIcon);
    zoomOutButton.setToolTipText(zoomOutText);
    zoomInButton.setIcon(zoomInIcon);
    zoomInButton.setToolTipText(zoomInText);

    twoPageButton.setIcon(twoPageIcon);
    twoPageButton.setToolTipText(twoPageText);
    singlePageButton.setIcon(singlePageIcon);
    singlePageButton.setToolTipText(singlePageText);

    closeButton.setText(closeText);
    closeButton.setToolTipText(closeText);

    pageLabel.setText(pageLabelText);
    ofLabel.setText(ofLabelText);

    toolBar.add(printButton);

    separator1 = new JSeparator(SwingConstants.VERTICAL);
    toolBar.add(separator1);

    toolBar.add(pageSetupButton);

    separator2 = new JSeparator(SwingConstants.VERTICAL);
    toolBar.add(separator2);

    toolBar.add(firstPageButton);
    toolBar.add(previousPageButton);

    toolBar.add(pageLabel);
    toolBar.add(pageNumberField);
    toolBar.add(ofLabel);
    toolBar.add(pageCountLabel);
    
    toolBar.add(nextPageButton);
    toolBar.add(lastPageButton);

    separator3 = new JSeparator(SwingConstants.VERTICAL);
    toolBar.add(separator3);

    toolBar.add(zoomOutButton);
    toolBar.add(zoomField);
    toolBar.add(zoomInButton);

    separator4 = new JSeparator(SwingConstants.VERTICAL);
    toolBar.add(separator4);

    toolBar.add(twoPageButton);
    toolBar.add(singlePageButton);

    separator5 = new JSeparator(SwingConstants.VERTICAL);
    toolBar.add(separator5);

    toolBar.add(closeButton);

    toolBar.setFloatable(false);

    // Invoked reflectively so older Swing versions without the method still work.
    try {
      Class[] param = new Class[1];
      param[0] = Boolean.TYPE;
      Method rollover = toolBar.getClass().getMethod(labels[59], param);
      Boolean[] args = new Boolean[1];
      args[0] = new Boolean(true);
      rollover.invoke(toolBar, args);
    } catch (Exception ignore) {}

    if (crossPlatformDialogs || isWindowsUI || lafNameMatches) {
      printButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      pageSetupButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      firstPageButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      previousPageButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      nextPageButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

      lastPageButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      zoomOutButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      zoomInButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      twoPageButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      singlePageButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      closeButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
    }

    toolBarPanel = new JPanel();
    toolBarPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    toolBarPanel.add(toolBar);
    toolBarPanel.setBackground(toolBar.getBackground());

    styleButton(firstPageButton);
    styleButton(previousPageButton);
    styleButton(nextPageButton);
    styleButton(lastPageButton);
    styleButton(zoomOutButton);
    styleButton(zoomInButton);
    styleButton(twoPageButton);
    styleButton(singlePageButton);
    styleButton(printButton);
    styleButton(pageSetupButton);
    styleButton(closeButton);

    if (applyLookAndFeel) {
      try {
        UIManager.setLookAndFeel(laf);
      } catch (Exception ignore) {}
    }
  }

  private static void styleButton(JButton btn) {
    if ((System.getProperties().get(labels[30]) instanceof String value && value.toLowerCase().startsWith(labels[29])) && (crossPlatformDialogs)) {

      btn.setContentAreaFilled(false);
    }

    if (btn.getText().length() == 0)
      btn.setPreferredSize(btn.getPreferredSize());

  }

  static JToolBar createToolBar(J2Printer printer) {
    Locale newLocale = fetchLocale(printer);

    if (!newLocale.equals(locale)) {

      locale = newLocale;
      applyLocale(locale);
      crossPlatformDialogs = usesCrossPlatformDialogs(printer);
      buildToolBar();

      return toolBar;

    }

    boolean oldCrossPlatformDialogs = crossPlatformDialogs;

    crossPlatformDialogs = usesCrossPlatformDialogs(printer);

    if ((crossPlatformDialogs != oldCrossPlatformDialogs) || (toolBar == null)) {

      buildToolBar();
    }

    return toolBar;
  }

  static boolean usesCrossPlatformDialogs(J2Printer printer) {
    boolean crossPlatform = false;
    try {

      crossPlatform = printer.isCrossPlatformDialogs();

    } catch (Exception ignore) {  }

    return crossPlatform;
  }

  private void initDialog() {
    int debugMode = J2Pageable.debugMode;

    createToolBar(printer);
    pageNumber = printer.getPrintPreviewPageNumber();
    twoPageView = printer.isPrintPreviewTwoPageDisplay();
    zoomScale = printer.getPrintPreviewScale();
    setTitle(dialogTitle);

    if (iconImage != null) {
      try {
        Class[] param = new Class[1];
        param[0] = (imageClass == null) ? imageClass = loadClass(labels[38]) : imageClass;

        Method setIcon = getClass().getMethod(labels[31], param);
        setIcon.invoke(this, iconImage);
      } catch (Exception | NoClassDefFoundError canceledIconImage) {  }
    }

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());

    pageCount = pageable.getNumberOfPages();

    if ((pageNumber > pageCount) || (pageNumber < 1))
      pageNumber = 1;

    boolean hasPages = pageCount > 0;

    if (hasPages) {

      pagePreview = new PagePreviewPanel(this, this);
      scrollPane = new PreviewScrollPane(this, null);
      scrollPane.setVisible(true);

      scrollPane.setSize(pagePreview.getPreferredSize());
      scrollPane.getViewport().add(pagePreview);

      panel.add(scrollPane, BorderLayout.CENTER);

      panel.add(toolBarPanel, BorderLayout.NORTH);

    }

    printButton.setFocusPainted(false);
    setButtonFocusPainted(printButton, false);
    printListener = new ActionForwarder(this);
    printButton.addActionListener(printListener);
    printButton.registerKeyboardAction(printListener, KeyStroke.getKeyStroke(labels[32]), JComponent.WHEN_IN_FOCUSED_WINDOW);

    printButton.setEnabled(hasPages);

    pageSetupButton.setFocusPainted(false);
    setButtonFocusPainted(pageSetupButton, false);
    pageSetupListener = new PageSetupAction(this);
    pageSetupButton.addActionListener(pageSetupListener);

    closeButton.setFocusPainted(false);
    setButtonFocusPainted(closeButton, false);
    closeListener = new ClosePreviewAction(this);
    closeButton.addActionListener(closeListener);
    closeButton.registerKeyboardAction(closeListener, KeyStroke.getKeyStroke(labels[34]), JComponent.WHEN_IN_FOCUSED_WINDOW);

    closeButton.setEnabled(false);

    closeButton.setEnabled(true);

    addWindowListener(new OwnerCloseListener(this));

    firstPageButton.setFocusPainted(false);
    setButtonFocusPainted(firstPageButton, false);
    firstPageListener = new FirstPageAction(this);
    firstPageButton.addActionListener(firstPageListener);
    firstPageButton.registerKeyboardAction(firstPageListener, KeyStroke.getKeyStroke(labels[40]), JComponent.WHEN_IN_FOCUSED_WINDOW);

    previousPageButton.setFocusPainted(false);
    setButtonFocusPainted(previousPageButton, false);
    previousPageListener = new PreviousPageAction(this);
    previousPageButton.addActionListener(previousPageListener);
    previousPageButton.registerKeyboardAction(previousPageListener, KeyStroke.getKeyStroke(labels[33]), JComponent.WHEN_IN_FOCUSED_WINDOW);

    pageNumberField.setColumns((pageCount < 100) ? 3 : ((pageCount < 1000) ? 4 : 5));
    pageNumberField.setHorizontalAlignment(SwingConstants.CENTER);
    gotoPageListener = new GotoPageAction(this);
    pageNumberField.addActionListener(gotoPageListener);

    pageCountLabel.setText("" + pageCount);

    nextPageButton.setFocusPainted(false);
    setButtonFocusPainted(nextPageButton, false);
    nextPageListener = new NextPageAction(this);
    nextPageButton.addActionListener(nextPageListener);
    nextPageButton.registerKeyboardAction(nextPageListener, KeyStroke.getKeyStroke(labels[35]), JComponent.WHEN_IN_FOCUSED_WINDOW);

    lastPageButton.setFocusPainted(false);
    setButtonFocusPainted(lastPageButton, false);
    lastPageListener = new LastPageAction(this);
    lastPageButton.addActionListener(lastPageListener);
    lastPageButton.registerKeyboardAction(lastPageListener, KeyStroke.getKeyStroke(labels[37]), JComponent.WHEN_IN_FOCUSED_WINDOW);

    zoomOutButton.setFocusPainted(false);
    setButtonFocusPainted(zoomOutButton, false);
    zoomOutListener = new ZoomOutAction(this);
    zoomOutButton.addActionListener(zoomOutListener);

    zoomField.setText((int) (100 * zoomScale) + "");

    zoomField.setColumns(5);
    zoomField.setHorizontalAlignment(SwingConstants.CENTER);
    zoomFieldListener = new ApplyZoomAction(this);
    zoomField.addActionListener(zoomFieldListener);

    zoomInButton.setFocusPainted(false);
    setButtonFocusPainted(zoomInButton, false);
    zoomInListener = new ZoomInAction(this);
    zoomInButton.addActionListener(zoomInListener);

    updateZoomButtons();

    twoPageButton.setFocusPainted(false);
    setButtonFocusPainted(twoPageButton, false);
    twoPageListener = new TwoPageAction(this);
    twoPageButton.addActionListener(twoPageListener);

    singlePageButton.setFocusPainted(false);
    setButtonFocusPainted(singlePageButton, false);
    singlePageListener = new SinglePageAction(this);
    singlePageButton.addActionListener(singlePageListener);

    twoPageButton.setEnabled(pageCount > 1);
    singlePageButton.setEnabled(pageCount > 1);

    if (twoPageView) {
      showTwoPages();
      if (debugMode != 0) showSinglePage();
    } else {
      showSinglePage();
    }
    updateNavButtons();

    getContentPane().add(panel);

    if (hasPages) {
      updatePages(true);
    }

    pack();
 
    centerWindow();

    focusToolBar();

    if (hasPages) { 	  
      try {
        Thread.currentThread().sleep(100);
      } catch (Exception ignore) {}

      updatePages(true);
      if (debugMode == 0) return;

    }

    setSize(600, 400);

  }

  private void setButtonFocusPainted(Component btn, boolean hasFocus) {
    try {
      Class[] param = new Class[1];
      param[0] = Boolean.TYPE;
      Method setter;
      setter = Class.forName(labels[55]).getMethod(labels[56], param);
      Boolean[] args = new Boolean[1];
      args[0] = new Boolean(hasFocus);
      setter.invoke(btn, args);
    } catch (Exception ignore) {}
  }

  private void updatePages(boolean repack) {

    firstPageImage = printer.getPageImage(pageable, pageNumber, zoomScale, J2Printer.SHADOW, true);

    if (twoPageView) {
      secondPageImage = printer.getPageImage(pageable, Math.min(pageNumber + 1, pageCount), zoomScale, J2Printer.SHADOW, true);
    }

    pageNumberField.setText("" + pageNumber);

    pagePreview.repaint();

    Dimension oldSize = getSize();

    Point oldLocation = getLocation();

    if (repack) {
      pack();
    }

    Dimension newSize = getSize();

    if (newSize.equals(oldSize)) {
      validate();
    } else {

      Dimension scr = getToolkit().getScreenSize();

      scr.height -= taskbarHeight;

      if (newSize.width > scr.width) newSize.width = scr.width;
      if (newSize.height > scr.height) newSize.height = scr.height;

      setBounds(oldLocation.x - (newSize.width - oldSize.width) / 2, getLocation().y, newSize.width, newSize.height);

      validate();

      Dimension test = new Dimension(newSize);

      if (scrollPane.getVerticalScrollBar().isVisible()) {

        newSize.width += scrollPane.getVerticalScrollBar().getSize().width;

      }

      if (scrollPane.getHorizontalScrollBar().isVisible()) {

        newSize.height += scrollPane.getHorizontalScrollBar().getSize().height;

      }

      if (newSize.width > scr.width)
        newSize.width = scr.width;

      if (newSize.height > scr.height)
        newSize.height = scr.height;

      if (!newSize.equals(test)) {

        setBounds(oldLocation.x - (newSize.width - oldSize.width) / 2, getLocation().y, newSize.width, newSize.height);

        validate();
      }
    }
  }

  private static Dimension computePageSize(J2Printer printer, Pageable pageable, int pageNumber, double scale) {
    int width = (int)printer.getPaperWidth();
    int height = (int)printer.getPaperHeight();

    PageFormat page = pageable.getPageFormat(pageNumber - 1);

    if (page.getOrientation() != PageFormat.PORTRAIT) {

      int temp = height;
      height = width;
      width = temp;

    }

    return new Dimension((int) (width * scale), (int) (height * scale));
  }

  private void centerWindow() {

    if (screenSize == null) {

      screenSize = getToolkit().getScreenSize();

      screenSize.height -= taskbarHeight;

    }

    Dimension size = getSize();
    size.height = Math.min(size.height, screenSize.height);
    size.width = Math.min(size.width, screenSize.width);

    int top = (screenSize.height - size.height) / 2;
    int left = (screenSize.width - size.width) / 2;

    setBounds(left, top, size.width, size.height);

  }

  private void keepOnScreen() {
    int debugMode = J2Pageable.debugMode;

    if (screenSize == null) {
      screenSize = getToolkit().getScreenSize();
      screenSize.height -= taskbarHeight;
    }

    Dimension size = getSize();
    Point location = getLocation();

    int left = location.x;
    int top = location.y;

    int margin = 10;

    int delta = (screenSize.width - size.width) / 2;

    if (delta < 0) delta = 0;

    if (delta > margin) delta = margin;

    checkRight: {

      if (left < 0) {

        left = 0 + delta;

        if (debugMode == 0) break checkRight;

      }

      if (left + size.width > screenSize.width) {

        left = screenSize.width - size.width - delta;

      }

    }

    delta = (screenSize.height - size.height) / 2;

    if (delta < 0) delta = 0;

    if (delta > margin) delta = margin;

    if (top < 0) {

      top = 0 + delta;

      if (debugMode == 0) { 

        setBounds(left, top, size.width, size.height);

        return;

      }

    }

    if (top + size.height > screenSize.height) {

      top = screenSize.height - size.height - delta;

    }

    setBounds(left, top, size.width, size.height);

  }

  static void setPreviewIcon(Image image) {
    iconImage = image;
  }

  static void setZoomLevels(int[] newZoomLevels) {
    zoomLevels = newZoomLevels;
  }

  private void zoomOut() {
    int debugMode = J2Pageable.debugMode;

    int currentZoom = readZoomField();
    int newZoom = zoomLevels[0];

    int i = 1;

    if (debugMode != 0) {
      if (zoomLevels[i] < currentZoom) { newZoom = zoomLevels[i]; }
      i++;
    }

    // Largest zoom level below the current one.
    for (; i < zoomLevels.length; i++) {
      if (zoomLevels[i] < currentZoom) { newZoom = zoomLevels[i]; }
    }

    setZoomPercent(newZoom);
  }

  private void zoomIn() {
    int debugMode = J2Pageable.debugMode;

    int currentZoom = readZoomField();
    int newZoom = zoomLevels[zoomLevels.length - 1];

    int i = zoomLevels.length - 2;

    if (debugMode != 0) {
      if (zoomLevels[i] > currentZoom) { newZoom = zoomLevels[i]; }
      i--;
    }

    // Smallest zoom level above the current one.
    for (; i >= 0; i--) {
      if (zoomLevels[i] > currentZoom) { newZoom = zoomLevels[i]; }
    }

    setZoomPercent(newZoom);
  }

  private void applyTypedZoom() {
    int newZoom = readZoomField();

    if (newZoom < 1) newZoom = 1;

    if (newZoom > 400) newZoom = 400;

    setZoomPercent(newZoom);
  }

  private void setZoomPercent(int newZoom) {

    zoomField.setText(newZoom + "");

    zoomScale = (newZoom / 100.0);

    updatePages(true);

    keepOnScreen();

    updateZoomButtons();

  }

  private void updateZoomButtons() {
    zoomOutButton.setEnabled(zoomScale * 100 > zoomLevels[0]);
    zoomInButton.setEnabled(zoomScale * 100 < zoomLevels[zoomLevels.length - 1]);

    focusToolBar();
  }

  private void focusToolBar() {

    setButtonFocusPainted(toolBar, true);

    toolBar.requestFocus();
    toolBar.getParent().transferFocus();
  }

  private int readZoomField() {

    int percent;

    String text = zoomField.getText();

    if (text.endsWith("")) {

      text = text.substring(0, text.length() - "".length() );

    }

    try {

      percent = Integer.parseInt(text);

    } catch (Exception e) {

      percent = (int) (100 * zoomScale);
    }

    return percent;
  }

  private void previousPage() {
    setPage(pageNumber - 1);
  }

  private void nextPage() {
    setPage(pageNumber + 1);
  }

  private void firstPage() {
    setPage(1);
  }

  private void lastPage() {
    setPage(pageCount);
  }

  private void gotoTypedPage() {
    try {
      pageNumber = Integer.parseInt(pageNumberField.getText());
    } catch (NumberFormatException e) {}
    setPage(pageNumber);
  }

  static void refreshPreview() {
    if (instance == null || !instance.isVisible()) return;
    instance.reloadPageable();
    instance.setPage(pageNumber);
  }

  private void reloadPageable() {
    pageable = printer.getPageable();
    pageCount = pageable.getNumberOfPages();

    pageNumberField.setColumns((pageCount < 100) ? 3 : ((pageCount < 1000) ? 4 : 5));
    pageCountLabel.setText("" + pageCount);
  }

  private void setPage(int page) {

    pageNumber = page;

    if (pageNumber < 1) pageNumber = 1;

    if (pageNumber > pageCount) pageNumber = pageCount;

    updatePages(true);
    updateNavButtons();

    pageNumberField.setText("" + pageNumber);

  }

  private void updateNavButtons() {
    previousPageButton.setEnabled(false);
    nextPageButton.setEnabled(false);
    firstPageButton.setEnabled(false);
    lastPageButton.setEnabled(false);

    if (pageNumber > 1) {
      previousPageButton.setEnabled(true);
      firstPageButton.setEnabled(true);
    }

    if (pageNumber < pageCount) {
      nextPageButton.setEnabled(true);
      lastPageButton.setEnabled(true);
    }

    focusToolBar();
  }

  private void showTwoPages() {

    if (pageCount >= 2) {

      singlePageButton.setEnabled(true);
      twoPageButton.setEnabled(false);

      twoPageView = true;

      printer.setNumberOfPageImageBuffers(2);

      updatePages(true);
      updateNavButtons();

    }

  }

  private void showSinglePage() {

    if (pageCount >= 2) {

      singlePageButton.setEnabled(false);
      twoPageButton.setEnabled(true);

      twoPageView = false;

      updatePages(true);
      updateNavButtons();

    }

  }

  private void printDocument() {

    if (printer.getPrintPreviewCloseOnPrint() == J2Printer.BEFORE) {
      closeDialog();
      printer.print();
    } else {
      setBusy(true);

      printer.addPropertyChangeListener(new PrintPreviewListener(this));
      (new DelayedPrintThread(this)).start();
    }
  }

  private void setBusy(boolean busy) {

    J2Printer.setBusyCursor(this, busy);
    J2Printer.setBusyCursor(owner, busy);

  }

  private void closeDialog() {

    closePreview();

  }

  private void showPageSetup() {

    setBusy(true);

    if (printer.getPrintPreviewPageSetupDialog() != null) {

      printer.getPrintPreviewPageSetupDialog().setVisible(true);

      if (J2Pageable.debugMode != 0) printer.showPageSetupDialog();

    } else {

      printer.showPageSetupDialog();

    }

    pageable = printer.getPageable();

    pageCount = pageable.getNumberOfPages();

    pageNumber = Math.min(pageNumber, pageCount);

    pageCountLabel.setText("" + pageCount);

    updateNavButtons();
    updatePages(true);

    setBusy(false);
  }

  private void closePreview() {

    printButton.removeActionListener(printListener);

    pageSetupButton.removeActionListener(pageSetupListener);

    closeButton.removeActionListener(closeListener);

    firstPageButton.removeActionListener(firstPageListener);
    previousPageButton.removeActionListener(previousPageListener);

    nextPageButton.removeActionListener(nextPageListener);

    lastPageButton.removeActionListener(lastPageListener);
    zoomOutButton.removeActionListener(zoomOutListener);
    zoomInButton.removeActionListener(zoomInListener);

    pageNumberField.removeActionListener(gotoPageListener);

    twoPageButton.removeActionListener(twoPageListener);

    singlePageButton.removeActionListener(singlePageListener);
    zoomField.removeActionListener(zoomFieldListener);

    setVisible(false);

    releaseImages();

    owner = null;
    pageable = null;
  }

  void releaseImages() {
    if (firstPageImage != null) {
       firstPageImage.flush();
        firstPageImage = null;
    }

    if (secondPageImage != null) {
      secondPageImage.flush();
      secondPageImage = null;
    }

    if (printer != null) printer.disposePageImageBuffers();

    pagePreview = null;
    scrollPane = null;
  }

  static void releaseAll() {
    if (instance != null) {
      instance.releaseImages();

      instance.printer = null;
    }

    instance = null;

    toolBar = null;
    toolBarPanel = null;
    printButton = pageSetupButton = firstPageButton = previousPageButton = nextPageButton = lastPageButton = zoomOutButton = zoomInButton = twoPageButton = singlePageButton = closeButton = null;
    previousText = nextText = firstText = lastText = zoomOutText = zoomInText = singlePageText = twoPageText = dialogTitle = printText = pageSetupText = closeText = pageLabelText = ofLabelText = spareText = null;

    pageNumberField = null;
    zoomField = null;
    pageLabel = null;
    ofLabel = null;
    pageCountLabel = null;
    separator1 = separator2 = separator3 = separator4 = separator5 = null;
    locale = null;
    iconImage = null;
  }

  static void setLabel(J2Printer printer, String property, String localizedText) {
    int debugMode = J2Pageable.debugMode;

    Locale newLocale = fetchLocale(printer);

    if (!newLocale.equals(locale)) {
      locale = newLocale;
      applyLocale(locale);
    }

    crossPlatformDialogs = usesCrossPlatformDialogs(printer);

    for (;;) {

      if(labels[41].equalsIgnoreCase(property)) {

        printText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[50].equalsIgnoreCase(property)) {

        previousText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[48].equalsIgnoreCase(property)) {

        nextText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[52].equalsIgnoreCase(property)) {

        pageSetupText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[42].equalsIgnoreCase(property)) {

        closeText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[54].equalsIgnoreCase(property)) {

        firstText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[44].equalsIgnoreCase(property)) {

        lastText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[51].equalsIgnoreCase(property)) {

        zoomOutText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[45].equalsIgnoreCase(property)) {

        zoomInText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[46].equalsIgnoreCase(property)) {

        singlePageText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[49].equalsIgnoreCase(property)) {

        twoPageText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[53].equalsIgnoreCase(property)) {

        pageLabelText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[47].equalsIgnoreCase(property)) {

        ofLabelText = localizedText;

        if (debugMode == 0) break;

      }

      if (labels[43].equalsIgnoreCase(property)) {

        dialogTitle = localizedText;

      }

      break;
    }

    buildToolBar();
  }

  static String getLabel(J2Printer printer, String property) {

    boolean labelSetChanged = false;
    Locale newLocale = fetchLocale(printer);

    if (!newLocale.equals(locale)) {

      locale = newLocale;
      applyLocale(locale);
      labelSetChanged = true;

    }

    boolean oldCrossPlatformDialogs = crossPlatformDialogs;

    crossPlatformDialogs = usesCrossPlatformDialogs(printer);

    if (labelSetChanged || (crossPlatformDialogs != oldCrossPlatformDialogs)) {

      buildToolBar();

    }

    if (labels[41].equalsIgnoreCase(property)) {

      return printText;

    } else if (labels[50].equalsIgnoreCase(property)) {

      return previousText;

    } else if (labels[48].equalsIgnoreCase(property)) {

      return nextText;

    } else if (labels[52].equalsIgnoreCase(property)) {

      return pageSetupText;

    } else if (labels[42].equalsIgnoreCase(property)) {

      return closeText;

    } else if (labels[54].equalsIgnoreCase(property)) {

      return firstText;

    } else if (labels[44].equalsIgnoreCase(property)) {

      return lastText;

    } else if (labels[51].equalsIgnoreCase(property)) {

      return zoomOutText;

    } else if (labels[45].equalsIgnoreCase(property)) {

      return zoomInText;

    } else if (labels[46].equalsIgnoreCase(property)) {

      return singlePageText;

    } else if (labels[49].equalsIgnoreCase(property)) {

      return twoPageText;

    } else if (labels[53].equalsIgnoreCase(property)) {

      return pageLabelText;

    } else if (labels[47].equalsIgnoreCase(property)) {

      return ofLabelText;

    } else if (labels[43].equalsIgnoreCase(property)) {

      return dialogTitle;
    }

    return "";
  }

  private static Locale fetchLocale(J2Printer printer) {
    Locale locale;

    try {
      locale = printer.getLocale();
    } catch (IllegalComponentStateException unknownLocale) {
      locale = Locale.getDefault();
    }

    return locale;
  }

  static Class loadClass(String className) {

    try {

      return Class.forName(className);

    } catch (ClassNotFoundException cnfe) {

      throw new NoClassDefFoundError(cnfe.getMessage());

    }

  }

  static void runPrint(PrintPreviewDialog dialog) {
    dialog.printDocument();
  }

  static void runPageSetup(PrintPreviewDialog dialog) {
    dialog.showPageSetup();
  }

  static void runClosePreview(PrintPreviewDialog dialog) {
    dialog.closePreview();
  }

  static void runFirstPage(PrintPreviewDialog dialog) {
    dialog.firstPage();
  }

  static void runPreviousPage(PrintPreviewDialog dialog) {
    dialog.previousPage();
  }

  static void runGotoPage(PrintPreviewDialog dialog) {
    dialog.gotoTypedPage();
  }

  static void runNextPage(PrintPreviewDialog dialog) {
    dialog.nextPage();
  }

  static void runLastPage(PrintPreviewDialog dialog) {
    dialog.lastPage();
  }

  static void runZoomOut(PrintPreviewDialog dialog) {
    dialog.zoomOut();
  }

  static void runZoomIn(PrintPreviewDialog dialog) {
    dialog.zoomIn();
  }

  static void runApplyZoom(PrintPreviewDialog dialog) {
    dialog.applyTypedZoom();
  }

  static void runSinglePage(PrintPreviewDialog dialog) {
    dialog.showSinglePage();
  }

  static void runTwoPage(PrintPreviewDialog dialog) {
    dialog.showTwoPages();
  }

  static void runCloseDialog(PrintPreviewDialog dialog) {
    dialog.closeDialog();
  }

  static Dimension getPageSize(J2Printer printer, Pageable pageable, int pageNumber, double scale) {
    return computePageSize(printer, pageable, pageNumber, scale);
  }

  static void runSetBusy(PrintPreviewDialog dialog, boolean busy) {
    dialog.setBusy(busy);
  }

  private static char[] decodeChars(String encodedChars) {
      char[] chars = encodedChars.toCharArray();
      if (chars.length == 1) { chars[0] ^= ':'; }
      return chars;
  }

  // XOR-decodes an obfuscated string constant with a five-byte repeating key.
  private static String decodeString(char[] encodedChars) {
      char[] chars = encodedChars;
      int length = chars.length;
      for (int count = 0; length > count; ++count) {
          char charAt = chars[count];

          byte keyByte = 0;
          switch (count % 5) {
              case 0:
                  keyByte = (byte) '\u005D';
                  break;
              case 1:
                  keyByte = (byte) '\u0023';
                  break;
              case 2:
                  keyByte = (byte) '\u0007';
                  break;
              case 3:
                  keyByte = (byte) '\u0068';
                  break;
              default:
                  keyByte = (byte) '\u003A';
                  break;
          }
          
          chars[count] = (char) (charAt ^ keyByte);
      }
      return new String(chars).intern();
  }

}
