package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * create individual control chart
 */
public class  Individual extends Control {
    private double[] m_data;

    /**
     * Constructor - individual control chart
     * @param _xMultiServiceFactory
     * @param _data the vertical axis data
     * @throws com.norrilor.solibrary.chart.exceptions.InvalidInputException
     * the exception is thrown if _data == null
     */
    public Individual(XMultiServiceFactory _xMultiServiceFactory, double[] _data) throws InvalidInputException {
        // Null labels mean no grouping.
        this(_xMultiServiceFactory, _data, null);
    }

    /**
     * Constructor - individual control chart
     * @param _xMultiServiceFactory
     * @param _data the vertical axis data
     * @param _groupLabels
     * @throws com.norrilor.solibrary.chart.exceptions.InvalidInputException
     * the exception is thrown if _data == null or (_groupLabels != null and _data.length % _groupLabels.length != 0)
     */
    public Individual(XMultiServiceFactory _xMultiServiceFactory, double[] _data, String[] _groupLabels) throws InvalidInputException {
        super(_xMultiServiceFactory);
        if (_data == null) {
            throw new InvalidInputException("individual chart: data for chart is empty");
        }
        // The data length must be a whole multiple of the label count. An empty label array makes
        // the modulo throw ArithmeticException, and empty data passes this check.
        if (_groupLabels != null && _data.length % _groupLabels.length != 0) {
            throw new InvalidInputException("individual chart: number of groups cannot fit into chart data");
        }
        this.setData(_data);
        this.setGroupLabels(_groupLabels);
        this.setTest1Active(true);
    }

    /**
     * One axis unit per point, starting at 0.
     */
    protected void applyAppearance() throws Exception {
        super.applyAppearance();
        this.applyXAxisStep(1);
        this.applyXMin(0);
        this.applyXAxisDescriptionVisibility(true);
        this.applyXAxisBreak(false);

    }

    /**
     * calculate moving range values.
     * The first value of moving range is set to -1
     * @param _data the vertical axis data
     * @return moving range array
     */
    public static double[] calcMovingRange(double[] _data) {
        return calcMovingRange(_data, -1);
    }

    /**
     * calculate moving range values.
     * @param _data the vertical axis data
     * @param _errorValue the value for the first moving range (for example -1 or NaN)
     * @return moving range array
     */
    public static double[] calcMovingRange(double[] _data, double _errorValue) {
        // Slot i holds |data[i] - data[i-1]|. Slot 0 has no predecessor and gets _errorValue, so
        // data 5, 8, 6 gives _errorValue, 3, 2. Empty data throws on mr[0].
        double[] mr = new double[_data.length];
        mr[0] = _errorValue;
        for (int i = 1; i < _data.length; i++) {
            mr[i] = Math.abs(_data[i] - _data[i - 1]);
        }
        return mr;
    }

    /**
     * returns the vertical axis data
     * @return data for chart (vertical axis)
     */
    public double[] getData() {
        return m_data;
    }

    /**
     * The centre line is the data mean, with limits three sigma either side. Sigma is the mean
     * moving range over 1.128, the d2 constant for ranges of two points. A mean of 10 with a mean
     * moving range of 2.256 gives limits 4 and 16.
     */
    protected double[][] prepareChartData() throws Exception {
        double middle = MathArrayUtils.arrayMean(this.getData());

        //get moving range
        double[] mr = calcMovingRange(this.getData(), this.getNotANumber());
        //  get average moving range
        double mrMean = MathArrayUtils.arrayMean(mr);

        //  calculate s = MRaverage / 1.128
        double sRandom = mrMean / 1.128;
        double lcl = middle - 3 * sRandom;
        double ucl = middle + 3 * sRandom;

        double[][] chartData = calcData(this.getData(), lcl, middle, ucl);

        return chartData;
    }

    /**
     * set vertical axis data
     * @param m_data
     */
    public void setData(double[] m_data) {
        this.m_data = m_data;
    }

}
