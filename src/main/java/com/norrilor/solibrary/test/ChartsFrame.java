/*
 * Provides a Swing debug frame that connects to a running office instance through SOConnector and,
 * on each button press, builds one chart and embeds it in a sheet of the current spreadsheet
 * document. The constructor builds the widgets in jbInit, which also creates the connector, and
 * then runs the Initialize handler directly to connect and store the current document in
 * soSSDocument. Every chart handler depends on that document reference and on
 * soConnector.getMSF(); if connecting failed, soSSDocument stays null and each press only prints
 * an error. Most handlers read named ranges through SpreadsheetProtocol.getRangeData as Object[][]
 * cells and copy them into double or String arrays. They pass those arrays to a chart constructor,
 * apply setters for titles, size and options, and call addNewOLEChart last.
 */
package com.norrilor.solibrary.test;

import com.borland.jbcl.layout.OverlayLayout2;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.solibrary.chart.BoxPlot;
import com.norrilor.solibrary.chart.ConfidenceIntervals;
import com.norrilor.solibrary.chart.DotPlot;
import com.norrilor.solibrary.chart.FishBone;
import com.norrilor.solibrary.chart.Histogram;
import com.norrilor.solibrary.chart.Individual;
import com.norrilor.solibrary.chart.Line;
import com.norrilor.solibrary.chart.Marginal;
import com.norrilor.solibrary.chart.MovingRange;
import com.norrilor.solibrary.chart.NormalProbability;
import com.norrilor.solibrary.chart.Pareto;
import com.norrilor.solibrary.chart.Pie;
import com.norrilor.solibrary.chart.ScatterPlot;
import com.norrilor.solibrary.chart.SimpleLine;
import com.norrilor.solibrary.chart.Stock;
import com.norrilor.solibrary.chart.XBar;
import com.norrilor.solibrary.chart.XBarR;
import com.norrilor.solibrary.chart.XBarS;
import com.norrilor.solibrary.connector.SOConnector;
import com.norrilor.solibrary.protocols.SpreadsheetProtocol;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheet;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.table.XCellRange;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.net.ConnectException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Most chart handlers follow the same steps: look up a sheet by name, read one or more named
 * ranges, convert the cells, configure the chart and embed it. Each handler catches its own
 * exceptions and prints them, so one failing button leaves the other buttons usable.
 */
public class ChartsFrame extends JFrame 
{
  // Parameters of protocol
  String m_hostName = "localhost"; 
  String m_portNo = "5678";
  String m_docName = "file://p:/sunsigma/testing/charts/chartstestfile.sdc";
  /**
   * m_sourceCellRange and m_chartName are read only by jButton_DefChart_actionPerformed, as the
   * range name and chart name passed to addNewChartByName.
   */
  String m_sourceCellRange = "source";
  String m_sourceCellRange1 = "source1";
  String m_destCellAddress = "dest";
  boolean m_Visible = true;
  String m_chartName = "SimpleChart";

  // Class members
  SOConnector soConnector = null;
  /**
   * Set from getCurrentDocument by the Initialize handler and null until that succeeds. Each chart
   * handler resolves its sheets through it, so a press before a successful connection throws
   * NullPointerException inside that handler's try and only prints the error.
   */
  SOSpreadsheetDocument soSSDocument = null;
  /**
   * Only the constructor sets this field and only the default-chart handler reads it; each chart
   * handler declares a local of the same name that shadows it.
   */
  SOSpreadsheet soSpreadsheet = null;
  JButton jButton_Initialize = new JButton();
  JPanel jPanel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton jButton_Exit = new JButton();
  JButton jButton_model = new JButton();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JLabel jLabel1 = new JLabel();
  JButton jButton3 = new JButton();
  JButton jButton6 = new JButton();
  JButton jButton7 = new JButton();
  /**
   * Layout of the content pane, whose only child is jPanel1.
   */
  OverlayLayout2 overlayLayout21 = new OverlayLayout2();
  JButton jButton8 = new JButton();
  JButton jButton9 = new JButton();
  JButton jButton10 = new JButton();
  JButton jButton11 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  private JButton jButton12 = new JButton();
  private JButton jButton14 = new JButton();
  private JButton jButton15 = new JButton();
  private JButton jButton16 = new JButton();
  private JButton jButton17 = new JButton();
  private JButton jButton18 = new JButton();
  //Construct the frame
   public ChartsFrame(SOSpreadsheet psoSpreadsheet) 
  {
    try 
    {
      soSpreadsheet = psoSpreadsheet;
      jbInit();
      jButton_Initialize_actionPerformed(new ActionEvent(new Object(), 1, "") );
    }
    catch(Exception e) 
    {
      // Only exceptions from jbInit can reach here, because the Initialize handler catches its
      // own. When jbInit throws, the Initialize call is skipped as well and the frame is returned
      // partly built.
      e.printStackTrace();
    }
  }
  /**
   * Starts the screen: LibreOffice must be listening on localhost:5678 with the charts test
   * document as its current document.
   */
  public static void main(String[] args)
  {
    // Passing null leaves the soSpreadsheet field empty, so the default-chart handler can only
    // print that the spreadsheet was not opened; the chart buttons go through soSSDocument
    // instead.
    ChartsFrame frame = new ChartsFrame(null);
    // A successful connection in the constructor already makes the frame visible, so this size can
    // apply to a window that is already on screen.
    frame.setSize(400, 460);
    frame.setVisible(true);
  }

  /**
   * Casts the sheet to XCellRange with a plain Java cast and looks up the named range, but the
   * range found is neither stored nor returned.
   */
  public void getDataFromRange(XSpreadsheet _xSpreadSheet, String _rangeName)
{
  ((XCellRange) _xSpreadSheet).getCellRangeByName(_rangeName);
}
  //Component initialization
  private void jbInit() throws Exception  
  {
    // The connector is only constructed here; the actual connect call happens in
    // jButton_Initialize_actionPerformed, which the constructor runs after this method returns.
    soConnector = new SOConnector(m_hostName, m_portNo);

    this.getContentPane().setBackground(UIManager.getColor("textHighlight"));
    this.setTitle("Charts Debug Screen");
    // The content pane holds just jPanel1 under OverlayLayout2. jPanel1 uses XYLayout, which
    // places every control by the x, y, width and height given in its XYConstraints instead of
    // flowing them.
    this.getContentPane().setLayout(overlayLayout21);
    jButton_Initialize.setBackground(new Color(192, 192, 172));
    // Disabled here and never enabled again in this class, because the constructor performs the
    // connection itself.
    jButton_Initialize.setEnabled(false);
    jButton_Initialize.setText("Initialize");
    jButton_Initialize.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Initialize_actionPerformed(e);
      }
    });
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBackground(new Color(0, 128, 158));
    jPanel1.setMinimumSize(new Dimension(315, 636));
    jPanel1.setPreferredSize(new Dimension(228, 652));
    jButton_Exit.setBackground(new Color(130, 0, 255));
    jButton_Exit.setForeground(Color.white);
    jButton_Exit.setText("Exit");
    jButton_Exit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Exit_actionPerformed(e);
      }
    });
    // Button field names do not follow the charts they add; the text set on each button is the
    // guide. For example, jButton_model adds the DotPlot and jButton15 adds the Marginal plot.
    jButton_model.setText("add DotPlot");
    jButton_model.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_model_actionPerformed(e);
      }
    });
    jButton1.setForeground(Color.white);
    jButton1.setText("add Scatter Plot");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setForeground(Color.white);
    jButton2.setText("add Pie Chart");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jLabel1.setText("Press This First -->");
    // Several buttons register their listener before their text is set; the order is harmless
    // because no action event can fire until the frame is shown and clicked.
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton3.setForeground(Color.white);
    jButton3.setText("add Histogram");
    jButton4.setForeground(Color.white);
    jButton4.setText("add Pareto");
    jButton4.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton5.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    jButton5.setForeground(Color.white);
    jButton5.setText("add Confidence Intervals");
    jButton6.setForeground(Color.white);
    jButton6.setText("add Normal Probability");
    jButton6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton6_actionPerformed(e);
      }
    });
    jButton7.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton7_actionPerformed(e);
      }
    });
    jButton7.setText("add Xbar");
    jButton8.setForeground(Color.white);
    jButton8.setText("add XbarR");
    jButton8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton8_actionPerformed(e);
      }
    });
    jButton9.setForeground(Color.white);
    jButton9.setText("add XbarS");
    jButton9.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton9_actionPerformed(e);
      }
    });
    jButton10.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton10_actionPerformed(e);
      }
    });
    jButton10.setForeground(Color.white);
    jButton10.setText("add MovingRange");
    jButton11.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton11_actionPerformed(e);
      }
    });
    jButton11.setForeground(Color.white);
    jButton11.setText("add Individual");
    jButton12.setForeground(Color.white);
    jButton12.setText("add SimpleLine");
    jButton12.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton12_actionPerformed(e);
      }
    });

    jButton14.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton14_actionPerformed(e);
      }
    });
    jButton14.setForeground(Color.white);
    jButton14.setText("add boxplot");
    jButton15.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton15_actionPerformed(e);
      }
    });
    jButton15.setForeground(Color.white);
    jButton15.setText("add marginal");
    jButton16.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton16_actionPerformed(e);
      }
    });
    jButton16.setForeground(Color.white);
    jButton16.setText("add Line");
    jButton17.setForeground(Color.white);
    jButton17.setText("add Stock");
    jButton17.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton17_actionPerformed(e);
      }
    });
    jButton18.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton18_actionPerformed(e);
      }
    });
    // jButton18 is the only chart button whose label lacks the "add" prefix and which sets its own
    // italic font and text positions.
    jButton18.setText("FishBone");
    jButton18.setVerticalTextPosition(SwingConstants.TOP);
    jButton18.setFont(new Font("Dialog", Font.ITALIC, 12));
    jButton18.setForeground(Color.white);
    jButton18.setHorizontalTextPosition(SwingConstants.LEFT);

    // The chart buttons form a left column near x 67 and a right column near x 217, with rows
    // about 36 pixels apart (38, 74, 108 and so on). Moving one control means editing only its own
    // XYConstraints, because XYLayout does not shift the neighbouring controls.
    this.getContentPane().add(jPanel1,           null);
    jPanel1.add(jButton_model, new XYConstraints(67, 38, 130, -1));
    jPanel1.add(jButton1, new XYConstraints(67, 74, 130, 27));
    jPanel1.add(jButton2, new XYConstraints(67, 108, 130, 27));
    jPanel1.add(jButton5, new XYConstraints(67, 216, 130, 27));
    jPanel1.add(jButton6, new XYConstraints(67, 261, 130, 27));
    jPanel1.add(jButton_Initialize, new XYConstraints(123, 4, 130, -1));
    jPanel1.add(jButton7, new XYConstraints(217, 38, 130, 27));
    jPanel1.add(jButton8, new XYConstraints(217, 74, 130, 27));
    jPanel1.add(jButton9, new XYConstraints(217, 108, 130, 27));
    jPanel1.add(jLabel1, new XYConstraints(7, 8, -1, -1));
    jPanel1.add(jButton12, new XYConstraints(217, 219, 130, -1));
    jPanel1.add(jButton14, new XYConstraints(67, 300, 135, -1));
    jPanel1.add(jButton3, new XYConstraints(67, 147, 130, -1));
    jPanel1.add(jButton11, new XYConstraints(217, 147, 130, -1));
    jPanel1.add(jButton10, new XYConstraints(217, 185, 130, -1));
    jPanel1.add(jButton4, new XYConstraints(67, 185, 130, -1));
    jPanel1.add(jButton17, new XYConstraints(66, 335, 126, -1));
    jPanel1.add(jButton15, new XYConstraints(218, 258, 126, -1));
    jPanel1.add(jButton16, new XYConstraints(219, 297, 126, -1));
    jPanel1.add(jButton18, new XYConstraints(219, 337, 128, 26));
    // Exit spans both columns: starting at x 37 with width 326 it ends at x 363, past the right
    // column's edge at 217 + 130 = 347.
    jPanel1.add(jButton_Exit, new XYConstraints(37, 382, 326, -1));
  }

  // Inner button(s)
  void jButton10_actionPerformed(ActionEvent e) 
  {
   try 
   {
     // The data comes from the "Individual" sheet's mrData range, but the chart is embedded on the
     // "MovingRange" sheet, which is looked up further down into the same local.
     SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Individual");
     System.out.println("spreadsheet found");

     XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

     // getRangeData yields one Object per cell, row by row. Only column 0 of each row is kept, so
     // a 12-by-2 range gives 12 values. A cell whose object is not a Double makes the cast throw
     // ClassCastException, which the catch below reports.
     Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "mrData");
     double[] dataX = new double[data.length];
     for (int i=0; i < data.length; i++)
     {
       dataX[i] = ((Double)data[i][0]).doubleValue();
     }

     MovingRange myChart = new MovingRange(soConnector.getMSF() , dataX);
     // Position 100,100 with width 14000 and height 9000 is repeated in the Individual,
     // SimpleLine, Line, XBar and XBarR handlers, so all of these charts open at the same spot and
     // size.
     myChart.setChartXPos(100);
     myChart.setChartYPos(100);
     myChart.setHeight(9000);
     myChart.setWidth(14000);
     myChart.setXTitle("X Title");
     myChart.setYTitle("Y Title");
     myChart.setTitle("MR Chart");

     // Reassigning the local switches the target sheet; without this line the chart would be
     // embedded on the "Individual" sheet beside its data.
     soSpreadsheet = soSSDocument.getSpreadsheetByName("MovingRange");
     soSpreadsheet.addNewOLEChart(myChart);
   } catch (Exception ex) {
     // Every failure, including a null soSSDocument, ends here as a console line only; the frame
     // itself shows nothing.
     System.out.println("Error:" + ex.getMessage());
   }
  }
  
  void jButton11_actionPerformed(ActionEvent e)
  {
    try
    {
      // Unlike the moving-range handler, the data and the chart share the "Individual" sheet, so
      // the local is not reassigned before addNewOLEChart.
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Individual");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      // Each row of individualData contributes its first cell, as in the moving-range handler.
      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "individualData");
      double[] dataX = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        dataX[i] = ( (Double) data[i][0]).doubleValue();
      }

      Individual myChart = new Individual(soConnector.getMSF(), dataX);
      myChart.setChartXPos(100);
      myChart.setChartYPos(100);
      myChart.setHeight(9000);
      myChart.setWidth(14000);
      myChart.setXTitle("X Title");
      myChart.setYTitle("Y Title");
      myChart.setTitle("Individual Chart");

      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex)
    {
      System.out.println("Error:" + ex.getMessage());
    }
  }

  void jButton12_actionPerformed(ActionEvent e) //SimpleLine
  {
    try
    {
      // SimpleLine reads three ranges from the "Line" sheet: lineData, the lineChartData matrix
      // and the lineChartGroup labels.
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Line");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "lineData");
      double[] dataX = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        dataX[i] = ( (Double) data[i][0]).doubleValue();
      }

      // lineChartData is copied as a full matrix whose width is taken from the first row. The
      // range must therefore be non-empty, or data[0] fails, and rectangular, or a shorter later
      // row fails on data[i][j]. A 10-by-3 range makes dataY a double[10][3].
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "lineChartData");
      double[][] dataY = new double[data.length][data[0].length];
      for (int i = 0; i < data.length; i++)
        for (int j = 0; j < data[0].length; j++) {
            dataY[i][j] = ( (Double) data[i][j]).doubleValue();
        }
      
      // The group labels are read across the first row of lineChartGroup, not down the first
      // column as in most other handlers; a 1-by-3 range yields three labels.
      Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "lineChartGroup");
      Object[] group1 = new Object[group[0].length];
      for (int i=0; i < group[0].length; i++) {
        group1[i] = group[0][i];
      }

      // dataY is passed through FormatArrayUtils.rotateMatrix before it reaches the chart. The
      // part labels are fixed in code, so exactly ten labels are supplied whatever the size of
      // lineChartData.
      SimpleLine myChart = new SimpleLine(soConnector.getMSF(), FormatArrayUtils.rotateMatrix(dataY),
                                  "Response", group1, "Part", new String[] {"1","2","3","4","5","6","7","8","9","10"});
      myChart.setChartXPos(100);
      myChart.setChartYPos(100);
      myChart.setHeight(9000);
      myChart.setWidth(14000);
      myChart.setTitle("Operator*Part Interasction Chart");

      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex)
    {
      System.out.println("Error:" + ex.getMessage());
    }
  }
  void jButton14_actionPerformed(ActionEvent e) {
    try
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("BoxPlot");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      // boxPlotData and boxPlotGroup are both read down column 0 and passed as parallel arrays, so
      // the value at index i pairs with the group at index i. Ranges of different heights produce
      // arrays of different lengths.
      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "boxPlotData");
      double[] dataX = new double[data.length];
      for (int i = 0; i < data.length; i++) {
        dataX[i] = ( (Double) data[i][0]).doubleValue();
      }

      Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "boxPlotGroup");
      Object[] group1 = new Object[group.length];
      for (int i=0; i < group.length; i++) {
        group1[i] = group[i][0];
      }

      BoxPlot myChart = new BoxPlot(soConnector.getMSF(), dataX, group1);
      myChart.setTitle("BoxPlot");
      // Mean and median connection lines are both switched on, and the reference setters below
      // take numbers fixed in code rather than values from the sheet.
      myChart.setMeanConnection(true);
      myChart.setMedianConnection(true);
      myChart.setGroupTitle("gt");
      myChart.setDataTitle("dt");
      myChart.setConfidenceLow(30);
      myChart.setAvg(50);
      myChart.setConfidenceHigh(70);
      myChart.setHo(85);
      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex)
    {
      System.out.println("Error:" + ex.getMessage());
    }
  }

  void jButton15_actionPerformed(ActionEvent e) {
    try {
      // Reuses the ScatterPlot sheet's X and Y ranges, and the Marginal chart is embedded on that
      // same sheet next to the scatter plot.
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("ScatterPlot");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "scatterPlotXData");
      double[] dataX = new double[data.length];
      for (int i = 0; i < data.length; i++) {
        dataX[i] = ( (Double) data[i][0]).doubleValue();
      }

      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "scatterPlotYData");
      double[] dataY = new double[data.length];
      for (int i = 0; i < data.length; i++) {
        dataY[i] = ( (Double) data[i][0]).doubleValue();
      }

      Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "scatterPlotGroup");
      Object[] group1 = new Object[group.length];
      for (int i = 0; i < group.length; i++) {
        group1[i] = group[i][0];
      }

      // The axis titles match those used by the scatter-plot handler, so both charts label the
      // same columns alike.
      Marginal myChart = new Marginal(soConnector.getMSF(), dataX, "Aver. Career", dataY, "Salary");
      myChart.setTitle("MarginalPlot");
      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex)
    {
      System.out.println("Error:" + ex.getMessage());
    }
  }
  void jButton16_actionPerformed(ActionEvent e) {
    try
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Line");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      // Both series are read down column 0. lineData becomes the first array and lineChartDataX
      // the second, and the Line constructor receives them in that order.
      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "lineData");
      double[] dataX = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        dataX[i] = ( (Double) data[i][0]).doubleValue();
      }

      Object[][] data1 = SpreadsheetProtocol.getRangeData(xSpreadSheet, "lineChartDataX");
      double[] dataY = new double[data1.length];
      for (int i = 0; i < data1.length; i++)
      {
        dataY[i] = ( (Double) data1[i][0]).doubleValue();
      }

      Line myChart = new Line(soConnector.getMSF(), dataX,dataY);
      myChart.setChartXPos(100);
      myChart.setChartYPos(100);
      myChart.setHeight(9000);
      myChart.setWidth(14000);
      myChart.setTitle("Operator*Part Interasction Chart");

      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex)
    {
      System.out.println("Error:" + ex.getMessage());
    }

  }

  void jButton17_actionPerformed(ActionEvent e) {
    try {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Stock");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      // All four Stock ranges are read across their first row, so each must be a single row with
      // one column per item; a 1-by-5 layout gives every array five entries. Names are cast to
      // String, so a name cell whose object is not a String throws ClassCastException.
      Object[][] GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "stockGroupName");
      String[] StockName = new String[GroupData[0].length];
      for (int i = 0; i < GroupData[0].length; i++) {
        StockName[i] = (String) GroupData[0][i];

      }

      Object[][] DataLcl = SpreadsheetProtocol.getRangeData(xSpreadSheet, "StockLcl");
      double[] StockLcl = new double[DataLcl[0].length];
      for (int i = 0; i < DataLcl[0].length; i++) {
        StockLcl[i] = ( (Double) DataLcl[0][i]).doubleValue();

      }

      Object[][] DataUcl = SpreadsheetProtocol.getRangeData(xSpreadSheet, "StockUcl");
      double[] stockUcl = new double[DataUcl[0].length];
      for (int i = 0; i < DataUcl[0].length; i++) {
        stockUcl[i] = ( (Double) DataUcl[0][i]).doubleValue();

      }

      Object[][] DataScore = SpreadsheetProtocol.getRangeData(xSpreadSheet, "StockScore");
      double[] stockScore = new double[DataScore[0].length];
      for (int i = 0; i < DataScore[0].length; i++) {
        stockScore[i] = ( (Double) DataScore[0][i]).doubleValue();

      }

      // The constructor takes upper values, lower values, scores and names, in an order that
      // differs from the order in which the ranges are read above.
      Stock myChart = new Stock(soConnector.getMSF(), stockUcl, StockLcl, stockScore, StockName);
      myChart.setTitle("Stock");
      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex) {
      System.out.println("Error:" + ex.getMessage());
    }
  }

  void jButton18_actionPerformed(ActionEvent e) {
    try {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("FishBone");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      // The six single-column ranges fish1 to fish6 are each read down column 0 into their own
      // String array, reusing GroupData for each read. Their lengths can differ, and a cell that
      // is not a String object ends the handler through ClassCastException.
      Object[][] GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "fish1");
      String[] fish1 = new String[GroupData.length];
      for (int i = 0; i < GroupData.length; i++) {
        fish1[i] = (String) GroupData[i][0];

      }

      GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "fish2");
      String[] fish2 = new String[GroupData.length];
      for (int i = 0; i < GroupData.length; i++) {
        fish2[i] = (String) GroupData[i][0];

      }

      GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "fish3");
      String[] fish3 = new String[GroupData.length];
      for (int i = 0; i < GroupData.length; i++) {
        fish3[i] = (String) GroupData[i][0];

      }

      GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "fish4");
      String[] fish4 = new String[GroupData.length];
      for (int i = 0; i < GroupData.length; i++) {
        fish4[i] = (String) GroupData[i][0];

      }

      GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "fish5");
      String[] fish5 = new String[GroupData.length];
      for (int i = 0; i < GroupData.length; i++) {
        fish5[i] = (String) GroupData[i][0];

      }

      GroupData = SpreadsheetProtocol.getRangeData(xSpreadSheet, "fish6");
      String[] fish6 = new String[GroupData.length];
      for (int i = 0; i < GroupData.length; i++) {
        fish6[i] = (String) GroupData[i][0];

      }

      // The six arrays are passed in fish1-to-fish6 order after the fixed chart name and the
      // response label, so renaming or reordering the ranges changes which array lands in which
      // argument position.
      FishBone myChart = new FishBone(soConnector.getMSF(), "fishBoneChart", "Response", fish1,
          fish2, fish3, fish4, fish5, fish6);
      myChart.setTitle("Something is fishy . . .");
      soSpreadsheet.addNewOLEChart(myChart);
    }
    catch (Exception ex) {
      System.out.println("Error:" + ex.getMessage());
    }

  }

  void jButton1_actionPerformed(ActionEvent e) {
   try
   {
     SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("ScatterPlot");
     System.out.println("spreadsheet found");

     XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

     // The X, Y and group ranges are read down column 0 into three parallel arrays; index i of
     // each array comes from row i of its range.
     Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "scatterPlotXData");
     double[] dataX = new double[data.length];
     for (int i=0; i < data.length; i++)
     {
       dataX[i] = ((Double)data[i][0]).doubleValue();
     }

     data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "scatterPlotYData");
     double[] dataY = new double[data.length];
     for (int i=0; i < data.length; i++)
     {
       dataY[i] = ((Double)data[i][0]).doubleValue();
     }
     
     Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "scatterPlotGroup");
     Object[] group1 = new Object[group.length];
     for (int i=0; i < group.length; i++) {
       group1[i] = group[i][0];
     }

     // The two numeric series come with their axis titles, followed by the group array and its
     // legend title as the last two arguments.
     ScatterPlot myChart = new ScatterPlot(soConnector.getMSF() , 
         dataX, "Aver. Career", dataY, "Salary",
         group1,"this is my group sir" );
     myChart.setTitle("ScatterPlot");
     soSpreadsheet.addNewOLEChart(myChart);
   } catch (Exception ex) {
     System.out.println("Error:" + ex.getMessage());
   }
  }
  void jButton2_actionPerformed(ActionEvent e)
  {
   try 
   {
     SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("PieChart");
     System.out.println("spreadsheet found");

     XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();
     // pieChartData values and pieChartGroup labels are paired by row index, both taken from
     // column 0.
     Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "pieChartData");
     double[] dataX = new double[data.length];
     for (int i=0; i < data.length; i++)
     {
       dataX[i] = ((Double)data[i][0]).doubleValue();
     }
     Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "pieChartGroup");
     Object[] group1 = new Object[group.length];
     for (int i=0; i < group.length; i++) {
       group1[i] = group[i][0];
     }
     Pie myChart = new Pie(soConnector.getMSF() , dataX, "Count", group1, "Day" );
     
     myChart.setTitle("PieChart");
     // Options are set after construction and before embedding; addNewOLEChart is the last call in
     // every chart handler, so every setter has already been applied when the chart is embedded.
     myChart.setPercentage(true);
     myChart.setcoverPercent(95);
     
     soSpreadsheet.addNewOLEChart(myChart);
   } catch (Exception ex) {
     System.out.println("Error:" + ex.getMessage());
   }
  }

  void jButton3_actionPerformed(ActionEvent e)
  {
    try 
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Histogram");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "HistogramData");
      double[] dataX = new double[data.length];
      for (int i=0; i < data.length; i++)
      {
        dataX[i] = ((Double)data[i][0]).doubleValue();
      }
      Histogram myChart = new Histogram(soConnector.getMSF() , dataX);

      // Plain counts, not cumulative, with the curve enabled; setLcl receives a value fixed in
      // code.
      myChart.setPercentage(false);
      myChart.setCumulative(false);
      myChart.setCurve(true);
      myChart.setLcl(15);
      
      myChart.setTitle("Histogram");
      
      soSpreadsheet.addNewOLEChart(myChart);
     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }

  void jButton4_actionPerformed(ActionEvent e)
  {
    try 
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("Pareto");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "paretoData");
      double[] dataX = new double[data.length];
      for (int i=0; i < data.length; i++)
      {
        dataX[i] = ((Double)data[i][0]).doubleValue();
      }
      Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "paretoGroup");
      Object[] group1 = new Object[group.length];
      for (int i=0; i < group.length; i++)
      {
        group1[i] = group[i][0];
      }
      
      Pareto myChart = new Pareto(soConnector.getMSF() , dataX, group1);

      myChart.setTitle("Pareto");
      // The scale is not in percent, but the cumulative line is on, and an empty group title is
      // set explicitly.
      myChart.setPercentScale(false);
      myChart.setcoverPercent(95);
      myChart.setGroupTitle("");
      myChart.setCumulativeLine(true);
      
      soSpreadsheet.addNewOLEChart(myChart);
     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }
  void jButton5_actionPerformed(ActionEvent e)
  {
    try
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("ConfidenceIntervals");
      System.out.println("spreadsheet found");

      // The returned sheet interface is discarded, because this chart is built from the five
      // literal values below, given in ascending order, rather than from ranges.
      soSpreadsheet.getXSpreadsheet();
      ConfidenceIntervals myChart = new ConfidenceIntervals(soConnector.getMSF(),
                                                    13061.0, 16097.45, 16525.5, 16705.23, 19882.0);

      // Height 2000 and width 10000 give a much flatter chart than the 9000-by-14000 size used by
      // the control-chart handlers.
      myChart.setHeight(2000);
      myChart.setWidth(  10000);
      myChart.setTitle("Mu Confidence");

      soSpreadsheet.addNewOLEChart(myChart);
     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }

  void jButton6_actionPerformed(ActionEvent e)
  {
    try 
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("NormalProbability");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "NormalProbabilityData");
      double[] dataX = new double[data.length];
      for (int i=0; i < data.length; i++)
      {
        dataX[i] = ((Double)data[i][0]).doubleValue();
      }

      // Only the data array is supplied; no title, size or position setters are called before
      // embedding.
      NormalProbability myChart = new NormalProbability(soConnector.getMSF(),dataX);
      soSpreadsheet.addNewOLEChart(myChart);
     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }
  void jButton7_actionPerformed(ActionEvent e)
  {
    try
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("XBar");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      // Three columns are read from the "XBar" sheet, each down column 0. The XBar chart below is
      // built from avg together with the number 3 and three fixed labels.
      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarMins");
      double[] dataX = new double[data.length];
      for (int i=0; i < data.length; i++)
      {
        dataX[i] = ((Double)data[i][0]).doubleValue();
      }
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarMaxes");
      double[] maxes = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        maxes[i] = ((Double) data[i][0]).doubleValue();
      }
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarAverages");
      double[] avg = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        avg[i] = ((Double) data[i][0]).doubleValue();
      }

      XBar myChart = new XBar(soConnector.getMSF(), avg, 3, new String[] {"1","2","3"});

      myChart.setChartXPos(100);
      myChart.setChartYPos(100);
      myChart.setHeight(9000);
      myChart.setWidth(14000);
      // The axis and chart titles are fixed text and do not depend on the ranges read.
      myChart.setXTitle("Time");
      myChart.setYTitle("Average Production");
      myChart.setTitle("Average Production per Operator");

      soSpreadsheet.addNewOLEChart(myChart);

     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }
  void jButton8_actionPerformed(ActionEvent e)
  {
    try 
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("XBar");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarMins");
      double[] dataX = new double[data.length];
      for (int i=0; i < data.length; i++)
      {
        dataX[i] = ((Double)data[i][0]).doubleValue();
      }
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarMaxes");
      double[] maxes = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        maxes[i] = ((Double) data[i][0]).doubleValue();
      }
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarAverages");
      double[] avg = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        avg[i] = ((Double) data[i][0]).doubleValue();
      }
      // XBarR receives the xbarMins and xbarMaxes columns in that order, plus the number 3, the
      // same number passed to XBar and XBarS.
      XBarR myChart = new XBarR(soConnector.getMSF(), dataX, maxes,3);

      myChart.setChartXPos(100);
      myChart.setChartYPos(100);
      myChart.setHeight(9000);
      myChart.setWidth(14000);
      myChart.setXTitle("Range");
      myChart.setYTitle("Average Production");
      myChart.setTitle("Average Production per Range");

      // The data was read from the "XBar" sheet, but this reassignment makes the chart land on the
      // "XBarR" sheet.
      soSpreadsheet = soSSDocument.getSpreadsheetByName("XBarR");
      soSpreadsheet.addNewOLEChart(myChart);

     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }
  void jButton9_actionPerformed(ActionEvent e)
  {
    try
    {
      SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("XBarS");
      System.out.println("spreadsheet found");

      XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();
      // Group labels are turned into text with toString rather than a String cast, so label cells
      // that are not String objects still work here, unlike in the Stock and FishBone handlers. A
      // Double 1.0 becomes "1.0".
      Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarsgroup");
      String[] xbarsgroup = new String[data.length];
      for (int i = 0; i < data.length; i++) {
        xbarsgroup[i] = data[i][0].toString();
      }

      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarsstd");
      double[] xbarsstdev = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        xbarsstdev[i] = ((Double) data[i][0]).doubleValue();
      }

      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarsavg");
      double[] xbarsavg = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        xbarsavg[i] = ((Double) data[i][0]).doubleValue();
      }

      // The mins and maxes come from the "XBar" sheet, as the XbarR handler reads them.
      xSpreadSheet = soSSDocument.getSpreadsheetByName("XBar").getXSpreadsheet();
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarMins");
      double[] mins = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        mins[i] = ((Double) data[i][0]).doubleValue();
      }
      data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "xbarMaxes");
      double[] maxes = new double[data.length];
      for (int i = 0; i < data.length; i++)
      {
        maxes[i] = ((Double) data[i][0]).doubleValue();
      }

      // Only xSpreadSheet was switched to the "XBar" sheet; the local soSpreadsheet still refers
      // to "XBarS", so the chart is embedded there. The constructor takes the standard deviations,
      // mins, maxes, 3 and the group labels in that order.
      XBarS myChart = new XBarS(soConnector.getMSF(), xbarsstdev, mins, maxes, 3, xbarsgroup);
      myChart.setTitle("Standard Deviation per Subgroup");
      soSpreadsheet.addNewOLEChart(myChart);
     } catch (Exception ex) {
          System.out.println("Error:" + ex.getMessage());
     }
  }
  // Adds default chart to selected data range
  void jButton_DefChart_actionPerformed(ActionEvent e) 
  {
   // Uses the soSpreadsheet field set by the constructor, not soSSDocument. After main's null
   // argument it therefore always takes the else branch, and no listener in jbInit calls this
   // method.
   if (soSpreadsheet != null)
   {
     try 
     {
      // Adds a chart named by m_chartName over the range named by m_sourceCellRange; any failure
      // is printed without the "Error:" prefix used by the other handlers.
      soSpreadsheet.addNewChartByName(m_chartName, m_sourceCellRange);
     }
     catch (Exception ex)
     {
       System.out.println(ex.getMessage());
     }
   }
   else
     System.out.println("Spreadsheet was not opened");
  } 

  // Выход из программы
  void jButton_Exit_actionPerformed(ActionEvent e) 
  {
    // Ends the whole JVM with status 0 immediately; nothing else runs in this method first.
    System.exit(0);
  }

  // Connect to already running SO application
  void jButton_Initialize_actionPerformed(ActionEvent e) 
  {
      try
      {
        // Establish connection to SO instance
        soConnector.connect();
        System.out.println("Connection Established");
        // The document is fetched only after connect returns normally; if connect throws,
        // soSSDocument keeps its previous value, which is null on the constructor's call.
        soSSDocument = soConnector.getCurrentDocument();
        System.out.println("doc. opened");
        // Hiding and then showing the frame makes it visible. On the constructor's call this
        // happens before main sets the frame size.
        setVisible(false);
        setVisible(true);
      }
     catch (ConnectException ex) 
     {
       System.out.println("Connect to StarOffice is failed");
       System.out.println(ex.getMessage());
     } 
     catch (NullPointerException ex)
     {
       // Any NullPointerException raised inside the try ends here, and this branch prints the same
       // message whichever call raised it.
       System.out.println("Connect to current document is unsuccessfull");
       System.out.println(ex.getMessage());
     } 
     catch (Exception ex) 
     {
       // Printing the class name separates the remaining failures, whose messages may be empty or
       // null.
       System.out.println("An Error Occured. exception: " + ex.getClass().getName());
       System.out.println(ex.getMessage());
     }
  }

  void jButton_model_actionPerformed(ActionEvent e)
  {
   try
   {
     SOSpreadsheet soSpreadsheet = soSSDocument.getSpreadsheetByName("DotPlot");
     System.out.println("spreadsheet found");

     XSpreadsheet xSpreadSheet = soSpreadsheet.getXSpreadsheet();

     // Reads the ranges named "data" and "group" from the "DotPlot" sheet and pairs them by row,
     // as the pie and scatter handlers do.
     Object[][] data = SpreadsheetProtocol.getRangeData(xSpreadSheet, "data");
     double[] data1 = new double[data.length];
     for (int i=0; i < data.length; i++)
     {
       data1[i] = ((Double)data[i][0]).doubleValue();
     }
     
     Object[][] group = SpreadsheetProtocol.getRangeData(xSpreadSheet, "group");
     Object[] group1 = new Object[group.length];
     for (int i=0; i < group.length; i++) {
       group1[i] = group[i][0];
     }

     // The value series is titled "Salary" and the groups "Month", matching the chart title set
     // next.
     DotPlot myChart = new DotPlot(soConnector.getMSF() , data1, "Salary", group1, "Month");

     myChart.setTitle("Salary per month");
     // The mean line is enabled and four reference values are fixed in code; BoxPlot uses the same
     // setHo, setAvg, setConfidenceLow and setConfidenceHigh setters.
     myChart.setMeanLine(true);
     myChart.setHo(16000);
     myChart.setAvg(15000);
     myChart.setConfidenceLow(14000);
     myChart.setConfidenceHigh(16000);

     soSpreadsheet.addNewOLEChart(myChart);
   } catch (Exception ex) {
     System.out.println("Error:" + ex.getMessage());
   }
  }
}
