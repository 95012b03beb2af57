/*
 * Draws a normal probability plot. prepareChartData sorts and ranks the data and pairs each value
 * with the standard normal quantile of its plotting position. applyAppearance must run afterwards:
 * it draws series 1 black with a linear regression. It then appends nine helper points at the left
 * edge, labelled with fixed probability texts spaced evenly up the Y axis in place of the hidden
 * numeric Y description. Finally it narrows the drawing and moves it right.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.SOStatMathLib;
import com.norrilor.math.SigmaMathLib;
import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.awt.Size;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;

public class NormalProbability extends Chart {

    /**
     * Probability texts for the nine helper points, lowest first, so they rise with the helper Y
     * positions.
     */
    private String[] YLABELS = new String[]{".001                    ", ".01                     ", ".05                     ",
                                            " .2                     ", " .5                     ", " .8                     ",
                                            ".95                     ", ".99                     ", ".999                    "};

    private double[] m_data;                                                        // the array data used to create the chart
    private String m_groupTitle;
    private String m_dataTitle;                                                    // the title for drawing data

    /**
     * Filled by prepareChartData; applyAppearance appends an empty series and the helper points
     * before handing it to the chart.
     */
    private double[][] m_chartData;

    public NormalProbability(XMultiServiceFactory _xMultiServiceFactory, double[] _data) throws Exception {
        super(_xMultiServiceFactory, "com.sun.star.chart.XYDiagram");
        this.setData(_data);
        this.setGroupTitle("");
        this.setVisibleLegend(false);
    }

    protected void applyAppearance() throws Exception {
        this.applyGridDashed();
        this.showLines();
        this.applyXTitle(this.getGroupTitle());
        this.applyYTitle(this.getDataTitle());
        this.applySymbolLine(false);
        this.applyLegendVisibility();
        this.applyNumOfLines(0);
        this.applyRoundSymbols();
        this.applySeriesColor(1, SOColor.BLACK_COLOR);
        this.applyLinearRegression(true);


        double minX = this.retrieveXMin();
        double minY = this.retrieveYMin();
        double maxY = this.retrieveYMax();
        // Each step is a tenth of the Y range: with Y from -2 to 2 the step is 0.4, and the nine
        // helper points span eight steps, 3.2, upward from startY.
        double stepY = (maxY - minY) / 10 ;

        // For the helper points, row 0 puts each at the smallest X, row 1 leaves the data series
        // empty, and row 2 gives each its Y position.
        double[][] yLabelsData = new double[3][9];

        double startY = changeValueByPercent(minY, 10);

        for (int i = 0; i < yLabelsData[0].length; i++) {
            yLabelsData[0][i] = minX;
            yLabelsData[1][i] = this.getNotANumber();
            yLabelsData[2][i] = startY + stepY * i;
        }
        m_chartData = FormatArrayUtils.addEmptyColumn(m_chartData, this.getNotANumber());
        m_chartData = BasicArrayUtils.concatenate(m_chartData, yLabelsData);

        String[] yLabels = new String[m_chartData[0].length];
        Arrays.fill(yLabels, "");

        // The helper points sit after the data points, so label i goes to position n + i, and the
        // data points keep empty labels.
        for (int i = 0; i < YLABELS.length; i++) {
            yLabels[i + this.getData().length] = YLABELS[i];
        }

        this.applyYMax(maxY);
        this.applyYMin(minY);
        this.applyYAxisStep(stepY);

        this.applyChartData(m_chartData);

        this.applyYAxisDescriptionVisibility(false);
        this.applyXAxisBreak(false);

        this.setRowsDesc(yLabels);
        this.setColumnDesc(yLabels);
        this.applyYLegendLabels();
        this.applyUnvisibleSymbols(2);
        this.applySeriesTextLegend(2);

        Size size = this.getDrawingSize();
        // Width shrinks to 90 percent and the X position triples: a width of 1000 becomes 900, and
        // a position of 200 becomes 600.
        size.Width = (int) (size.Width * 0.90);
        this.setDrawingSize(size.Width, size.Height);
        int drawingXPos = this.retrieveDrawingXPos();
        drawingXPos = drawingXPos * 3;
        this.applyDrawingXPos(drawingXPos);

    }


    private double[] getData() {
        return m_data;
    }

    public String getDataTitle() {
        return m_dataTitle;
    }

    public String getGroupTitle() {
        return m_groupTitle;
    }



    protected double[][] prepareChartData() throws Exception {
        SigmaMathLib lib = new SigmaMathLib(getXMultiServiceFactory());
        this.setData(BasicArrayUtils.sort(this.getData()));
        int dataCount = this.getData().length;
        double[] rankData = new double[dataCount];

        //create rank
        MathArrayUtils.rank(this.getData(), rankData);

        //calculate rank invNorm
        double[] invStDiv = new double[dataCount];
        for (int i = 0; i < invStDiv.length; i++) {
            // Plotting position (rank - 0.375) / (n + 0.25): with n = 4, the lowest value gets
            // 0.625 / 4.25 ≈ 0.147, whose quantile is about -1.05.
            Double currentInvStDev = ((SOStatMathLib) lib).normsinv((rankData[i] - 0.375) / (dataCount + 0.25));
            invStDiv[i] = currentInvStDev.doubleValue();
        }


        m_chartData = BasicArrayUtils.mergeArrays(this.getData(), invStDiv);

        return m_chartData;
    }

    private void setData(double[] m_data) {
        this.m_data = m_data;
    }

    public void setDataTitle(String m_dataTitle) {
        this.m_dataTitle = m_dataTitle;
    }

    public void setGroupTitle(String m_groupTitle) {
        this.m_groupTitle = m_groupTitle;
    }

}
