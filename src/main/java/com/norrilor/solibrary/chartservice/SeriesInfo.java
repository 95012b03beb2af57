/*
 * Holds an axis's length and start plus its Min, Max and StepMain, and derives evenly spaced
 * series positions from them.
 */
package com.norrilor.solibrary.chartservice;

public class SeriesInfo {

  private int m_length;
  private int m_position;
  private double m_max;
  private double m_min;
  private double m_step;

  public SeriesInfo(int _length, int _position, double _max, double _min, double _step) {
    m_length = _length;
    m_position = _position;
    m_max = _max;
    m_min = _min;
    m_step = _step;
  }

  public int getLength() {
    return m_length;
  }

  public double getMaxValue() {
    return m_max;
  }

  public double getMinValue() {
    return m_min;
  }

  public int getPosition() {
    return m_position;
  }

  public int getSeriesPosition(int _index) {
    return m_position + (getSeriesWidth() * (_index + 1));
  }

  public int getSeriesWidth() {
    return m_length / getStepCount();
  }

  /**
   * Truncated toward zero: Min 0, Max 10, step 3 gives 3, so the width on length 500 is 166 and
   * index 1 lands at position + 332.
   */
  public int getStepCount() {
    return new Double((m_max - m_min) / m_step).intValue();
  }

  public double getStepValue() {
    return m_step;
  }
}
