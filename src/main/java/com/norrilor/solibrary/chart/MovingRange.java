package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * create moving range control chart
 */
public class MovingRange extends Control {
    private double[] m_data;


    /**
     * Constructor - moving range control chart
     * @param _xMultiServiceFactory
     * @param _data the vertical axis data
     * @throws com.norrilor.solibrary.chart.exceptions.InvalidInputException
     * the exception is thrown if _data == null
     */
    public MovingRange(XMultiServiceFactory _xMultiServiceFactory, double[] _data) throws InvalidInputException {
        this(_xMultiServiceFactory, _data, null);
    }

    /**
     * Constructor - moving range control chart
     * @param _xMultiServiceFactory
     * @param _data the vertical axis data
     * @param _groupLabels
     * @throws com.norrilor.solibrary.chart.exceptions.InvalidInputException
     * the exception is thrown if _data == null or (_groupLabels != null and _data.lenght % _groupLabels.lenght != 0)
     */
     public MovingRange(XMultiServiceFactory _xMultiServiceFactory, double[] _data, String[] _groupLabels) throws InvalidInputException{
        super(_xMultiServiceFactory);
        if (_data == null) {
            throw new InvalidInputException("moving range chart: data for chart is empty");
        }
        // The data length must divide evenly by the label count, and an empty label array makes
        // the modulo throw ArithmeticException.
        if (_groupLabels != null && _data.length % _groupLabels.length != 0) {
            throw new InvalidInputException("moving range chart: number of groups cannot fit into chart data");
        }
        setData(_data);
        setGroupLabels(_groupLabels);
        this.setTest1Active(true);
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
        // Slot i holds |data[i] - data[i-1]|, and slot 0 gets _errorValue because it has no
        // predecessor. Empty data throws on mr[0].
        double[] mr = new double[_data.length];
        mr[0] = _errorValue;
        for (int i = 1; i < _data.length; i++) {
            mr[i] = Math.abs(_data[i]-_data[i-1]);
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
     * Charts the moving ranges rather than the raw data, with slot 0 set to getNotANumber(). The
     * upper limit is 3.27 times the mean range, so a mean of 2 gives 6.54.
     */
    protected double[][] prepareChartData() throws Exception {
        double[] mr = calcMovingRange(this.getData(), this.getNotANumber());

         double middle = MathArrayUtils.arrayAverage(mr);

        //D4 3.267
        double lcl = 0;
        double ucl = 3.27 * middle;

        double[][] chartData = calcData(mr, lcl, middle, ucl);

        return chartData;
    }

    /**
     * set vertical axis data
     * @param _data
     */
    public void setData(double[] _data) {
        this.m_data = _data;
    }


}
