/*
 * Turns a raw sample into a histogram bar chart. prepareChartData sorts the sample and picks the
 * bin count. It builds a frequency table and pads it with empty bins until the lower and upper
 * limits fall inside. It can add a fitted normal-curve series and rescale to percentages, then
 * stores bin-centre labels as row descriptions. applyAppearance reads those labels back to size
 * the category axis and to turn the limit lines, the Ho and average points and the confidence
 * lines from data units into category positions. A limit or marker that still holds the base
 * class's empty value is left out.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.FrequencyTable;
import com.norrilor.math.SOStatMathLib;
import com.norrilor.math.SigmaMathLib;
import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.lang.XMultiServiceFactory;

public class Histogram extends Chart {
    /**
     * The sample; prepareChartData replaces it with the sorted result, so later reads through
     * getData see it in ascending order.
     */
    private double[] m_data;
    /**
     * Series rows: row 0 holds one bar height per bin, row 1 the normal-curve values when the
     * curve option is on; both become percentages when that option is on.
     */
    private double[][] m_chartData;
    /**
     * Requested bin count; 0 or less asks prepareChartData to derive one, and any count above the
     * number of distinct values is cut down to it.
     */
    private int m_noOfBins;
    /**
     * Count of line series that applyAppearance styles; prepareChartData adds one each time it
     * builds the curve.
     */
    private int m_numberOfLines;

    /**
     * Bin width from the last prepareChartData run, never 0; applyAppearance falls back on it when
     * only one label exists.
     */
    private double m_step;
    /**
     * Upper limit in data units; while it holds the empty value no bins are added for it and no
     * line is drawn.
     */
    private double m_ucl;
    /**
     * Lower limit, handled the same way as the upper one.
     */
    private double m_lcl;
    private String m_xTitle;
    private String m_yTitle;
    private boolean m_percentage;
    private boolean m_cumulative;
    private boolean m_curve;

    /**
     * Marker positions in data units, each drawn by applyAppearance only when set to something
     * other than the empty value; unlike the limits they never change the bins.
     */
    private double m_Ho;
    private double m_avg;
    private double m_confidenceHigh;
    private double m_confidenceLow;
    /**
     * Up to this many distinct values, every value gets its own bin.
     */
    private final static int MIN_BARS_FOR_CALC = 10;

    /**
     * Every limit and marker starts at the empty value and the bin count at 0, so a fresh chart
     * draws bars only and chooses its own bins.
     */
    public Histogram(XMultiServiceFactory _xMultiServiceFactory, double[] _data) throws InvalidInputException {
        super(_xMultiServiceFactory, "com.norrilor.solibrary.Histogram");
        setData(_data);
        setNoOfBins(0);
        setStep(0);
        setVisibleLegend(false);
        setPercentage(false);
        setCurve(false);
        setXTitle("");
        setYTitle("");
        setNumberOfLines(0);
        setConfidenceHigh(this.getEmptyValue());
        setConfidenceLow(this.getEmptyValue());
        setAvg(this.getEmptyValue());
        setHo(this.getEmptyValue());
        setLcl(this.getEmptyValue());
        setUcl(this.getEmptyValue());
    }

    /**
     * The axis range is read back from the row labels that prepareChartData writes, so that method
     * must run first; with a single label the step is the bin width. The bar diagram's X axis
     * counts categories, bar 1 spanning 0.5 to 1.5, so the limits and points are handed on in that
     * unit: with labels 11, 13, ..., 19 a limit of 10 is 0.5 and one of 20 is 5.5.
     */
    protected void applyAppearance() throws Exception {
        String[] columnDesc = this.getRowsDesc();
        Double min = Double.valueOf(columnDesc[0]);
        Double max = Double.valueOf(columnDesc[columnDesc.length - 1]);
        double step = columnDesc.length > 1 ? Double.valueOf(columnDesc[1]) - min : getStep();

        this.applyXMin(0.5);
        this.applyXMax(columnDesc.length + 0.5);
        this.applyXAxisStep(step);
        this.applyXAxisBreak(false);

        this.applyYLegendLabels();
        this.showLines();

        this.applyLegendVisibility();
        // A gap width of zero makes adjacent bars touch.
        this.applyXGapWidth(0);

        this.applyXTitle(this.getXTitle());
        this.applyYTitle(this.getYTitle());

        // Curve series follow the bar series as series 1 up to the line count, drawn as plain red
        // lines with hidden symbols.
        if (this.isCurve()) {
            this.applyNumOfLines(this.getNumberOfLines());
            for (int i = 1; i <= this.getNumberOfLines(); i++) {
                this.applySeriesSymboleInvisabile(i);
                this.applySeriesLineWidth(i, 50);
                this.applySeriesLineColor(i, SOColor.RED_COLOR);
            }
        }
        // Each marker below is converted with the same first label and step that set the axis, so
        // it lands on the matching bar.
        if (this.getLcl() != this.getEmptyValue()) {
            this.applyLclVerticalLine(toCategory(this.getLcl(), min, step));
        }
        if (this.getUcl() != this.getEmptyValue()) {
            this.applyUclVerticalLine(toCategory(this.getUcl(), min, step));
        }
        if (this.m_Ho != this.getEmptyValue()) {
            this.applyHoPoint(toCategory(this.m_Ho, min, step));
        }
        if (this.m_avg != this.getEmptyValue()) {
            this.applyAvgPoint(toCategory(this.m_avg, min, step));
        }
        if (this.m_confidenceHigh != this.getEmptyValue()) {
            this.applyConfidenceHighLine(toCategory(this.m_confidenceHigh, min, step));
        }
        if (this.m_confidenceLow != this.getEmptyValue()) {
            this.applyConfidenceLowLine(toCategory(this.m_confidenceLow, min, step));
        }

    }

    /** The category position of a value, the first label _first being category 1. */
    private static double toCategory(double _value, double _first, double _step) {
        return (_value - _first) / _step + 1;
    }

    /**
     * Returns _newBinsNo starts spaced by _step from _start: 3 bins with step 2 and start 4 give
     * 4, 6, 8.
     */
    private double[] buildNewBinsData(int _newBinsNo, double _step, double _start) {
        double[] newBinsData = new double[_newBinsNo];
        //build array bins
        for (double i = 0, j = _start; i < newBinsData.length; i++, j += _step) {
            newBinsData[(int) i] = j;
        }
        return newBinsData;
    }

    /**
     * Counts up to MIN_BARS_FOR_CALC are used unchanged; larger counts give round(sqrt(n) + 0.5),
     * so 50 gives round(7.57) = 8 and 11 gives round(3.82) = 4.
     */
    public static int calcNumOfBins(int _dataLength) {
        int binsNum = 0;
         if (_dataLength <= MIN_BARS_FOR_CALC) {
             binsNum = _dataLength;
         } else {
            double bins = Math.sqrt(_dataLength);
            // shift by 0.5 before rounding
            bins = bins + 0.5;
            bins = Math.round(bins);
            binsNum = (int) bins;
         }
        return binsNum;
    }

    /**
     * Expected count per bin under a normal model: the difference of normdist values at a bin's
     * end (start + step) and at its start, times the number of data elements. The first bin's
     * start value is computed; later bins reuse the previous bin's end value. When cumulative, the
     * start value is reset to 0, so each entry is the end value times the count. Example: 50
     * elements, end value 0.6 and start value 0.4 give 10.
     */
    private double[] getCurveData(double[] _bins, int _noOfDataElements, double _dataAverage, double _standardDeviation, double _mean, double _step, boolean _cumulative) throws Exception {
        double prevNormDist = this.getEmptyValue();
        double scale = 1;
        double[] curveData = new double[_bins.length];
        SigmaMathLib lib = new SigmaMathLib(this.getXMultiServiceFactory());
        for (int i = 0; i < _bins.length; i++) {
            double currNormDist = ((SOStatMathLib) lib).normdist((_bins[i] + _step), _mean, _standardDeviation, scale);
            if (_cumulative) {
                prevNormDist = 0d;
            } else {
                if (prevNormDist == this.getEmptyValue()) {
                    prevNormDist = ((SOStatMathLib) lib).normdist(_bins[i], _mean, _standardDeviation, scale);
                }
            }

            curveData[i] = (currNormDist - prevNormDist) * _noOfDataElements;
            prevNormDist = currNormDist;
        }

        return curveData;
    }

    public double[] getData() {
        return m_data;
    }

    public double getLcl() {
        return m_lcl;
    }

    public int getNoOfBins() {
        return m_noOfBins;
    }

    private int getNumberOfLines() {
        return m_numberOfLines;
    }

    private double getStep() {
        return m_step;
    }

    public double getUcl() {
        return m_ucl;
    }

    public String getXTitle() {
        return m_xTitle;
    }

    public String getYTitle() {
        return m_yTitle;
    }


    /**
     * Row 0 of _freqTab holds bin starts and row 1 holds counts. A limit below the first or above
     * the last bin start adds empty bins until it is covered (above, a cumulative table repeats its
     * total); a limit inside leaves the table unchanged. With bins starting at 10 and step 2, a
     * limit of 5 adds 4, 6, 8.
     */
    private double[][] handleLimit(double[][] _freqTab, double _step, double _limit) throws InvalidInputException {
        // Both bounds are bin starts, so a limit above the last start by less than one step still
        // adds one bin.
        double min = _freqTab[0][0];
        double max = _freqTab[0][_freqTab[0].length - 1];
        if (_limit < min) {
            int limitBinsNo = this.numberOfBinsInGap(_limit, min, _step);
            if (limitBinsNo > 0) {
                double[] limitData = new double[limitBinsNo];
                // The new starts end one step below min; inserting them at the front from last to
                // first keeps row 0 ascending, e.g. 8, then 6, then 4 before 10.
                limitData = this.buildNewBinsData(limitBinsNo, _step, min - limitBinsNo * _step);
                double[] currData = new double[2];
                for (int i = 0; i < limitData.length; i++) {
                    currData[0] = limitData[limitData.length - 1 - i];
                    currData[1] = 0;
                    _freqTab = FormatArrayUtils.addRowAtStart(_freqTab, currData);
                }
                return _freqTab;
            }
        } else if (_limit > max) {
            int limitBinsNo = this.numberOfBinsInGap(_limit, max, _step);
            if (limitBinsNo > 0) {
                double[] limitData = new double[limitBinsNo];
                // The new starts continue one step past the last bin.
                limitData = this.buildNewBinsData(limitBinsNo, _step, max + _step);
                double[] currData = new double[2];
                for (int i = 0; i < limitData.length; i++) {
                    currData[0] = limitData[i];
                    // A cumulative table has no further data above, so each added bin repeats the
                    // last running total.
                    currData[1] = isCumulative() ? _freqTab[1][_freqTab[1].length - 1] : 0;
                    _freqTab = FormatArrayUtils.addRowAtEnd(_freqTab, currData);
                }
                return _freqTab;
            }
        }
        return _freqTab;
    }

    public boolean isCumulative() {
        return m_cumulative;
    }

    public boolean isCurve() {
        return m_curve;
    }

    public boolean isPercentage() {
        return m_percentage;
    }

    /**
     * Returns how many steps cover the gap, at least 1: gap 5 with step 2 gives ceil(2.5) = 3, and
     * gap 0.5 gives 1.
     */
    private int numberOfBinsInGap(double _startPos, double _endPos, double _step) {
        double gap = Math.abs(_startPos - _endPos);
        if (gap < _step) {
            return 1;
        }
        return (int) Math.ceil(gap / _step);
    }

    public double[][] prepareChartData() throws Exception {
        SigmaMathLib lib = new SigmaMathLib(this.getXMultiServiceFactory());

        // The sorted result replaces m_data, so the curve statistics and later getData calls use
        // the sorted order.
        setData(BasicArrayUtils.sort(this.getData()));

        int distinctValues = MathArrayUtils.distinctValues(this.getData());

        // The automatic choice works from distinct values, not data length: 100 values with 50
        // distinct give 8 bins.
        if (this.getNoOfBins() <= 0) {
            this.setNoOfBins(Histogram.calcNumOfBins(distinctValues));
        }

         // Asking for 20 bins with only 5 distinct values gives 5.
         if (getNoOfBins() > distinctValues) {
             setNoOfBins(distinctValues);
         }



        double step = FrequencyTable.calcStepByGroupsNum(this.getData(), this.getNoOfBins());
        // Equal values give one bin of width 0, which is drawn one unit wide.
        if (step == 0)
            step = 1;
        setStep(step);

        // Row 0 holds bin starts and row 1 counts; when cumulative, the last entry of row 1 is the
        // total, which the percentage step relies on.
        double[][] freqTab = FrequencyTable.createFrequencyTable(this.getData(), this.getNoOfBins(), this.isCumulative());

        // The lower limit pads the front, then the upper limit pads the end; both use the step
        // found above.
        if (this.getLcl() != this.getEmptyValue()) {
            freqTab = this.handleLimit(freqTab, step, this.getLcl());
        }
        if (this.getUcl() != this.getEmptyValue()) {
            freqTab = this.handleLimit(freqTab, step, this.getUcl());
        }

        // One bar per bin, padded bins included, with the counts copied from row 1.
        m_chartData = new double[1][freqTab[0].length];

        for (int i = 0; i < m_chartData[0].length; i++) {
            m_chartData[0][i] = freqTab[1][i];
        }

        // The curve is evaluated at the same bin starts, padded ones included, and appended as a
        // second row.
        if (this.isCurve()) {
            setNumberOfLines(getNumberOfLines() + 1);
            double average = MathArrayUtils.arrayAverage(this.getData());
            Double stDev = ((SOStatMathLib) lib).stDev(FormatArrayUtils.toDouble(this.getData()));
            double mean = MathArrayUtils.arrayMean(this.getData());
            double[] curveData = getCurveData(freqTab[0], this.getData().length, average, stDev, mean, step, this.isCumulative());
            m_chartData = BasicArrayUtils.mergeArrays(m_chartData, curveData);
        }

        // Labels sit at bin centres: bins starting at 10 and 12 give a first label of 11.
        double startLabel = freqTab[0][0] + 0.5 * step;

        // One label per bin, starting at the first centre and stepping by step; applyAppearance
        // parses these strings back to numbers.
        String[] xLegend = FormatArrayUtils.RoundDouble(startLabel, step, freqTab[0].length);

        setRowsDesc(xLegend);

        // Bars become percentages of their total: counts 2, 3, 5 give 20, 30, 50, while cumulative
        // counts 2, 5, 10 are divided by the last entry 10 and give 20, 50, 100.
        if (this.isPercentage()) {
            double freqSum;
            if (isCumulative()) {
                freqSum = m_chartData[0][m_chartData[0].length - 1];
            } else {
                freqSum = MathArrayUtils.arraySum(m_chartData[0]);
            }

            for (int i = 0; i < m_chartData[0].length; i++) {
                m_chartData[0][i] = (m_chartData[0][i] / freqSum) * 100d;
            }
        }

        // The curve is scaled by its own total, not the bar total, so it also sums or ends at 100.
        if (this.isPercentage() && this.isCurve()) {
            double curveSum;
            if (isCumulative()) {
                curveSum = m_chartData[1][m_chartData[1].length - 1];
            } else {
                curveSum = MathArrayUtils.arraySum(m_chartData[1]);
            }

            for (int i = 0; i < m_chartData[1].length; i++) {
                m_chartData[1][i] = (m_chartData[1][i] / curveSum) * 100d;
            }
        }
        return m_chartData;
    }

    /**
     * The Ho, average and confidence values are read only by applyAppearance, so they may still be
     * set after prepareChartData.
     */
    public void setAvg(double _avg) {
        this.m_avg = _avg;
    }

    public void setConfidenceHigh(double _ch) {
        this.m_confidenceHigh = _ch;
    }

    public void setConfidenceLow(double _cl) {
        this.m_confidenceLow = _cl;
    }

    /**
     * Cumulative, curve, percentage, bin count and limits are read by prepareChartData, so they
     * take effect only when it runs after they are set.
     */
    public void setCumulative(boolean m_cumulative) {
        this.m_cumulative = m_cumulative;
    }

    public void setCurve(boolean m_curve) {
        this.m_curve = m_curve;
    }

    private void setData(double[] m_data) {
        this.m_data = m_data;
    }

    public void setHo(double _Ho) {
        this.m_Ho = _Ho;
    }

    /**
     * A limit is given in data units; besides its line, it widens the bins that prepareChartData
     * builds.
     */
    public void setLcl(double m_lcl) {
        this.m_lcl = m_lcl;
    }

    public void setNoOfBins(int m_noOfBins) {
        this.m_noOfBins = m_noOfBins;
    }

    private void setNumberOfLines(int m_numberOfLines) {
        this.m_numberOfLines = m_numberOfLines;
    }

    public void setPercentage(boolean m_percentage) {
        this.m_percentage = m_percentage;
    }

    private void setStep(double m_step) {
        this.m_step = m_step;
    }

    public void setUcl(double m_ucl) {
        this.m_ucl = m_ucl;
    }

    public void setXTitle(String _xTtitle) {
        this.m_xTitle = _xTtitle;
    }

    public void setYTitle(String _yTtitle) {
        this.m_yTitle = _yTtitle;
    }

}
